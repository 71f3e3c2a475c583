// Stand-in for the host SDK (com.lanvelor.fnsdk): a product the game asks the platform to sell.
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNProduct {
    public String uid;
    public String serverId;
    /** Price in fen, as text. */
    public String price;
    public String callbackInfo;
    public String productName;
}
