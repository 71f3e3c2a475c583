/*
 * Runnable that shows a short toast, posted to the UI thread by UiUtils.showToastOnUiThread.
 */
package com.welrono.sdk.utils;

import android.content.Context;
import android.widget.Toast;

final class ShowToastTask implements Runnable {
	final String message;
	final Context context;
	
    ShowToastTask(Context context, String message) {
    	this.context = context;
    	this.message = message;
    }
    
	public void run() {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		
	}

}
