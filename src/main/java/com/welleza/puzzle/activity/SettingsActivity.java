/*
 * Shows and edits the puzzle settings (sound, vibration, hint display, empty-slot location and
 * difficulty), storing every change through PuzzlePrefs as soon as it is made. Clicks on the
 * settings rows reach viewClickHandler, which either toggles a boolean option or opens one of the
 * dialogs. All dialogs share the single dialog field, and opening one dismisses whichever was open
 * before. The difficulty stored on entry is compared on back so the caller is told, through the
 * activity result, when it changed. Ads are requested and the bottom ad area shown only while ads
 * have not been removed.
 */
package com.welleza.puzzle.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.b_2;
import com.welleza.puzzle.BaseActivity;
import com.welleza.puzzle.PhotoPuzzleApplication;
import com.welleza.puzzle.R;
import com.welleza.puzzle.util.AppUtils;
import com.welleza.puzzle.util.PuzzlePrefs;

public class SettingsActivity extends BaseActivity {

	/**
	 * Set to this activity in onCreate and used for every preference read and write, so no
	 * preference call is valid before onCreate or after onDestroy clears it.
	 */
	Context context;

    private CheckBox soundCheckbox;
    private CheckBox vibrationCheckbox;
    private CheckBox showHintCheckbox;

    
    private TextView chooseLocationText;
    private TextView difficultyText;
   
    /**
     * The only open dialog, if any; each show method dismisses and replaces it, so at most one of
     * them is on screen at a time.
     */
    Dialog dialog;
    private boolean soundEnabled;
    private boolean vibrationEnabled;
    private boolean hintEnabled;

    private RadioButton firstLocationRadio;
    private RadioButton lastLocationRadio;
    private RadioButton randomLocationRadio;
    private RadioButton easyRadio;
    private RadioButton mediumRadio;
    private RadioButton hardRadio;

 
    /**
     * Stays null unless initAds found a network connection and ads not removed, so any user must
     * check it for null.
     */
    public com.google.android.gms.ads.f interstitialAd;


    /**
     * One listener instance serves both the location and difficulty rows and radio buttons, built
     * with this activity so it can call back into selectLocation and selectDifficulty.
     */
    private View.OnClickListener clickListener = new SettingsOptionClickListener(this);

    /**
     * Read from the "game_running" extra in onCreate, defaulting to false when the extra is
     * absent.
     */
    boolean gameRunning;
    boolean difficultyDialogShown;

    /**
     * Difficulty level on entry, kept across recreation so onBackPressed still compares against
     * the value from before any rotation.
     */
    private int previousDifficulty;


