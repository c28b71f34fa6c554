/*
 * Static helpers shared across screens: downsampled bitmap decoding, in-place array swaps, screen
 * queries, vibration, sound playback and an ad banner that depends on network state.
 * decodeSampledBitmap reads the image bounds, asks calculateInSampleSize for a factor, then
 * decodes again. The player, both sound descriptors and the vibrator are static and created lazily
 * on first use, so every caller shares them; resetSound does nothing until playSound has created
 * the player.
 */
package com.welleza.puzzle.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.e;
import com.welleza.puzzle.R;

public class AppUtils {
	
	/**
	 * A single player is reused for every sound, so starting a new sound resets whatever was
	 * playing.
	 */
	private static MediaPlayer mediaPlayer = null;
	private static AssetFileDescriptor soundEffect = null;
	private static AssetFileDescriptor applauseSound = null;
	private static Vibrator vibrator;
	
	/**
	 * Returns 1 when the image already fits both bounds; otherwise starts from the smaller of the
	 * two rounded ratios. Example: a 3000x1000 image requested at 1000x1000 gives ratios 1 and 3,
	 * so it starts at 1. The cap is 2,000,000 pixels and 3,000,000 exceeds it, so the factor grows
	 * to 2, which gives 750,000 pixels, and the loop stops.
	 */
	public static int calculateInSampleSize(Options opts, int reqWidth, int reqHeight) {
		final int height = opts.outHeight;
		final int width = opts.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float)height / (float)reqHeight);
			final int widthRatio = Math.round((float)width / (float)reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
			final float totalPixels = width * height;
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;
			
			// grow the sample size until the decoded image has at most twice the requested pixels
			while((totalPixels / (inSampleSize * inSampleSize)) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}

		return inSampleSize;
	}	
		
	/**
	 * Returns null instead of throwing if either decode fails for any reason; on OutOfMemoryError
	 * it also asks for a garbage collection.
	 */
	public static Bitmap decodeSampledBitmap(Context context, int photoResourceId, int reqWidth, int reqHeight) {	
		//First decode with inJustDecodeBounds=true to check dimensions
		Bitmap bitmap = null;
		Options options = null;
		try {
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;				
			// With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels
			// are allocated, which makes the sizing step cheap.
			BitmapFactory.decodeResource(context.getResources(), photoResourceId, options);
			
			// Calculate inSampleSize				
			options.inSampleSize = AppUtils.calculateInSampleSize(options, reqWidth, reqHeight);
			
			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;			
			bitmap = BitmapFactory.decodeResource(context.getResources(), photoResourceId, options);
		} catch(Throwable err) {
			err.printStackTrace();
			if (err instanceof OutOfMemoryError) {
				System.gc();
			}			
		}
		return bitmap;
	}
	
	/**
	 * Swaps in place and returns the same array; if either index is negative or past the end, the
	 * array is returned unchanged.
	 */
	public static Object[] swapElements(Object[] obj, int i, int j)	{
		Object tmp;
		if (i < obj.length && j < obj.length && i >= 0 && j >= 0) {
			tmp = obj[i];
			obj[i] = obj[j];
			obj[j] = tmp;
		}
		return obj;
	}

	public static int getScreenWidth(Context ctx) {		
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}
	
	public static void resetSound() {
		if (mediaPlayer != null) {		
			mediaPlayer.reset();
		}
	}	
	
	/**
	 * Masks out the size bits of screenLayout, so both the large and xlarge size classes count; a
	 * null context gives false.
	 */
	public static boolean isLargeScreen(Context context) {
		if(context != null) {
			int maskedScreenLayout = (context.getResources()
					.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
			return maskedScreenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		}
		return false;
	}	
	
	/**
	 * The vibrator service is looked up once and cached. A duration of 0 is replaced with 50 ms so
	 * that every call gives a noticeable pulse.
	 */
	public static void vibrate(Context context, long duration) {
		if(vibrator == null) {
			vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		}
		
		if(vibrator != null) {
			if(duration == 0) {
				duration = 50;
			}
			vibrator.vibrate(duration);
		}
	}
	
	/**
	 * puzzleState picks the clip: 1 plays the effect from resId and 3 plays the cached applause
	 * clip. The player is reset, pointed at the clip's bytes and prepared synchronously, and then
	 * the prepared and completion listeners are attached, with repeat deciding looping. Every
	 * exception is swallowed, so any failure leaves silence and no error.
	 */
	public static void playSound(Context context, int resId, int puzzleState, final boolean repeat) {
		try {
			if(context != null) {
				if(mediaPlayer == null) {
					mediaPlayer = new MediaPlayer();
				}				
				// A resId of 0 keeps the previous effect; otherwise the old descriptor is closed
				// before it is replaced, so only one stays open.
				if(resId != 0) {
					if(soundEffect != null) {
						soundEffect.close();
					}
					soundEffect = context.getResources().openRawResourceFd(resId);
				}
				// The applause descriptor is opened once and then kept open for all later calls.
				if(applauseSound == null) {
					applauseSound = context.getResources().openRawResourceFd(R.raw.applause);
				}
				
				// any other state leaves no descriptor; the failure below is swallowed
				AssetFileDescriptor fd = null;
				switch(puzzleState) {
				case 1:
					fd = soundEffect;
					break;
				case 3:
					fd = applauseSound;
					break;
				}
				
				mediaPlayer.reset();				
				// The raw resource sits inside the packaged file, so the offset and the declared
				// length select just its bytes.
				mediaPlayer.setDataSource(fd.getFileDescriptor(),
						fd.getStartOffset(), fd.getDeclaredLength());
				mediaPlayer.prepare();
				mediaPlayer.setOnPreparedListener(new SoundPreparedListener());
				mediaPlayer.setOnCompletionListener(new SoundCompletionListener(repeat));
			}
		} catch (Exception e) {}
	}	
	
	/**
	 * The context must be an Activity, because it is cast for the banner view. Without a
	 * connection, the container is hidden instead of being filled.
	 */
	public static void showAd(Context ctx, RelativeLayout adContainer) {
		if(isNetworkConnected(ctx)) {
			b_2 ad = new com.google.android.gms.ads.d().a();
			AdView adView = new AdView((Activity)ctx);
			adView.setAdSize(e.a);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adView.a(ad);
			// Clearing the container first means repeated calls leave only one banner in it.
			adContainer.removeAllViews();
			adContainer.addView(adView);
		} else {
			adContainer.setVisibility(View.GONE);
		}		
	}
	
    /**
     * False when there is no active network; true only when the active one reports the CONNECTED
     * state.
     */
    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.
        		getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null)
            return false;
        return info.getState() == NetworkInfo.State.CONNECTED;
    }	
}
