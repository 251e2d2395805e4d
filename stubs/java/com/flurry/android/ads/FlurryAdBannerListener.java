// Stand-in for the ads SDK's banner ad listener. The stand-in banner never calls it;
// nothing is sent off this machine.
package com.flurry.android.ads;

public interface FlurryAdBannerListener {

    void onFetched(FlurryAdBanner ad);

    void onError(FlurryAdBanner ad, FlurryAdErrorType type, int errorCode);
}
