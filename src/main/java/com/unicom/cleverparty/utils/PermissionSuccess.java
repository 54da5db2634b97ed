/*
 * Method annotation carrying a permission request code; RUNTIME retention keeps it readable
 * through reflection so success handlers can be matched to their request.
 */
package com.unicom.cleverparty.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 系统权限申请成功结果回调
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionSuccess {
	int requestCode();
}
