/*
 * Start screen. It shows the bottom ad or hides it, based on the ads-removed preference. Taps on
 * its three menu layouts open the photo grid, the scores screen or the settings screen.
 * viewClickHandler switches on the clicked view's id, and any other id does nothing.
 */
package com.welleza.puzzle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.welleza.puzzle.BaseActivity;
import com.welleza.puzzle.R;
import com.welleza.puzzle.util.AppUtils;
import com.welleza.puzzle.util.PuzzlePrefs;

public class HomeActivity extends BaseActivity {
    private RelativeLayout adsView;
    private Context context;

    private void initViews() {
        adsView = (RelativeLayout) findViewById(R.id.bottom_ads_view);
    }

    /**
     * adsView must already be bound, so this runs after initViews.
     */
    private void updateAds() {
        if (PuzzlePrefs.areAdsRemoved(context)) {
            adsView.setVisibility(View.GONE);
        } else {
            adsView.setVisibility(View.VISIBLE);
            AppUtils.showAd(this, adsView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_layout);
        context = this;
        initViews();
        // This follows initViews because it uses the adsView bound there.
        updateAds();
    }

    @Override
    protected void onDestroy() {
        // Only while context is set are the views dropped and the base teardown run.
        if (null != context) {
            adsView = null;
            context = null;
            super.onDestroy();
        }
    }

    /**
     * Each destination is started with a plain intent and no result is expected back.
     */
    public void viewClickHandler(View v) {
        switch (v.getId()) {
            case R.id.new_game_layout: {
                startActivity(new Intent(context, ChoosePhotosGridActivity.class));
                break;
            }
            case R.id.slidepuzzle_scores_layout: {
                startActivity(new Intent(context, ScoreActivity.class));
                break;
            }
            case R.id.setting_layout: {
                startActivity(new Intent(context, SettingsActivity.class));
                break;
            }

        }
    }
}
