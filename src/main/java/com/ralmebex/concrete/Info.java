/*
 * Shows an info screen with two buttons, one opening a web page and one starting an email draft,
 * and loads an interstitial ad for fShowAd. onCreate attaches one shared listButtonClick to both
 * buttons, which dispatches on the view id to clickButWeb or clickButEmail.
 */
package com.ralmebex.concrete;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Info extends Activity {

	private InterstitialAd mInterstitialAd;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		
		// Assign top tool bar on click listeners
		Button butEmail = (Button)findViewById(R.id.butEmail);
		Button butWeb = (Button)findViewById(R.id.butWeb);

		butEmail.setOnClickListener(new listButtonClick());
		butWeb.setOnClickListener(new listButtonClick());
		
		//  ************************************************
		//  Create interstitial ad.
		//  ************************************************
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// The ad is loaded once, on creation; fShowAd can only show it after this load completes.
		mInterstitialAd.loadAd(new AdRequest.Builder().build());	
	}
	
	private class listButtonClick implements View.OnClickListener {
		public void onClick(View view) {
			// Any view id other than the two buttons falls through and does nothing.
			switch (view.getId()) {
			case R.id.butEmail:
				clickButEmail(view);
				break;
			case R.id.butWeb:
				clickButWeb(view);
				break;
			} 
		}
	}
	
		//onClick listener for web button.
		public void clickButWeb(View iView) {
			
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.maker.example")));
		}
	
	//onClick listener for email button.
		public void clickButEmail(View iView) {
			
			Intent i = new Intent(Intent.ACTION_SEND);
			i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"user@mail.example", ""});
			i.putExtra(Intent.EXTRA_SUBJECT, "Concrete Calc - Android");
			i.putExtra(Intent.EXTRA_TEXT   , "");
			i.setType("text/plain");
			
			// finish closes the info screen as soon as the chooser starts, so it is not left
			// underneath the mail app.
			startActivity(Intent.createChooser(i,"Send email..."));
			finish();
		}
		
		
public void fShowAd() {
		Log.v("Dev - Concrete", "fShowAd --- started.");
		
		// Showing needs both a finished load and the sFree string equal to yes in any letter case;
		// otherwise the call has no effect.
		if (mInterstitialAd.isLoaded()) {
			// Check if app is free.
			if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
				mInterstitialAd.show();
			}
		}
	} 	
}
