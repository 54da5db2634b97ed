/*
 * Turns a plain-text call-failure keyword from signalling into a short Chinese message for
 * display. It walks one if/else chain, comparing the whole keyword without regard to case. The
 * first matching branch sets the message. Anything unmatched yields "未知原因". The singleton holds no
 * state, so every call depends only on its argument.
 */
package com.selmenix.longshinelib.utils;

/**
 * Describe: 处理errorcode
 */
public class ErrorCodeUtil {
    /**
     * Set once by getInstance and never replaced.
     */
    private static ErrorCodeUtil instance;

    private ErrorCodeUtil() {}

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ErrorCodeUtil getInstance() {
        if (instance == null) {
            instance = new ErrorCodeUtil();
        }
        return instance;
    }

    /**
     * errorCode must be non-null, because the method is called on it. Matching ignores case but
     * nothing else, so surrounding spaces or extra text make it fail. For example, "REMOTE
     * REFUSED" gives "远端拒绝", while "Remote refused." with a trailing period falls through to
     * "未知原因".
     */
    public String handleErrorCode(String errorCode) {
        String toastInfo;
        // Branches are checked top to bottom, and only the first match decides the result.
        if (errorCode.equalsIgnoreCase("No accept")) {  //明文信令关键字
            toastInfo = "本端未接受呼叫";
        }  else if (errorCode.equalsIgnoreCase("Answer denied")) {
            toastInfo = "本端拒绝";
        } else if (errorCode.equalsIgnoreCase("Ended by remote user")) {
            toastInfo = "远端挂断";
        } else if (errorCode.equalsIgnoreCase("Remote refused")) {
            toastInfo = "远端拒绝";
        } else if (errorCode.equalsIgnoreCase("No answer")) { //无应答
            toastInfo = "无应答";
        } else if (errorCode.equalsIgnoreCase("Remote abort")) { //远端      退出
            toastInfo = "远端退出";
        } else if (errorCode.equalsIgnoreCase("Transport fail")) { //传输      错误
            toastInfo = "传输错误";
        } else if(errorCode.equalsIgnoreCase("Connect fail")) { //连接错误
            toastInfo = "连接错误";
        } else if (errorCode.equalsIgnoreCase("Ended by GK")) { //GK挂断
            toastInfo = "GK挂断";
        } else if (errorCode.equalsIgnoreCase("Could not find user")) { //未      找到用户
            toastInfo = "未找到用户";
        } else if (errorCode.equalsIgnoreCase("No enough bandwidth")) { //带宽      不足
            toastInfo = "带宽不足";
        } else if (errorCode.equalsIgnoreCase("No common capabilities")) { //没有公共能力
            toastInfo = "没有公共能力";
        } else if (errorCode.equalsIgnoreCase("Call forwarded")) { //呼叫己经前转
            toastInfo = "呼叫已前转";
        } else if (errorCode.equalsIgnoreCase("Another call answered")) { //己应答其他呼叫
            toastInfo = "已应答其他呼叫";
        } else if (errorCode.equalsIgnoreCase("Answer denied")) { //本端拒绝
            toastInfo = "本端拒绝";
        } else if (errorCode.equalsIgnoreCase("Answered by another extension")) { //其他分机己应答
            toastInfo = "其他分机已应答";
        } else if (errorCode.equalsIgnoreCase("Connect fail")) { //连接错误
            toastInfo = "连接错误";
        } else if (errorCode.equalsIgnoreCase("Could not find user")) { //未      找到用户
            toastInfo = "未找到用户";
        } else if (errorCode.equalsIgnoreCase("Duration limit")) { //时长限制
            toastInfo = "时长限制";
        } else if (errorCode.equalsIgnoreCase("Ended by local user")) { //本端用户挂断
            toastInfo = "本端用户挂断";
        } else if (errorCode.equalsIgnoreCase("GK admission failed")) { //GK拒绝
            toastInfo = "GK拒绝";
        } else if (errorCode.equalsIgnoreCase("Illegal address")) { //无效地址
            toastInfo = "无效地址";
        } else if (errorCode.equalsIgnoreCase("Invalid conference ID")) { //无效的会议ID
            toastInfo = "无效的会议ID";
        } else if (errorCode.equalsIgnoreCase("Local busy")) { //本端忙
            toastInfo = "本端忙";
        } else if (errorCode.equalsIgnoreCase("Local congestion")) { //本端拥塞
            toastInfo = "本端拥塞";
        } else if (errorCode.equalsIgnoreCase("Loss of media flow")) { //媒体流丢失
            toastInfo = "媒体流丢失";
        } else if (errorCode.equalsIgnoreCase("No dial tone")) { //无拨号音
            toastInfo = "无拨号音";
        } else if (errorCode.equalsIgnoreCase("No ringback tone")) { //无回铃音
            toastInfo = "无回铃音";
        } else if (errorCode.equalsIgnoreCase("Out of service")) { //无服务
            toastInfo = "无服务";
        } else if (errorCode.equalsIgnoreCase("Q.931 cause")) { // Q.931原因
            toastInfo = "Q.931原因";
        } else if (errorCode.equalsIgnoreCase("Remote abort")) { //远端      退出
            toastInfo = "远端退出";
        } else if (errorCode.equalsIgnoreCase("Remote certifcate not authenticated")) { //远端证书未认证
            toastInfo = "远端证书未认证";
        } else if (errorCode.equalsIgnoreCase("Remote congestion")) { //远端拥塞
            toastInfo = "远端拥塞";
        } else if (errorCode.equalsIgnoreCase("Remote host offline")) { //远端主机不在线
            toastInfo = "远端主机不在线";
        } else if (errorCode.equalsIgnoreCase("Remote refused")) { //远端拒绝
            toastInfo = "远端拒绝";
        } else if (errorCode.equalsIgnoreCase("Remote unreachable")) { //远端不可达
            toastInfo = "远端不可达";
        } else if (errorCode.equalsIgnoreCase("Security denial")) { //安全原因
            toastInfo = "安全原因";
        } else if (errorCode.equalsIgnoreCase("Temporary failure")) { //临时错误
            toastInfo = "临时错误";
        } else if (errorCode.equalsIgnoreCase("Transport fail")) { //传输      错误
            toastInfo = "传输错误";
        } else{
            toastInfo = "未知原因";
        }
        return toastInfo;
    }
}
