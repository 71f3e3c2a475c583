/*
 * Base of all payment channels and their factory. create looks up the channel class registered for
 * a PayTypeItem's payType, instantiates it and stores the config, and later calls such as startPay
 * and isAvailable read config.payType.
 */
package com.welrono.sdk.pay.channel;

import android.content.Context;
import android.util.SparseArray;

import com.welrono.sdk.pay.PageHost;
import com.welrono.sdk.pay.PayOrder;
import com.welrono.sdk.pay.model.PayManager;
import com.welrono.sdk.pay.model.PayTypeItem;

public abstract class PayChannel {
  private static SparseArray<Class<? extends PayChannel>> channelTypes = new SparseArray<>();

  static {
    // The keys are appended out of order; SparseArray.append falls back to an ordered insert when
    // a key is not the largest, so lookups still work.
    channelTypes.append(4, AliH5Channel.class);
    channelTypes.append(2, WxH5Channel.class);
    channelTypes.append(1, WxAppChannel.class);
    channelTypes.append(5, QqH5Channel.class);
    channelTypes.append(3, AliAppChannel.class);
  }

  protected PayTypeItem config;

  public static PayChannel create(PayTypeItem config) {
    try {
      Class<? extends PayChannel> cls = channelTypes.get(config.payType);
      if (cls != null) {
        // newInstance needs a public no-argument constructor; any exception here, including one
        // from a null config, is printed and leads to a null return.
        PayChannel ret = cls.newInstance();
        ret.setConfig(config);
        return ret;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // An unregistered payType, e.g. 6, also returns null, so callers must check the result.
    return null;
  }

  public abstract int getNameResId();

  public void setConfig(PayTypeItem config) {
    this.config = config;
  }

  public abstract void startPay(PageHost page, PayOrder product);

  public boolean isAvailable(Context context) {
    // By default a channel is available only when PayManager reports the app for its pay type as
    // installed.
    return PayManager.getInstance().isPayTypeInstalled(context, config.payType);
  }

  public abstract int getIconResId();

  public String getInstallHint(PageHost page) {
    return "";
  }

  public PayTypeItem getConfig() {
    return config;
  }
}
