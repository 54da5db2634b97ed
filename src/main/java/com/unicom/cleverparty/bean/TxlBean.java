/*
 * Read-only contact name, phone and department, plus a section letter that the address book sets
 * after loading and uses for sorting and grouping.
 */
package com.unicom.cleverparty.bean;

/**
 * 通讯录联系人
 */
public class TxlBean {

    private String userName;
    private String mobile;
    private String deptName;
    /**
     * 姓名拼音首字母(大写)，非字母为"#"
     */
    private String sortLetters;

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
