/*
 * Main menu screen. On creation it may add a banner ad, gives every image button the same click
 * handler that opens the matching screen, moves two older serialized files into a "default"
 * subfolder, and, if the saved cbStartCalc setting is true, opens the calculator at once. The ad
 * is added only when the sFree string resource equals "yes", ignoring case. The "settings"
 * preferences it reads are written by the Settings screen. On every pause it writes the version
 * number into the "main" preferences file.
 */
package com.ralmebex.concrete;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class MainMenu extends Activity {

    // **************************************************************
    // version number stored in preferences
    // **************************************************************
    private float fVersion = 16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        // **************************************************************
        // some ugly code to add ad at the top.
        // **************************************************************
        if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")){
            // Create the adView
            AdView adView = new AdView(this);
            // Smart banner size lets the ad fit the screen width rather than a fixed pixel size.
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
            // The root view must be a LinearLayout for this cast; the ad is appended after the
            // existing children.
            LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
            layout.addView(adView);

            // Initiate a generic request to load it with an ad
            adView.loadAd(new AdRequest.Builder().build());
        }

        // **************************************************************
        // Get access to each button
        // **************************************************************
        ImageButton butCalculator = (ImageButton) findViewById(R.id.butCalculator);
        ImageButton butJobs = (ImageButton) findViewById(R.id.butJobs);
        ImageButton butAreas = (ImageButton) findViewById(R.id.butAreas);
        ImageButton butVolumes = (ImageButton) findViewById(R.id.butVolumes);
        ImageButton butBlock = (ImageButton) findViewById(R.id.butBlock);
        ImageButton butConcrete = (ImageButton) findViewById(R.id.butConcrete);
        ImageButton butEstimate = (ImageButton) findViewById(R.id.butEstimate);
        ImageButton butConversions = (ImageButton) findViewById(R.id.butConversions);
        ImageButton butHelp = (ImageButton) findViewById(R.id.butHelp);
        ImageButton butInfo = (ImageButton) findViewById(R.id.butInfo);
        ImageButton butSettings = (ImageButton) findViewById(R.id.butSettings);
        ImageButton butAds = (ImageButton) findViewById(R.id.butAds);

        // **************************************************************
        // set the listener
        // **************************************************************
        butCalculator.setOnClickListener(new listButtonTouch());
        butJobs.setOnClickListener(new listButtonTouch());
        butAreas.setOnClickListener(new listButtonTouch());
        butVolumes.setOnClickListener(new listButtonTouch());
        butBlock.setOnClickListener(new listButtonTouch());
        butConcrete.setOnClickListener(new listButtonTouch());
        butEstimate.setOnClickListener(new listButtonTouch());
        butConversions.setOnClickListener(new listButtonTouch());
        butHelp.setOnClickListener(new listButtonTouch());
        butInfo.setOnClickListener(new listButtonTouch());
        butSettings.setOnClickListener(new listButtonTouch());
        butAds.setOnClickListener(new listButtonTouch());

        // **************************************************************
        // open the "main" preferences
        // **************************************************************
        getSharedPreferences("main", MODE_PRIVATE);

        // Runs on every creation, not only the first; once the old files have been moved, the
        // renames find nothing to move and change nothing.
        fLegacyRun();
        // A missing key counts as false, so the calculator opens automatically only after the user
        // has ticked that option in Settings and it has been saved.
        if (getSharedPreferences("settings", MODE_PRIVATE).getBoolean("cbStartCalc", false)) {
            startActivityForResult(new Intent(this, Calculator.class), 0);
        }
    } // end of onCreate

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // **************************************************************
        // store the version into settings
        // **************************************************************
        SharedPreferences settings = getSharedPreferences("main", MODE_PRIVATE);
        // apply() writes in the background without blocking the pause, so the version is rewritten
        // on each pause even when unchanged.
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat("version", fVersion);
        editor.apply();

    } // end of onPause

    // **************************************************************
    // to handle the menu buttons
    // **************************************************************
    private class listButtonTouch implements View.OnClickListener {

        public void onClick(View v) {
            // Ids not listed fall out of the switch with no action.
            switch (v.getId()) {
                case R.id.butCalculator:
                    // Every screen is started with request code 0, so a returning result cannot
                    // show which screen sent it.
                    Intent macalc = new Intent(v.getContext(), Calculator.class);
                    startActivityForResult(macalc, 0);
                    break;
                case R.id.butJobs:
                    Intent majobs = new Intent(v.getContext(), Jobs.class);
                    startActivityForResult(majobs, 0);
                    break;
                case R.id.butAreas:
                    Intent maareas = new Intent(v.getContext(), Areas.class);
                    startActivityForResult(maareas, 0);
                    break;
                case R.id.butVolumes:
                    Intent mavolumes = new Intent(v.getContext(), Volumes.class);
                    startActivityForResult(mavolumes, 0);
                    break;
                case R.id.butBlock:
                    Intent mablock = new Intent(v.getContext(), Block.class);
                    startActivityForResult(mablock, 0);
                    break;
                case R.id.butConcrete:
                    Intent maconcrete = new Intent(v.getContext(), Concrete.class);
                    startActivityForResult(maconcrete, 0);
                    break;
                case R.id.butEstimate:
                    Intent maestimate = new Intent(v.getContext(), Estimate.class);
                    startActivityForResult(maestimate, 0);
                    break;
                case R.id.butConversions:
                    Intent maconversions = new Intent(v.getContext(), Convert.class);
                    startActivityForResult(maconversions, 0);
                    break;
                case R.id.butHelp:
                    Intent mahelp = new Intent(v.getContext(), Help.class);
                    startActivityForResult(mahelp, 0);
                    break;
                case R.id.butInfo:
                    Intent mainfo = new Intent(v.getContext(), Info.class);
                    startActivityForResult(mainfo, 0);
                    break;
                case R.id.butSettings:
                    Intent masettings = new Intent(v.getContext(), Settings.class);
                    startActivityForResult(masettings, 0);
                    break;
                case R.id.butAds:
                    // The ads button opens an external web address with ACTION_VIEW instead of an
                    // in-app screen; if no installed app can handle the link, startActivity throws
                    // ActivityNotFoundException.
                    String adlink = "https://play.google.com/store/apps/details?id=com.ralmebex.concrete.paid";
                    Intent bu = new Intent(Intent.ACTION_VIEW, Uri.parse(adlink));
                    startActivity(bu);
                    break;
            }
        }
    } // end of listButtonTouch

    // **************************************************************
    // move the legacy concrete and block .ser files into the
    // default folder
    // **************************************************************
    private void fLegacyRun() {
        // The trailing slash keeps the path usable as a string, and File(parent, child) joins it
        // with each child name.
        String basePath = this.getFilesDir() + "/";
        File defaultFolder = new File(basePath, "default");
        File legacyConcrete = new File(basePath, "Concrete_concrete.ser");
        // The new paths place both files inside the default folder under shorter names.
        File newConcrete = new File(basePath, "default/concrete.ser");
        File legacyBlock = new File(basePath, "Concrete_block.ser");
        File newBlock = new File(basePath, "default/block.ser");

        // mkdir creates one level only, which is enough because the app files directory already
        // exists; its boolean result is not checked.
        if (!defaultFolder.exists()) {
            defaultFolder.mkdir();
        }

        try {
            // renameTo reports failure by returning false rather than throwing, for example when
            // the old file is absent, so this toast appears only if an exception such as
            // SecurityException is raised.
            legacyConcrete.renameTo(newConcrete);
        } catch (Exception e) {
            Toast toast = Toast.makeText(this, "Copy of concrete legacy file has failed.", Toast.LENGTH_LONG);
            toast.show();
        }

        try {
            // The block file is moved separately, so a failure with the concrete file does not
            // stop this move.
            legacyBlock.renameTo(newBlock);
        } catch (Exception e) {
            Toast toast = Toast.makeText(this, "Copy of block legacy file has failed.", Toast.LENGTH_LONG);
            toast.show();
        }

    } // end of fLegacyRun

} // end of MainMenu
