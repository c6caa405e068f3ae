/*
 * Runnable that polls the menu counts once a minute for MenuService for as long as the service's
 * destroyed flag stays false. Answers come back to a main-thread Handler, which stores good
 * answers in AppUtils and broadcasts the menu action.
 */
package com.crm.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.crm.entity.MenuCountBean;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * MenuService's worker: asks the server for the menu counts once a minute until the service is
 * destroyed, keeps them in AppUtils and broadcasts "android.intent.action.menu" for the menu.
 */
final class ServiceStartTask implements Runnable {

    static final long PERIOD_MS = 60 * 1000;
    private final MenuService service;

    ServiceStartTask(MenuService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Bound to the main looper, so handleMessage runs on the main thread whichever thread runs
        // this loop.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                JSONObject answer = (JSONObject) msg.obj;
                // Only an answer with status 1 and a data object updates the counts; anything else
                // is dropped without notice.
                if (answer != null && answer.optInt("status") == 1 && answer.optJSONObject("data") != null) {
                    AppUtils.setMenuCount(new Gson().fromJson(answer.optJSONObject("data").toString(),
                            MenuCountBean.class));
                    service.baseContext.sendBroadcast(new Intent("android.intent.action.menu"));
                }
            }
        };
        // The flag is read only after each sleep, so the thread may sleep up to a minute after the
        // service is destroyed, then stops without posting again; an interrupt ends it at once.
        while (!service.destroyed) {
            CrmHelper.getInstance(service).post("m=index&a=menu_count", null, handler, 0);
            try {
                Thread.sleep(PERIOD_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
