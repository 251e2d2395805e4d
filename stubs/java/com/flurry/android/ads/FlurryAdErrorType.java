// Stand-in for the ads SDK's ad error kinds. Plain enum; nothing is sent off this machine.
package com.flurry.android.ads;

public enum FlurryAdErrorType {
    FETCH,
    RENDER,
    CLICK
}
