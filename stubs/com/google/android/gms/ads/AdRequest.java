// Stand-in for Google Mobile Ads, which no registry here serves: no ad network exists, so a
// request carries nothing and nothing ever loads.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
