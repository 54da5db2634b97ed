package com.renverix.wisdomparty.ui.mainView;

/**
 * 机顶盒设备信息 (/djapi/system/deviceInfo)
 */
public class GetResultMacBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int can_move;

        public int getCan_move() {
            return can_move;
        }
    }
}
