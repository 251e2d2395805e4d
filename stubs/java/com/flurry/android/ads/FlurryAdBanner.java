// Stand-in for the ads SDK's banner ad. fetchAd() fetches nothing
// and reports nothing, and the holder view is left untouched: no ad is ever served here and
// nothing is sent off this machine.
package com.flurry.android.ads;

import android.content.Context;
import android.view.ViewGroup;

public class FlurryAdBanner {

    public FlurryAdBanner(Context context, ViewGroup holder, String adSpace) {
    }

    public void setListener(FlurryAdBannerListener listener) {
    }

    public void fetchAd() {
    }

    public void destroy() {
    }
}
