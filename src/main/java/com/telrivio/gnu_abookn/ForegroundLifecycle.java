/*
 * Tracks whether the app process as a whole is in the foreground, and stops CardService when the
 * process goes to the background while the HCE flag is set. init registers one observer whose
 * ON_START and ON_STOP callbacks flip the static flag that isAppInBackground reads.
 */
package com.telrivio.gnu_abookn;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class ForegroundLifecycle implements LifecycleObserver
{
    // 백그라운드 여부
    private static boolean isInBackground = true;
    // 컨텍스트 및 초기화 여부
    private static boolean initialized = false;
    private static Context appContext;
    // HCE 실행 여부
    private static boolean isHceActive = false;

    // 초기화 함수
    public static void init(Application appContext) {
        // Later calls return early, so only one observer is ever added and appContext keeps the
        // first Application passed in.
        if (initialized) return;
        initialized = true;

        ForegroundLifecycle.appContext = appContext;

        // ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP shortly
        // after the last one stops. Moving between this app's activities therefore does not count
        // as going to the background.
        ProcessLifecycleOwner.get()
                .getLifecycle()
                .addObserver(new ForegroundLifecycle());
    }

    // HCE 실행 상태
    public static void setHceActive(boolean active) {
        isHceActive = active;
    }

    // 백그라운드 여부
    public static boolean isAppInBackground() {
        return isInBackground;
    }

    // 포그라운드 감지
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground()
    {
        isInBackground = false;
        Log.e("Lifecycle", "onEnterForeground :: ON_START");
    }

    // 백그라운드 감지
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground()
    {
        isInBackground = true;

        // HCE 실행 중이면 서비스 중단
        if (isHceActive) {
            // appContext is set in init before the observer is added, so it is non-null here;
            // isHceActive is left unchanged after the stop.
            stopHceService();
        }

        Log.e("Lifecycle", "onEnterBackground :: ON_STOP");
    }

    // CardService 중단
    private void stopHceService() {
        Intent svc = new Intent(appContext, CardService.class);
        appContext.stopService(svc);
    }
}
