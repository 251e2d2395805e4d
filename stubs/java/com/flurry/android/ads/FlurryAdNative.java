// Stand-in for the ads SDK's native ad. It keeps its listener, but fetchAd() fetches nothing
// and reports nothing, and getAsset returns null: no ad is ever served here and nothing is
// sent off this machine.
package com.flurry.android.ads;

import android.content.Context;
import android.view.View;

public class FlurryAdNative {

    private FlurryAdNativeListener listener;

    public FlurryAdNative(Context context, String adSpace) {
    }

    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }

    public FlurryAdNativeListener getListener() {
        return listener;
    }

    public void setTrackingView(View view) {
    }

    public void fetchAd() {
    }

    public FlurryAdNativeAsset getAsset(String name) {
        return null;
    }

    public void destroy() {
    }
}
