/*
 * Reports the player's online status as online events with a status extra, driven by a mode the
 * game sets. Mode 1 starts a Timer that reports at once and then every 300000 ms (5 minutes). Each
 * run reads the current mode: it sends status 1 for modes 1 and 2, status 2 for mode 3, status 0
 * for mode 4, and nothing for other modes.
 */
package com.welrono.sdk.analytics;

import android.content.Context;

import com.welrono.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ReportTimer {
	private static final String TAG = ReportTimer.class.getSimpleName();
	private static Timer timer = null;
	private static int mode;

	public static void setReportMode(Context context, int reportMode){
		mode = reportMode;
		// Only mode 1 starts the timer. A later mode 2 or 3 leaves it running, and each run reads
		// the current mode to pick the status; mode 4 (release) stops it and reports at once.
		if(mode == 1) {
			startTimer(context);
		} else if(mode == 4) {
			stopTimer();
			new ReportTask(context).run();
		}
	}

	private static void startTimer(Context context){
		// Cancelling any earlier timer first keeps repeated mode 1 calls from stacking timers.
		stopTimer();
		Logger.logInfo(TAG, "startTimer");
		timer = new Timer();
		timer.schedule(new ReportTask(context), 0, 300000);
	}

	private static void stopTimer(){
		Logger.logInfo(TAG, "stopTimer");
		if(timer != null){
			timer.cancel();
			timer = null;
		}
	}

	private static class ReportTask extends TimerTask {
		private Context appContext;

		public ReportTask(Context context) {
			// The application context is kept so that a long-running task does not hold on to an
			// Activity.
			appContext = context.getApplicationContext();
		}

		@Override
		public void run() {
			Map map = new HashMap();
			if(mode == 2 || mode == 1) {
				map.put("status", "1");
				AnalyticsManager.sendEventWithExtras(appContext, AnalyticsManager.onlineEvent, map);
			} else if(mode == 3) {
				map.put("status", "2");
				AnalyticsManager.sendEventWithExtras(appContext, AnalyticsManager.onlineEvent, map);
			} else if(mode == 4) {
				map.put("status", "0");
				AnalyticsManager.sendEventWithExtras(appContext, AnalyticsManager.onlineEvent, map);
			}
		}
	}
}
