package com.welleza.puzzle.activity;

/**
 * OK of the settings confirmation dialog: closes the dialog. The action it is handed has no
 * meaning yet.
 */
class ConfirmationOkClickListener extends DismissClickListener {

    /**
     * The action is not kept, so every OK only closes the dialog whatever value is passed.
     */
    ConfirmationOkClickListener(SettingsActivity settingsactivity, int action)
    {
        super(settingsactivity);
    }
}
