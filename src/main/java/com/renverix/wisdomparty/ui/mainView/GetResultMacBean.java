/*
 * Reply whose DataBean holds a single int, can_move, which stays 0 when never set.
 */
package com.renverix.wisdomparty.ui.mainView;

import com.renverix.wisdomparty.ui.ResultBaseBean;

/**
 * 机顶盒设备信息 (/djapi/system/deviceInfo)
 */
public class GetResultMacBean extends ResultBaseBean<GetResultMacBean.DataBean> {

    public static class DataBean {
        private int can_move;

        public int getCan_move() {
            return can_move;
        }
    }
}
