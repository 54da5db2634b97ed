/*
 * Method annotation carrying a permission request code; RUNTIME retention keeps it readable
 * through reflection for failure handlers.
 */
package com.unicom.cleverparty.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionFail {
	int requestCode();
}
