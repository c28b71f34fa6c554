/*
 * Robolectric checks of the start path and the home menu: the splash hands over to HomeActivity
 * after its delay and finishes, each menu entry starts its own screen, and the bottom banner holds
 * an AdView only when ads are allowed and a network is up.
 */
package com.welleza.puzzle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.welleza.puzzle.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void splashOpensHomeAfterItsDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time pass the splash's delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void menuOpensEachScreenBesideTheBanner() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RelativeLayout banner = home.findViewById(R.id.bottom_ads_view);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // entries and screens are paired by index: new game, scores and settings.
        int[] entries = {R.id.new_game_layout, R.id.slidepuzzle_scores_layout, R.id.setting_layout};
        Class[] screens = {ChoosePhotosGridActivity.class, ScoreActivity.class, SettingsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            // getNextStartedActivity takes the oldest started intent off the queue, so each pass
            // checks the intent from its own click.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void bannerIsGoneWhenAdsAreRemovedOrOffline() {
        // The pref is committed synchronously before the activity is built, so onCreate already
        // sees it.
        app.getSharedPreferences("setting_puzzle_pref", 0).edit().putBoolean("ads_removed", true).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.bottom_ads_view).getVisibility());

        // Ads are allowed again here, so the second case can only fail for lack of a network.
        app.getSharedPreferences("setting_puzzle_pref", 0).edit().putBoolean("ads_removed", false).commit();
        // A null active network reads as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.bottom_ads_view).getVisibility());
    }
}
