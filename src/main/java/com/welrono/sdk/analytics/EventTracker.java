/*
 * Maps an integer event type from the game to one of AnalyticsManager's event names. Before
 * sending, it stores any role or server details from the Bundle in shared static state, so the
 * report built by sendEvent carries them. Types 1 to 6 map to open game, open login, select
 * server, create role, level change and click enter. Any other type leaves the name empty, and
 * sendEventWithExtras drops an empty name.
 */
package com.welrono.sdk.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.welrono.sdk.device.DeviceInfo;

public class EventTracker {
	public static void track(Activity activity, int eventType,Bundle params) {
		String event = "";
		// serverId is stored on the DeviceInfo singleton for every event type, before the switch;
		// bundle values are cast to String.
		if(params!=null && params.keySet().contains("serverId")){
			DeviceInfo.getInstance(activity).serverId = (String) params.get("serverId");
		}

		switch (eventType) {
			case 1:
				event = AnalyticsManager.openGameEvent;
				break;
			case 2:
				event = AnalyticsManager.openLoginEvent;
				break;
			case 3:
				event = AnalyticsManager.selectServerEvent;
				break;
			case 4:
				if(params!=null && params.keySet().contains("roleId")){
					AnalyticsManager.roleId = (String) params.get("roleId");
				}
				if(params!=null && params.keySet().contains("roleName")){
					AnalyticsManager.roleName = (String) params.get("roleName");
				}
				event = AnalyticsManager.createRoleEvent;
				break;
			case 5:
				if(params!=null && params.keySet().contains("level")){
					AnalyticsManager.roleLevel = (String) params.get("level");
				}
				event = AnalyticsManager.roleLevelChangeEvent;
				break;
			case 6:
				if(params!=null && params.keySet().contains("level")){
					AnalyticsManager.roleLevel = (String) params.get("level");
				}
				if(params!=null && params.keySet().contains("roleId")){
					AnalyticsManager.roleId = (String) params.get("roleId");
				}
				if(params!=null && params.keySet().contains("roleName")){
					AnalyticsManager.roleName = (String) params.get("roleName");
				}
				event = AnalyticsManager.clickEnterEvent;
				break;
			default:
				break;
		}
		AnalyticsManager.sendEvent(activity, event);
	}

}
