/*
 * Drives a remote live encoder over HTTP through OkGo: each request goes to the stored encoder
 * address plus one of the fixed /sdk paths, and its answer arrives later in a StringCallback.
 * Starting a stream chains three calls: goToMeetingSet logs in and saves the returned token,
 * setRtmpConfig sends the push address, then startRtmp begins pushing. Each step fires only when
 * the previous response reports a result above zero. Leaving a stream logs in again to refresh the
 * token and then calls stopRtmp. Every request reads the token stored through UcpDataUtil, and any
 * failure ends the chain with a toast.
 */
package com.selmenix.longshinelib.c9lib;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmenix.longshinelib.LibApplication;
import com.selmenix.longshinelib.entity.c9.LCResultBean;
import com.selmenix.longshinelib.utils.MyToast;
import com.selmenix.longshinelib.utils.UcpDataUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class LiveControlImpl
{
    /**
     * Created lazily in getInstance. Every other field is static, so the instance mainly serves as
     * the tag on each OkGo request.
     */
    private static LiveControlImpl INSTANCE;

    private LiveControlImpl()
    {
    }

    /**
     * 单例方法
     *
     */
    public static LiveControlImpl getInstance()
    {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, ensures two threads racing here construct only one instance.
        if (INSTANCE == null)
        {
            synchronized (LiveControlImpl.class)
            {
                if (INSTANCE == null)
                {
                    INSTANCE = new LiveControlImpl();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Endpoint paths are appended directly to the address from getLiveControlIp with nothing
     * inserted between them, so that address must carry scheme, host and port and end without a
     * slash.
     */
    private static String LoginSystem = "/sdk/LoginSystem";
    private static String LogOutSystem = "/sdk/LogOutSystem";
    private static String SetRtmpConfig = "/sdk/SetRtmpConfig";
    private static String StartRtmp = "/sdk/StartRtmp";
    private static String StopRtmp = "/sdk/StopRtmp";


    //登录编码器，成功后设置推流地址
    public void goToMeetingSet(String url)
    {
        // The login body carries the stored token, user name and password, all read from
        // UcpDataUtil at call time.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", UcpDataUtil.getLiveControlToken(LibApplication.get()));
        jsonObject.put("userName", UcpDataUtil.getLiveControlUser(LibApplication.get()));
        jsonObject.put("password", UcpDataUtil.getLiveControlPassword(LibApplication.get()));
        jsonObject.put("md5Flag ", 0);
        // The request is tagged with the singleton, so OkGo's tag-based cancel can drop every
        // pending encoder request at once.
        OkGo.<String>post(UcpDataUtil.getLiveControlIp(LibApplication.get()) + LoginSystem)
                .tag(this)
                .upJson(jsonObject.toJSONString())
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        String json = response.body().toString();
                        LCResultBean lcResultBean = JSON.parseObject(json, LCResultBean.class);
                        // Only a result above zero counts as success. Zero or a negative result
                        // stops the chain here with a toast, and no token is saved.
                        if (lcResultBean.getResult() > 0)
                        {
                            JSONObject jsonObject = JSON.parseObject(json);
                            // The data field is taken as a string and parsed again, which reads
                            // the inner token whether data arrives as a nested object or as JSON
                            // text.
                            JSONObject object = JSON.parseObject(jsonObject.getString("data"));
                            String token = (String) object.get("token");
                            // The token must be saved before setRtmpConfig runs, because that
                            // request reads it back from UcpDataUtil rather than taking it as an
                            // argument.
                            UcpDataUtil.saveLiveControlToken(LibApplication.get(), token);
                            // url is captured from the enclosing call. The chain continues in
                            // setRtmpConfig's callback, not here.
                            setRtmpConfig(url);
                        } else
                        {
                            MyToast.showToast(LibApplication.get(), "直播编码器TOKEN请求失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response)
                    {
                        super.onError(response);
                        MyToast.showToast(LibApplication.get(), "直播编码器TOKEN请求失败");
                    }
                });
    }

    /**
     * 注销系统
     */
    public void logOutSystem(StringCallback callback)
    {
        // The caller supplies the callback, so this method shows no toast of its own. The stored
        // token is sent but left in place afterwards.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", UcpDataUtil.getLiveControlToken(LibApplication.get()));
        jsonObject.put("userName", UcpDataUtil.getLiveControlUser(LibApplication.get()));
        OkGo.<String>post(UcpDataUtil.getLiveControlIp(LibApplication.get()) + LogOutSystem)
                .tag(this)
                .upJson(jsonObject.toJSONString())
                .execute(callback);
    }

    /**
     * 设置RTMP地址
     */
    public void setRtmpConfig(String url)
    {
        // The body holds the token plus a common object that wraps two program blocks, pgm and
        // pgm2.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", UcpDataUtil.getLiveControlToken(LibApplication.get()));
        jsonObject.put("channel", -1);
        jsonObject.put("protocol", 0);

        JSONObject common = new JSONObject();

        // Only pgm turns on its major push (majorPush 1) with the given url. Every other push flag
        // in both blocks is 0, yet the url still fills all four address fields.
        JSONObject pgm = new JSONObject();
        pgm.put("livePgm", 1);
        pgm.put("publishMode", 0);
        pgm.put("majorPush", 1);
        pgm.put("majorUrl", url);
        pgm.put("minorPush", 0);
        pgm.put("minorUrl", url);

        JSONObject pgm2 = new JSONObject();
        pgm2.put("livePgm2", 0);
        pgm2.put("publishMode", 0);
        pgm2.put("majorPush", 0);
        pgm2.put("majorUrl", url);
        pgm2.put("minorPush", 0);
        pgm2.put("minorUrl", url);

        common.put("pgm", pgm);
        common.put("pgm2", pgm2);

        jsonObject.put("common", common);

        OkGo.<String>post(UcpDataUtil.getLiveControlIp(LibApplication.get()) + SetRtmpConfig)
                .tag(this)
                .upJson(jsonObject.toJSONString())
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        String json = response.body().toString();
                        LCResultBean lcResultBean = JSON.parseObject(json, LCResultBean.class);
                        // On success the chain moves on to startRtmp. On any failure it stops with
                        // a toast.
                        if (lcResultBean.getResult() > 0)
                        {
                            startRtmp();
                        } else
                        {
                            MyToast.showToast(LibApplication.get(), "直播编码器地址设置失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response)
                    {
                        super.onError(response);
                        MyToast.showToast(LibApplication.get(), "直播编码器地址设置失败");
                    }
                });
    }

    /**
     * 开始推流
     */
    public void startRtmp()
    {
        // Unlike the config request, this is a GET with channel 0 and the token sent as query
        // parameters, using the token the login step saved.
        OkGo.<String>get(UcpDataUtil.getLiveControlIp(LibApplication.get()) + StartRtmp)
                .tag(this)
                .params("channel", 0)
                .params("token", UcpDataUtil.getLiveControlToken(LibApplication.get()))
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        String json = response.body().toString();
                        LCResultBean lcResultBean = JSON.parseObject(json, LCResultBean.class);
                        if (lcResultBean.getResult() > 0)
                        {
                            MyToast.showToast(LibApplication.get(), "直播编码器开始推流");
                        } else
                        {
                            MyToast.showToast(LibApplication.get(), "直播编码器开始推流失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response)
                    {
                        super.onError(response);
                        MyToast.showToast(LibApplication.get(), "直播编码器开始推流失败");
                    }
                });
    }

    /**
     * 停止推流
     */
    public void stopRtmp()
    {
        // Mirrors startRtmp on the stop path. goOutMeetingLive calls it only after a fresh login
        // has saved a new token.
        OkGo.<String>get(UcpDataUtil.getLiveControlIp(LibApplication.get()) + StopRtmp)
                .tag(this)
                .params("channel", 0)
                .params("token", UcpDataUtil.getLiveControlToken(LibApplication.get()))
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        String json = response.body().toString();
                        LCResultBean lcResultBean = JSON.parseObject(json, LCResultBean.class);
                        if (lcResultBean.getResult() > 0)
                        {
                            MyToast.showToast(LibApplication.get(), "直播编码器结束推流");
                        } else
                        {
                            MyToast.showToast(LibApplication.get(), "直播编码器结束推流失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response)
                    {
                        super.onError(response);
                        MyToast.showToast(LibApplication.get(), "直播编码器结束推流失败");
                    }
                });
    }

    /**
     * 离开直播
     */
    public void goOutMeetingLive()
    {
        // Sends the same login body as goToMeetingSet, so leaving a stream always starts from a
        // newly issued token.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", UcpDataUtil.getLiveControlToken(LibApplication.get()));
        jsonObject.put("userName", UcpDataUtil.getLiveControlUser(LibApplication.get()));
        jsonObject.put("password", UcpDataUtil.getLiveControlPassword(LibApplication.get()));
        jsonObject.put("md5Flag ", 0);
        OkGo.<String>post(UcpDataUtil.getLiveControlIp(LibApplication.get()) + LoginSystem)
                .tag(this)
                .upJson(jsonObject.toJSONString())
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        String json = response.body().toString();
                        LCResultBean lcResultBean = JSON.parseObject(json, LCResultBean.class);
                        if (lcResultBean.getResult() > 0)
                        {
                            JSONObject jsonObject = JSON.parseObject(json);
                            JSONObject object = JSON.parseObject(jsonObject.getString("data"));
                            String token = (String) object.get("token");
                            // The token is saved before stopRtmp reads it, just as in the start
                            // chain.
                            UcpDataUtil.saveLiveControlToken(LibApplication.get(), token);
                            stopRtmp();
                        } else
                        {
                            MyToast.showToast(LibApplication.get(), "直播编码器TOKEN请求失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response)
                    {
                        super.onError(response);
                        MyToast.showToast(LibApplication.get(), "直播编码器TOKEN请求失败");
                    }
                });
    }
}
