// Stand-in for the Google Mobile Ads service (no ad network here): a banner view with no ad to
// load into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing, unlike the real AdView, which requests a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