    /**
     * Wraps the send intent in a chooser so the user picks the target app, using the share_via
     * string as the chooser title.
     */
    private void shareText(String subject, String text) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }

    /**
     * Only the title parameter is used; the text and button parameters are ignored because the
     * layout has just the three level rows.
     */
    private void showDifficultyDialog(String title, String text, String yesText,
            String noText, boolean oneOption) {

        LayoutInflater inflater = 
        		(LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.difficulty_custem_dialog, null);

        final TextView titleView = (TextView) layout.findViewById(R.id.title_textview);
        titleView.setText(title);

        easyRadio = (RadioButton) layout.findViewById(R.id.easy_radiobutton);
        mediumRadio = (RadioButton) layout.findViewById(R.id.medium_radiobutton);
        hardRadio = (RadioButton) layout.findViewById(R.id.hard_radiobutton);

        RelativeLayout easyRow = (RelativeLayout) layout.findViewById(R.id.easy);
        RelativeLayout mediumRow = (RelativeLayout) layout.findViewById(R.id.medium);
        RelativeLayout hardRow = (RelativeLayout) layout.findViewById(R.id.hard);
        easyRadio.setOnClickListener(clickListener);
        mediumRadio.setOnClickListener(clickListener);
        hardRadio.setOnClickListener(clickListener);
        easyRow.setOnClickListener(clickListener);
        mediumRow.setOnClickListener(clickListener);
        hardRow.setOnClickListener(clickListener);

        // Runs after the radio fields are assigned from this layout, since selectDifficulty checks
        // those buttons and would act on stale or null views otherwise.
        setupDifficultyOption();

        // The old dialog is dismissed before the new one is built so a second tap never stacks two
        // dialogs.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        // Unlike the location dialog, this one also gets a dismiss listener, which is where the
        // shown flag used for recreation gets reset.
        dialog.setOnKeyListener(new SettingsDialogKeyListener(this));

        dialog.setOnDismissListener(new DialogDismissListener(this));

        dialog.show();
    }

    /**
     * Package-visible so the click listeners can open it; the action value is handed to the OK
     * listener, which decides what confirming does.
     */
    final void showConfirmationDialog(String title, String text, String yesText, String noText,
            boolean oneOption, final int action) {
    	
    	LayoutInflater inflater = 
        		(LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.confirmation_dialog_view, null);

        final TextView titleView = (TextView) layout.findViewById(R.id.title_textview);
        final TextView textView = (TextView) layout.findViewById(R.id.message_textview);
        final Button yesButton = (Button) layout.findViewById(R.id.ok_button);
        final Button noButton = (Button) layout.findViewById(R.id.cancel_button);

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(layout);
        dialog.setOnKeyListener(new SettingsBackKeyListener(this));

        dialog.setCanceledOnTouchOutside(false);
        titleView.setText(title);
        textView.setText(text);
        // With oneOption the cancel button is removed from the layout entirely, leaving only the
        // OK button; noText is then ignored.
        if (oneOption) {
            yesButton.setText(yesText);
            noButton.setVisibility(View.GONE);
        } else {
            yesButton.setText(yesText);
            noButton.setText(noText);
        }
        // The cancel button only closes the dialog, while OK carries the action code chosen by the
        // caller.
        yesButton.setOnClickListener(new ConfirmationOkClickListener(this, action));
        noButton.setOnClickListener(new DismissClickListener(this));
        dialog.show();

    }

    /**
     * Built the same way as the difficulty dialog but without a dismiss listener, so nothing
     * records that it was open and it is not restored after recreation.
     */
    private void showLocationDialog(String title, String text, String yesText,
            String noText, boolean oneOption) {
    	
    	LayoutInflater inflater = 
        		(LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.empty_location_custem_dialog, null);

        final TextView titleView = (TextView) layout.findViewById(R.id.title_textview);
        titleView.setText(title);

        firstLocationRadio = (RadioButton) layout.findViewById(R.id.first_radiobutton);
        lastLocationRadio = (RadioButton) layout.findViewById(R.id.last_radiobutton);
        randomLocationRadio = (RadioButton) layout.findViewById(R.id.random_radiobutton);

        RelativeLayout firstRow = (RelativeLayout) layout.findViewById(R.id.first);
        RelativeLayout lastRow = (RelativeLayout) layout.findViewById(R.id.last);
        RelativeLayout randomRow = (RelativeLayout) layout.findViewById(R.id.random);
        firstLocationRadio.setOnClickListener(clickListener);
        lastLocationRadio.setOnClickListener(clickListener);
        randomLocationRadio.setOnClickListener(clickListener);
        firstRow.setOnClickListener(clickListener);
        lastRow.setOnClickListener(clickListener);
        randomRow.setOnClickListener(clickListener);

        // Called after the three radio fields point into this new layout, for the same reason as
        // in the difficulty dialog.
        setupLocationOption();

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new SettingsDialogKeyListener(this));

        dialog.show();
    }

  /**
   * Hides the bottom ad area when ads were removed; otherwise loads an ad into it through AppUtils
   * and makes it visible.
   */
  private void updateAds(){

        if (PuzzlePrefs.areAdsRemoved(context))
        	bottomAdsView.setVisibility(View.GONE);
        else{
        	
        	AppUtils.showAd(this, bottomAdsView);
        	bottomAdsView.setVisibility(View.VISIBLE);
        	
        }
    }


    private RelativeLayout bottomAdsView;
    
    /**
     * Binds the views, sets up ads, then copies every stored preference onto the widgets so the
     * screen starts in sync with PuzzlePrefs.
     */
    private void initViews() {

    	bottomAdsView = (RelativeLayout) findViewById(R.id.bottom_ads_view);
        
        soundCheckbox = (CheckBox) findViewById(R.id.sound_checkbox);
        vibrationCheckbox = (CheckBox) findViewById(R.id.vibration_checkbox);
        showHintCheckbox = (CheckBox) findViewById(R.id.show_hint_checkbox);
    
        chooseLocationText = (TextView) findViewById(R.id.choose_location_textview);
        difficultyText = (TextView) findViewById(R.id.difficulty_selected_textview);

        // initAds runs before updateAds, though each checks the ads-removed preference on its own.
        initAds();
        updateAds();

        // These calls also seed the cached boolean fields that the toggle methods flip, so they
        // must run before any toggle is possible.
        updateSoundCheckbox();
        updateVibrationCheckbox();
        updateHintCheckbox();
        updateLocationText();
        updateDifficultyText();
    }

    /**
     * Needs both a network connection and ads not removed; if either fails, interstitialAd stays
     * null and no request is made.
     */
    private void initAds() {
        if (AppUtils.isNetworkConnected(context) && !PuzzlePrefs.areAdsRemoved(context)) {

            interstitialAd = new com.google.android.gms.ads.f(this);
            interstitialAd.a("ca-app-pub-0000000000000000/0000000000");

            final b_2 adRequest = new com.google.android.gms.ads.d().a();
            interstitialAd.a(adRequest);
            
            interstitialAd.a(new InterstitialAdListener(this));
        }
    }

    /**
     * The fallback opens the same URL as the first attempt.
     */
    private void openDeveloperPage() {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
            startActivity(intent);
        } catch (final android.content.ActivityNotFoundException anfe) {
            final Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
            startActivity(intent);
        }
    }

    /**
     * Reads the stored location and reflects it on the radio buttons; every branch makes the same
     * call, so a stored 0, 1 or 2 is checked and written back unchanged, and any other value
     * leaves all three unchecked and nothing written.
     */
    private void setupLocationOption() {    
        this.locationSetting = PuzzlePrefs.getEmptyLocation(context);

        if (this.locationSetting == 0)
            selectLocation(this.locationSetting);
        else if (1 == this.locationSetting)
            selectLocation(this.locationSetting);
        else if (2 == this.locationSetting)
            selectLocation(this.locationSetting);
    }

    /**
     * Same pattern for difficulty: a stored 3, 4 or 5 checks its radio and is rewritten as is,
     * while the initial 0 or any other value selects nothing.
     */
    private void setupDifficultyOption() {
        this.difficultySetting = PuzzlePrefs.getDifficultyLevel(context);

        if (3 == this.difficultySetting) 
            selectDifficulty(this.difficultySetting);
        else if (4 == this.difficultySetting)
            selectDifficulty(this.difficultySetting);
        else if (5 == this.difficultySetting)
            selectDifficulty(this.difficultySetting);
  
    }

    /**
     * Flips the cached flag, persists it, then re-reads the preference so the checkbox and flag
     * end up matching what was stored.
     */
    private void toggleSound() {
        soundEnabled = !soundEnabled;
        PuzzlePrefs.setSoundEnabled(context, soundEnabled);
        // A click on the checkbox itself has already toggled it; this resync sets it from the
        // stored value so the two cannot drift apart.
        updateSoundCheckbox();
    }

    private void toggleVibration() {
        vibrationEnabled = !vibrationEnabled;
        PuzzlePrefs.setVibrateEnabled(context, vibrationEnabled);
        updateVibrationCheckbox();
    }

    /**
     * Both branches store the new value of hintEnabled, so this behaves like the sound and
     * vibration toggles.
     */
    private void toggleHint() {
        hintEnabled = !hintEnabled;

        if (hintEnabled) {
            PuzzlePrefs.setShowHintEnabled(context, true);
        }else
            PuzzlePrefs.setShowHintEnabled(context, false);

        
        updateHintCheckbox();
    }

    // empty location: 0 = first, 1 = last, 2 = random
    private int locationSetting = 0;

    /**
     * Checks exactly one of the three location radios, for example 1 checks last and unchecks
     * first and random, then saves the value; a value outside 0 to 2 changes no radio but is still
     * stored.
     */
    protected void selectLocation(int location) {
        if (location == 0) {
            firstLocationRadio.setChecked(true);
            lastLocationRadio.setChecked(false);
            randomLocationRadio.setChecked(false);

        } else if (location == 1) {
            lastLocationRadio.setChecked(true);
            firstLocationRadio.setChecked(false);
            randomLocationRadio.setChecked(false);

        } else if (location == 2) {
            randomLocationRadio.setChecked(true);
            firstLocationRadio.setChecked(false);
            lastLocationRadio.setChecked(false);
        }

        // Persisting here means the choice is saved at the moment of selection, even if the dialog
        // is then closed with back.
        locationSetting = location;
        PuzzlePrefs.setEmptyLocation(context, locationSetting);
    }

    // difficulty: 3 = easy, 4 = medium, 5 = hard
    private int difficultySetting = 0;

    /**
     * Mirrors selectLocation for difficulty: 4 checks medium and unchecks easy and hard, then
     * stores 4.
     */
    protected void selectDifficulty(int difficulty) {
        if (difficulty == 3) {
            easyRadio.setChecked(true);
            mediumRadio.setChecked(false);
            hardRadio.setChecked(false);

        } else if (difficulty == 4) {
            mediumRadio.setChecked(true);
            easyRadio.setChecked(false);
            hardRadio.setChecked(false);

        } else if (difficulty == 5) {
            hardRadio.setChecked(true);
            easyRadio.setChecked(false);
            mediumRadio.setChecked(false);
        }

        // Saving immediately is what lets onBackPressed later see a level different from
        // previousDifficulty.
        difficultySetting = difficulty;
        PuzzlePrefs.setDifficultyLevel(context, difficultySetting);
    }

    /**
     * Builds the store details link from this app's own package name; the catch branch retries
     * with the identical intent.
     */
    private void openRatePage() {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                    + context.getPackageName()));
            startActivity(intent);
        } catch (final android.content.ActivityNotFoundException anfe) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                    + context.getPackageName()));
            startActivity(intent);
        }
        
    }

    /**
     * Sets the checkbox from the stored value and then caches that same value, which keeps
     * toggleSound flipping the real current state.
     */
    protected void updateSoundCheckbox() {
        if (PuzzlePrefs.isSoundEnabled(context))
        	soundCheckbox.setChecked(true);
        else
        	soundCheckbox.setChecked(false);
        // The preference is read a second time here rather than reusing the checkbox state.
        soundEnabled = PuzzlePrefs.isSoundEnabled(context);
    }

    protected void updateVibrationCheckbox() {
        if (PuzzlePrefs.isVibrateEnabled(context))
        	vibrationCheckbox.setChecked(true);
        else
        	vibrationCheckbox.setChecked(false);
        vibrationEnabled = PuzzlePrefs.isVibrateEnabled(context);
    }

    protected void updateHintCheckbox() {
        if (PuzzlePrefs.isShowHintEnabled(context))
            showHintCheckbox.setChecked(true);
        else
            showHintCheckbox.setChecked(false);
        hintEnabled = PuzzlePrefs.isShowHintEnabled(context);
    }

    /**
     * Maps the stored location to its label, 0 first, 1 last, 2 random; any other value leaves the
     * existing text in place.
     */
    protected void updateLocationText() {
        final int locationSetting = PuzzlePrefs.getEmptyLocation(context);
        if (locationSetting == 0)
            chooseLocationText.setText(getString(R.string.first_location));
        else if (locationSetting == 1)
            chooseLocationText.setText(getString(R.string.last_location));
        else if (locationSetting == 2)
            chooseLocationText.setText(getString(R.string.random_location));
    }

    /**
     * Maps 3, 4 and 5 to the easy, medium and hard labels; a level outside that range leaves the
     * text as it was.
     */
    protected void updateDifficultyText() {

        final int setting = PuzzlePrefs.getDifficultyLevel(context);
        if (setting == 3)
            difficultyText.setText(getString(R.string.easy_level));
        else if (setting == 4)
            difficultyText.setText(getString(R.string.medium_level));
        else if (setting == 5)
            difficultyText.setText(getString(R.string.hard_level));
        
    }

    /**
     * Back only reports a result when the difficulty changed, letting the caller react just to
     * that setting.
     */
    @Override
    public void onBackPressed() {
        // Example: entering at 3 and leaving at 3 takes the default back path; entering at 3 and
        // leaving at 5 goes to the else branch.
        if (previousDifficulty == PuzzlePrefs.getDifficultyLevel(context))
            super.onBackPressed();
        else {
            // RESULT_OK is set before finish so the calling activity receives it in its result
            // callback.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * context must be set before initViews, since every update method reads preferences through
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        context = this;
        final Intent intent = getIntent();
        // A missing intent leaves gameRunning at its default false.
        if (intent != null) 
        	gameRunning = intent.getBooleanExtra("game_running", false);
      
        initViews();

        // This is read after initViews, which only displays the stored level and does not change
        // it, so it captures the level as it was on entry; a recreation restores the saved one.
        previousDifficulty = PuzzlePrefs.getDifficultyLevel(context);
        // Of the dialogs, only difficultyDialogShown survives recreation, so only the difficulty
        // dialog is reopened after a rotation; an open location or confirmation dialog is lost.
        if (savedInstanceState != null) {
            previousDifficulty = savedInstanceState.getInt("previous_difficulty", previousDifficulty);
            difficultyDialogShown = savedInstanceState.getBoolean("difficulty_dialog_shown");
            if (difficultyDialogShown) {
                showDifficultyDialog(getString(R.string.difficulti_level), null, null,
                        null, false);
            }
        }

    }
    
   

    /**
     * Dismisses the open dialog so it does not outlive the activity window, then drops view and ad
     * references.
     */
    @Override
	public void onDestroy() {
    	// The teardown, including the super call, runs only while context is still set, so a
    	// second onDestroy call skips it.
    	if(context != null){
    		if (dialog != null) {
    			dialog.dismiss();
    			dialog = null;
    		}
    		interstitialAd =null;
    		soundCheckbox = null;
    		vibrationCheckbox = null;
    		showHintCheckbox = null;
    		firstLocationRadio= null;
    		lastLocationRadio= null;
    		randomLocationRadio= null;
    		easyRadio= null;
    		mediumRadio= null;
    		hardRadio= null;
    		chooseLocationText = null;
    		soundCheckbox= null;
    		showHintCheckbox= null;
    		context= null;
    		super.onDestroy();
    	}
		
	}

	@Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Set in viewClickHandler and cleared by DialogDismissListener, so only a difficulty dialog
        // open at this moment is reshown after recreation.
        savedInstanceState.putBoolean("difficulty_dialog_shown", difficultyDialogShown);
        savedInstanceState.putInt("previous_difficulty", previousDifficulty);
    }

    /**
     * Dispatches by view id; a settings row and its checkbox map to the same toggle so either
     * target flips the option once.
     */
    public void viewClickHandler(View v) {
        switch (v.getId()) {
          
            // The flag is raised after the dialog is shown so onSaveInstanceState can tell that it
            // should be reopened.
            case R.id.difficulty_layout:
                showDifficultyDialog(getString(R.string.difficulti_level), null, null,
                        null, false);
                difficultyDialogShown = true;
                break;
        
            // Sound, vibration and hint each accept a click on the whole row or on the checkbox.
            case R.id.sound_layout:
                toggleSound();
                break;
            case R.id.sound_checkbox:
                toggleSound();
                break;
            case R.id.vibration_layout:
                toggleVibration();
                break;
            case R.id.vibration_checkbox:
                toggleVibration();
                break;
            case R.id.show_hint_layout:
                toggleHint();
                break;

            case R.id.show_hint_checkbox:
                toggleHint();
                break;
            case R.id.empty_location_layout:
                // The location dialog does not set any flag, so it is not restored after a
                // rotation.
                showLocationDialog(getString(R.string.empty_location), null, null, null, false);
                break;
            case R.id.share_layout:
                // Shares the store URL returned by PhotoPuzzleApplication as the message body,
                // with share_subject as the subject.
                shareText(getString(R.string.share_subject),PhotoPuzzleApplication.getPlayStoreUrl());
                break;
            case R.id.moreapp_layout:
                openDeveloperPage();
                break;
            case R.id.help_layout:
                openRatePage();
                break;
        }
    }
}
