/*
 * Base activity whose initScreen runs three subclass hooks in a fixed order: setupLayout first, so
 * the content view exists, then the action bar title, set only when an action bar is present, then
 * initAds, called only when isAdsEnabled returns true and empty here. Subclasses also supply a
 * screen name, activity class names and the rate-prompt decision.
 */
package com.priravel.Car.StunningRangeRoverWallpaper;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;

public abstract class AndromoActivity extends Activity {

    protected abstract boolean isAdsEnabled();

    public abstract String[] getActivityClassNames();

    protected abstract String getScreenName();

    protected abstract String getActionBarTitle();

    protected abstract boolean shouldShowRatePrompt();

    protected abstract void setupLayout();

    public void initAds() {
    }

    protected void initScreen() {
        setupLayout();
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getActionBarTitle());
        }
        if (isAdsEnabled()) {
            initAds();
        }
    }

    public static class RatePrompt {
        // This app is built with the "none" mode only: it never prompts for a rating
        public boolean shouldShow(Context context, String mode) {
            return false;
        }
    }
}
