package com.welrono.sdk;

import android.os.Bundle;

/**
 * Description: 功能性接口回调接口
 */

public interface SdkListener {
    /**
     * 成功回调
     *
     * @param data
     */
    void onSuccess(Bundle data);

    /**
     * 错误回调
     *
     * @param statusCode
     * @param statusMsg
     */
    void onFailure(int statusCode, String statusMsg);

    /**
     * 取消回调
     */
    void onCancel();
}
