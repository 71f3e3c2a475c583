package com.welrono.sdk.realname;

import java.util.Map;

public interface IPlayChenMiListener {

    /**
     * 防沉迷通知回调
     * @param status 防沉迷状态
     * @param msg 防沉迷提醒信息
     * @param data 防沉迷提示携带数据 start 防沉迷开始时间 end 防沉迷结束时间 uid 登陆用户的id
     */
    public boolean onChenMiCallback(int status, String msg,Map data);
}
