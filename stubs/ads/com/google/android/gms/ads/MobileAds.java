/* Stand-in for Google Mobile Ads, which no registry here serves: it shows no ad and never has one loaded. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
