/*
 * Screen that lists photos in a grid. On creation it sets a cancelled result, binds the views and
 * shows or hides the bottom ad. It then takes the photo list from the PhotoManager singleton and
 * gives it to a PhotoGridAdapter. Item taps go to a PhotoClickListener built with this activity.
 * If the list is null or empty, no adapter is created, and the bottom container and error text
 * keep their layout visibility.
 */
package com.welleza.puzzle.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleza.puzzle.BaseActivity;
import com.welleza.puzzle.R;
import com.welleza.puzzle.a.PhotoGridAdapter;
import com.welleza.puzzle.c.PhotoManager;
import com.welleza.puzzle.util.AppUtils;
import com.welleza.puzzle.util.PuzzlePrefs;

import java.util.ArrayList;

public class ChoosePhotosGridActivity extends BaseActivity {
    Context context;
    private RelativeLayout adsView;
    private View bottomContainer;
    private TextView errorView;
    private GridView gridView;
    private PhotoGridAdapter adapter;
    private ArrayList photos;

    private void initViews() {
        adsView = (RelativeLayout) findViewById(R.id.bottom_ads_view);
        bottomContainer = findViewById(R.id.bottom_container_view);
        errorView = (TextView) findViewById(R.id.error_textview);
        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(new PhotoClickListener(this));
        // updateAds reads the context field, so initViews must run after context is assigned in
        // onCreate.
        updateAds();
    }

    private void updateAds() {
        // When the ads-removed preference is set, the ad area is hidden. Otherwise it is shown and
        // filled by AppUtils.showAd.
        if (PuzzlePrefs.areAdsRemoved(context)) {
            adsView.setVisibility(View.GONE);
        } else {
            adsView.setVisibility(View.VISIBLE);
            AppUtils.showAd(this, adsView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_favorite_photos_layout);
        // Unless a later setResult replaces it, leaving this screen reports RESULT_CANCELED to the
        // caller.
        setResult(RESULT_CANCELED);
        context = this;
        initViews();
        photos = PhotoManager.getInstance().getPhotos();
        showPhotoGrid();
    }

    private void showPhotoGrid() {
        if (null != photos && photos.size() > 0) {
            // The adapter is created once and reused whenever the list is shown again.
            if (null == adapter) {
                adapter = new PhotoGridAdapter(context);
                gridView.setAdapter(adapter);
            }
            adapter.setPhotos(photos);
            bottomContainer.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The base teardown, which cancels the dialog and unregisters the activity, runs only
        // while context is still set. Clearing context first makes the block run once.
        if (null != context) {
            context = null;
            super.onDestroy();
        }
    }
}
