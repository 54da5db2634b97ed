/*
 * Empty Serializable base class; MyDBHelper builds its table and DAO from it.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

	private static final long serialVersionUID = -8124974465015283179L;

}
