/*
 * Background loop that runs while the owning ApiChecker is running and every 30 seconds compares
 * expected and called API names, logging a reminder. Each missing onCreate, onStart or onResume
 * gets its own prominent error log. Other missing names are gathered into one block.
 */
package com.zeus.core.monitor;

import com.zeus.core.utils.LogUtils;

class ApiCheckTask implements Runnable {
    final ApiChecker checker;

    ApiCheckTask(ApiChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        // running is checked at the top of each pass, so clearing it ends the loop only after the
        // current sleep, within 30 seconds.
        while (checker.running) {
            StringBuilder sb = new StringBuilder();
            sb.append("**************************************************************\n");
            sb.append("* ZeusSdk 在运行过程中会定时打印此log，此log为定时检查SDK必须接口\n");
            sb.append("* 是否调用了,若列出的接口都调用了,请忽略此log\n");
            sb.append("* 具体接口调用说明请查看接口文档:http://sdk-docs.example/sdk/guide_android.html\n");
            //检查生命周期接口
            for (String api : checker.expectedApis) {
                if (!checker.calledApis.contains(api)) {
                    //生命周期接口使用醒目的显示方式
                    if (ApiChecker.LIFE_CYCLE_API_ON_CREATE.equals(api)
                            || ApiChecker.LIFE_CYCLE_API_ON_START.equals(api)
                            || ApiChecker.LIFE_CYCLE_API_ON_RESUME.equals(api)) {
                        // These lifecycle names are logged immediately rather than added to sb.
                        LogUtils.e(ApiChecker.TAG, "**************************************************************\n" +
                                "*生命周期接口:" + api + "未调用\n" +
                                "**************************************************************\n");
                    } else {
                        sb.append("* 请检查接口:" + api + " 是否调用,若调用了请忽略此log\n");
                    }
                }
            }

            sb.append("**************************************************************\n");
            // The block is logged even when nothing is missing; it then holds only the header and
            // footer lines.
            LogUtils.e(ApiChecker.TAG, sb.toString());

            try {
                // An interrupt only cuts the sleep short; the loop goes on while running is true.
                Thread.sleep(30000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
