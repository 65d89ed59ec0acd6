// Stand-in for the Google Mobile Ads native ad (com.google.android.gms.ads.formats), which is not
// served: its headline and body only.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    private final String mHeadline;
    private final String mBody;

    public UnifiedNativeAd(String headline, String body) {
        mHeadline = headline;
        mBody = body;
    }

    public String getHeadline() {
        return mHeadline;
    }

    public String getBody() {
        return mBody;
    }
}
