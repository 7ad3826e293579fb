/*
 * Builds a combined estimate from every saved concrete and block calculation whose subtotal is
 * above zero, then adds the user's quoted material, markups, travel time, labour rate, expenses
 * and tax. onCreate loads both object lists from the current directory. It adds one row per costed
 * object while summing their costs and labour hours into two fields, and it attaches text watchers
 * so that any edit to one of the ten input fields reruns fUpdateSummary. onResume reads those ten
 * inputs back from estimate.ser and onPause writes them in the same order, so the setText calls
 * made while loading trigger the recalculation themselves. Three toggle buttons switch between
 * three scroll pages, and the figures can be shared as an HTML summary through any app that
 * handles ACTION_SEND.
 */
package com.ralmebex.concrete;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.NumberFormat;
import java.util.ArrayList;

/// Executive overview of all Estimates within the project.
public class Estimate extends Activity
{
    // ---------------------------------------------------------------------------------------------
	//                                       Class Variables
	// ---------------------------------------------------------------------------------------------

	
	private AdView adView;  
	/**
	 * Root layout of the screen. The banner ad view is appended to it as a last child, and only in
	 * the free build.
	 */
	private LinearLayout mainLayout;
   
    /**
     * Three tab pages. clickButTab shows exactly one of them and hides the other two.
     */
    private ScrollView scrollView1;
    private ScrollView scrollView2;
    private ScrollView scrollView3;

    /**
     * Concrete and block objects loaded from the current directory in onCreate. Only entries with
     * a positive subtotal reach the on-screen list and the running totals.
     */
    private ArrayList<saConcrete> alConcrete = new ArrayList<>();
    private ArrayList<saBlock> alBlock = new ArrayList<>();
	/**
	 * Container that fCreateObjectList empties and refills with one row per costed object. Its
	 * child count is used to decide whether the "nothing calculated" warning is shown.
	 */
	private LinearLayout llObjectList;

	/**
	 * Sum of getdSubTotalCost over every listed concrete and block object. It starts at zero and
	 * is only ever added to in fCreateObjectList, so it holds the total of a single pass over both
	 * lists. fUpdateSummary reads it but never writes it.
	 */
	private double dTotalMaterialCost = 0;
	/**
	 * Sum of getdTotalLabour over the same listed objects. fUpdateSummary shadows this name with a
	 * local that also includes travel time, so code in that method must use this.dTotalLabourHours
	 * to reach the field.
	 */
	private double dTotalLabourHours = 0.0;
	
	// Controls within the activity
    private EditText texMatStandardMat;
    /**
     * Ten of these fields are user inputs that carry text watchers and are persisted: quoted
     * material, both markups, travel time, labour rate, the four expenses and the tax percentage.
     * The rest are results written by fUpdateSummary and routed to clickTextResult when tapped.
     */
    private EditText texMatQuotedMat;
    private EditText texMatTotalMat;
    private EditText texMatMarkup;
    private EditText texMatProfit;
    private EditText texMatTotal;
    private EditText texLabTotalLab;
    private EditText texLabTravelTime;
    private EditText texLabLabourRate;
    private EditText texLabLabourCost;
    private EditText texLabMarkup;
    private EditText texLabProfit;
    private EditText texLabTotal;
    private EditText texExpPermit;
    private EditText texExpRentals;
    private EditText texExpFuel;
    private EditText texExpOther;
    private EditText texExpTotal;
    private EditText texResMaterials;
    private EditText texResLabour;
    private EditText texResExpenses;
    private EditText texResProfit;
    private EditText texResSubTotal;
    private EditText texResTaxPerc;
    private EditText texResTax;
    private EditText texResTotal;

	/**
	 * Currency prefix shown on the 21 currency labels, in each object row and in the shared
	 * summary. onCreate overwrites it from the "texCurrency" preference before any of those are
	 * built.
	 */
	private String sCurrencySymbol = "$";

    // ---------------------------------------------------------------------------------------------
    //                                        Activity Lifecycle
    // ---------------------------------------------------------------------------------------------

