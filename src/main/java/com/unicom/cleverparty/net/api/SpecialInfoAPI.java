/*
 * Gathers the client contract for the administrative screens: the address-book organisation tree,
 * departments, roles and users; meeting notices, in unreleased and released lists;
 * leadership-showcase entries through the ClassInfo methods; pending and completed approvals, with
 * trace, agree and reject actions; and user groups with their members. Every method is void and
 * hands its outcome to the OkhttpUtils.ResultCallback passed last, so results come back only
 * through that callback. Most calls take a userId and many also take a token. The paged list calls
 * take start and length as strings.
 */
package com.unicom.cleverparty.net.api;

import com.unicom.cleverparty.utils.OkhttpUtils;

/**
 * All ids are plain strings (confeId for notices, calssid for showcase entries, closeid for
 * approvals, groupId and groupUserId for groups), so passing the wrong one still compiles.
 * Parameter order varies between related calls: saveUserData takes tag before email, while
 * updateGroupUser takes email, then status, then tag, and it has no userId. updateClassInfo drops
 * the remark that createNewClassInfo accepts. Because every argument is a String, a swapped
 * position shows up only at runtime, so match arguments to these signatures carefully.
 */
public interface SpecialInfoAPI {
     /**
      * 得到通讯录组织结构树形
      * @param callback
      */
     void getStructure(String userId, String token, final OkhttpUtils.ResultCallback callback);

     /**
      * 得到所有的部门信息
      * @param userId
      * @param callback
      */
     void getAllDepts(String userId, String token, final OkhttpUtils.ResultCallback callback);

     /**
      * 得到所有的工作角色
      * @param userId
      * @param callback
      */
     void getRoles(String userId, final OkhttpUtils.ResultCallback callback);

     /**
      * 通过部门id查询该部门下的用户信息
      * @param deptId
      * @param callback
      */
     void getDeptById(String userId, String deptId, final OkhttpUtils.ResultCallback callback);

     /**
      * 新增用户
      */
     void saveUserData(  String userId,
                         String userName,String phone,
                         String userSource,String deptId,String organizationPosition,
                         String workRole,String enterpriseId,String tag,String email,
                         final OkhttpUtils.ResultCallback callback);

    /**
     * 新增会议通知
     * @param userId  创建人
     * @param confetitle    主题
     * @param content       内容
     * @param confedate     会议时间
     * @param conveType    会议类型
     * @param callback
     */
    public void createNewConveNotice(String userId,
                                     String confetitle, String content,
                                     String confedate, String conveType,
                                     final OkhttpUtils.ResultCallback callback);

    /**
     * 修改会议通知
     * @param confeId  会议通知的id
     * @param confetitle   主题
     * @param content 内容
     * @param confedate 会议时间
     * @param conveType 会议类型
     * @param callback
     */
    public void updateConveNotice(String userId,
                                  String confeId, String confetitle,
                                  String content, String confedate,
                                  String conveType, final OkhttpUtils.ResultCallback callback);

    /**
     * 删除会议通知
     * @param userId
     * @param confeId
     * @param callback
     */
    public void delConveNotice(String userId, String token, String confeId, final OkhttpUtils.ResultCallback callback);

    /**
     * 我的会议通知
     */
    public void getNoReleaseListData(String start, String length, String userId,
                                     String token, final OkhttpUtils.ResultCallback callback);

    /**
     * 我的会议通知
     */
    public void getHasReleaseListData(String start, String length, String userId, String token, final OkhttpUtils.ResultCallback callback);

    /**
     * 添加领导风采
     */
    public void createNewClassInfo(String userId, String token,
                                   String calssname, String teachername,
                                   String level, String learntime,
                                   String leadershow, String remark,
                                   final OkhttpUtils.ResultCallback callback);
    /**
     *  修改领导风采
     */
    public void updateClassInfo(String userId, String token, String calssid,
                                String calssname, String teachername,
                                String level, String learntime,
                                String leadershow, final OkhttpUtils.ResultCallback callback);
    /**
     * 删除领导风采
     */
    public void delClassInfo(String userId, String token, String calssid, final OkhttpUtils.ResultCallback callback);

    /**
     * 通过id得到领导风采的详情
     * @param calssid
     * @param callback
     */
    void getClassInfoModel(String calssid, final OkhttpUtils.ResultCallback callback);

    /**
     * 代办事宜
     */
    public void getNoApprovalListData(String start, String length, String userId, String token, final OkhttpUtils.ResultCallback callback);

    /**
     * 已办事宜
     */
    public void getHasApprovalListData(String start, String length, String userId, String token, final OkhttpUtils.ResultCallback callback);

    /**
     * 审批流程
     */
    public void getTrace(String userId, String closeid, final OkhttpUtils.ResultCallback callback);

    /**
     * 同意审批
     */
    public void agreeApproval(String userId, String closeid, String token, final OkhttpUtils.ResultCallback callback);

    /**
     * 驳回
     */
    public void beatBackApproval(String userId, String closeid, String remark, String token, final OkhttpUtils.ResultCallback callback);

    /**
     * 通过ID得到代办事宜详情
     * @param userId
     * @param closeId
     * @param callback
     */
    public void getApprovalDetail(String userId, String closeId, final OkhttpUtils.ResultCallback callback);

    /**
     * 得到我的分组
     * @param userId
     * @param callback
     */
    public void getGroup(String userId, String token, final OkhttpUtils.ResultCallback callback);
    /**
     * 得到所有人员信息
     * @param userId
     * @param callback
     */
    public void getGroupTxl(String userId, String token, final OkhttpUtils.ResultCallback callback);
    /**
     * 删除分组
     * @param userId
     */
    public void delGroup(String groupId, String userId, final OkhttpUtils.ResultCallback callback);
    /**
     * 创建分组
     */
    public void addNewGroup(String groupName, String userId, String token, String remark, final OkhttpUtils.ResultCallback callback);

    /**
     * 修改分组
     */
    public void updateGroup(String groupId, String groupName, String token, final OkhttpUtils.ResultCallback callback);
    /**
     * 添加分组成员
     */
    public void saveGroupUser(String userId, String groupId, String id, final OkhttpUtils.ResultCallback callback);

    /**
     * 通过分组ID得到成员列表
     * @param groupId
     * @param callback
     */
    public void getGroupUsers(String groupId, String token, final OkhttpUtils.ResultCallback callback);

    /**
     * 删除组成员
     */
    public void delGroupUser(String groupUserId, String loginuserId, final OkhttpUtils.ResultCallback callback);

    /**
     * 修改组成员
     */
    public void updateGroupUser(String groupuserId,String userName,String phone,
                                String userSource,String deptId,String organizationPosition,
                                String workRole,String enterpriseId,String email,
                                String status, String tag,final OkhttpUtils.ResultCallback callback);

}
