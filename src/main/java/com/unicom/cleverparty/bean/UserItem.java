package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 信息接收人的名字.
 */
public class UserItem implements Serializable {
}
