package com.welleza.puzzle;

import android.app.Application;
import android.content.Context;

import com.welleza.puzzle.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PhotoPuzzleApplication extends Application {
    private static Context appContext;
    private static String playStoreUrl;
    public static boolean isTablet;

    public static String getPlayStoreUrl() {
        return playStoreUrl;
    }

    private static void setAppContext(Context appContext) {
        PhotoPuzzleApplication.appContext = appContext;
    }

    /**
     * Copies the bundled assets/photopuzzle.sqlite to the app's database path
     * when that database file does not exist yet.
     */
    private void copyDatabase() {

        try {
            File folder = getDatabasePath("photopuzzle.db").getParentFile();
            final File dbFile = new File(folder + "/photopuzzle.db");
            // The copy runs only when the database file is absent, so an existing database is
            // never overwritten.
            if (!dbFile.exists()) {

                folder.mkdir();
                dbFile.createNewFile();
                final InputStream inputStream = getResources().getAssets().open("photopuzzle.sqlite");
                final OutputStream output = new FileOutputStream(dbFile.getAbsolutePath());
                final byte[] buffer = new byte[1024];
                int size = 0;
                // read returns -1 at end of stream; the loop also stops on a zero-length read.
                while ((size = inputStream.read(buffer)) > 0) {
                    output.write(buffer, 0, size);
                }
                inputStream.close();
                output.close();

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // appContext has to be set before it is read below to build the store URL.
        setAppContext(getApplicationContext());
        // The database is copied before any activity starts, because Application.onCreate runs
        // first.
        copyDatabase();
        isTablet = AppUtils.isLargeScreen(getApplicationContext());
        playStoreUrl = "https://play.google.com/store/apps/details?id=" + appContext.getPackageName();


    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
