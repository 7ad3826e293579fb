/*
 * Shows a help screen whose buttons open a web page, a video channel or an email draft, and which
 * carries ads when the build is marked free. onCreate attaches one shared listButtonClick to all
 * five buttons, and it dispatches on the view id to the three click methods. Each click method
 * builds an ACTION_VIEW or ACTION_SEND intent and hands it to the system. A banner and an
 * interstitial ad are requested in onCreate, and fShowAd reads the interstitial created there, so
 * it can only work after onCreate.
 */
package com.ralmebex.concrete;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Help extends Activity {

	private AdView adView;
	private LinearLayout mainLayout;
	
	private InterstitialAd mInterstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		// Assign top tool bar on click listeners
		ImageButton butHelp = (ImageButton)findViewById(R.id.butHelp);
		ImageButton butReset = (ImageButton)findViewById(R.id.butReset);
		ImageButton butEquals = (ImageButton)findViewById(R.id.butEquals);
		Button butWeb = (Button)findViewById(R.id.butWeb);
		Button butYouTube = (Button)findViewById(R.id.butYouTube);

		// One listener class serves every button and tells them apart by view id, so a new button
		// needs a case in listButtonClick as well as a setOnClickListener call here.
		butHelp.setOnClickListener(new listButtonClick());
		butReset.setOnClickListener(new listButtonClick());
		butEquals.setOnClickListener(new listButtonClick());
		butWeb.setOnClickListener(new listButtonClick());
		butYouTube.setOnClickListener(new listButtonClick());

		//  ************************************************
		//  Set up and create admob ad.
		//  ************************************************
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
		mainLayout = (LinearLayout) findViewById(R.id.llMain);

		// Check if app is free and only show add on layout if so.
		if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
			// The banner is always built and loaded below, but it only appears on screen when the
			// sFree string equals yes ignoring case, so Yes or YES also count.
			mainLayout.addView(adView);}	

		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		AdRequest adRequest = adRequestBuilder.build();

		adView.loadAd(adRequest);
		
		//  ************************************************
		//  Create interstitial ad.
		//  ************************************************
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
		// The interstitial is loaded once here; fShowAd can only show it after this load has
		// finished.
		mInterstitialAd.loadAd(new AdRequest.Builder().build());		   


	}

	private class listButtonClick implements View.OnClickListener {
		public void onClick(View view) {
			// butHelp and butWeb both lead to clickButWeb, butReset and butYouTube both lead to
			// clickButYouTube, and butEquals leads to clickButEmail; any other id is ignored.
			switch (view.getId()) {
			case R.id.butEquals:
				clickButEmail(view);
				break;
			case R.id.butHelp:
				clickButWeb(view);
				break;
			case R.id.butReset:
				clickButYouTube(view);
				break;
			case R.id.butWeb:
				clickButWeb(view);
				break;
			case R.id.butYouTube:
				clickButYouTube(view);
				break;
			} 
		}
	}
	// onClick listener for web button (opens the website).
	public void clickButWeb(View iView) {
			Log.v("Dev_log", "Video tutorial button clicked...");

			Intent intentCurrent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.maker.example"));
			startActivity(intentCurrent); 
	}
	// onClick listener for YouTube button.
		public void clickButYouTube(View iView) {
				Log.v("Dev_log", "Video tutorial button clicked...");

				// The channel address comes from a string resource rather than being fixed in
				// code.
				Intent intentCurrent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeChannel)));
				startActivity(intentCurrent); 
		}
	

//onClick listener for email button.
	public void clickButEmail(View iView) {
		Log.v("Dev_log", "Email button clicked...");

		Intent i = new Intent(Intent.ACTION_SEND);
		i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"user@mail.example", ""});
		i.putExtra(Intent.EXTRA_SUBJECT, "Concrete Calc - Android");
		i.putExtra(Intent.EXTRA_TEXT   , "");
		i.setType("text/plain");

		// The chooser lets the user pick a mail app, and finish then closes this screen, so
		// leaving the mail app returns to the screen that opened Help.
		startActivity(Intent.createChooser(i,"Send email..."));
		finish();
	}


	public void fShowAd() {
		Log.v("Dev - Concrete", "fShowAd --- started.");

		// A call made before the interstitial has loaded does nothing, and a loaded ad is still
		// withheld unless sFree is yes.
		if (mInterstitialAd.isLoaded()) {
			// Check if app is free.
			if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
				mInterstitialAd.show();
			}
		}
	} 
}
