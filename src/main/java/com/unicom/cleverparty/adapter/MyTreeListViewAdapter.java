package com.unicom.cleverparty.adapter;

/**
 * 接收人机构树的列表。NoticesAddPeopleActivity only declares a field of this type and never creates one,
 * so the class has no members.
 */
public class MyTreeListViewAdapter<T> {
}
