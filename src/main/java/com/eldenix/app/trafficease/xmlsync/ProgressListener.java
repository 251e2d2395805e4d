/*
 * Callback through which the XML sync handler reports its parsed-record count.
 */
package com.eldenix.app.trafficease.xmlsync;

public interface ProgressListener {
    void onProgress(int progress);
}
