// Stand-in for Google Mobile Ads' entry point: there is no ad server here, so setup has nothing to do.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
        // Nothing to connect to: every load reports no fill (see NoFill).
    }

    public static void setAppMuted(boolean muted) {
        // No ad plays here, so there is nothing to mute.
    }
}
