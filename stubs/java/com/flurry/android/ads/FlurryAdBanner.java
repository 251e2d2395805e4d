// Stand-in for the ads SDK's banner ad. It keeps its listener, but fetchAd() fetches nothing
// and reports nothing, and the holder view is left untouched: no ad is ever served here and
// nothing is sent off this machine.
package com.flurry.android.ads;

import android.content.Context;
import android.view.ViewGroup;

public class FlurryAdBanner {

    private FlurryAdBannerListener listener;

    public FlurryAdBanner(Context context, ViewGroup holder, String adSpace) {
    }

    public void setListener(FlurryAdBannerListener listener) {
        this.listener = listener;
    }

    public FlurryAdBannerListener getListener() {
        return listener;
    }

    public void fetchAd() {
    }

    public void destroy() {
    }
}
