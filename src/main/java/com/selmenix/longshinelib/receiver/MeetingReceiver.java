/*
 * Listens for the "com.rocware.webservice.Event" broadcast and rebroadcasts its JSON "data"
 * payload as narrower app-level actions. parseJsonForMeetingState first sorts each event by its
 * service and event names into one of the int codes and stores the payload values it needs in
 * instance fields. onReceive then copies those fields into the extras of the outgoing Intent, so
 * the parse must run before the extras are read. Network events go out as sticky broadcasts, the
 * upgrade check goes to an OTA action, and events that do not match or fail to parse are dropped.
 */
package com.selmenix.longshinelib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selmenix.longshinelib.entity.c9.MeetingReceiverBean;
import com.selmenix.longshinelib.logger.Logger;

public class MeetingReceiver extends BroadcastReceiver {

    public static final String ACTION_INTO_MEETING_SUCCESS = "ACTION_INTO_MEETING_SUCCESS";
    public static final String ACTION_OUT_MEETING_SUCCESS = "ACTION_OUT_MEETING_SUCCESS";
    public static final String ACTION_INTO_MEETING_FAIL = "ACTION_INTO_MEETING_FAIL";
    public static final String ACTION_PACKAGE_LOSS = "ACTION_PACKAGE_LOSS";
    public static final String ACTION_GET_SIP_OR_GK_INFO = "ACTION_GET_SIP_OR_GK_INFO";
    public static final String ACTION_VOLUME_OUT = "ACTION_VOLUME_OUT";
    public static final String ACTION_MUTE_ON = "ACTION_MUTE_ON";
    public static final String ACTION_MUTE_OFF = "ACTION_MUTE_OFF";
    public static final String ACTION_NETWORK_CONFIGCHANGED = "ACTION_NETWORK_CONFIGCHANGED";
    public static final String ACTION_NETWORK_STATUSCHANGED = "ACTION_NETWORK_STATUSCHANGED";
    public static final String ACTION_INTO_MEETING_LORDING = "ACTION_INTO_MEETING_LORDING";

    public static final int INTO_MEETING_SUCCESS = 1;
    public static final int OUT_MEETING_SUCCESS = 2;
    public static final int INTO_MEETING_FAIL = 3;
    public static final int PACKETLOSS = 4;
    public static final int GET_SIP_OR_GK_INFO = 5;
    public static final int VOLUME_OUT = 7;
    public static final int MUTE_ON = 8;
    public static final int MUTE_OFF = 9;
    public static final int NETWORK_CONFIGCHANGED = 10;
    public static final int NETWORK_STATUSCHANGED = 11;
    public static final int NOT_MEETING_INFO = 6;
    public static final int UPGRADE_CHECK_NEW_VERSION = 12;

