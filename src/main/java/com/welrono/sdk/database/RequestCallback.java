/*
 * Logs each HTTP request and tracks in-flight callbacks in one static list: onStart adds the
 * callback, and onSuccess, onFailure and onCancelled remove it. cancelAll flags every listed
 * callback as cancelled and empties the list. The tag-taking onSuccess and onFail overloads only
 * log.
 */
package com.welrono.sdk.database;

import com.welrono.sdk.utils.Logger;
import com.welrono.xutils.exception.HttpException;
import com.welrono.xutils.http.ResponseInfo;
import com.welrono.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

public class RequestCallback extends RequestCallBack {
    /**
     * Shared by all instances; addTask and removeTask keep each callback in it at most once.
     */
    private static ArrayList pendingTasks = new ArrayList();
    private volatile boolean cancelled = false;
    private Object request;

    private static void addTask(RequestCallback task) {
        try {
            if (task != null && !pendingTasks.contains(task)) {
                pendingTasks.add(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void removeTask(RequestCallback task) {
        try {
            if (task != null && pendingTasks.contains(task)) {
                pendingTasks.remove(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Keeps the URL requested for this callback (handed on by the callback the client called). */
    public void addTask(String url) {
        setRequestUrl(url);
    }

    /** Keeps the caller's request object, read back by getRequest(). */
    public void setRequest(Object request) {
        this.request = request;
    }

    public Object getRequest() {
        return this.request;
    }

    public static void cancelAll() {
        // Each callback is only flagged, and the list is then emptied, so their later removal
        // calls find nothing to remove.
        for (RequestCallback task : (ArrayList<RequestCallback>) pendingTasks) {
            if (task != null) {
                task.cancel();
            }
        }
        pendingTasks.clear();
    }

    public void cancel() {
        // Only sets the flag that isCancelled returns; nothing in this class stops the request
        // itself.
        this.cancelled = true;
    }

    protected boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logInfo("", "req: \n" + getRequestUrl());
        addTask(this);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }

    @Override
    public void onFailure(HttpException ex, String msg) {
        // Does not call super; it only removes this callback from the list.
        removeTask(this);
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        removeTask(this);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        removeTask(this);
    }

    public void onSuccess(String tag, ResponseInfo result) {
        // The response body is cast to String, so any other result type throws ClassCastException.
        Logger.logInfo("", "req result " + tag + ": \n" + ((String) result.result));
    }

    public void onFail(String tag, HttpException ex, String strMsg) {
        Logger.logInfo("", "req fail " + tag + ": \n" + strMsg);
        if (ex != null) {
            ex.printStackTrace();
        }
    }
}
