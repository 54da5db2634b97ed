package com.unicom.cleverparty.widgets.tree;

/**
 * 接收人机构树的一条数据。NoticesAddPeopleActivity keeps an (always empty) list of them, so the class has
 * no members.
 */
public class MyNodeBean1 {
}