    // This method is fired when the task is instantiated
    /*!
     * @param savedInstanceState paramater
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
	{
        // Order matters here. The layout must be inflated before any findViewById call, and both
        // object lists must be loaded before fCreateObjectList sums them. The watchers are
        // attached here, so they are already in place when onResume later fills the inputs through
        // fLoad.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_estimate);

        mainLayout = (LinearLayout) findViewById(R.id.llMain);
        llObjectList = (LinearLayout) findViewById(R.id.llObjectList);
        scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
        scrollView2 = (ScrollView) findViewById(R.id.scrollView2);
        scrollView3 = (ScrollView) findViewById(R.id.scrollView3);
        ImageButton butEmail = (ImageButton) findViewById(R.id.butEmail);
        ImageButton butReset = (ImageButton) findViewById(R.id.butReset);
        ImageButton butHelp = (ImageButton) findViewById(R.id.butHelp);
        ToggleButton butTab1 = (ToggleButton) findViewById(R.id.butTab1);
        ToggleButton butTab2 = (ToggleButton) findViewById(R.id.butTab2);
        ToggleButton butTab3 = (ToggleButton) findViewById(R.id.butTab3);
		
        texMatStandardMat = (EditText) findViewById(R.id.texMatStandardMat);
        texMatQuotedMat = (EditText) findViewById(R.id.texMatQuotedMat);
        texMatTotalMat = (EditText) findViewById(R.id.texMatTotalMat);
        texMatMarkup = (EditText) findViewById(R.id.texMatMarkup);
        texMatProfit = (EditText) findViewById(R.id.texMatProfit);
        texMatTotal = (EditText) findViewById(R.id.texMatTotal);
        texLabTotalLab = (EditText) findViewById(R.id.texLabTotalLab);
        texLabTravelTime = (EditText) findViewById(R.id.texLabTravelTime);
        texLabLabourRate = (EditText) findViewById(R.id.texLabLabourRate);
        texLabLabourCost = (EditText) findViewById(R.id.texLabLabourCost);
        texLabMarkup = (EditText) findViewById(R.id.texLabMarkup);
        texLabProfit = (EditText) findViewById(R.id.texLabProfit);
        texLabTotal = (EditText) findViewById(R.id.texLabTotal);
        texExpPermit = (EditText) findViewById(R.id.texExpPermit);
        texExpRentals = (EditText) findViewById(R.id.texExpRentals);
        texExpFuel = (EditText) findViewById(R.id.texExpFuel);
        texExpOther = (EditText) findViewById(R.id.texExpOther);
        texExpTotal = (EditText) findViewById(R.id.texExpTotal);
        texResMaterials = (EditText) findViewById(R.id.texResMaterials);
        texResLabour = (EditText) findViewById(R.id.texResLabour);
        texResExpenses = (EditText) findViewById(R.id.texResExpenses);
        texResProfit = (EditText) findViewById(R.id.texResProfit);
        texResSubTotal = (EditText) findViewById(R.id.texResSubTotal);
        texResTaxPerc = (EditText) findViewById(R.id.texResTaxPerc);
        texResTax = (EditText) findViewById(R.id.texResTax);
        texResTotal = (EditText) findViewById(R.id.texResTotal);

        // The "settings" preferences supply the sub-directory under the app's files directory that
        // holds this project's data, with "default" used when none has been set.
        SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);

        // Load the user's concrete objects
        String sDirectory = prefs.getString("sDirectory","default");
        // The path is filesDir/<directory>/concrete.ser. For example, with sDirectory "JobA" the
        // file is <filesDir>/JobA/concrete.ser.
        final String sDataPath = this.getFilesDir() + "/" + sDirectory + "/" + "concrete.ser";
        alConcrete.clear();
        // The returned list replaces the field, so the clear on the previous line only affects the
        // list that was passed in.
        alConcrete = saMainData.fLoad(sDataPath, this, alConcrete);

        // if there are no concrete objects
        if(alConcrete.size()==0)
		{
			// Create a default object
			alConcrete.add(new saConcrete("new concrete object",true));
	}

        // Load the user's block objects
        final String sDataPath2 = this.getFilesDir() + "/" + sDirectory + "/" + "block.ser";
        alBlock.clear();
        // Same load for block objects from block.ser in the same directory. An empty result is
        // then padded with one default block object, just as for concrete.
        alBlock = saMainData.fLoad(sDataPath2, this, alBlock);

        // if there are no block objects
        if(alBlock.size()==0)
        {
            // Create a default object
            alBlock.add(new saBlock("new block object",true));
        }

        // Load the currency, which the object rows show
        sCurrencySymbol = prefs.getString("texCurrency","$");

        // Must run after both lists are loaded. This is the only call, so the two running totals
        // are filled exactly once per activity instance.
        fCreateObjectList();

        // ----------- ADMOB STUFF ---------------
        // Create an ad
        adView = new AdView(this);
        // SMART_BANNER takes its width from the screen. The unit id comes from a string resource,
        // so free and paid builds can differ through resources alone.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());

        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        mainLayout = (LinearLayout) findViewById(R.id.llMain);
        // Add the banner ad if this is the free version
        if(getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))
        {
            // The banner is attached only when the sFree resource reads "yes", compared without
            // regard to case. The ad request below is still issued either way.
            mainLayout.addView(adView);
        }

        // The interstitial is requested at creation so that fShowAd can display it later. fShowAd
        // shows it only once isLoaded() reports true.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest2);

        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        // ----------- ADMOB STUFF ---------------

        // these listeners are all used to trigger recalculation when anything changes
        texMatQuotedMat.addTextChangedListener(new listTextEdit());
        // Only these ten input fields get watchers. fUpdateSummary writes only to fields that have
        // no watcher, so a recalculation never triggers another one.
        texMatMarkup.addTextChangedListener(new listTextEdit());
        texLabTravelTime.addTextChangedListener(new listTextEdit());
        texLabLabourRate.addTextChangedListener(new listTextEdit());
        texLabMarkup.addTextChangedListener(new listTextEdit());
        texExpPermit.addTextChangedListener(new listTextEdit());
        texExpRentals.addTextChangedListener(new listTextEdit());
        texExpFuel.addTextChangedListener(new listTextEdit());
        texExpOther.addTextChangedListener(new listTextEdit());
        texResTaxPerc.addTextChangedListener(new listTextEdit());

        // Each currency label receives the symbol read from preferences. A new currency label in
        // the layout needs its own lookup here, or it keeps whatever text the layout gives it.
        TextView labCurrency1 = (TextView) findViewById(R.id.labCurrency1);
        labCurrency1.setText(sCurrencySymbol);
        TextView labCurrency2 = (TextView) findViewById(R.id.labCurrency2);
        labCurrency2.setText(sCurrencySymbol);
        TextView labCurrency3 = (TextView) findViewById(R.id.labCurrency3);
        labCurrency3.setText(sCurrencySymbol);
        TextView labCurrency4 = (TextView) findViewById(R.id.labCurrency4);
        labCurrency4.setText(sCurrencySymbol);
        TextView labCurrency5 = (TextView) findViewById(R.id.labCurrency5);
        labCurrency5.setText(sCurrencySymbol);
        TextView labCurrency6 = (TextView) findViewById(R.id.labCurrency6);
        labCurrency6.setText(sCurrencySymbol);
        TextView labCurrency7 = (TextView) findViewById(R.id.labCurrency7);
        labCurrency7.setText(sCurrencySymbol);
        TextView labCurrency8 = (TextView) findViewById(R.id.labCurrency8);
        labCurrency8.setText(sCurrencySymbol);
        TextView labCurrency9 = (TextView) findViewById(R.id.labCurrency9);
        labCurrency9.setText(sCurrencySymbol);
        TextView labCurrency10 = (TextView) findViewById(R.id.labCurrency10);
        labCurrency10.setText(sCurrencySymbol);
        TextView labCurrency11 = (TextView) findViewById(R.id.labCurrency11);
        labCurrency11.setText(sCurrencySymbol);
        TextView labCurrency12 = (TextView) findViewById(R.id.labCurrency12);
        labCurrency12.setText(sCurrencySymbol);
        TextView labCurrency13 = (TextView) findViewById(R.id.labCurrency13);
        labCurrency13.setText(sCurrencySymbol);
        TextView labCurrency14 = (TextView) findViewById(R.id.labCurrency14);
        labCurrency14.setText(sCurrencySymbol);
        TextView labCurrency15 = (TextView) findViewById(R.id.labCurrency15);
        labCurrency15.setText(sCurrencySymbol);
        TextView labCurrency16 = (TextView) findViewById(R.id.labCurrency16);
        labCurrency16.setText(sCurrencySymbol);
        TextView labCurrency17 = (TextView) findViewById(R.id.labCurrency17);
        labCurrency17.setText(sCurrencySymbol);
        TextView labCurrency18 = (TextView) findViewById(R.id.labCurrency18);
        labCurrency18.setText(sCurrencySymbol);
        TextView labCurrency19 = (TextView) findViewById(R.id.labCurrency19);
        labCurrency19.setText(sCurrencySymbol);
        TextView labCurrency20 = (TextView) findViewById(R.id.labCurrency20);
        labCurrency20.setText(sCurrencySymbol);
        TextView labCurrency21 = (TextView) findViewById(R.id.labCurrency21);
        labCurrency21.setText(sCurrencySymbol);

        // A single listButtonClick class dispatches on view id, so every view registered here must
        // have a matching case in its switch, or the click falls through to the default and does
        // nothing.
        butEmail.setOnClickListener(new listButtonClick());
        butReset.setOnClickListener(new listButtonClick());
        butHelp.setOnClickListener(new listButtonClick());
        butTab1.setOnClickListener(new listButtonClick());
        butTab2.setOnClickListener(new listButtonClick());
        butTab3.setOnClickListener(new listButtonClick());

        // Calculated result fields are clickable only to explain, through clickTextResult, that
        // they cannot be edited.
        texResMaterials.setOnClickListener(new listButtonClick());
        texResProfit.setOnClickListener(new listButtonClick());
        texResLabour.setOnClickListener(new listButtonClick());
        texResExpenses.setOnClickListener(new listButtonClick());
        texResSubTotal.setOnClickListener(new listButtonClick());
        texResTax.setOnClickListener(new listButtonClick());
        texResTotal.setOnClickListener(new listButtonClick());

        texMatStandardMat.setOnClickListener(new listButtonClick());
        texMatTotalMat.setOnClickListener(new listButtonClick());
        texMatProfit.setOnClickListener(new listButtonClick());
        texMatTotal.setOnClickListener(new listButtonClick());
        texLabTotalLab.setOnClickListener(new listButtonClick());
        texLabLabourCost.setOnClickListener(new listButtonClick());
        texLabProfit.setOnClickListener(new listButtonClick());
        texLabTotal.setOnClickListener(new listButtonClick());
        texExpTotal.setOnClickListener(new listButtonClick());

    } // end onCreate Bundle


    // This method is fired when the activity goes into the background
	// and saves the entered values
	@Override
	public void onPause() 
	{
		// Saving on pause means that leaving the screen, including the finish() after sharing,
		// writes the ten inputs to estimate.ser.
		super.onPause();

		fSave();
	}
	
	// This method is fired when the program resumes
	// and loads the saved values
	@Override
	public void onResume()
	{
		super.onResume();

		// Runs after onCreate on first start and again on each return. Filling the inputs fires
		// their watchers, so the totals are recomputed from the loaded values.
		fLoad();
	}


    /**
     * Works as a radio group built from toggle buttons. Every page is hidden and every button
     * unchecked first, then the clicked view is checked again, so exactly one tab stays selected
     * even when the user taps the one already active.
     */
    public void clickButTab(View view)
    {
        Log.v("Fenwick - Concrete", "clickButTab --- started.");

        // hide all pages
        scrollView1.setVisibility(View.GONE);
        scrollView2.setVisibility(View.GONE);
        scrollView3.setVisibility(View.GONE);

        // set all buttons to off
        ToggleButton butTab1 = (ToggleButton) findViewById(R.id.butTab1);
        // The toggles are looked up again rather than kept in fields. The clicked view must be one
        // of these three, because the visibility checks below only test these three buttons.
        butTab1.setChecked(false);
        ToggleButton butTab2 = (ToggleButton) findViewById(R.id.butTab2);
        butTab2.setChecked(false);
        ToggleButton butTab3 = (ToggleButton) findViewById(R.id.butTab3);
        butTab3.setChecked(false);

        // set the selected button to on
        ToggleButton butSelected= (ToggleButton) view;
        // The cast assumes the caller passes one of the tab ToggleButtons. listButtonClick only
        // routes butTab1 to butTab3 here.
        butSelected.setChecked(true);

        // show the appropriate scrollview
        if(butTab1.isChecked())
        {
            scrollView1.setVisibility(View.VISIBLE);
        } else
        {
            if(butTab2.isChecked())
            {
                // The summary page is recomputed before it is shown, so it reflects the current
                // inputs even when no watcher has fired since the last change.
                fUpdateSummary();
                scrollView2.setVisibility(View.VISIBLE);
            } else
            if(butTab3.isChecked())
            {
                scrollView3.setVisibility(View.VISIBLE);
            } // end if
        } // end if
    }  // end clickButTab


