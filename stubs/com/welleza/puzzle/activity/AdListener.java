// Stand-in for the ad SDK's ad listener, under the package that InterstitialAdListener's import
// names; the SDK calls d() once an ad has loaded.
package com.welleza.puzzle.activity;

public abstract class AdListener {
    public void d() {
    }
}
