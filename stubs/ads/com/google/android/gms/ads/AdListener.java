/* Stand-in for Google Mobile Ads, which no registry here serves: it shows no ad and never has one loaded. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
