package com.welrono.sdk.database;

import com.welrono.sdk.utils.Logger;
import com.welrono.xutils.b.b;
import com.welrono.xutils.c.a.d;
import com.welrono.xutils.c.f;

import java.util.ArrayList;

public class RequestCallback extends d {
    private static ArrayList pendingTasks = new ArrayList();
    private volatile boolean cancelled = false;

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

    public static void cancelAll() {
        for (RequestCallback task : (ArrayList<RequestCallback>) pendingTasks) {
            if (task != null) {
                task.cancel();
            }
        }
        pendingTasks.clear();
    }

    public void cancel() {
        this.cancelled = true;
    }

    protected boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public void a() {
        super.a();
        Logger.logInfo("", "req: \n" + h());
        addTask(this);
    }

    @Override
    public void a(long total, long current, boolean isUploading) {
        super.a(total, current, isUploading);
    }

    @Override
    public void a(b ex, String msg) {
        removeTask(this);
    }

    @Override
    public void a(f result) {
        removeTask(this);
    }

    @Override
    public void e() {
        super.e();
        removeTask(this);
    }

    public void onSuccess(String tag, f result) {
        Logger.logInfo("", "req result " + tag + ": \n" + ((String) result.a));
    }

    public void onFail(String tag, b ex, String strMsg) {
        Logger.logInfo("", "req fail " + tag + ": \n" + strMsg);
        ex.printStackTrace();
    }
}
