// Stand-in for Google Mobile Ads: an empty banner, a ViewGroup with no child, so it takes no
// height, as an unloaded banner does. No ad network exists, so loadAd shows nothing and the view
// stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
