/*
 * Downloads one URL in the background into the private file data.zip, then has the activity unpack
 * and import it on the same worker thread. Progress reaches onProgressUpdate in two forms:
 * download steps send a percentage together with 100, and import steps send only a record count,
 * which is scaled against the stored "total_record". onPostExecute closes the activity's progress
 * dialog and either shows the returned error text or posts a DownloadFinishedEvent.
 */
package com.eldenix.app.trafficease.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.eldenix.app.trafficease.messages.DownloadFinishedEvent;
import com.eldenix.app.trafficease.events.EventBus;
import com.eldenix.app.trafficease.util.AppHelper;
import com.eldenix.app.trafficease.xmlsync.ProgressListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The String result is an error message for the user, or null when the download and import ran
 * through.
 */
class DownloadTask extends AsyncTask<String, Integer, String> {

    private Context context;
    /**
     * Used for file output, the import and the progress dialog; its progressDialog must be set
     * before progress arrives, since both UI callbacks dereference it.
     */
    final ImportActivity activity;
    public DownloadTask(final ImportActivity act, Context context) {
        this.activity = act;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... sUrl) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            // Only the first argument is read; any further URLs are ignored.
            URL url = new URL(sUrl[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Returns before any file is opened; the finally block still disconnects.
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            // download the file
            input = connection.getInputStream();
            // MODE_PRIVATE replaces any earlier data.zip, which is the exact name importFromZip
            // opens.
            output = activity.openFileOutput("data.zip", Context.MODE_PRIVATE);

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            // Reads in 4096-byte chunks until read reports end of stream with -1.
            while ((count = input.read(data)) != -1) {
                // stop if the task was cancelled
                if (isCancelled()) {
                    input.close();
                    // A cancelled task returns here; AsyncTask then calls onCancelled instead of
                    // onPostExecute, so the dialog is not dismissed here.
                    return null;
                }
                // total is a long so that total * 100 cannot overflow an int on large files:
                // 2,000,000 of 4,000,000 bytes publishes (50, 100).
                total += count;
                // publishing the progress....
                if (fileLength > 0) // only if total length is known
                    publishProgress((int) (total * 100 / fileLength), 100);
                output.write(data, 0, count);
            }
            // Publishes a single value, so onProgressUpdate takes the record-count branch for
            // import progress.
            ProgressListener dataImportListener = new ProgressListener() {
                public void onProgress(int percentage) {
                    publishProgress(percentage);
                }
            };
            // Runs only after the whole body has been written; the streams close in finally once
            // the import returns.
            activity.importFromZip(dataImportListener);
        } catch (Exception e)  {
            // Any failure, including one in the import, becomes the text shown in the toast.
            return e.toString();
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // The download gives a percentage with 100 as its whole; the import gives a record count.
        int totalNumRecord = progress.length > 1 ? progress[1] : Integer.parseInt(AppHelper.getPref(activity, "total_record","39000"));
        if(totalNumRecord == 0)
            totalNumRecord = 39000;
        int percent = progress[0];

        // Download (50, 100) gives 50/100*100 = 50; an import count of 19500 against a stored
        // total of 39000 also gives 50.
        percent = Math.round((percent*1.0f)/(totalNumRecord)*100.0f);
        activity.progressDialog.setProgress(percent);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Dismissed for both outcomes before the result is reported.
        activity.progressDialog.dismiss();
        // result holds the error of a failed download; null means it finished.
        if (result != null) {
            Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
        } else {
            EventBus.getInstance().post(new DownloadFinishedEvent());
        }


    }
}
