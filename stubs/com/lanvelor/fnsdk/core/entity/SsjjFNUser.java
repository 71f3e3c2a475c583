// Stand-in for the host SDK (com.lanvelor.fnsdk): the logged-in user handed to the game.
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNUser {
    public String uid;
    public String name;
    public String ext;
}
