// Stand-in for Facebook Audience Network's banner view: ad services are not rebuilt here. It is
// an empty view that the screens add to their banner container; it loads and shows no ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * No ad, so the slot takes no height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    /**
     * Requests nothing, unlike the real view.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
