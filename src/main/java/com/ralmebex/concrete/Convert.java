package com.ralmebex.concrete;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.NumberFormat;
import java.util.Formatter;

/**
 * Unit converter screen. spType picks one of twelve categories (positions 0 to 11). Each category
 * has its own "from" spinner (sp1a to sp1l) and "to" spinner (sp2a to sp2l). All of this state is
 * kept in the "convert" preferences across pause and resume.
 */
public class Convert extends Activity
{
	// AdMob views
	private InterstitialAd mInterstitialAd;
	private AdView adView;
	private LinearLayout mainLayout;

	// declare spinners
	private Spinner spType, sp1a, sp1b, sp1c, sp1d, sp1e, sp1f, sp1g, sp1h, sp1i, sp1j, sp1k, sp1l, sp2a, sp2b, sp2c, sp2d, sp2e, sp2f, sp2g, sp2h, sp2i, sp2j, sp2k, sp2l;
	
	// declare textviews
	private TextView labValue, labResult;
	
	// declare edittexts
	private EditText texValue, texResult;
	
	// ON CREATE
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convert);
		
		// AdMob banner; only added to the layout in the free version
		adView = new AdView(this);
    	// The banner is created and loaded in every build. It is attached to the layout only when
    	// sFree is "yes", compared case-insensitively.
    	adView.setAdSize(AdSize.SMART_BANNER);
    	adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
    	
    	// The layout must contain a LinearLayout with id mainLayout, or adding the banner fails.
    	mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
    	if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) 
    		mainLayout.addView(adView);
    	
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        
        adView.loadAd(adRequestBuilder.build());
        
        // Create the interstitial
        mInterstitialAd = new InterstitialAd(this);
        // The interstitial is loaded here, and fShowAd shows it only once loading has finished.
        mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
        
        // Create ad request
        AdRequest adRequestInterstitial;
        AdRequest.Builder adRequestBuilderInterstitial = new AdRequest.Builder();
        
        // Begin loading your interstitial.
        adRequestInterstitial = adRequestBuilderInterstitial.build();
        mInterstitialAd.loadAd(adRequestInterstitial);
        
        // Initiate a generic request to load the banner with an ad
        AdRequest adRequest;
        AdRequest.Builder adRequestBuilder2 = new AdRequest.Builder();
        
        adRequest = adRequestBuilder2.build();
        adView.loadAd(adRequest);
        
        //link up ImageButtons
        ImageButton butHelp = (ImageButton) findViewById(R.id.butHelp);
        ImageButton butReset = (ImageButton) findViewById(R.id.butReset);
        ImageButton butEquals = (ImageButton) findViewById(R.id.butEquals);
        
        //link up spinners
        spType = (Spinner)findViewById(R.id.Spinner03);
        
        sp1a = (Spinner)findViewById(R.id.Spinner1a);
        sp1b = (Spinner)findViewById(R.id.Spinner1b);
        sp1c = (Spinner)findViewById(R.id.Spinner1c);
        sp1d = (Spinner)findViewById(R.id.Spinner1d);
        sp1e = (Spinner)findViewById(R.id.Spinner1e);
        sp1f = (Spinner)findViewById(R.id.Spinner1f);
        sp1g = (Spinner)findViewById(R.id.Spinner1g);
        sp1h = (Spinner)findViewById(R.id.Spinner1h);
        sp1i = (Spinner)findViewById(R.id.Spinner1i);
        sp1j = (Spinner)findViewById(R.id.Spinner1j);
        sp1k = (Spinner)findViewById(R.id.Spinner1k);
        sp1l = (Spinner)findViewById(R.id.Spinner1l);
        
        sp2a = (Spinner)findViewById(R.id.Spinner2a);
        sp2b = (Spinner)findViewById(R.id.Spinner2b);
        sp2c = (Spinner)findViewById(R.id.Spinner2c);
        sp2d = (Spinner)findViewById(R.id.Spinner2d);
        sp2e = (Spinner)findViewById(R.id.Spinner2e);
        sp2f = (Spinner)findViewById(R.id.Spinner2f);
        sp2g = (Spinner)findViewById(R.id.Spinner2g);
        sp2h = (Spinner)findViewById(R.id.Spinner2h);
        sp2i = (Spinner)findViewById(R.id.Spinner2i);
        sp2j = (Spinner)findViewById(R.id.Spinner2j);
        sp2k = (Spinner)findViewById(R.id.Spinner2k);
        sp2l = (Spinner)findViewById(R.id.Spinner2l);
        
        //declare edit texts
        texValue = (EditText)findViewById(R.id.EditText01);
        texResult = (EditText)findViewById(R.id.EditText02);

        //declare text views
        labValue = (TextView)findViewById(R.id.TextView03);
        labResult = (TextView)findViewById(R.id.TextView09);

        //LISTENERS
        butHelp.setOnClickListener(new listButtonClick());
        butReset.setOnClickListener(new listButtonClick());
        butEquals.setOnClickListener(new listButtonClick());
        // Added once here, as a watcher added on every resume would stack.
        texValue.addTextChangedListener(new listTextEdit());
        
        Log.v("Keats_log", "Conversions loaded...");
	} // END ON CREATE

	// ON RESUME()
	@Override
	public void onResume()
	{
		// Listeners are attached before the saved selections are restored, so restoring can fire
		// fSpinnerChange. The explicit call at the end runs it regardless.
		super.onResume();
		
		//LISTENERS
		spType.setOnItemSelectedListener(new listSolve());
        sp1a.setOnItemSelectedListener(new listSolve());
        sp1b.setOnItemSelectedListener(new listSolve());
        sp1c.setOnItemSelectedListener(new listSolve());
        sp1d.setOnItemSelectedListener(new listSolve());
        sp1e.setOnItemSelectedListener(new listSolve());
        sp1f.setOnItemSelectedListener(new listSolve());
        sp1g.setOnItemSelectedListener(new listSolve());
        sp1h.setOnItemSelectedListener(new listSolve());
        sp1i.setOnItemSelectedListener(new listSolve());
        sp1j.setOnItemSelectedListener(new listSolve());
        sp1k.setOnItemSelectedListener(new listSolve());
        sp1l.setOnItemSelectedListener(new listSolve());
        
        sp2a.setOnItemSelectedListener(new listSolve());
        sp2b.setOnItemSelectedListener(new listSolve());
        sp2c.setOnItemSelectedListener(new listSolve());
        sp2d.setOnItemSelectedListener(new listSolve());
        sp2e.setOnItemSelectedListener(new listSolve());
        sp2f.setOnItemSelectedListener(new listSolve());
        sp2g.setOnItemSelectedListener(new listSolve());
        sp2h.setOnItemSelectedListener(new listSolve());
        sp2i.setOnItemSelectedListener(new listSolve());
        sp2j.setOnItemSelectedListener(new listSolve());
        sp2k.setOnItemSelectedListener(new listSolve());
        sp2l.setOnItemSelectedListener(new listSolve());
        
        //Init SharePreferences data 
 	    SharedPreferences mUserDet=getSharedPreferences("convert", MODE_PRIVATE);
 	    
 	    //Load in values from SharedPreferences data
 	    spType.setSelection(mUserDet.getInt("spType", 0), true);
 	    
 	    // Stored values are list positions, not unit names. Reordering a spinner's entries changes
 	    // what a saved position means.
 	    sp1a.setSelection(mUserDet.getInt("sp1a", 0), true);
 	    sp1b.setSelection(mUserDet.getInt("sp1b", 0), true);
 	    sp1c.setSelection(mUserDet.getInt("sp1c", 0), true);
 	    sp1d.setSelection(mUserDet.getInt("sp1d", 0), true);
 	    sp1e.setSelection(mUserDet.getInt("sp1e", 0), true);
 	    sp1f.setSelection(mUserDet.getInt("sp1f", 0), true);
 	    sp1g.setSelection(mUserDet.getInt("sp1g", 0), true);
 	    sp1h.setSelection(mUserDet.getInt("sp1h", 0), true);
 	    sp1i.setSelection(mUserDet.getInt("sp1i", 0), true);
 	    sp1j.setSelection(mUserDet.getInt("sp1j", 0), true);
 	    sp1k.setSelection(mUserDet.getInt("sp1k", 0), true);
 	    sp1l.setSelection(mUserDet.getInt("sp1l", 0), true);
 	    
 	    sp2a.setSelection(mUserDet.getInt("sp2a", 0), true);
 	    sp2b.setSelection(mUserDet.getInt("sp2b", 0), true);
 	    sp2c.setSelection(mUserDet.getInt("sp2c", 0), true);
 	    sp2d.setSelection(mUserDet.getInt("sp2d", 0), true);
 	    sp2e.setSelection(mUserDet.getInt("sp2e", 0), true);
 	    sp2f.setSelection(mUserDet.getInt("sp2f", 0), true);
 	    sp2g.setSelection(mUserDet.getInt("sp2g", 0), true);
 	    sp2h.setSelection(mUserDet.getInt("sp2h", 0), true);
 	    sp2i.setSelection(mUserDet.getInt("sp2i", 0), true);
 	    sp2j.setSelection(mUserDet.getInt("sp2j", 0), true);
 	    sp2k.setSelection(mUserDet.getInt("sp2k", 0), true);
 	    sp2l.setSelection(mUserDet.getInt("sp2l", 0), true);
 	    
 	    //edittext
 	    texValue.setText(mUserDet.getString("texValue", "21"));
 	    // On first run there is nothing saved, so the value and result fields start at "21".
 	    texResult.setText(mUserDet.getString("texResult", "21"));
 	    
 	    //labels
 	    labValue.setText(mUserDet.getString("labValue", "celcius"));
 	    // These saved labels are replaced by fSpinnerChange, which takes them from the selected
 	    // spinner items.
 	    labResult.setText(mUserDet.getString("labResult", "celcius"));
 	    
 	    //prevent edit text from popping up right away
 	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
 	    
 	   //run spinner change function here, done to reset spinners and visible items
 	    fSpinnerChange();
	} // END ON RESUME()

	// ON PAUSE()
	@Override
	public void onPause()
	{
		super.onPause();

		//Init SharePreferences data
		SharedPreferences mUserDet = getSharedPreferences("convert", MODE_PRIVATE);
 	    // Positions are saved for all 25 spinners, hidden ones included, so each category keeps
 	    // its own from/to choice when switching back. The write is applied asynchronously.
 	    SharedPreferences.Editor ed=mUserDet.edit();
 	    
 	    //spinners
 	    ed.putInt("spType", spType.getSelectedItemPosition());
 	    ed.putInt("sp1a", sp1a.getSelectedItemPosition());
 	    ed.putInt("sp1b", sp1b.getSelectedItemPosition());
 	    ed.putInt("sp1c", sp1c.getSelectedItemPosition());
 	    ed.putInt("sp1d", sp1d.getSelectedItemPosition());
 	    ed.putInt("sp1e", sp1e.getSelectedItemPosition());
 	    ed.putInt("sp1f", sp1f.getSelectedItemPosition());
 	    ed.putInt("sp1g", sp1g.getSelectedItemPosition());
 	    ed.putInt("sp1h", sp1h.getSelectedItemPosition());
 	    ed.putInt("sp1i", sp1i.getSelectedItemPosition());
 	    ed.putInt("sp1j", sp1j.getSelectedItemPosition());
 	    ed.putInt("sp1k", sp1k.getSelectedItemPosition());
 	    ed.putInt("sp1l", sp1l.getSelectedItemPosition());
 	    
 	    ed.putInt("sp2a", sp2a.getSelectedItemPosition());
 	    ed.putInt("sp2b", sp2b.getSelectedItemPosition());
 	    ed.putInt("sp2c", sp2c.getSelectedItemPosition());
 	    ed.putInt("sp2d", sp2d.getSelectedItemPosition());
 	    ed.putInt("sp2e", sp2e.getSelectedItemPosition());
 	    ed.putInt("sp2f", sp2f.getSelectedItemPosition());
 	    ed.putInt("sp2g", sp2g.getSelectedItemPosition());
 	    ed.putInt("sp2h", sp2h.getSelectedItemPosition());
 	    ed.putInt("sp2i", sp2i.getSelectedItemPosition());
 	    ed.putInt("sp2j", sp2j.getSelectedItemPosition());
 	    ed.putInt("sp2k", sp2k.getSelectedItemPosition());
 	    ed.putInt("sp2l", sp2l.getSelectedItemPosition());
 	    
 	    //edit texts
 	    ed.putString("texValue", texValue.getText().toString());
 	    ed.putString("texResult", texResult.getText().toString());
 	    
 	   //label texts
 	    ed.putString("labValue", labValue.getText().toString());
 	    ed.putString("labResult", labResult.getText().toString());
 	    
 	    //apply preferences
 	    ed.apply();
	} // END ON PAUSE()
	
	// METHOD: CLICK BUTTON RESET //
 	public void clickButReset(View v)
 	{
 		//Reset everything onscreen
 		texValue.setText("0"); //reset conversion
 		
 		//reset spinner selections
 		spType.setSelection(0);
 		
 		// texValue changing to "0" triggers the text watcher and a solve. The selection changes
 		// reach the spinner listeners later and rerun fSpinnerChange, so the result can end up as
 		// the recomputed "0.00" rather than the "0" set below.
 		sp1a.setSelection(0);
 		sp1b.setSelection(0);
 		sp1c.setSelection(0);
 		sp1d.setSelection(0);
 		sp1e.setSelection(0);
 		sp1f.setSelection(0);
 		sp1g.setSelection(0);
 		sp1h.setSelection(0);
 		sp1i.setSelection(0);
 		sp1j.setSelection(0);
 		sp1k.setSelection(0);
 		sp1l.setSelection(0);
 		
 		sp2a.setSelection(0);
 		sp2b.setSelection(0);
 		sp2c.setSelection(0);
 		sp2d.setSelection(0);
 		sp2e.setSelection(0);
 		sp2f.setSelection(0);
 		sp2g.setSelection(0);
 		sp2h.setSelection(0);
 		sp2i.setSelection(0);
 		sp2j.setSelection(0);
 		sp2k.setSelection(0);
 		sp2l.setSelection(0);
 		
 		//edittext
 		texResult.setText("0"); //reset display
 		
 		//Toast alert
 		Toast.makeText(getApplicationContext(), "Conversions have been reset to default.", Toast.LENGTH_SHORT).show();
 	} // END METHOD: CLICK BUTTON RESET //
 	
 	// METHOD: CLICK BUTTON EMAIL LIST //
 	public void clickButEmail(View v)
 	{
 		// Each group takes the first visible spinner's selected item. If none is visible the field
 		// is left empty.
 		String strSP1, strSP2;
 		
 		//Check which spinner is visible for SP1 and set string accordingly
 		if (sp1a.getVisibility() == View.VISIBLE)
 			strSP1 = sp1a.getSelectedItem().toString();
 		else if (sp1b.getVisibility() == View.VISIBLE)
			strSP1 = sp1b.getSelectedItem().toString();
 		else if (sp1c.getVisibility() == View.VISIBLE)
			strSP1 = sp1c.getSelectedItem().toString();
 		else if (sp1d.getVisibility() == View.VISIBLE)
			strSP1 = sp1d.getSelectedItem().toString();
 		else if (sp1e.getVisibility() == View.VISIBLE)
			strSP1 = sp1e.getSelectedItem().toString();
 		else if (sp1f.getVisibility() == View.VISIBLE)
			strSP1 = sp1f.getSelectedItem().toString();
 		else if (sp1g.getVisibility() == View.VISIBLE)
			strSP1 = sp1g.getSelectedItem().toString();
 		else if (sp1h.getVisibility() == View.VISIBLE)
			strSP1 = sp1h.getSelectedItem().toString();
 		else if (sp1i.getVisibility() == View.VISIBLE)
			strSP1 = sp1i.getSelectedItem().toString();
 		else if (sp1j.getVisibility() == View.VISIBLE)
			strSP1 = sp1j.getSelectedItem().toString();
 		else if (sp1k.getVisibility() == View.VISIBLE)
			strSP1 = sp1k.getSelectedItem().toString();
 		else if (sp1l.getVisibility() == View.VISIBLE)
			strSP1 = sp1l.getSelectedItem().toString();
 		else
 			strSP1 = "";
 		
 		//Check which spinner is visible for SP2 and set string accordingly
 		if (sp2a.getVisibility() == View.VISIBLE)
 			strSP2 = sp2a.getSelectedItem().toString();
 		else if (sp2b.getVisibility() == View.VISIBLE)
			strSP2 = sp2b.getSelectedItem().toString();
 		else if (sp2c.getVisibility() == View.VISIBLE)
			strSP2 = sp2c.getSelectedItem().toString();
 		else if (sp2d.getVisibility() == View.VISIBLE)
			strSP2 = sp2d.getSelectedItem().toString();
 		else if (sp2e.getVisibility() == View.VISIBLE)
			strSP2 = sp2e.getSelectedItem().toString();
 		else if (sp2f.getVisibility() == View.VISIBLE)
			strSP2 = sp2f.getSelectedItem().toString();
 		else if (sp2g.getVisibility() == View.VISIBLE)
			strSP2 = sp2g.getSelectedItem().toString();
 		else if (sp2h.getVisibility() == View.VISIBLE)
			strSP2 = sp2h.getSelectedItem().toString();
 		else if (sp2i.getVisibility() == View.VISIBLE)
			strSP2 = sp2i.getSelectedItem().toString();
 		else if (sp2j.getVisibility() == View.VISIBLE)
			strSP2 = sp2j.getSelectedItem().toString();
 		else if (sp2k.getVisibility() == View.VISIBLE)
			strSP2 = sp2k.getSelectedItem().toString();
 		else if (sp2l.getVisibility() == View.VISIBLE)
			strSP2 = sp2l.getSelectedItem().toString();
 		else
 			strSP2 = "";
 		
 		//construct email - mail variables
 		String strSubject = getResources().getString(R.string.ModuleDescConvert);
 		String strBody = "";
 		
 		// The two recipient addresses are empty, so the user enters the address in the mail app.
 		String[] recipients = new String[]{ "", "" };
 		
 		//HTML formatting style used in the email:
 		// Header: <font color=#0066ff> with <big>, then <small> subtitle
 		// Labels: <font color=#666666> and lines broken using "<br>"
 		// Entered values: <font color=#000000>
 		// Answers: <font color=#00dd00> for green answer
 		
 		//BEGIN HTML --
 		strBody = "<font color=#0066ff>"; //open font declaration
 		strBody += "<big>Conversion Calculation</big>"; //title text
 		strBody += "</font><br>"; //close font declaration, and enter to next line
 		
 		//BEGIN ENTERING BODY INFO
 		strBody += "<font color=#000000><small>&nbsp;&nbsp;&nbsp;&nbsp;by Construction Calc Pro</small></font>";
 		strBody += "<br><br>";
 		
 		//---
 		//Value to Convert
 		strBody += "<font color=#666666>";
 		strBody += "&nbsp;&nbsp;&nbsp;&nbsp;Value to Convert;&nbsp;&nbsp;"; //label text
 		strBody += "</font><font color=#000000>";
 		strBody += texValue.getText().toString(); //value for (variable name)
 		strBody += "</font><br>";
 		
 		//---
 		//Type of conversion
 		strBody += "<font color=#666666>";
 		strBody += "&nbsp;&nbsp;&nbsp;&nbsp;Conversion Type;&nbsp;&nbsp;"; //label text
 		strBody += "</font><font color=#000000>";
 		strBody += spType.getSelectedItem().toString(); //value for (variable name)
 		strBody += "</font><br>";
 		
 		//---
 		//From
 		strBody += "<font color=#666666>";
 		strBody += "&nbsp;&nbsp;&nbsp;&nbsp;From;&nbsp;&nbsp;"; //label text
 		strBody += "</font><font color=#000000>";
 		strBody += strSP1; //value for (variable name)
 		strBody += "</font><br>";
 						
 		//---
 		//To
 		strBody += "<font color=#666666>";
 		strBody += "&nbsp;&nbsp;&nbsp;&nbsp;To;&nbsp;&nbsp;"; //label text
 		strBody += "</font><font color=#000000>";
 		strBody += strSP2; //value for (variable name)
 		strBody += "</font><br>";
 								
 		//---
 		//Result
 		strBody += "<font color=#666666>";
 		strBody += "&nbsp;&nbsp;&nbsp;&nbsp;Result;&nbsp;&nbsp;"; //label text
 		strBody += "</font><font color=#00dd00>";
 		strBody += texResult.getText().toString(); //value for (variable name)
 		strBody += "</font><br>";
		
 		//---
 		//Legend
 		strBody += "<br>"; //skip a line after main output
 		strBody += "<font color=#000000>";
 		strBody += "<small>"; //legend text size set to small
 		strBody += "&nbsp;&nbsp;&nbsp;&nbsp;user input = black"; //black text
 		strBody += "</font>";
 		
 		strBody += "<br>"; //enter a new line
 		strBody += "<font color=#000000>"+"&nbsp;&nbsp;&nbsp;&nbsp;calculated result = &nbsp;&nbsp;"+"</font>"; //black text
 		strBody += "<font color=#00dd00>"+"green"+"</font>"; //green text
 		
 		strBody += "<br>"; //enter a new line
 		strBody += "<font color=#000000>"+"&nbsp;&nbsp;&nbsp;&nbsp;user modified result = &nbsp;&nbsp;"+"</font>"; //black text
 		// This red font is left open across the following line breaks and closed only after them.
 		strBody += "<font color=#ff0000>"+"red"; //red text
 		
 		strBody += "<br><br>";
 		strBody += "</font>"; //close red text
 		
 		//---
 		//END HTML
 		Intent email = new Intent(Intent.ACTION_SEND);
 		email.setType("text/html");
 		email.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
 		email.putExtra(android.content.Intent.EXTRA_SUBJECT, strSubject);
 		// Html.fromHtml turns the markup into styled text, so EXTRA_TEXT carries a Spanned rather
 		// than raw HTML.
 		email.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(strBody));
 		
 		startActivity(Intent.createChooser(email, "Send email..."));

 		// Finishing the activity runs onPause, which saves the current values before the screen
 		// closes.
 		finish();
 	} //END METHOD CLICK BUTTON EMAIL //

 	// METHOD: CLICK HELP BUTTON //
 	public void clickButHelp(View v)
 	{ 
 		String message = getResources().getText(R.string.sHelpConvert).toString();

 		AlertDialog.Builder builder =new AlertDialog.Builder(this); 
 		builder.setTitle(getResources().getText(R.string.sHelpTitle).toString()); 
 		builder.setMessage(message);    
 		// OK only dismisses the dialog.
 		builder.setPositiveButton(R.string.sOK, new  DialogInterface.OnClickListener()
 		{ 
 			public void onClick(DialogInterface dialog, int which) 
 			{ 

 			} 
 		});
 		
 		//view ad button
 		builder.setNeutralButton(R.string.sViewAd, new  DialogInterface.OnClickListener()
 		{ 
 			// The neutral button may show nothing if fShowAd's conditions are not met.
 			public void onClick(DialogInterface dialog, int which) 
 			{ 
 				fShowAd(); //show ad
 			} 
 		});
 		
 		//tutorial video button
 		builder.setNegativeButton(R.string.sViewTutorial, new  DialogInterface.OnClickListener()
 		{ 
 			// The tutorial address comes from a string resource and is opened by whatever app
 			// handles ACTION_VIEW.
 			public void onClick(DialogInterface dialog, int which) 
 			{ 
 				//open the tutorial video
 				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeConversions)));
 				startActivity(browserIntent);
 			} 
 		});
 		
 		builder.show();
 	}
 	// END METHOD: CLICK HELP BUTTON //
 	
 	// METHOD: FSOLVE ANSWER //
 	public void fSolve()
 	{
 		Log.v("Keats", "Solve");
 		double dbAnswer = 0; //used to store answer
 		double dbQ = 0; //value read from the input field
 		int selection1, selection2; //used for spinner selections
 		
 		try
 		{
 			//Read in values
 			dbQ = fGetStringAsDouble(texValue.getText().toString()); //q as read in
 			
 			//selection declarations need to look at spType then manipulate accordingly for proper spinner 1 and 2 info retrieval
 			selection1 = spType.getSelectedItemPosition();
 			// selection1 first holds the category position and is then reused for the "from"
 			// position. The category order here must match the spType entries. A category outside
 			// 0 to 11 leaves dbAnswer at 0, which displays as "0.00".
 			if (selection1 == 0) //angles
 			{
 				selection1 = sp1a.getSelectedItemPosition();
 				selection2 = sp2a.getSelectedItemPosition();
 				
 				dbAnswer = fConvertAngles(selection1, selection2, dbQ);
 			}
 			else if (selection1 == 1) //areas
 			{
 				selection1 = sp1b.getSelectedItemPosition();
 				selection2 = sp2b.getSelectedItemPosition();
 				
 				dbAnswer = fConvertAreas(selection1, selection2, dbQ);
 			}
 			else if (selection1 == 2) //currents
 			{
 				selection1 = sp1c.getSelectedItemPosition();
 				selection2 = sp2c.getSelectedItemPosition();
 				
 				dbAnswer = fConvertCurrent(selection1, selection2, dbQ);
 			}
 			else if (selection1 == 3) //energies
 			{
 				selection1 = sp1d.getSelectedItemPosition();
 				selection2 = sp2d.getSelectedItemPosition();
 				
 				dbAnswer = fConvertEnergy(selection1, selection2, dbQ);
 			}
 			else if (selection1 == 4) //forces
 			{
 				selection1 = sp1e.getSelectedItemPosition();
 				selection2 = sp2e.getSelectedItemPosition();
 				
 				dbAnswer = fConvertForce(selection1, selection2, dbQ);
 			}
 			else if (selection1 == 5) //inductances
 			{
 				selection1 = sp1f.getSelectedItemPosition();
 				selection2 = sp2f.getSelectedItemPosition();
 				
 				dbAnswer = fConvertInductance(selection1, selection2, dbQ);
 			}
 			else if (selection1 == 6) //Lengths
 			{
 				selection1 = sp1g.getSelectedItemPosition();
 				selection2 = sp2g.getSelectedItemPosition();
 				
 				dbAnswer = fConvertLength(selection1, selection2, dbQ);
 			}
 			else if (selection1 == 7) //Lights
 			{
 				selection1 = sp1h.getSelectedItemPosition();
 				selection2 = sp2h.getSelectedItemPosition();
 				
 				dbAnswer = fConvertLight(selection1, selection2, dbQ);
 			}
 			else if (selection1 == 8) //Magnitudes
 			{
 				selection1 = sp1i.getSelectedItemPosition();
 				selection2 = sp2i.getSelectedItemPosition();
 				
 				dbAnswer = fConvertMagnitude(selection1, selection2, dbQ);
 			}
 			else if (selection1 == 9) //Powers
 			{
 				selection1 = sp1j.getSelectedItemPosition();
 				selection2 = sp2j.getSelectedItemPosition();
 				
 				dbAnswer = fConvertPower(selection1, selection2, dbQ);
 			}
 			else if (selection1 == 10) //Temperatures
 			{
 				selection1 = sp1k.getSelectedItemPosition(); //obtain selection1
 				selection2 = sp2k.getSelectedItemPosition(); //obtain selection2
 				
 				//set temperature method here
 				//0 = Celsius, 1 = Fahrenheit, 2 = Kelvin
 				if ((selection1 == 0) & (selection2 == 1)) //celsius to fahrenheit
 					dbAnswer = fConvertTemperature(dbQ, 1);
 				else if ((selection1 == 0) & (selection2 == 2)) //celsius to kelvin
 					dbAnswer = fConvertTemperature(dbQ, 2);
 				else if ((selection1 == 1) & (selection2 == 0)) //fahrenheit to celsius
 					dbAnswer = fConvertTemperature(dbQ, 3);
 				else if ((selection1 == 1) & (selection2 == 2)) //fahrenheit to kelvin
 					dbAnswer = fConvertTemperature(dbQ, 4);
 				else if ((selection1 == 2) & (selection2 == 0)) //kelvin to celsius
 					dbAnswer = fConvertTemperature(dbQ, 5);
 				else if ((selection1 == 2) & (selection2 == 1)) //kelvin to fahrenheit
 					dbAnswer = fConvertTemperature(dbQ, 6);
 				else //units are same or invalid input
 				{
 					// Same units, or any pair not listed above, pass the value through unchanged.
 					// For example 21 becomes "21.00" after formatting.
 					texResult.setText(texValue.getText()); //simply set to input result
 					dbAnswer = dbQ;
 				}
 			}
 			else if (selection1 == 11) //Volumes
 			{
 				selection1 = sp1l.getSelectedItemPosition(); //obtain selection1
 				selection2 = sp2l.getSelectedItemPosition(); //obtain selection2
 				
 				dbAnswer = fConvertVolumes(selection1, selection2, dbQ);
 			}
 			
 			//set answer here...
 			Formatter ft_fd = new Formatter(); //formatter settings
 			// Formatter uses the default locale and rounds to two decimals: 1234.5678 becomes
 			// "1234.57", or "1234,57" where the comma is the decimal mark. Any magnitude below
 			// 0.005 displays as zero.
 			ft_fd.format("%.2f", dbAnswer);
 			texResult.setText(ft_fd.toString());
 		}
 		catch (NumberFormatException e)
 		{
 			//alert user here
 			//advise user to change number input
 			AlertDialog.Builder builder =new AlertDialog.Builder(this); 
 			// The dialog cannot be cancelled and only offers OK. The result field keeps whatever
 			// it showed before.
 			builder.setTitle("Error!"); 
 			builder.setMessage("A number format exception has occured.  This is most likely caused by a number entry field with no number or an invalid number.");  
 			builder.setCancelable(false); //dialog must be dismissed with OK
 			builder.setPositiveButton("OK", new  DialogInterface.OnClickListener()
 			{ 
 				public void onClick(DialogInterface dialog, int which) 
 				{ 

 				} 
 			});
 			builder.show();
 		}
 	} // END METHOD: FSOLVE ANSWER //

 	// METHOD: FUNCTION SPINNER CHANGE //
 	public void fSpinnerChange() 
 	{
 		//set all spinners to not display
 		sp1a.setVisibility(View.GONE);
 		// Every spinner is hidden first and only the pair for the chosen category is shown.
 		// clickButEmail relies on at most one visible spinner per group. The labels are then
 		// copied from the visible pair's selected items, and fSolve runs last, so every selection
 		// change recomputes the result.
 		sp1b.setVisibility(View.GONE);
 		sp1c.setVisibility(View.GONE);
 		sp1d.setVisibility(View.GONE);
 		sp1e.setVisibility(View.GONE);
 		sp1f.setVisibility(View.GONE);
 		sp1g.setVisibility(View.GONE);
 		sp1h.setVisibility(View.GONE);
 		sp1i.setVisibility(View.GONE);
 		sp1j.setVisibility(View.GONE);
 		sp1k.setVisibility(View.GONE);
 		sp1l.setVisibility(View.GONE);
 		
 		sp2a.setVisibility(View.GONE);
 		sp2b.setVisibility(View.GONE);
 		sp2c.setVisibility(View.GONE);
 		sp2d.setVisibility(View.GONE);
 		sp2e.setVisibility(View.GONE);
 		sp2f.setVisibility(View.GONE);
 		sp2g.setVisibility(View.GONE);
 		sp2h.setVisibility(View.GONE);
 		sp2i.setVisibility(View.GONE);
 		sp2j.setVisibility(View.GONE);
 		sp2k.setVisibility(View.GONE);
 		sp2l.setVisibility(View.GONE);
 		
 		//INITIALIZE MAIN DEFAULTS //
 		if (spType.getSelectedItemPosition() == 0) //angle
 		{
 			
 			//set the two main spinners to visible
 			sp1a.setVisibility(View.VISIBLE);
 			sp2a.setVisibility(View.VISIBLE);
 			
 			//labels
 			labValue.setText(sp1a.getItemAtPosition(sp1a.getSelectedItemPosition()).toString());
 			labResult.setText(sp2a.getItemAtPosition(sp2a.getSelectedItemPosition()).toString());
 		}
 		else if (spType.getSelectedItemPosition() == 1) //area
 		{
 			
 			//set the two main spinners to visible
 			sp1b.setVisibility(View.VISIBLE);
 			sp2b.setVisibility(View.VISIBLE);
 			
 			//labels
 			labValue.setText(sp1b.getItemAtPosition(sp1b.getSelectedItemPosition()).toString());
 			labResult.setText(sp2b.getItemAtPosition(sp2b.getSelectedItemPosition()).toString());
 		}
 		else if (spType.getSelectedItemPosition() == 2) //current
 		{
 			//set the two main spinners to visible
 			sp1c.setVisibility(View.VISIBLE);
 			sp2c.setVisibility(View.VISIBLE);
 			
 			//labels
 			labValue.setText(sp1c.getItemAtPosition(sp1c.getSelectedItemPosition()).toString());
 			labResult.setText(sp2c.getItemAtPosition(sp2c.getSelectedItemPosition()).toString());
 		}
 		else if (spType.getSelectedItemPosition() == 3) //energy
 		{
 			//set the two main spinners to visible
 			sp1d.setVisibility(View.VISIBLE);
 			sp2d.setVisibility(View.VISIBLE);
 			
 			//labels
 			labValue.setText(sp1d.getItemAtPosition(sp1d.getSelectedItemPosition()).toString());
 			labResult.setText(sp2d.getItemAtPosition(sp2d.getSelectedItemPosition()).toString());
 		}
 		else if (spType.getSelectedItemPosition() == 4) //force
 		{
 			//set the two main spinners to visible
 			sp1e.setVisibility(View.VISIBLE);
 			sp2e.setVisibility(View.VISIBLE);
 			
 			//labels
 			labValue.setText(sp1e.getItemAtPosition(sp1e.getSelectedItemPosition()).toString());
 			labResult.setText(sp2e.getItemAtPosition(sp2e.getSelectedItemPosition()).toString());
 		}
 		else if (spType.getSelectedItemPosition() == 5) //inductance
 		{
 			//set the two main spinners to visible
 			sp1f.setVisibility(View.VISIBLE);
 			sp2f.setVisibility(View.VISIBLE);
 			
 			//labels
 			labValue.setText(sp1f.getItemAtPosition(sp1f.getSelectedItemPosition()).toString());
 			labResult.setText(sp2f.getItemAtPosition(sp2f.getSelectedItemPosition()).toString());
 		}
 		else if (spType.getSelectedItemPosition() == 6) //Length
 		{
 			//set the two main spinners to visible
 			sp1g.setVisibility(View.VISIBLE);
 			sp2g.setVisibility(View.VISIBLE);
 			
 			//labels
 			labValue.setText(sp1g.getItemAtPosition(sp1g.getSelectedItemPosition()).toString());
 			labResult.setText(sp2g.getItemAtPosition(sp2g.getSelectedItemPosition()).toString());
 		}
 		else if (spType.getSelectedItemPosition() == 7) //light
 		{
 			//set the two main spinners to visible
 			sp1h.setVisibility(View.VISIBLE);
 			sp2h.setVisibility(View.VISIBLE);
 			
 			//labels
 			labValue.setText(sp1h.getItemAtPosition(sp1h.getSelectedItemPosition()).toString());
 			labResult.setText(sp2h.getItemAtPosition(sp2h.getSelectedItemPosition()).toString());
 		}
 		else if (spType.getSelectedItemPosition() == 8) //magnitude
 		{
 			//set the two main spinners to visible
 			sp1i.setVisibility(View.VISIBLE);
 			sp2i.setVisibility(View.VISIBLE);
 			
 			//labels
 			labValue.setText(sp1i.getItemAtPosition(sp1i.getSelectedItemPosition()).toString());
 			labResult.setText(sp2i.getItemAtPosition(sp2i.getSelectedItemPosition()).toString());
 		}
 		else if (spType.getSelectedItemPosition() == 9) //power
 		{
 			//set the two main spinners to visible
 			sp1j.setVisibility(View.VISIBLE);
 			sp2j.setVisibility(View.VISIBLE);
 			
 			//labels
 			labValue.setText(sp1j.getItemAtPosition(sp1j.getSelectedItemPosition()).toString());
 			labResult.setText(sp2j.getItemAtPosition(sp2j.getSelectedItemPosition()).toString());
 		}
 		else if (spType.getSelectedItemPosition() == 10) //temperature
 		{
 			//set the two main spinners to visible
 			sp1k.setVisibility(View.VISIBLE);
 			sp2k.setVisibility(View.VISIBLE);
 			
 			//labels
 			labValue.setText(sp1k.getItemAtPosition(sp1k.getSelectedItemPosition()).toString());
 			labResult.setText(sp2k.getItemAtPosition(sp2k.getSelectedItemPosition()).toString());
 		}
 		else if (spType.getSelectedItemPosition() == 11) //volumes
 		{
 			//set the two main spinners to visible
 			sp1l.setVisibility(View.VISIBLE);
 			sp2l.setVisibility(View.VISIBLE);
 			
 			//labels
 			labValue.setText(sp1l.getItemAtPosition(sp1l.getSelectedItemPosition()).toString());
 			labResult.setText(sp2l.getItemAtPosition(sp2l.getSelectedItemPosition()).toString());
 		}
 		//END INITIALIZE MAIN DEFAULTS //
 		
 		// run solve here...
 		fSolve();
 	} // END METHOD: FUNCTION SPINNER CHANGE //
 	
 	//ANGLE CONVERSIONS 	 //
 	public double fConvertAngles(int inVal, int outVal, double dbQ)
 	{
 			// The table is 7 by 7, so the angle spinners must hold exactly seven entries in table
 			// order. A position of 7 or more throws ArrayIndexOutOfBoundsException, which fSolve
 			// does not catch.
 			double[][] convert =
 			{	{1.0, 1.111111111, 60.0, 0.0174532863, 0.0027777703, 0.011111111, 3600.0},
 				{0.9000009, 1.0, 54.0, 0.0157079734, 0.0024999958, 0.01, 3240.0},
 				{0.0166666667, 0.0185185, 1.0, 0.0002908881, 4.62962e-05, 0.000185185, 60.0},
 				{57.2958, 63.661936338, 3437.75, 1.0, 0.159154976, 0.636618283, 206265.0},
 				{360.0, 400.0, 21600.0, 6.283184, 1.0, 4.0, 1.296E06},
 				{90.0, 100.0, 5400.0, 1.5708, 0.25, 1.0, 324000.0},
 				{0.0002777778, 0.000308641, 0.0166666667, 4.8481e-06, 7.716e-07, 3.08642e-06, 1.0}};
 				 
 				// Convert 1 parameter in to output using array and return
 				double dbConverted = convert[inVal][outVal] * dbQ;
 				// Rows are the "from" position and columns the "to" position. For inVal 4, outVal
 				// 0 and dbQ 2 it reads convert[4][0] = 360 and returns 720.
 				return dbConverted;
 	}
  	// end ANGLE CONVERSIONS //
 	
 	//Area CONVERSIONS 	//
 	public double fConvertAreas(int inVal, int outVal, double dbQ)
 	{
 			// The table is 10 by 10, so the area spinners must hold ten entries in table order. A
 			// larger position throws ArrayIndexOutOfBoundsException.
 			double[][] convert =
 			{	{1.0, 4.04685642239999E07, 43560.0, 0.404686267, 6.27259144285E06, 0.0040468594, 4046.82525194, 0.0015625, 4.0468564224E09, 4839.96253307},
 				{2.47e-08, 1.0, 0.001076391, 1e-08, 0.15500031, 1e-10, 0.0001, 0.0, 100.0, 0.000119599},
 				{2.29567e-05, 929.0304, 1.0, 9.2903e-06, 144.0, 9.29e-08, 0.09290304, 3.59e-08, 92903.04, 0.1111111111},
 				{2.47104393, 1E08, 107639.1042, 1.0, 1.5500031E07, 0.01, 10000.0, 0.0038610216, 1E10, 11959.90046},
 				{1.594e-07, 6.4516, 0.0069444444, 6.45e-08, 1.0, 6e-10, 0.00064516, 2e-10, 645.16, 0.0007716049},
 				{247.104393, 1E10, 1.076391042E07, 100.0, 1.5500031E09, 1.0, 1E06, 0.3861021585, 1E12, 1.195990046E06},
 				{0.0002471044, 10000.0, 10.76391042, 0.0001, 1550.0031, 1e-06, 1.0, 3.861e-07, 1E06, 1.195990046},
 				{639.99744, 2.58998811E10, 2.78784E07, 258.998811, 4.0144896E09, 2.58998811, 2.58998810999999E06, 1.0, 2.58998811E12, 3.0976E06},
 				{2e-10, 0.01, 1.07639e-05, 1e-10, 0.0015500031, 0.0, 1e-06, 0.0, 1.0, 1.196e-06},
 				{0.0002066107, 8361.2736, 9.0, 8.36127e-05, 1296.0, 8.361e-07, 0.83612736, 3.228e-07, 836127.36, 1.0}};
				
 					// Convert 1 parameter in to output using array and return
 					double dbConverted = convert[inVal][outVal] * dbQ;
 					return dbConverted;
 	}
 	// end AREA CONVERSIONS //
 	
 	//CURRENT CONVERSIONS 	 //
 	public double fConvertCurrent(int inVal, int outVal, double dbQ)
 	{
 		// The table is 3 by 3, so the current spinners must hold three entries in table order.
 		double[][] convert =
 		{
 			{1, 	10, 	0.001},
 			{0.1, 	1, 		0.0001},
 			{1000, 10000, 	1}};
 		
 		// Convert 1 parameter in to output using array and return
 		double dbConverted = convert[outVal][inVal] * dbQ;
 		// This table is indexed [outVal][inVal], the reverse of the angle, area, length and volume
 		// tables. For inVal 0, outVal 2 and dbQ 3 it reads convert[2][0] = 1000 and returns 3000.
 		return dbConverted;
 	}
  	// end CURRENT CONVERSIONS //
 	
 	//ENERGY CONVERSIONS 	 //
 	public double fConvertEnergy(int inVal, int outVal, double dbQ)
 	{
 		// The table is 9 by 9, so the energy spinners must hold nine entries in table order.
 		double[][] convert =
 		{
 			{1.0, 0.0039683051, 0.0012850644, 0.0009478134, 0.0092948742, 3412.128220196, 0.0009478134, 100000.0, 3.4121282202},
 			{251.9967516958, 1.0, 0.3238320436, 0.2388458966, 2.3422781122, 859845.227858985, 0.2388458966, 2.51996751695806E07, 859.845227859},
 			{778.1711436621, 3.0880205337, 1.0, 0.7375610332, 7.233002906, 2.65521971943178E06, 0.7375610332, 7.78171143662138E07, 2655.2197194318},
 			{1055.06, 4.1868, 1.35582, 1.0, 9.80665, 3.6E06, 1.0, 1.05506E08, 3600.0},
 			{107.5861787664, 0.426934784, 0.1382551636, 0.1019716213, 1.0, 367097.836672054, 0.1019716213, 1.07586178766449E07, 367.0978366721},
 			{0.0002930722, 1.163e-06, 3.766e-07, 2.778e-07, 2.7241e-06, 1.0, 2.778e-07, 29.3072222222, 0.001},
 			{1055.06, 4.1868, 1.35582, 1.0, 9.80665, 3.6E06, 1.0, 1.05506E08, 3600.0},
 			{1e-05, 3.97e-08, 1.29e-08, 9.5e-09, 9.29e-08, 0.0341212822, 9.5e-09, 1.0, 3.41213e-05},
 			{0.2930722222, 0.001163, 0.0003766167, 0.0002777778, 0.0027240694, 1000.0, 0.0002777778, 29307.2222222222, 1.0}};
 		
 		// Convert 1 parameter in to output using array and return
 		double dbConverted = convert[outVal][inVal] * dbQ;
 		// Indexed [outVal][inVal], so the row is the "to" position. For inVal 3, outVal 0 and dbQ
 		// 1000 it reads convert[0][3] = 0.0009478134 and returns about 0.948.
 		return dbConverted;
 	}
  	// end ENERGY CONVERSIONS //
 	
 	//FORCE CONVERSIONS 	 //
 	public double fConvertForce(int inVal, int outVal, double dbQ)
 	{
 		// The table is 6 by 6, so the force spinners must hold six entries in table order.
 		double[][] convert =
 		{
 			{1.0, 980665.0, 100000.0, 13826.0, 448220.0, 1E08},
 			{1.0197e-06, 1.0, 0.1019716213, 0.0140980865, 0.457057201, 101.9716212978},
 			{1e-05, 9.80665, 1.0, 0.138255, 4.4822, 1000.0},
 			{7.23301e-05, 70.9316118766, 7.2330114643, 1.0, 32.4198039854, 7233.0},
 			{2.231e-06, 2.18790995, 0.2231047254, 0.0308453438, 1.0, 223.1047253581},
 			{1e-08, 0.00980665, 0.001, 0.000138255, 0.0044822, 1.0}  };
 		
 		// Convert 1 parameter in to output using array and return
 		double dbConverted = convert[outVal][inVal] * dbQ;
 		// Indexed [outVal][inVal], so the row is the "to" position and the column the "from"
 		// position.
 		return dbConverted;
 	}
  	// end FORCE CONVERSIONS //
 	
 	//INDUCTANCE CONVERSIONS 	 //
 	public double fConvertInductance(int inVal, int outVal, double dbQ)
 	{
 		// The table is 5 by 5, so the inductance spinners must hold five entries in table order.
 		double[][] convert =
 		{
 			{1.0, 8.98755E08, 1E09, 1E06, 1000.0},
 			{1.1e-09, 1.0, 1.1126502773, 0.0011126503, 1.1127e-06},
 			{1e-09, 0.898755, 1.0, 0.001, 1e-06},
 			{1e-06, 898.755, 1000.0, 1.0, 0.001},
 			{0.001, 898755.0, 1E06, 1000.0, 1.0}};
 		
 		// Convert 1 parameter in to output using array and return
 		double dbConverted = convert[outVal][inVal] * dbQ;
 		// Indexed [outVal][inVal], so the row is the "to" position and the column the "from"
 		// position.
 		return dbConverted;
 	}
  	// end INDUCTANCE CONVERSIONS //
 	
 	//LENGTH CONVERSIONS 	 //
 	public double fConvertLength(int inVal, int outVal, double dbQ)
 	{
 		// The table is 13 by 13, so the length spinners must hold thirteen entries in table order.
 		double[][] convert =
 		{
 			{1.0, 0.001, 0.0328083, 0.0001, 0.3937008, 1e-05, 0.01, 10000.0, 393.701, 6.21e-06, 10.0, 5.4e-06, 0.0109361},
 			{1000.0, 1.0, 32.8083, 0.1, 393.6996, 0.01, 10.0, 1E07, 393699.6, 0.00621371, 10000.0, 0.00539955, 10.9361},
 			{30.48, 0.03048, 1.0, 0.003048, 12.0, 0.0003048, 0.3048, 304800.0, 12000.0, 0.00018939, 304.8, 0.00016458, 0.33333333},
 			{10000.0, 10.0, 328.083, 1.0, 3936.996, 0.1, 100.0, 1E08, 3.936996E06, 0.06213712, 100000.0, 0.05399568, 109.361},
 			{2.54, 0.00254, 0.08333333, 0.000254, 1.0, 2.54e-05, 0.0254, 25400.0, 1000.0, 1.578e-05, 25.4, 1.371e-05, 0.02777778},
 			{100000.0, 100.0, 3280.83, 10.0, 39369.96, 1.0, 1000.0, 1E09, 3.936996E07, 0.62137119, 1E06, 0.53995546, 1093.6134},
 			{100.0, 0.1, 3.28083, 0.01, 39.36996, 0.001, 1.0, 1E06, 39370.1, 0.00062137, 1000.0, 0.00053996, 1.09361},
 			{0.0001, 1e-07, 3.28e-06, 1e-08, 3.937e-05, 0.0, 1e-06, 1.0, 0.03937008, 0.0, 0.001, 0.0, 1.09e-06},
 			{0.00254, 2.54e-06, 8.333e-05, 2.5e-07, 0.001, 3e-08, 2.54e-05, 25.4, 1.0, 2e-08, 0.0254, 1e-08, 2.778e-05},
 			{160934.4, 160.9344, 5280.0, 16.09344, 63360.0, 1.609344, 1609.344, 1.609344E09, 6.336E07, 1.0, 1.609344E06, 0.86897409, 1760.0},
 			{0.1, 0.0001, 0.00328083, 1e-05, 0.03936996, 1e-06, 0.001, 1000.0, 39.3701, 6.2e-07, 1.0, 5.4e-07, 0.00109361},
 			{185200.0, 185.2, 6076.130555, 18.52, 72913.56665, 1.852, 1852.0, 1.852E09, 7.291356665E07, 1.1507823, 1.852E06, 1.0, 2025.376852},
 			{91.44, 0.09144, 3.0, 0.009144, 36.0, 0.0009144, 0.9144, 914400.0, 36000.0, 0.00056818, 914.4, 0.00049374, 1.0}};
 		
 		// Convert 1 parameter in to output using array and return
 		double dbConverted = convert[inVal][outVal] * dbQ;
 		// Indexed [inVal][outVal], from row then to column. For inVal 2, outVal 0 and dbQ 2 it
 		// reads convert[2][0] = 30.48 and returns 60.96.
 		return dbConverted;
 	}
  	// end LENGTH CONVERSIONS //
 	
 	//LIGHT CONVERSIONS 	 //
 	public double fConvertLight(int inVal, int outVal, double dbQ)
 	{
 		// The table is 7 by 7, so the light spinners must hold seven entries in table order.
 		double[][] convert =
 		{
 			{1, 		929.0304, 		1.0, 			0.09290304, 	929.0304, 		929.0304, 		9290.304},
 			{0.001076391, 	1, 				0.001076391, 	0.0001, 		1, 				1, 				10},
 			{1, 			929.0304, 		1, 				0.09290304, 	929.0304, 		929.0304, 		9290.304},
 			{10.7639104167, 10000, 			10.7639104167, 	1, 				10000, 			10000, 			100000},
 			{0.001076391, 	1, 				0.001076391, 	0.0001, 		1, 				1, 				10},
 			{0.001076391, 	1, 				0.001076391, 	0.0001, 		1, 				1, 				10},
 			{0.0001076391, 	0.1, 			0.0001076391, 	0.00001, 		0.1, 			0.1, 			1}};
 		
 		// Convert 1 parameter in to output using array and return
 		double dbConverted = convert[outVal][inVal] * dbQ;
 		// Indexed [outVal][inVal], so the row is the "to" position and the column the "from"
 		// position.
 		return dbConverted;
 	}
  	// end LIGHT CONVERSIONS //
 	
 	//MAGNITUDE CONVERSIONS 	 //
 	public double fConvertMagnitude(int inVal, int outVal, double dbQ)
 	{
 		//powers of ten for each spinner position
 		double[] powers = {-12, -9, -6, -3, -2, -1, 0, 1, 2, 3, 6, 9, 12};
 		
 		//multiply by the input power first, then divide by the output power
 		double dbConverted = dbQ * Math.pow(10, powers[inVal]) / Math.pow(10, powers[outVal]);
 		// The result is dbQ times 10 to the power of (input exponent minus output exponent). For
 		// inVal 9 (exponent 3), outVal 6 (exponent 0) and dbQ 2 that is 2 * 1000 / 1 = 2000. The
 		// powers array has 13 entries, so a position above 12 throws.
 		return dbConverted;
 	}
  	// end MAGNITUDE CONVERSIONS //

 	//POWER CONVERSIONS 	 //
 	public double fConvertPower(int inVal, int outVal, double dbQ)
 	{
 		// The table is 6 by 6, so the power spinners must hold six entries in table order.
 		double[][] convert =
 			{
 				{1, 		549.999262439, 	542.4754023395, 0.7375610332, 	7.233002906, 	0.7375610332},
 				{0.0018181843, 	1, 	0.986320236, 	0.0013410219, 	0.013150932, 	0.0013410219},
 				{0.0018434016, 		1.0138694954, 1, 	0.0013596212, 	0.0133333288, 	0.0013596212},
 				{1.3558200, 		745.7, 	735.499, 	1, 	9.80665, 1},
 				{0.1382551636, 		76.0402380018, 	75.0000254929, 	0.1019716213, 	1, 	0.1019716213},
 				{1.35582, 			745.7, 	735.499, 	1, 	9.80665, 1}
 				};
 			
 			// Convert 1 parameter in to output using array and return
 			double dbConverted = convert[outVal][inVal] * dbQ;
 			// Indexed [outVal][inVal], so the row is the "to" position and the column the "from"
 			// position.
 			return dbConverted;
 	}
  	// end POWER CONVERSIONS //
 	
 	//TEMPERATURE CONVERSIONS 	 //
 	public double fConvertTemperature(double dQ, int convert)
 	{
 		//CELCIUS CONVERSION //
 		if (convert == 1) //Celcius to Fahrenheit
 			dQ = 1.8 * dQ + 32;
 		else if (convert == 2) //Celcius to Kelvin // add 273.00
 			dQ = dQ + 273.00;
 		//FAHRENHEIT CONVERSION //
 		else if (convert == 3) //Fahrenheit to Celcius // subtract 32 and multiply by 5/9
 			dQ = (dQ - 32) * 0.555555555556;
 		else if (convert == 4) //Fahrenheit to Kelvin // subtract 32 and multiply by 5/9, then add 273.00
 			dQ = (dQ - 32) * 0.555555555556 + 273.00;
 		//KELVIN CONVERSION //
 		else if (convert == 5) //Kelvin to Celcius // subtract 273.00
 			dQ = dQ - 273.00;
 		else //Kelvin to Fahrenheit // subtract 273.00 and then convert to fahrenheit
 			dQ = (dQ - 273.00) * 1.8 + 32;
 		
 		// fSolve passes codes 1 to 6. Any other code lands in the last branch and is treated as
 		// Kelvin to Fahrenheit. The offset is a whole 273.00, so 0 Celsius gives 273.00 Kelvin.
 		// With code 1, 100 gives 212. With code 3, 212 gives about 100.0000000001, which displays
 		// as "100.00".
 		return dQ;
 	}
  	// end TEMPERATURE CONVERSIONS //

 	//VOLUME CONVERSIONS 	 //
 	public double fConvertVolumes(int inVal, int outVal, double dbQ)
 	{
 		// The table is 20 by 20, so the volume spinners must hold twenty entries in table order.
 		double[][] convert =
 			{
 				{1.0, 3.53147e-05, 0.06102374, 1e-06, 1.308e-06, 0.004226753, 0.2705104, 15.41963, 0.0002641721, 0.0002199692, 0.001, 1.0, 16.23073, 0.03381402, 0.03519506, 0.002113376, 0.001759754, 0.001056688, 0.06762805, 0.2028841},
 				{28316.85, 1.0, 1728.0, 0.02831685, 0.03703704, 119.6883, 7660.0, 436635.3, 7.480519, 6.228833, 28.31685, 28316.85, 459603.1, 957.5065, 996.6132, 59.84416, 49.83068, 29.92208, 1915.013, 5745.039},
 				{16.38706, 0.0005787037, 1.0, 1.63871e-05, 2.14335e-05, 0.06926407, 4.43287, 252.6825, 0.004329004, 0.003604649, 0.01638706, 16.38706, 265.974, 0.5541126, 0.5767438, 0.03463203, 0.0288372, 0.01731602, 1.108225, 3.324675},
 				{1E06, 35.31467, 61023.74, 1.0, 1.307951, 4226.753, 270510.4, 1.541963E07, 264.1721, 219.9692, 1000.0, 1E06, 1.623073E07, 33814.02, 35195.06, 2113.376, 1759.754, 1056.688, 67628.05, 202884.1},
 				{764554.9, 27.0, 46656.0, 0.7645549, 1.0, 3231.584, 206820.0, 1.178915E07, 201.974, 168.1785, 764.5549, 764554.9, 1.240928E07, 25852.68, 26908.56, 1615.792, 1345.429, 807.8961, 51705.35, 155116.1},
 				{236.5882, 0.008355035, 14.4375, 0.0002365882, 0.0003094457, 1.0, 63.99957, 3648.103, 0.0625, 0.05204211, 0.2365882, 236.5882, 3840.0, 8.0, 8.326738, 0.5, 0.4163373, 0.25, 16.0, 48.0},
 				{3.696716, 0.0001305483, 0.2255875, 3.6967e-06, 4.8351e-06, 0.01562511, 1.0, 57.002, 0.0009765691, 0.0008131635, 0.003696716, 3.696716, 60.00041, 0.1250008, 0.1301062, 0.007812553, 0.006505314, 0.003906276, 0.2500018, 0.750005},
 				{0.0648524, 2.2902e-06, 0.003957536, 6.49e-08, 8.48e-08, 0.0002741151, 0.01754325, 1.0, 1.71322e-05, 1.42655e-05, 6.48524e-05, 0.0648524, 1.052602, 0.00219292, 0.002282486, 0.0001370575, 0.0001141243, 6.85288e-05, 0.004385842, 0.01315752},
 				{3785.412, 0.1336806, 231.0, 0.003785412, 0.004951132, 16.0, 1023.993, 58369.65, 1.0, 0.8326738, 3.785412, 3785.412, 61440.0, 128.0, 133.2278, 8.0, 6.661393, 4.0, 256.0, 768.0},
 				{4546.092, 0.1605437, 277.4196, 0.004546092, 0.005946064, 19.21521, 1229.765, 70099.06, 1.20095, 1.0, 4.546092, 4546.092, 73786.4, 153.7217, 160.0, 9.607604, 8.0, 4.803802, 307.4433, 922.3299},
 				{1000.0, 0.03531467, 61.02374, 0.001, 0.001307951, 4.226753, 270.5104, 15419.63, 0.2641721, 0.2199692, 1.0, 1000.0, 16230.73, 33.81402, 35.19506, 2.113376, 1.759754, 1.056688, 67.62805, 202.8841},
 				{1.0, 3.53147e-05, 0.06102374, 1e-06, 1.308e-06, 0.004226753, 0.2705104, 15.41963, 0.0002641721, 0.0002199692, 0.001, 1.0, 16.23073, 0.03381402, 0.03519506, 0.002113376, 0.001759754, 0.001056688, 0.06762805, 0.2028841},
 				{0.06161152, 2.1758e-06, 0.003759766, 6.16e-08, 8.06e-08, 0.0002604167, 0.01666655, 0.9500268, 1.6276e-05, 1.35526e-05, 6.16115e-05, 0.06161152, 1.0, 0.002083333, 0.002168423, 0.0001302083, 0.0001084212, 6.51042e-05, 0.004166668, 0.0125},
 				{29.57353, 0.001044379, 1.804688, 2.95735e-05, 3.86807e-05, 0.125, 7.999946, 456.0129, 0.0078125, 0.006505264, 0.02957353, 29.57353, 480.0, 1.0, 1.040842, 0.0625, 0.05204216, 0.03125, 2.0, 6.0},
 				{28.41307, 0.001003398, 1.733872, 2.84131e-05, 3.71629e-05, 0.120095, 7.686027, 438.1189, 0.007505937, 0.00625, 0.02841307, 28.41307, 461.1647, 0.9607604, 1.0, 0.06004752, 0.05000002, 0.03002376, 1.921521, 5.764562},
 				{473.1765, 0.01671007, 28.875, 0.0004731765, 0.0006188915, 2.0, 127.9991, 7296.206, 0.125, 0.1040842, 0.4731765, 473.1765, 7680.0, 16.0, 16.65348, 1.0, 0.8326742, 0.5, 32.0, 96.0},
 				{568.261, 0.02006795, 34.67741, 0.000568261, 0.0007432573, 2.401899, 153.7205, 8762.374, 0.1501187, 0.1249999, 0.568261, 568.261, 9223.291, 19.21519, 19.99999, 1.200949, 1.0, 0.6004747, 38.43039, 115.2911},
 				{946.3529, 0.03342014, 57.75, 0.0009463529, 0.001237783, 4.0, 255.9983, 14592.41, 0.25, 0.2081685, 0.9463529, 946.3529, 15360.0, 32.0, 33.30695, 2.0, 1.665348, 1.0, 64.0, 192.0},
 				{14.78676, 0.0005221897, 0.9023438, 1.47868e-05, 1.93404e-05, 0.0625, 3.999972, 228.0064, 0.00390625, 0.003252632, 0.01478676, 14.78676, 239.9999, 0.5, 0.5204211, 0.03125, 0.02602107, 0.015625, 1.0, 3.0},
 				{4.928922, 0.0001740632, 0.3007813, 4.9289e-06, 6.4468e-06, 0.02083333, 1.333324, 76.00215, 0.001302083, 0.001084211, 0.004928922, 4.928922, 80.00001, 0.1666667, 0.1734737, 0.01041667, 0.008673694, 0.005208333, 0.3333333, 1.0}
				};
 			
 			// Convert 1 parameter in to output using array and return
 			double dbConverted = convert[inVal][outVal] * dbQ;
 			// Indexed [inVal][outVal]. For inVal 5, outVal 13 and dbQ 3 it reads convert[5][13] =
 			// 8.0 and returns 24.
 			return dbConverted;
 	}
  	// end VOLUME CONVERSIONS //
 	
 	// f(X) STRING DETECTION 	 //
 	public double fGetStringAsDouble(String strInput)
 	{
 		Log.v("Keats - Concrete", "fGetStringAsDouble --- started."); //print in log
		
 		//remove everything but digits, points, commas and minus signs from the entered string here...
		String strTemp = strInput.replaceAll("[^\\d.,-]", "");
		// Everything except digits, '.', ',' and '-' is stripped first. So "12 kg" becomes "12",
		// and "1e3" becomes "13" because the letter is removed.
		double value = 0;
		// NumberFormat reads separators by the default locale and parses only the leading number.
		// Under a '.' decimal locale, "3.5.2" gives 3.5 and "1,234" gives 1234. Input with no
		// digits, such as "abc", strips to an empty string, fails to parse, and yields 0 plus a
		// toast.
		try
		{
			//change convert strTemp to a double and return the value
			value = NumberFormat.getInstance().parse(strTemp).doubleValue();
		}
		catch (Exception e) 
		{
			value = 0;
			
			//show toast
			Toast.makeText(this, "Failed to convert number properly.  Returning zero value.", Toast.LENGTH_LONG).show();
		}
		
		// This method never throws; any parse failure comes back as 0.
		return value;
 	}
 	// END f(X) STRING DETECTION 	 //
 	
 	// METHOD - DISPLAY PUBLISHER AD //
 	public void fShowAd()
 	{
 		// The ad shows only when the interstitial has loaded and sFree is "yes". Otherwise nothing
 		// happens.
 		Log.v("Keats - Concrete", "fShowAd --- started."); //print in log
 		
 		//Only show ads for free version...
 	    if (mInterstitialAd.isLoaded() && getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) //determine if user is free(true)/paid(false)
 	    	mInterstitialAd.show();  
 	}
 	// END METHOD - DISPLAY PUBLISHER AD //
  	
 	//LISTENERS //
 	
 	//listener button - for HELP, RESET and EMAIL buttons
	private class listButtonClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// One listener class serves all three buttons and dispatches by view id. butEquals
			// sends the email, because the calculation already runs on every input or selection
			// change.
			switch (v.getId())
			{
 				// RESET BUTTON LISTENER //
				case R.id.butReset: 
					clickButReset(v); 
					break;
				// RESET BUTTON LISTENER //
					
				// EMAIL BUTTON LISTENER //
				case R.id.butEquals: 
					clickButEmail(v);
					break;
				// END EMAIL BUTTON LISTENER //
				
				// HELP BUTTON LISTENER //
				case R.id.butHelp: 
					clickButHelp(v);
					break;
				// END HELP BUTTON LISTENER //
			}
		}
    }
	
	//listener spinner - for selecting a spinner 
	private class listSolve implements AdapterView.OnItemSelectedListener
	{
		/**
		 * One instance of this listener sits on each of the 25 spinners. Any of them, including a
		 * hidden one whose selection changes, reruns fSpinnerChange.
		 */
		@Override
		public void onItemSelected(AdapterView<?> spVisible, View v, int position,
				long id)
		{
			//call spinner change method here
			fSpinnerChange();
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{
			// not used
		}
	}
    
	//listener text - for texts changes when typed by user
 	private class listTextEdit implements TextWatcher
 	{
 		public void afterTextChanged(Editable s)
		{
			// not used
		}
 		
 		public void beforeTextChanged(CharSequence s, int start, int count, int after) 
		{
			// not used
		}
 		
 		/**
 		 * A lone "-" or "-." would fail to parse and raise the zero-value toast, so they are
 		 * skipped. That lets a negative number be typed one key at a time.
 		 */
 		public void onTextChanged(CharSequence s, int start, int before, int count) 
		{
			// recalculate when the value to convert changes
			boolean blIsSafe = true;
			//check string s and set blIsSafe to false for incomplete entries
			if (s.toString().equalsIgnoreCase("-"))
    			blIsSafe = false; //prevent formulas from breaking by locking them here...
			if (s.toString().equalsIgnoreCase("-."))
				blIsSafe = false; //prevent formulas from breaking by locking them here...
				
			// An empty field is also skipped, so clearing the input keeps the last result and
			// shows no toast.
			if ((s.length()>0) && (blIsSafe))
			{
				//generate everything here
				fSolve();
			}
		}
 	}
 	
 	//LISTENERS ENDS //

}
