// Stand-in for the Appodeal ad SDK: ad services are not rebuilt here. It keeps the view ids it is
// given and shows no ad.
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {

    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;
    public static final int MREC = 256;

    public static int bannerViewId;
    public static int mrecViewId;

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    public static void setMrecViewId(int id) {
        mrecViewId = id;
    }

    /**
     * Starts nothing, unlike the real SDK.
     */
    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
    }

    /**
     * No ad is ever shown.
     */
    public static boolean show(Activity activity, int adTypes) {
        return false;
    }
}