    /**
     * Written only by the failure branches and sent only when non-empty, so a failure without a
     * reason goes out with no "error_code" extra.
     */
    private String error_code = "";
    /**
     * Stays -1 until a Packetloss event sets it.
     */
    private int rate = -1;//丢包率
    private String id;//meetingId
    private int volume;//音量大小
    private String dns;
    private String mask;
    private String gw;
    private String ip;
    private boolean dhcp;
    private boolean isConnected;


    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (intent.getAction().equals("com.rocware.webservice.Event")) {
            Logger.e("meetingReceiver  : " + intent.getStringExtra("data"));
            String data = intent.getStringExtra("data");
            Intent mIntent = new Intent();
            // The parse stores fields such as id, rate and volume as a side effect; the cases
            // below read them straight after.
            switch (parseJsonForMeetingState(data)) {
                case INTO_MEETING_SUCCESS:
                    mIntent.setAction(ACTION_INTO_MEETING_SUCCESS);
                    // id keeps the value from the last event on this instance that carried one,
                    // not only from this event.
                    mIntent.putExtra("id", id);
                    break;
                case OUT_MEETING_SUCCESS:
                    mIntent.setAction(ACTION_OUT_MEETING_SUCCESS);
                    break;
                case INTO_MEETING_FAIL:
                    mIntent.setAction(ACTION_INTO_MEETING_FAIL);
                    if (!TextUtils.isEmpty(error_code)) {
                        mIntent.putExtra("error_code", error_code);
                    }

                    break;
                case PACKETLOSS:
                    mIntent.setAction(ACTION_PACKAGE_LOSS);
                    mIntent.putExtra("rate", rate);
                    break;
                case GET_SIP_OR_GK_INFO:
                    mIntent.setAction(ACTION_GET_SIP_OR_GK_INFO);
                    break;
                case VOLUME_OUT:
                    mIntent.setAction(ACTION_VOLUME_OUT);
                    mIntent.putExtra("volume", volume);
                    break;
                case MUTE_ON:
                    mIntent.setAction(ACTION_MUTE_ON);
                    break;
                case MUTE_OFF:
                    mIntent.setAction(ACTION_MUTE_OFF);
                    break;
                case NETWORK_CONFIGCHANGED:
                    mIntent.setAction(ACTION_NETWORK_CONFIGCHANGED);
                    mIntent.putExtra("dns", dns);
                    mIntent.putExtra("mask", mask);
                    mIntent.putExtra("dhcp", dhcp);
                    mIntent.putExtra("gw", gw);
                    mIntent.putExtra("ip", ip);
                    // Sticky, so a receiver registered later still gets the last network config;
                    // this branch returns early to skip the plain send at the end.
                    context.sendStickyBroadcast(mIntent);
                    return;
                case NETWORK_STATUSCHANGED:
                    mIntent.setAction(ACTION_NETWORK_STATUSCHANGED);
                    mIntent.putExtra("dhcp", dhcp);
                    mIntent.putExtra("dns", dns);
                    mIntent.putExtra("mask", mask);
                    mIntent.putExtra("gw", gw);
                    mIntent.putExtra("ip", ip);
                    // A status change is only published while connected; a disconnect sends
                    // nothing.
                    if (isConnected) {
                        context.sendStickyBroadcast(mIntent);
                    }
                    return;
                case UPGRADE_CHECK_NEW_VERSION:
                    mIntent.setAction("com.rocware.ota.otaservice.START");
                    context.sendBroadcast(mIntent);
                    return;
                // NOT_MEETING_INFO and any unmatched code end here without a broadcast.
                default:
                    return;
            }
            // Only the cases that break out of the switch reach this plain send.
            context.sendBroadcast(mIntent);
        }
    }

    private int parseJsonForMeetingState(String json) {
        int flag;
        try {
            // Any exception, such as malformed JSON or a null field being dereferenced, is caught
            // below and becomes NOT_MEETING_INFO.
            MeetingReceiverBean mc9 = JSON.parseObject(json, MeetingReceiverBean.class);
            if (mc9.getV() != null) {
                if (mc9.getV().getId() != null) {
                    id = mc9.getV().getId();
                }
            }
            // The checks run in order and the first match wins, so for cleared_call the
            // normal-hangup branch must stay ahead of the failure branch.
            if (mc9.getE().equalsIgnoreCase("established_call") && mc9.getService().equals("CallCore")) {//oncall
                flag = INTO_MEETING_SUCCESS;
            } else if (mc9.getE().equalsIgnoreCase("remote") && mc9.getService().equals("Packetloss")) {
                flag = PACKETLOSS;
                rate = mc9.getV().getRate();
            } else if (mc9.getE().equalsIgnoreCase("cleared_call") && mc9.getService().equals("CallCore")
                    && (mc9.getV().getEnd_reason().equalsIgnoreCase("Ended by local user") || mc9.getV().getEnd_reason().equalsIgnoreCase("Ended by remote user"))) {//本端或远端正常挂断
                flag = OUT_MEETING_SUCCESS;
            } else if (mc9.getE().equalsIgnoreCase("cleared_call") && mc9.getService().equals("CallCore")
                    && !mc9.getV().getEnd_reason().equalsIgnoreCase("Ended by local user")
                    ) {
                flag = INTO_MEETING_FAIL;
                error_code = mc9.getV().getEnd_reason();
            } else if (mc9.getE().equalsIgnoreCase("missed_call") && mc9.getService().equals("CallCore") && mc9.getV().getEnd_reason().equalsIgnoreCase("No answer")) {
                flag = INTO_MEETING_FAIL;
                error_code = mc9.getV().getEnd_reason();
            } else if (mc9.getE().equalsIgnoreCase("status") && mc9.getService().equals("SIP")) {
                flag = GET_SIP_OR_GK_INFO;
            }  else if (mc9.getE().equalsIgnoreCase("Value") && mc9.getService().equals("VolumeOut")) {
                flag = VOLUME_OUT;
                volume = mc9.getV().getVolume();
            } else if (mc9.getE().equalsIgnoreCase("MuteOn") && mc9.getService().equals("AudioIn")) {
                flag = MUTE_ON;
            } else if (mc9.getE().equalsIgnoreCase("MuteOff") && mc9.getService().equals("AudioIn")) {
                flag = MUTE_OFF;
            } else if (mc9.getE().equalsIgnoreCase("ConfigChanged") && mc9.getService().equals("Network")) {
                flag = NETWORK_CONFIGCHANGED;
                dns = mc9.getV().getDns();
                mask = mc9.getV().getNetmask();
                gw = mc9.getV().getGateway();
                ip = mc9.getV().getIp();
                dhcp = mc9.getV().isDhcp();
            } else if (mc9.getE().equalsIgnoreCase("StatusChanged") && mc9.getService().equals("Network")) {
                flag = NETWORK_STATUSCHANGED;
                dns = mc9.getV().getDns();
                mask = mc9.getV().getNetmask();
                gw = mc9.getV().getGateway();
                ip = mc9.getV().getIp();
                dhcp = mc9.getV().isDhcp();
                isConnected = mc9.getV().isConnected();
            } else if (mc9.getE().equalsIgnoreCase("CheckNewVersion") && mc9.getService().equals("Upgrade")) {
                flag = UPGRADE_CHECK_NEW_VERSION;
            } else {
                flag = NOT_MEETING_INFO;
            }

        } catch (Exception e) {
            e.printStackTrace();
            flag = NOT_MEETING_INFO;
        }

        return flag;
    }
}
