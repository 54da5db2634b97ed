/*
 * Checks the call-history DAO through the SDK's calls. Two outgoing calls are listed newest first,
 * and a device callee with username 100_$TV0001 is stored with number TV0001. A number search
 * filters the list, and a nickname is found for a number that was called only by number.
 */
package com.selmenix.longshinelib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selmenix.longshinelib.MeetingSdkTestBase;
import com.selmenix.longshinelib.entity.CallHistoryBean;
import com.selmenix.longshinelib.entity.IUserBasicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserCallHistoryDaoTest extends MeetingSdkTestBase {

    @Test
    public void callsAreKeptListedNewestFirstAndFoundByNumber() throws Exception {
        login("8001", "123456");
        Result first = new Result();
        sdk.makeCallByUserNumber(app, "8002", first);
        done(first);
        // Sleeps 5 ms so the two call times differ, which the newest-first order and the final
        // comparison rely on.
        Thread.sleep(5);
        IUserBasicBean device = new IUserBasicBean();
        device.setUserId(8004);
        device.setNickname("一楼会议室电视");
        device.setUserType(2);
        device.setUsername("100_$TV0001");
        Result second = new Result();
        sdk.makeCallByUserBasicBean(app, device, second);
        done(second);

        List<CallHistoryBean> all = sdk.getHistoryUserList(app, "");
        assertEquals(2, all.size());
        assertEquals("TV0001", all.get(0).getNumber());
        assertEquals("一楼会议室电视", all.get(0).getNickName());
        assertTrue(all.get(0).isCallOut());
        assertEquals("8002", all.get(1).getNumber());
        assertTrue(all.get(0).getCallTime() > all.get(1).getCallTime());

        // "800" matches the 8002 entry only, not TV0001.
        assertEquals(1, sdk.getHistoryUserList(app, "800").size());
        // The test never supplied a nickname for 8002, so it was filled in during the call by
        // number.
        assertEquals("李委员", UserCallHistoryDao.getInstance(app).findNicknameByHistoryNum("8002"));
    }
}
