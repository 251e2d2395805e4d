/*
 * Handles the Retrofit reply to the version check. On success it replaces the stored TmVersion and
 * compares its version with the "VER" preference. If no data has been imported or the server's
 * version is newer, it shows a blocking progress dialog and starts downloading the zip; otherwise
 * it posts DownloadFinishedEvent. A failure is only logged.
 */
package com.eldenix.app.trafficease.activity;

import android.app.ProgressDialog;
import android.util.Log;

import com.eldenix.app.trafficease.messages.DownloadFinishedEvent;
import com.eldenix.app.trafficease.events.EventBus;
import com.eldenix.app.trafficease.model.TmVersion;
import com.eldenix.app.trafficease.query.VersionQuery;
import com.eldenix.app.trafficease.util.AppHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class VersionCallback implements Callback {
    final ImportActivity activity;

    VersionCallback(ImportActivity activity) {
        this.activity = activity;
    }


    public void handleVersion(TmVersion version, Response response) {

        VersionQuery.clearVersion();
        version.save();

        // "0" is the default for a missing preference, meaning nothing has been imported yet; a
        // non-numeric value makes parseLong throw.
        long localVer = Long.parseLong(AppHelper.getPref(activity.getApplicationContext(), "VER", "0"));

        // For example, with VER at 5, server version 6 starts a download and server version 5
        // posts the finished event.
        if (localVer == 0 || version.version > localVer ) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setCanceledOnTouchOutside(false);
            activity.progressDialog.setCancelable(false);
            // Title and message are in Chinese or English, depending on the activity's language
            // check.
            activity.progressDialog.setTitle(activity.isTraditionalChinese() ? "下載中" : "Downloading");
            activity.progressDialog.setMessage(activity.isTraditionalChinese() ? "努力加載中..." : "Almost there! We are working hard on it!");
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            activity.progressDialog.setProgress(0);
            activity.progressDialog.setMax(100);
            activity.progressDialog.show();

            // importXml records VER once this version's data is in, so a failed download is
            // tried again on the next check.
            activity.startDownload(version.zip);
        } else {
            EventBus.getInstance().post(new DownloadFinishedEvent());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Log.i("ADS", error.toString());
    }

    @Override
    public void success(Object data, Response response) {
        // data must be a TmVersion, or the cast throws.
        handleVersion((TmVersion) data, response);
    }
}
