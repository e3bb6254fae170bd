/*
 * Tracks which required SDK entry points the host has called, through a lazily created singleton.
 * The constructor fixes the expected list: six lifecycle names, plus checkPay for offline games.
 * markCalled records names, and printUncalledApis logs any missing ones once. start launches an
 * ApiCheckTask on a daemon thread that repeats the check until stop.
 */
package com.zeus.core.monitor;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ApiChecker {
    final static String TAG = "com.zeus.core.monitor.ApiChecker";

    //SDK的生命周期接口需要特别注意检查是否调用
    final static String LIFE_CYCLE_API_ON_CREATE = "onCreate";
    final static String LIFE_CYCLE_API_ON_START = "onStart";
    final static String LIFE_CYCLE_API_ON_RESUME = "onResume";

    private static ApiChecker instance = null;

    /**
     * Shared with ApiCheckTask, which polls it; start and stop set it while holding this object's
     * lock.
     */
    boolean running = false;
    private Runnable task = new ApiCheckTask(this);
    //实际调用了的接口
    List<String> calledApis = new ArrayList<>();
    //期望调用的接口
    List<String> expectedApis = new ArrayList<>();

    public static ApiChecker getInstance() {
        if (instance == null) {
            synchronized (ApiChecker.class) {
                if (instance == null) {
                    instance = new ApiChecker();
                }
            }
        }
        return instance;
    }

    /**
     * The game type is read once here, so later changes do not alter the expected list.
     */
    private ApiChecker() {
        //充值查询接口
        if (ZeusSDK.getInstance().isOfflineGame()) {
            expectedApis.add("checkPay");
        }

        expectedApis.add(LIFE_CYCLE_API_ON_CREATE);
        expectedApis.add(LIFE_CYCLE_API_ON_START);
        expectedApis.add(LIFE_CYCLE_API_ON_RESUME);
        expectedApis.add("onPause");
        expectedApis.add("onStop");
        expectedApis.add("onDestroy");
    }

    /**
     * Starts the check task on its own thread; stop() ends it.
     */
    public synchronized void start() {
        // The flag stops a second call from starting another thread while one is running.
        if (!running) {
            running = true;
            Thread thread = new Thread(task, "zeus-api-check");
            // As a daemon, the thread does not keep the process alive.
            thread.setDaemon(true);
            thread.start();
        }
    }

    public synchronized void stop() {
        running = false;
    }

    /**
     * 标记API被调用
     */
    public void markCalled(String api) {
        // Example: calling markCalled("onPause") twice leaves a single entry.
        if (!calledApis.contains(api)) {
            calledApis.add(api);
        }
    }

    /**
     * 打印所有未被调用接口
     */
    public void printUncalledApis() {
        StringBuilder sb = new StringBuilder();
        sb.append("****************************** 注意!以下生命周期接口未调用! ********************************\n");
        sb.append("* 具体接口调用说明请查看接口文档:http://sdk-docs.example/sdk/guide_android.html\n");
        boolean allCalled = true;
        for (String api : expectedApis) {
            if (!calledApis.contains(api)) {
                allCalled = false;
                sb.append("* 未调用接口:" + api + " \n");
            }
        }

        sb.append("******************************************************************************************\n");

        // Logs nothing when every expected name has been called.
        if (!allCalled) {
            LogUtils.e(TAG, sb.toString());
        }
    }
}
