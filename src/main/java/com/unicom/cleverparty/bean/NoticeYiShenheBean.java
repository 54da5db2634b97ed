package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 已审核通知.
 */
public class NoticeYiShenheBean implements Serializable {
}
