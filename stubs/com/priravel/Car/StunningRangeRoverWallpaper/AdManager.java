/*
 * Stand-in for the ad service, which is not rebuilt here: it loads no ad,
 * and the ad space stays empty and hidden.
 */
package com.priravel.Car.StunningRangeRoverWallpaper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdManager {
    public static void loadContentAd(Activity activity, LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }
}
