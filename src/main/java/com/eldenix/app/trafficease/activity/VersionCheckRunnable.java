/*
 * Posts DownloadFinishedEvent at once when the "VER" preference shows that data was imported
 * before.
 */
package com.eldenix.app.trafficease.activity;

import com.eldenix.app.trafficease.messages.DownloadFinishedEvent;
import com.eldenix.app.trafficease.events.EventBus;
import com.eldenix.app.trafficease.util.AppHelper;

class VersionCheckRunnable implements Runnable {
    final ImportActivity activity;

    VersionCheckRunnable(ImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // data already downloaded before: report it as finished
        long localVer = Long.parseLong(AppHelper.getPref(activity.getApplicationContext(), "VER", "0"));
        // With VER at 0 nothing is posted here, so listeners wait for the event from the
        // VersionCallback path.
        if(localVer != 0) {
            EventBus.getInstance().post(new DownloadFinishedEvent());
        }
    }
}
