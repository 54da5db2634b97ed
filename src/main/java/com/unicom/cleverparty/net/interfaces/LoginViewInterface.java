/*
 * View contract adding a UserBean callback and a single-string callback to
 * RefreshInterface<Object>.
 */
package com.unicom.cleverparty.net.interfaces;

import com.unicom.cleverparty.bean.UserBean;

public interface LoginViewInterface extends RefreshInterface<Object> {

	void fetchedUserData(UserBean mUser);
	
	void fetchedYzmData(String aurhor);
}
