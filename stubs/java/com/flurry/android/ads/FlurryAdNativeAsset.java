// Stand-in for one asset (text or image) of a native ad. No ad is ever served here, so
// FlurryAdNative.getAsset never hands one out; nothing is sent off this machine.
package com.flurry.android.ads;

import android.view.View;

public class FlurryAdNativeAsset {

    /**
     * Always null here; the SDK's asset gives its text or URL.
     */
    public String getValue() {
        return null;
    }

    public void loadAssetIntoView(View view) {
    }
}