    /**
     * Asks for confirmation before clearing the ten user inputs. The loaded concrete and block
     * objects and their running totals are left untouched.
     */
    public void clickButReset(View vView)
    {
        Log.v("Fenwick - Concrete", "clickButReset --- started.");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Reset Confirmation");

        builder.setMessage("Are you sure?  This will reset all entered values back to zero.  Individual calculations will not be affected.");
        builder.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Reset all entered values to zero and recalculate
                texMatQuotedMat.setText("0");
                // Each setText fires that field's watcher, so the summary is recomputed once per
                // field here. The explicit call that follows runs it one more time after all ten
                // are zero.
                texMatMarkup.setText("0");
                texLabTravelTime.setText("0");
                texLabLabourRate.setText("0");
                texLabMarkup.setText("0");
                texExpPermit.setText("0");
                texExpRentals.setText("0");
                texExpFuel.setText("0");
                texExpOther.setText("0");
                texResTaxPerc.setText("0");
                // With every input at zero and, for example, object totals of 200 in cost and 5
                // labour hours, the material total becomes 200.00 while labour cost, expenses,
                // profit and tax all become 0.00, because the rate and percentages are zero.
                fUpdateSummary();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Do nothing

            }
        });

        // show() returns at once. The reset only happens later, when the user presses the positive
        // button.
        builder.show();

    } // end clickButReset

	
        // Load a string from an external string resource and display it
        // in a dialog at the center of the screen.
        public void clickButHelp(View vView)
        {
            // The dialog text comes from the sHelpEstimate string resource. Its three buttons
            // close the dialog, try to show an interstitial ad, or open the tutorial address from
            // sYouTubeConcrete in whatever app handles ACTION_VIEW.
            Log.v("Fenwick - Concrete", "clickButHelp --- started.");

            String sHelpSections = getResources().getText(R.string.sHelpEstimate).toString();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getText(R.string.sHelpTitle).toString());

            builder.setMessage(sHelpSections);
            builder.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Do nothing but close the dialog
                }
            });
            builder.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // show an interstitial ad
                    fShowAd();
                }
            });
            builder.setNegativeButton(R.string.sViewTutorial, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // run the help tutorial
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeConcrete)));
                    // startActivity is called without a check that some app can handle the link.
                    startActivity(intent);
                }
            });

            builder.show();
        } // end clickButHelp


        // This method is fired when the user clicks on a send button.
        // Create an intent that sends the summary to any app that supports it
        public void clickButEmail(View vView) {
            // Builds the summary as HTML text by concatenating the current text of every field, in
            // the same section order as the screen: materials, labour, expenses, subtotals,
            // totals. User inputs are written in black and calculated values in green, and a
            // legend at the end explains the colours. Values are copied as displayed, so the
            // figures shared are whatever the last recalculation left in the fields.
            String sSummary = "";
            sSummary = sSummary + "<font color=#0066ff>";
            sSummary = sSummary + "<big>ESTIMATE</big>";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#000000>";
            sSummary = sSummary + "<small>from Concrete Calculator by Sample Soft Ltd.</small>";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br><br>";
            sSummary = sSummary + "<font color=#0011ff>";
            sSummary = sSummary + "&nbsp;&nbsp;MATERIALS";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Standrard Materials;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#00dd00>";
            // Currency values are prefixed with sCurrencySymbol. Markup and tax rates get a
            // trailing "%", and labour and travel time get " hours", matching the units each field
            // holds.
            sSummary = sSummary + sCurrencySymbol + texMatStandardMat.getText().toString();
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Quoted Materials;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#000000>";
            sSummary = sSummary + sCurrencySymbol + texMatQuotedMat.getText().toString();
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Total Materials;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#00dd00>";
            sSummary = sSummary + sCurrencySymbol + texMatTotalMat.getText().toString();
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Markup;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#000000>";
            sSummary = sSummary + texMatMarkup.getText().toString() + "%";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Profit;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#00dd00>";
            sSummary = sSummary + sCurrencySymbol + texMatProfit.getText().toString();
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Total;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#00dd00>";
            sSummary = sSummary + sCurrencySymbol + texMatTotal.getText().toString();
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br><br>";
            sSummary = sSummary + "<font color=#0011ff>";
            sSummary = sSummary + "&nbsp;&nbsp;LABOUR";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Total Labour;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#00dd00>";
            // Total Labour here is the object labour hours only, because fUpdateSummary writes
            // this.dTotalLabourHours into texLabTotalLab. Travel time is listed separately on the
            // next line.
            sSummary = sSummary + texLabTotalLab.getText().toString() + " hours";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Travel Time;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#000000>";
            sSummary = sSummary + texLabTravelTime.getText().toString() + " hours";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Labour Rate;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#000000>";
            sSummary = sSummary + sCurrencySymbol + texLabLabourRate.getText().toString();
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Labour Cost;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#00dd00>";
            sSummary = sSummary + sCurrencySymbol + texLabLabourCost.getText().toString();
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Markup;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#000000>";
            sSummary = sSummary + texLabMarkup.getText().toString() + "%";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Profit;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#00dd00>";
            sSummary = sSummary + sCurrencySymbol + texLabProfit.getText().toString();
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Total;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#00dd00>";
            sSummary = sSummary + sCurrencySymbol + texLabTotal.getText().toString();
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br><br>";
            sSummary = sSummary + "<font color=#0011ff>";
            sSummary = sSummary + "&nbsp;&nbsp;EXPENSES";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Permit;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#000000>";
            sSummary = sSummary + sCurrencySymbol + texExpPermit.getText().toString();
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Rentals;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#000000>";
            sSummary = sSummary + sCurrencySymbol + texExpRentals.getText().toString();
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Fuel;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#000000>";
            sSummary = sSummary + sCurrencySymbol + texExpFuel.getText().toString();
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Other;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#000000>";
            sSummary = sSummary + sCurrencySymbol + texExpOther.getText().toString();
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Total;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#00dd00>";
            sSummary = sSummary + sCurrencySymbol + texExpTotal.getText().toString();
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br><br>";
            sSummary = sSummary + "<font color=#0011ff>";
            sSummary = sSummary + "&nbsp;&nbsp;SUBTOTALS";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Materials;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#00dd00>";
            sSummary = sSummary + sCurrencySymbol + texResMaterials.getText().toString();
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Profit;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#00dd00>";
            sSummary = sSummary + sCurrencySymbol + texResProfit.getText().toString();
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Labour;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#00dd00>";
            sSummary = sSummary + sCurrencySymbol + texResLabour.getText().toString();
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Expenses;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#00dd00>";
            sSummary = sSummary + sCurrencySymbol + texResExpenses.getText().toString();
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br><br>";
            sSummary = sSummary + "<font color=#0011ff>";
            sSummary = sSummary + "&nbsp;&nbsp;TOTALS";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Subtotal;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#00dd00>";
            sSummary = sSummary + sCurrencySymbol + texResSubTotal.getText().toString();
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Tax Rate;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#000000>";
            sSummary = sSummary + texResTaxPerc.getText().toString() + "%";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Tax;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#00dd00>";
            sSummary = sSummary + sCurrencySymbol + texResTax.getText().toString();
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#666666>";
            sSummary = sSummary + "&nbsp;&nbsp;&nbsp;&nbsp;Total;&nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#00dd00>";
            sSummary = sSummary + sCurrencySymbol + texResTotal.getText().toString();
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<br>";
            // The legend is wrapped in small text. Its last entry switches to red, the colour for
            // results the user has changed.
            sSummary = sSummary + "<font color=#000000>";
            sSummary = sSummary + "<small>";
            sSummary = sSummary + "user input = black";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#000000>";
            sSummary = sSummary + "calculated result = &nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#00dd00>";
            sSummary = sSummary + "green";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<font color=#000000>";
            sSummary = sSummary + "user modified result = &nbsp;&nbsp;";
            sSummary = sSummary + "</font>";
            sSummary = sSummary + "<font color=#ff0000>";
            sSummary = sSummary + "red";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "<br>";
            sSummary = sSummary + "</font>";


            // send the summary
            Intent email = new Intent(Intent.ACTION_SEND);
            // The address array holds two entries, so the chosen app opens with its recipient list
            // to be filled in by the user.
            String[] emailaddresses = {"", ""};

            email.setType("text/html");
            email.putExtra(Intent.EXTRA_EMAIL, emailaddresses);
            //the mail subject
            email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.ModuleDescEstimate));
            // Html.fromHtml turns the markup into styled text, so apps that keep spans show the
            // colours while plain-text apps receive the text without the tags.
            email.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(sSummary));
            // The chooser lets the user pick any app that accepts ACTION_SEND with type text/html.
            startActivity(Intent.createChooser(email, "Send email..."));

            // The activity finishes right after the chooser starts, so onPause runs and saves the
            // inputs. Returning from the sharing app does not come back to this screen.
            finish();
        } // end clickButEmail


        // Display a dialog explaining the text window
        public void clickTextResult(View view)
        {
            // Shown whenever one of the calculated result fields is tapped. It explains that green
            // fields are computed, and it offers the same ad and tutorial buttons as the help
            // dialog.
            Log.v("Fenwick - Concrete", "clickTextResult --- started.");

            // build the dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Result Text");
            builder
            .setMessage("This text field contains a calculated result (green text) and cannot be modified directly.\n\nOnly text fields with black text can be modified.");

            // The positive button's listener is empty. A dialog button closes the dialog once its
            // listener returns, so this button only dismisses.
            builder.setPositiveButton(R.string.sOK,
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {

                        }
                    });
            builder.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // show an interstitial ad
                    fShowAd();
                }
            });
            builder.setNegativeButton(R.string.sViewTutorial, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // run the help tutorial
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeConcrete)));
                    startActivity(intent);
                }
            });
            builder.show();
        } // end clickTextResult


    // ---------------------------------------------------------------------------------------------
    //                                            Utilities
    // ---------------------------------------------------------------------------------------------

    // Create a list view that shows all things that have been estimated
    private void fCreateObjectList()
	{
		// Clear the linear layout object list
		llObjectList.removeAllViews();
		
		
		// Adds one row per concrete object with a positive subtotal. Each row holds an icon button
		// and a vertical stack of name, description and a cost and labour line. The object's cost
		// and hours are added to the two running totals. Objects at zero or below, including the
		// default object added when nothing was loaded if its subtotal is not positive, produce no
		// row and add nothing.
		for(int i=0;i<alConcrete.size();i++)
		{
			// if the cost is zero then this object has not been calculated so it is excluded from
			// the list
			if(alConcrete.get(i).getdSubTotalCost() > 0.0)
			{
                // position
                // add margin
                LinearLayout.LayoutParams llParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 30 in setMargins is a top margin in pixels that separates consecutive rows.
                // It is not scaled for screen density.
                llParams1.setMargins( 0, 30, 0, 0);

                LinearLayout rowLayout = new LinearLayout(this);
                // An alpha of 10 out of 255 gives a faint blue tint behind each row.
                rowLayout.setBackgroundColor(Color.argb(10, 0, 0, 255));
                llObjectList.addView(rowLayout, llParams1);

                // icon
                // add margin
                LinearLayout.LayoutParams llParams2 = new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.dimBottomToolBarButtonSize),(int)getResources().getDimension(R.dimen.dimBottomToolBarButtonSize));
                // The icon takes its square size and side margins from the bottom toolbar button
                // dimensions, so rows match the toolbar buttons.
                llParams2.setMargins((int)getResources().getDimension(R.dimen.dimBottomToolBarButtonMargin), 0, (int)getResources().getDimension(R.dimen.dimBottomToolBarButtonMargin), 0);
                llParams2.gravity = 17;

                ImageButton butRowIcon = new ImageButton(this);
                butRowIcon.setBackgroundColor(getResources().getColor(R.color.clear));
                butRowIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                butRowIcon.setBackground((getResources().getDrawable(R.mipmap.icon_concrete_mixer)));
                // keep a copy of the object to make row selection easier
                butRowIcon.setTag(alConcrete.get(i));
                rowLayout.addView(butRowIcon, llParams2);

                // object properties
                LinearLayout.LayoutParams llParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout llRow = new LinearLayout(this);
                llRow.setOrientation(LinearLayout.VERTICAL);
                // The text stack fills the rest of the row's width to the right of the icon.
                rowLayout.addView(llRow, llParams3);

                // object property title
                LinearLayout.LayoutParams llParamsP0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                TextView labName = new TextView(this);
                labName.setEms(10);
                labName.setText(alConcrete.get(i).getsName());
                labName.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                llRow.addView(labName, llParamsP0);

                // object property description
                TextView labDescription = new TextView(this);
                labDescription.setEms(10);
                labDescription.setText(alConcrete.get(i).getsDescription());
                labDescription.setTextAppearance(this, android.R.style.TextAppearance_Small);
                llRow.addView(labDescription, llParamsP0);

                // put cost and labour decription here
                TextView labCompletion = new TextView(this);
                labCompletion.setEms(10);
                java.util.Formatter formatter = new java.util.Formatter();
                double dTempCost = alConcrete.get(i).getdSubTotalCost();
                double dTempLabour = alConcrete.get(i).getdTotalLabour();
                // %n inserts the platform line separator, so the label shows two lines. For
                // example, "$" with 1234.5 and 6 gives "cost = $1234.50" and "labour = 6.00
                // hours". The numbers use the default locale's decimal mark.
                formatter.format("cost = %s%.2f%nlabour = %.2f hours", sCurrencySymbol, dTempCost, dTempLabour);
                labCompletion.setText(formatter.toString());
                labCompletion.setTextAppearance(this, android.R.style.TextAppearance_Small);
                llRow.addView(labCompletion, llParamsP0);

				// add the object's cost to the total material cost
				dTotalMaterialCost = dTotalMaterialCost + dTempCost;
				
				// add the total labour to the total
				dTotalLabourHours = dTotalLabourHours + dTempLabour;
			

			} 
		}
		
		// Same row building and accumulation as the concrete loop, using the block icon. Rows for
		// concrete always come first, followed by rows for block objects, in each list's stored
		// order.
		for(int i=0;i<alBlock.size();i++)
		{
			// if the cost is zero then this object has not been calculated so it is excluded from
			// the list
			if(alBlock.get(i).getdSubTotalCost() > 0.0)
			{
                // position
                // add margin
                LinearLayout.LayoutParams llParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llParams1.setMargins( 0, 30, 0, 0);

                LinearLayout rowLayout = new LinearLayout(this);
                rowLayout.setBackgroundColor(Color.argb(10, 0, 0, 255));
                llObjectList.addView(rowLayout, llParams1);

                // icon
                // add margin
                LinearLayout.LayoutParams llParams2 = new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.dimBottomToolBarButtonSize),(int)getResources().getDimension(R.dimen.dimBottomToolBarButtonSize));
                llParams2.setMargins((int)getResources().getDimension(R.dimen.dimBottomToolBarButtonMargin), 0, (int)getResources().getDimension(R.dimen.dimBottomToolBarButtonMargin), 0);
                llParams2.gravity = 17;

                ImageButton butRowIcon = new ImageButton(this);
                butRowIcon.setBackgroundColor(getResources().getColor(R.color.clear));
                butRowIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                butRowIcon.setBackground((getResources().getDrawable(R.mipmap.icon_block)));
                // keep a copy of the object to make row selection easier
                butRowIcon.setTag(alBlock.get(i));
                rowLayout.addView(butRowIcon, llParams2);

                // object properties
                LinearLayout.LayoutParams llParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                LinearLayout llRow = new LinearLayout(this);
                llRow.setOrientation(LinearLayout.VERTICAL);
                rowLayout.addView(llRow, llParams3);

                // object property title
                LinearLayout.LayoutParams llParamsP0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                TextView labName = new TextView(this);
                labName.setEms(10);
                labName.setText(alBlock.get(i).getsName());
                labName.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                llRow.addView(labName, llParamsP0);

                // object property description
                TextView labDescription = new TextView(this);
                labDescription.setEms(10);
                labDescription.setText(alBlock.get(i).getsDescription());
                labDescription.setTextAppearance(this, android.R.style.TextAppearance_Small);
                llRow.addView(labDescription, llParamsP0);

                // put cost and labour description here
                TextView labCompletion = new TextView(this);
                labCompletion.setEms(10);
                java.util.Formatter formatter = new java.util.Formatter();
                double dTempCost = alBlock.get(i).getdSubTotalCost();
                double dTempLabour = alBlock.get(i).getdTotalLabour();
                // Identical format to the concrete rows, so both kinds of object read the same in
                // the list.
                formatter.format("cost = %s%.2f%nlabour = %.2f hours", sCurrencySymbol, dTempCost, dTempLabour);
                labCompletion.setText(formatter.toString());
                labCompletion.setTextAppearance(this, android.R.style.TextAppearance_Small);
                llRow.addView(labCompletion, llParamsP0);

				// add the object's cost to the total material cost
				dTotalMaterialCost = dTotalMaterialCost + dTempCost;
				
				// add the total labour to the total
				dTotalLabourHours = dTotalLabourHours + dTempLabour;
			}	
		}

        // If the object list has nothing in it then display a warning dialog
        if(llObjectList.getChildCount() == 0 )
        {
            // display a dialog box explaining that this page will only display calculated estimates

            // build the dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getText(R.string.sWarning).toString());
            builder
                    .setMessage("You have no calculated individual estimates and therefore your estimate module is displaying nothing.  Please return to an individual estimate module such as concrete or block and calculate (equals button in title bar) an estimate for it to appear here.");

            builder.setPositiveButton(R.string.sOK,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {


                        }
                    });
            builder.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // show an interstitial ad
                    fShowAd();
                }
            });
            builder.setNegativeButton(R.string.sViewTutorial, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // run the help tutorial
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeConcrete)));
                    startActivity(intent);
                }
            });
            builder.show();
        }
		
	} // end fCreateObjectList


    // Recalculate all totals and display them
    private void fUpdateSummary()

	{
        // Add the quoted material to the running total for standard material
        double dStandardMaterial = dTotalMaterialCost;
        // Builds the totals in this order: object material plus quoted material, then the material
        // markup, then labour as object hours plus travel time times the rate, then the labour
        // markup, expenses, profit, subtotal and tax. Each input is parsed by fGetStringAsDouble,
        // so a blank or unparsable field counts as zero.
        double dQuotedMaterial = fGetStringAsDouble(texMatQuotedMat.getText().toString());
        // dStandardMaterial is object cost plus quoted material. For example, objects costing 100
        // plus a quote of 50 give 150.
        dStandardMaterial = dStandardMaterial + dQuotedMaterial;

        // get the markup percentage
        double dMarkup = fGetStringAsDouble(texMatMarkup.getText().toString());

        // calculate the markup dollars
        double dMarkupDollars = dStandardMaterial * (dMarkup/100);

        // total material is standard plus markup
        double dTotalMaterial = dStandardMaterial + dMarkupDollars;

        // Sum the labour hours
        double dTravelTime = fGetStringAsDouble(texLabTravelTime.getText().toString());
        // This local shadows the field. It adds travel time to the object hours, so 8 object hours
        // plus 2 travel hours gives 10. The field itself keeps 8.
        double dTotalLabourHours = dTravelTime + this.dTotalLabourHours;

        // total labour is labour time x labour rate
        double dLabourRate = fGetStringAsDouble(texLabLabourRate.getText().toString());

        // Labour cost is hours times rate. 10 hours at 20 gives 200.
        double dTotalLabourCost = dTotalLabourHours * dLabourRate;

        // calculate the labour markup
        double dLabourSubTotal = dTotalLabourCost;
        dMarkup = fGetStringAsDouble(texLabMarkup.getText().toString());
        // The labour markup applies to labour cost only. 25 percent of 200 gives 50, so the labour
        // total is 250.
        double dTotalLabourProfit = dLabourSubTotal * (dMarkup/100);

        // total labour is labour cost plus labour profit
        double dTotalLabour = dTotalLabourCost + dTotalLabourProfit;

        // Sum the expenses
        double dPermit = fGetStringAsDouble(texExpPermit.getText().toString());
        double dRentals =  fGetStringAsDouble(texExpRentals.getText().toString());
        double dFuel = fGetStringAsDouble(texExpFuel.getText().toString());
        double dOther =  fGetStringAsDouble(texExpOther.getText().toString());
        // All four expenses are added without markup. For example, 10 + 20 + 5 + 5 gives 40.
        double dExpensesTotal = dFuel + dOther + dPermit + dRentals;

        // Add the total profit
        double dTotalProfit = dTotalLabourProfit + dMarkupDollars;

        // Add the subtotal
        double dSubTotal = dExpensesTotal + dTotalLabourCost + dStandardMaterial + dTotalProfit;

        // Add the taxes
        double dTaxPerc = fGetStringAsDouble(texResTaxPerc.getText().toString());
        // Tax applies to the whole subtotal. 5 percent of 455 gives 22.75, for a grand total of
        // 477.75.
        double dTax = dSubTotal * (dTaxPerc/100) ;
        double dGrandTotal = dSubTotal + dTax;

        // Display the values
        java.util.Formatter formatterMat = new java.util.Formatter();
        // Every result is written with "%.2f" through a new Formatter in the default locale. Where
        // the locale uses a comma as its decimal mark, the displayed values use a comma too.
        formatterMat.format("%.2f", dTotalMaterialCost);
        // This field shows object material only. The total-material field below shows object plus
        // quoted material, and the results page repeats that second figure.
        texMatStandardMat.setText(formatterMat.toString());

        java.util.Formatter formatterMat2 = new java.util.Formatter();
        formatterMat2.format("%.2f", dStandardMaterial);
        texMatTotalMat.setText(formatterMat2.toString());

        java.util.Formatter formatterMatProfit = new java.util.Formatter();
        formatterMatProfit.format("%.2f", dMarkupDollars);
        texMatProfit.setText(formatterMatProfit.toString());

        java.util.Formatter formatterMatTotal = new java.util.Formatter();
        formatterMatTotal.format("%.2f", dTotalMaterial);
        texMatTotal.setText(formatterMatTotal.toString());

        // update the labour cost
        java.util.Formatter formatterLabCost = new java.util.Formatter();
        formatterLabCost.format("%.2f", dTotalLabourCost);
        texLabLabourCost.setText(formatterLabCost.toString());

        // update the labour hours
        java.util.Formatter formatterLabTotal= new java.util.Formatter();
        // The field total is written here, not the local. The labour hours field therefore
        // excludes travel time, even though the labour cost includes it.
        formatterLabTotal.format("%.2f", this.dTotalLabourHours);
        texLabTotalLab.setText(formatterLabTotal.toString());

        // update the labour profit
        java.util.Formatter formatterLabPro = new java.util.Formatter();
        formatterLabPro.format("%.2f", dTotalLabourProfit);
        texLabProfit.setText(formatterLabPro.toString());

        // update the labour total
        java.util.Formatter formatterLab = new java.util.Formatter();
        formatterLab.format("%.2f", dTotalLabour);
        texLabTotal.setText(formatterLab.toString());

        // update the expenses total
        java.util.Formatter formatterExpTotal = new java.util.Formatter();
        formatterExpTotal.format("%.2f", dExpensesTotal);
        texExpTotal.setText(formatterExpTotal.toString());

        // update the results page
        java.util.Formatter formatterResMaterial = new java.util.Formatter();
        // The results page lists material and labour at cost. The markups appear only in the
        // profit figure, so the four figures add up to the subtotal.
        formatterResMaterial.format("%.2f", dStandardMaterial);
        texResMaterials.setText(formatterResMaterial.toString());

        java.util.Formatter formatterResLabour = new java.util.Formatter();
        formatterResLabour.format("%.2f", dTotalLabourCost);
        texResLabour.setText(formatterResLabour.toString());

        java.util.Formatter formatterResExpense = new java.util.Formatter();
        formatterResExpense.format("%.2f", dExpensesTotal);
        texResExpenses.setText(formatterResExpense.toString());

        java.util.Formatter formatterResProfit = new java.util.Formatter();
        formatterResProfit.format("%.2f", dTotalProfit);
        texResProfit.setText(formatterResProfit.toString());

        java.util.Formatter formatterResSubTotal = new java.util.Formatter();
        formatterResSubTotal.format("%.2f", dSubTotal);
        texResSubTotal.setText(formatterResSubTotal.toString());

        java.util.Formatter formatterResTax = new java.util.Formatter();
        formatterResTax.format("%.2f", dTax);
        texResTax.setText(formatterResTax.toString());

        java.util.Formatter formatterResTotal = new java.util.Formatter();
        formatterResTotal.format("%.2f", dGrandTotal);
        texResTotal.setText(formatterResTotal.toString());

	} // fUpdateSummary
	
	
	 // This method converts a string into a double
     // The values are cleaned before conversion, meaning that any character which is not a digit, 
     // comma, decimal point or minus sign is removed.
     // If the string does not represent a double, the method returns 0
     /*!
	  @param sInputString - the strings to be converted
     */
     public double fGetStringAsDouble(String sInputString)
     {
        // start the routine
        Log.v("Fenwick - Concrete", "fGetStringAsDouble --- started.");

        // Pattern of all characters that are not a digit, comma, decimal point or minus sign
        String sLegalCharacterList = "[^\\d.,-]";

        // clean the input
        sInputString = sInputString.replaceAll(sLegalCharacterList,"");

        // Characters other than digits, '.', ',' and '-' were stripped above, so "$1,234.50"
        // becomes "1,234.50". In an English default locale NumberFormat reads that as 1234.5.
        // Grouping and decimal marks follow the device's default locale.
        NumberFormat nf = NumberFormat.getInstance();

        // Any failure to parse, such as an empty string after cleaning or a lone "-", ends in the
        // catch and yields 0. The calculation therefore never stops on bad input.
        double dOutputDouble = 0.0;

        try
        {
            // NumberFormat.parse reads from the start of the text and may stop before the end, so
            // for example "12-3" gives 12.
            dOutputDouble = nf.parse(sInputString).doubleValue();
            // return this value
            return(dOutputDouble);
        }
        catch(Exception e)
        {
            // Unable to convert the user's input into a valid number.
            // return a zero
            return(0);
        }
    } // end fGetStringAsDouble


    // ---------------------------------------------------------------------------------------------
    //								      Text Change Mode
    // ---------------------------------------------------------------------------------------------

    // This private method traps activity in the text fields
    private class listTextEdit implements TextWatcher
    {
        // ********
        // The following 3 routines are used by the view
        // ********

        public void beforeTextChanged(CharSequence s, int start, int count,int after)
        {
        }

        /**
         * Called for every change to a watched input field, including the changes made by setText
         * in fLoad and in the reset dialog. Text that is exactly "-" or "-." is skipped, because
         * it is a number still being typed and would parse as zero.
         */
        public void onTextChanged(CharSequence s, int start, int before,int count)
        {
            // Recalculate unless the string is only a minus sign or a minus sign and decimal point
            if((s.toString().equalsIgnoreCase("-") || s.toString().equalsIgnoreCase("-."))==false)
            {
                // The full summary is rebuilt on each keystroke. No partial update is kept, so the
                // result fields always match the current inputs.
                fUpdateSummary();
            }
        }

        /**
         * The two unused callbacks stay because TextWatcher requires all three methods.
         */
        public void afterTextChanged(Editable arg0)
        {
        }
    } // end inner class listTextEdit

	
	// ---------------------------------------------------------------------------------------------
	//								          The Listener Class
	// ---------------------------------------------------------------------------------------------
	
	/** 
    * This private class listens for button clicks 
	*/
    private class listButtonClick implements View.OnClickListener
    {
		/**
		 * Every result field leads to the same explanatory dialog. The toolbar buttons and the
		 * three tabs each have their own handler, and ids without a case are ignored.
		 */
		@Override
		public void onClick(View v) 
		{
			// Handle clicks for all buttons in the activity
			switch (v.getId())
			{

				// The nine material, labour and expense result fields all open the explanation
				// dialog.
				case R.id.texMatStandardMat:
					clickTextResult(v);
					break;

				case R.id.texMatTotalMat:
					clickTextResult(v);
					break;

				case R.id.texMatProfit:
					clickTextResult(v);
					break;

				case R.id.texMatTotal:
					clickTextResult(v);
					break;

				case R.id.texLabTotalLab:
					clickTextResult(v);
					break;

				case R.id.texLabLabourCost:
					clickTextResult(v);
					break;

				case R.id.texLabProfit:
					clickTextResult(v);
					break;

				case R.id.texLabTotal:
					clickTextResult(v);
					break;

				case R.id.texExpTotal:
					clickTextResult(v);
					break;

				// The seven results-page fields get the same explanation. The tax percentage field
				// has no case, because it is an input with a watcher, not a click handler.
				case R.id.texResMaterials:
					clickTextResult(v);
					break;

				case R.id.texResProfit:
					clickTextResult(v);
					break;

				case R.id.texResLabour:
					clickTextResult(v);
					break;

				case R.id.texResExpenses:
					clickTextResult(v);
					break;

				case R.id.texResSubTotal:
					clickTextResult(v);
					break;

				case R.id.texResTax:
					clickTextResult(v);
					break;

				case R.id.texResTotal:
					clickTextResult(v);
					break;


				// The share button hands off to clickButEmail, which also closes this activity.
				case R.id.butEmail:
					clickButEmail(v);
					break;

				case R.id.butReset:
					clickButReset(v);
					break;

				case R.id.butHelp:
					clickButHelp(v);
					break;

				// All three tabs share clickButTab, which decides which page to show from the
				// toggle that was clicked.
				case R.id.butTab1:
					clickButTab(v);
					break;

				case R.id.butTab2:
					clickButTab(v);
					break;

				case R.id.butTab3:
					clickButTab(v);
					break;

				default:
					break;
			}
		}
    }


    // ---------------------------------------------------------------------------------------------
    //                                          Open Interstitial Ad
    // ---------------------------------------------------------------------------------------------

    private InterstitialAd mInterstitialAd;
    /**
     * Called from the ad buttons of every dialog here. Nothing happens if the interstitial request
     * from onCreate has not finished loading, and the ad is shown only when the sFree resource is
     * "yes".
     */
    public void fShowAd()
    {
        Log.v("Fenwick - Concrete", "fShowAd --- started.");

        if (mInterstitialAd.isLoaded())
        {
            // This is free version so show ads
            if(getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))
            {
                mInterstitialAd.show();
            }  // end if
            else
            {
                // Do nothing as the user has bought the full version
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
	//                                 Methods to Save and Load Data
	// ---------------------------------------------------------------------------------------------			

    // This method loads the saved estimate values, one per line, from the current directory
    private void fLoad()
	{
		// Reads the ten inputs from <filesDir>/<directory>/estimate.ser, one line each, in the
		// exact order that fSave writes them. Adding or reordering a field means changing both
		// methods together.
		Log.v("Fenwick - Concrete", "fLoad");
        // This builder is never appended to or read.
        StringBuilder text = new StringBuilder();
        // Get the user's current directory
        SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);
        // The directory is read again from preferences instead of being cached, so a change of
        // project directory made elsewhere is picked up on every resume.
        String sDirectory = prefs.getString("sDirectory","default");
        final String sDataPath = this.getFilesDir() + "/" + sDirectory + "/" + "estimate.ser";

        File file = new File(sDataPath);

		try
		{
            // When the file does not exist yet, such as on a project's first visit, the FileReader
            // constructor throws. The catch below then shows the failure toast and leaves the
            // inputs as they were.
            BufferedReader br = new BufferedReader(new FileReader(file));

            // Each setText fires that field's watcher, so the summary is recomputed as the values
            // arrive.
            texMatQuotedMat.setText(br.readLine());
            texMatMarkup.setText(br.readLine());
            texLabTravelTime.setText(br.readLine());
            texLabLabourRate.setText(br.readLine());
            texLabMarkup.setText(br.readLine());
            texExpPermit.setText(br.readLine());
            texExpRentals.setText(br.readLine());
            texExpFuel.setText(br.readLine());
            texExpOther.setText(br.readLine());
            texResTaxPerc.setText(br.readLine());

            br.close();
		}
		catch(Exception ex)
		{
            // Any exception ends here and only shows a long toast. Fields read before the failure
            // keep their loaded values.
            Toast.makeText(Estimate.this, "Failed to load data.", Toast.LENGTH_LONG).show();
		}
        // update the description
        TextView texDescription = (TextView)findViewById(R.id.texDescription);
        // This runs whether or not loading succeeded, so the screen always names the current
        // directory.
        texDescription.setText(sDirectory);
		
	} // end fLoad


    // This method saves the entered estimate values, one per line, to the current directory
    private void fSave()
	{
		// Writes the ten inputs, one per line, in the same order that fLoad reads them. The file
		// is overwritten each time, so only the latest values are kept.
		Log.v("Fenwick - Concrete", "fSave");

        // Get the user's current directory
        SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);
        String sDirectory = prefs.getString("sDirectory","default");
        // The path is the same estimate.ser under the same preference-chosen directory that fLoad
        // uses. A change in one method must be mirrored in the other.
        final String sDataPath = this.getFilesDir() + "/" + sDirectory + "/" + "estimate.ser";

        // Write the values to the path
		try
		{
			// Create the file if it does not exist
			File file=new File(sDataPath);
			// createNewFile only creates the file itself, not the directory. The directory comes
			// from the path built above.
			if(!file.exists()){
				file.createNewFile();
			}

			// overwrite the file
			BufferedWriter bw = new BufferedWriter(new FileWriter(file,false));
			// Text is written exactly as it appears in each field, without parsing, so whatever
			// the user typed comes back on load.
			bw.write(texMatQuotedMat.getText().toString());
		    bw.newLine();
		    bw.write(texMatMarkup.getText().toString());
		    bw.newLine();
		    bw.write(texLabTravelTime.getText().toString());
		    bw.newLine();
            bw.write(texLabLabourRate.getText().toString());
            bw.newLine();
            bw.write(texLabMarkup.getText().toString());
            bw.newLine();
            bw.write(texExpPermit.getText().toString());
            bw.newLine();
            bw.write(texExpRentals.getText().toString());
            bw.newLine();
            bw.write(texExpFuel.getText().toString());
            bw.newLine();
            bw.write(texExpOther.getText().toString());
            bw.newLine();
            bw.write(texResTaxPerc.getText().toString());
            bw.newLine();

            // Closing flushes the buffered lines. Without it the file could be left partly
            // written.
            bw.close();

		}
		catch(Exception ex)
		{
            // Any exception while creating or writing the file shows a toast and is otherwise
            // ignored, so onPause goes on.
            Toast.makeText(Estimate.this, "Failed to save data.", Toast.LENGTH_LONG).show();
		}
	} // end fSave
	
}
