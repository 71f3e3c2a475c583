/*
 * Fetches real-name data for an action string, reporting through IRealResultCallback.
 */
package com.welrono.sdk.realname;

import java.util.Map;

/**
 * 实名数据提供的方法
 */
public interface IRealNameDataProvider {

    void getData(String action, Map map, IRealResultCallback callBack);

}
