// Stand-in for the ads SDK's native ad. fetchAd() fetches nothing
// and reports nothing, and getAsset returns null: no ad is ever served here and nothing is
// sent off this machine.
package com.flurry.android.ads;

import android.content.Context;
import android.view.View;

public class FlurryAdNative {

    public FlurryAdNative(Context context, String adSpace) {
    }

    public void setListener(FlurryAdNativeListener listener) {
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
