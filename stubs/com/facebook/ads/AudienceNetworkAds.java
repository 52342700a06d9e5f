// Stand-in for Facebook Audience Network's start-up call: ad services are not rebuilt here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Empty, unlike the real start-up call.
     */
    public static void initialize(Context context) {
    }
}
