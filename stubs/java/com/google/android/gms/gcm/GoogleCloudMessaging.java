// Stand-in for the push messaging library's GoogleCloudMessaging. There is no push service to
// reach here, so register() always refuses with an IOException, and the app's catch path runs.
// Nothing is sent off this machine.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {

    private GoogleCloudMessaging() {
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        throw new IOException("push registration is not available here");
    }
}
