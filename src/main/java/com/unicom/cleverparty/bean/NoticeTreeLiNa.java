/*
 * Recursive tree node: each NoticeTreeLiNa carries its own identifiers and names, a list of
 * ContactBean members and a subDepts list of child nodes of the same type, so the whole tree is
 * reached from its root. It holds no logic of its own, and every field is set and read through a
 * matching accessor. It is Serializable through BaseBean.
 */
package com.unicom.cleverparty.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录部门树节点
 */
public class NoticeTreeLiNa extends BaseBean {

    private String id;

    private String code;
    private String name;
    private String shortNsmsCodeame;
    // 组织机构编码
    private String superSmsCode;
    /**
     * villageCount is a primitive int, so it reads 0 when never set.
     */
    private int villageCount;
    /**
     * canAddDept, canAddMember and isValid are Boolean wrappers, so they are null until set, and
     * unboxing such a null into boolean throws NullPointerException.
     */
    private Boolean canAddDept;


    private Boolean canAddMember;
    private List<ContactBean> members;
    /**
     * subDepts is typed ArrayList rather than List, so its setter must be given an ArrayList; a
     * null or empty list leaves the node without children.
     */
    private ArrayList<NoticeTreeLiNa> subDepts;
    private Boolean isValid;
    /**
     * checked is a String rather than a boolean, and nothing here restricts which values it may
     * hold.
     */
    private String checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getShortNsmsCodeame() {
        return shortNsmsCodeame;
    }

    public void setShortNsmsCodeame(String shortNsmsCodeame) {
        this.shortNsmsCodeame = shortNsmsCodeame;
    }

    public String getSuperSmsCode() {
        return superSmsCode;
    }

    public void setSuperSmsCode(String superSmsCode) {
        this.superSmsCode = superSmsCode;
    }

    public int getVillageCount() {
        return villageCount;
    }

    public void setVillageCount(int villageCount) {
        this.villageCount = villageCount;
    }

    public Boolean getCanAddDept() {
        return canAddDept;
    }

    public void setCanAddDept(Boolean canAddDept) {
        this.canAddDept = canAddDept;
    }

    public Boolean getCanAddMember() {
        return canAddMember;
    }

    public void setCanAddMember(Boolean canAddMember) {
        this.canAddMember = canAddMember;
    }

    public List<ContactBean> getMembers() {
        return members;
    }

    public void setMembers(List<ContactBean> members) {
        this.members = members;
    }

    public ArrayList<NoticeTreeLiNa> getSubDepts() {
        return subDepts;
    }

    public void setSubDepts(ArrayList<NoticeTreeLiNa> subDepts) {
        this.subDepts = subDepts;
    }

    /**
     * The accessors for isValid are named getValid and setValid, so bean tooling sees a property
     * called valid.
     */
    public Boolean getValid() {
        return isValid;
    }

    public void setValid(Boolean valid) {
        isValid = valid;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }
}
