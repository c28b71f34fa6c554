package com.welleza.puzzle.activity;

import android.content.Context;
import android.os.Bundle;

import com.welleza.puzzle.BaseActivity;
import com.welleza.puzzle.R;

/**
 * Shows the splash screen, then SplashHandler opens HomeActivity after a short delay.
 */
public class SplashActivity extends BaseActivity {
    SplashHandler handler;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        context = this;
        handler = new SplashHandler(this);
        // Message 1 arrives after 2000 ms. HomeTest idles 3 seconds to pass it.
        handler.sendEmptyMessageDelayed(1, 2000L);
    }
}
