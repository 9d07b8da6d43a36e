/*
 * Full-screen photo activity: it reads the tapped photo's index from the launching intent, saves
 * it as the last viewed position, looks up that index in the gallery's photo file list and decodes
 * the matching asset into the photo view. initScreen from the base class must run before
 * findViewById, since it sets the layout that holds the view.
 */
package com.priravel.Car.StunningRangeRoverWallpaper;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class Gallery188512_Content extends AndromoActivity {
    private static AndromoActivity.RatePrompt ratePrompt = new AndromoActivity.RatePrompt();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreen();
        // A missing index_position extra gives 0; an index past the end of the photo array throws
        // at the lookup below.
        int position = getIntent().getIntExtra("index_position", 0);
        PhotoSettings.setLastPosition(this, position);
        String photoName = getResources().getStringArray(R.array.Gallery188512_photo_files)[position];
        // For example index 1 with photo_2.jpg opens Gallery188512/gallery_0/photo_2.jpg; if the
        // read fails, the error is only printed and the view stays empty.
        try (InputStream in = getAssets().open("Gallery188512/gallery_0/" + photoName)) {
            ((ImageView) findViewById(R.id.photo)).setImageDrawable(Drawable.createFromStream(in, photoName));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final boolean isAdsEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final String getActionBarTitle() {
        return getString(R.string.Gallery188512_activity_title);
    }

    @Override
    protected final boolean shouldShowRatePrompt() {
        return ratePrompt.shouldShow(this, "none");
    }

    @Override
    protected final void setupLayout() {
        setContentView(R.layout.photo_content);
    }
}
