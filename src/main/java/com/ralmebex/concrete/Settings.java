/*
 * Settings screen for the app's "settings" preferences. onResume loads each stored value, or its
 * default, into the spinners, check boxes and currency field, and onPause writes all of them back.
 * Changes are therefore saved whenever the screen leaves the foreground, with no save button.
 * Reset puts the controls back to the same defaults that onResume uses, and they are stored at the
 * next pause. The help button opens a dialog offering OK, an interstitial ad, or a tutorial link.
 * Banner and interstitial ads are requested when the screen is created.
 */
package com.ralmebex.concrete;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Settings extends Activity {

    // **************************************************************
    // Variables for the settings controls
    // **************************************************************
    private Spinner spUnits;
    /**
     * The controls are found in onCreate; onResume and onPause use them without null checks,
     * relying on onCreate having run first, as the activity lifecycle ensures.
     */
    private Spinner spInch;
    private Spinner spDec;
    private Spinner spFormat;
    private CheckBox cbLockedDen;
    private CheckBox cbIncludeYards;
    private CheckBox cbSound;
    private CheckBox cbVibe;
    private CheckBox cbStartCalc;
    private EditText texCurrency;
    /**
     * Loaded once in onCreate and shown only from fShowAd, which first checks that loading has
     * finished.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // **************************************************************
        // some ugly code to add ad at the top.
        // **************************************************************
        LinearLayout llMain = (LinearLayout) findViewById(R.id.llMain);
        // Create the adView
        AdView adView = new AdView(this);
        // The banner is built and its ad requested even in the paid build; only adding it to the
        // layout depends on sFree.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());

        if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")){
            llMain.addView(adView);
        }

        // Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest.Builder().build());

        // Loading starts at creation so that the ad has time to become ready before the user can
        // pick View Ad in the help dialog.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // **************************************************************
        // Spinners, check boxes and currency text
        // **************************************************************
        spUnits = (Spinner) findViewById(R.id.spUnits);
        spInch = (Spinner) findViewById(R.id.spInch);
        spDec = (Spinner) findViewById(R.id.spDec);
        spFormat = (Spinner) findViewById(R.id.spFormat);
        cbLockedDen = (CheckBox) findViewById(R.id.cbLockedDen);
        cbIncludeYards = (CheckBox) findViewById(R.id.cbIncludeYards);
        cbSound = (CheckBox) findViewById(R.id.cbSound);
        cbVibe = (CheckBox) findViewById(R.id.cbVibe);
        cbStartCalc = (CheckBox) findViewById(R.id.cbStartCalc);
        texCurrency = (EditText) findViewById(R.id.texCurrency);
        // **************************************************************
        // Need to attach listener
        // **************************************************************
        ImageButton butHelp = (ImageButton) findViewById(R.id.butHelp);
        ImageButton butReset = (ImageButton) findViewById(R.id.butReset);
        // **************************************************************
        // Set the listener.
        // **************************************************************
        butHelp.setOnClickListener(new listButtonClick());
        butReset.setOnClickListener(new listButtonClick());

    } // end of onCreate

    @Override
    public void onResume() {
        super.onResume();

        // **************************************************************
        // get the settings
        // **************************************************************
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        // Spinners store positions, not values. The defaults are unit 0, inch 4, decimals 6 and
        // format 0; these must match the numbers in clickButReset or Reset and first launch will
        // disagree.
        spUnits.setSelection(settings.getInt("spUnits", 0), true);
        spInch.setSelection(settings.getInt("spInch", 4), true);
        spDec.setSelection(settings.getInt("spDec", 6), true);
        spFormat.setSelection(settings.getInt("spFormat", 0), true);
        cbLockedDen.setChecked(settings.getBoolean("cbLockedDen", false));
        cbIncludeYards.setChecked(settings.getBoolean("cbIncludeYards", false));
        // Vibration is the only check box that defaults to on.
        cbVibe.setChecked(settings.getBoolean("cbVibe", true));
        cbSound.setChecked(settings.getBoolean("cbSound", false));
        cbStartCalc.setChecked(settings.getBoolean("cbStartCalc", false));
        // The currency field defaults to a dollar sign when nothing has been saved.
        texCurrency.setText(settings.getString("texCurrency", "$"));

    } // end of onResume

    @Override
    public void onPause() {
        super.onPause();

        // **************************************************************
        // store the entries into settings
        // **************************************************************
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Stored as list positions, so reordering a spinner's entries changes the meaning of
        // values already saved.
        editor.putInt("spUnits", spUnits.getSelectedItemPosition());
        editor.putInt("spInch", spInch.getSelectedItemPosition());
        editor.putInt("spDec", spDec.getSelectedItemPosition());
        editor.putInt("spFormat", spFormat.getSelectedItemPosition());
        editor.putBoolean("cbLockedDen", cbLockedDen.isChecked());
        editor.putBoolean("cbIncludeYards", cbIncludeYards.isChecked());
        editor.putBoolean("cbSound", cbSound.isChecked());
        editor.putBoolean("cbVibe", cbVibe.isChecked());
        // MainMenu reads this key from the same "settings" file to decide whether to open the
        // calculator straight away.
        editor.putBoolean("cbStartCalc", cbStartCalc.isChecked());
        editor.putString("texCurrency", texCurrency.getText().toString());
        // apply() commits in the background; the values are in memory at once for any later
        // getSharedPreferences reader in the app.
        editor.apply();

    } // end of onPause

    // **************************************************************
    // !!!! handle button reset click !!!!
    // **************************************************************
    public void clickButReset(View v) {
        // Only the on-screen controls change here; nothing is saved until onPause copies them into
        // the preferences.
        spUnits.setSelection(0);
        spInch.setSelection(4);
        spDec.setSelection(6);
        spFormat.setSelection(0);
        cbLockedDen.setChecked(false);
        cbIncludeYards.setChecked(false);
        cbVibe.setChecked(true);
        cbSound.setChecked(false);
        cbStartCalc.setChecked(false);
        texCurrency.setText("$");
        // The application context is used for the toast, so it does not depend on this activity's
        // window.
        Context context = getApplicationContext();
        CharSequence text = "Settings have been reset to default.";
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    } // end of clickButReset

    // **************************************************************
    // !!!! fShowAd - show interstitial ad !!!!
    // **************************************************************
    public void fShowAd() {
        // Verbose log entry under a fixed tag, shown only when verbose logging is on.
        Log.v("Keats - Concrete", "fShowAd --- started.");
        // **************************************************************
        // show ad if in loaded state and free version
        // **************************************************************
        if (mInterstitialAd.isLoaded() && (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))) {
            mInterstitialAd.show();
        } // end of if statement
    } // end of fShowAd

    // **************************************************************
    // !!!! handle button help click !!!!
    // **************************************************************
    public void clickButHelp(View v) {
        // The help text comes from a string resource, so it can be translated without code
        // changes.
        String sMessage = getResources().getText(R.string.sHelpSettings).toString();
        // **************************************************************
        // Set up the help dialog box.
        // **************************************************************
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getResources().getText(R.string.sHelpTitle).toString());
        alert.setMessage(sMessage);

        // **************************************************************
        // create positive, center neutral and negative buttons
        // **************************************************************
        alert.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() {
            // An AlertDialog button closes the dialog by default, so an empty handler just
            // dismisses it.
            public void onClick(DialogInterface dialog, int whichButton) {
                // nothing to do
            }
        });

        alert.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Whether an ad actually appears is decided inside fShowAd, not here.
                fShowAd();
            }
        });

        alert.setNegativeButton(R.string.sViewTutorial, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The tutorial address comes from a string resource and is opened with
                // ACTION_VIEW; if no app can open it, startActivity throws
                // ActivityNotFoundException.
                Intent j = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeSettings)));
                startActivity(j);
            }
        });

        // **************************************************************
        // show the dialog
        // **************************************************************
        alert.show();

    } // end of clickButHelp


    // **************************************************************
    // to handle the help and reset buttons
    // **************************************************************
    private class listButtonClick implements View.OnClickListener {

        public void onClick(View v) {

            // Any other view id is ignored.
            switch (v.getId()) {
                case R.id.butHelp: {
                    clickButHelp(v);
                    break;
                }
                case R.id.butReset: {
                    clickButReset(v);
                    break;
                }
            }

        }

    } // end of listButtonClick

} // end of Settings activity
