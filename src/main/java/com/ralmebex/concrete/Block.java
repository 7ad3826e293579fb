/*
 * Estimates blocks, mortar, cost and labour for a list of saBlock wall objects stored in a
 * block.ser file, inside a directory named by the "sDirectory" setting. onResume reloads the list
 * and applies any distance returned from Calculator to the selected object. fRefresh then copies
 * that object into the fields, and onPause and other exits write the list back through fSave. The
 * six numeric fields update the selected object as the user types, through the shared listText
 * watcher, while taps on distance fields go to Calculator, with sPassed naming the field.
 * clickButCalc totals every object in the list and shows the result in a dialog that can be
 * emailed.
 */
package com.ralmebex.concrete;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Formatter;

/**
 * Keeps the loaded object list and the display settings between lifecycle callbacks; every edit
 * goes to the object returned by fGetSelectedObject.
 */
public class Block extends Activity {
	private EditText texBlockW;
	private EditText texBlockH;
	private EditText texBlockCost;
	private EditText texLabourBlock;
	private EditText texLabourMortar;
	private EditText texLength;
	private EditText texHeight;
	private EditText texArea;
	private EditText texOpenings;
	private EditText texWaste;
	private EditText texMortar;
	private EditText texMortarCost;
	private TextView texCurrencyBlock;
	private TextView texCurrencyMortar;
	/**
	 * Read from the "texCurrency" setting in onResume, default "$", and put before every cost in
	 * the labels and result text.
	 */
	private String sCurrencySymbol;
	/**
	 * Id name of the distance field whose Calculator round trip is pending; clickTextForCalculator
	 * sets it and onResume consumes and clears it.
	 */
	private String sPassed;
	/**
	 * Kept as a field because the email button's listener runs after clickButCalc has returned and
	 * still needs the text.
	 */
	private String sResult;
	private double dInchAcc;
	/**
	 * This flag and bYards come from settings and are passed unchanged to fGetDistanceString.
	 */
	private boolean bLockedDen;
	private boolean bYards;
	/**
	 * fLoad replaces this list object, and fGetSelectedObject adds a default entry whenever it is
	 * empty.
	 */
	private ArrayList<saBlock> alObject = new ArrayList<saBlock>();
	/**
	 * One shared watcher instance, so fRefresh can detach it from all six fields by reference and
	 * reattach it afterwards.
	 */
	listText myTextList = new listText();
	private InterstitialAd mInterstitialAd;
	@Override
	protected void onCreate(
			Bundle savedInstanceState) {
		super.onCreate(
				savedInstanceState);
		setContentView(
				R.layout.activity_block);
		
		sResult = "";
		ImageButton butIcon = (ImageButton)findViewById(
				R.id.butIcon);
		TextView texTitle = (TextView)findViewById(
				R.id.texTitle);
		ImageButton butHelp = (ImageButton)findViewById(
				R.id.butHelp);
		ImageButton butReset = (ImageButton)findViewById(
				R.id.butReset);
		ImageButton butEquals = (ImageButton)findViewById(
				R.id.butEquals);
		texLength = (EditText)findViewById(
				R.id.texLength);
		texHeight = (EditText)findViewById(
				R.id.texHeight);
		texArea = (EditText)findViewById(
				R.id.texArea);
		texOpenings = (EditText)findViewById(
				R.id.texOpenings);
		texCurrencyBlock = (TextView)findViewById(
				R.id.texCurrencyBlock);
		texCurrencyMortar = (TextView)findViewById(
				R.id.texCurrencyMortar);
		
		texBlockW = (EditText)findViewById(
				R.id.texBlockW);
		texBlockH = (EditText)findViewById(
				R.id.texBlockH);
		texBlockCost = (EditText)findViewById(
				R.id.texBlockCost);
		texLabourBlock = (EditText)findViewById(
				R.id.texLabourBlock);
		texLabourMortar = (EditText)findViewById(
				R.id.texLabourMortar);
		texWaste = (EditText)findViewById(
				R.id.texWaste);
		texMortar = (EditText)findViewById(
				R.id.texMortar);
		texMortarCost = (EditText)findViewById(
				R.id.texMortarCost);
		
		// Text typed into these six cost and quantity fields writes all six values to the selected
		// object on each change.
		texBlockCost.addTextChangedListener(
				myTextList);
		texMortar.addTextChangedListener(
				myTextList);
		texMortarCost.addTextChangedListener(
				myTextList);
		texWaste.addTextChangedListener(
				myTextList);
		texLabourBlock.addTextChangedListener(
				myTextList);
		texLabourMortar.addTextChangedListener(
				myTextList);
		
		sResult = "";
		sPassed = "";
		// Buttons and distance fields route clicks by view id; tapping a distance field opens
		// Calculator through clickTextForCalculator.
		butIcon.setOnClickListener(
				new listButtonClick());
		texTitle.setOnClickListener(
				new listButtonClick());
		butHelp.setOnClickListener(
				new listButtonClick());
		butReset.setOnClickListener(
				new listButtonClick());
		butEquals.setOnClickListener(
				new listButtonClick());
		texLength.setOnClickListener(
				new listButtonClick());
		texHeight.setOnClickListener(
				new listButtonClick());
		texArea.setOnClickListener(
				new listButtonClick());
		texOpenings.setOnClickListener(
				new listButtonClick());
		texBlockW.setOnClickListener(
				new listButtonClick());
		texBlockH.setOnClickListener(
				new listButtonClick());
		
		AdView adView = new AdView(this);
	    adView.setAdSize(AdSize.SMART_BANNER);
	    adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
	    
	    LinearLayout layout = (LinearLayout) findViewById(R.id.llMain);
	    
	    // The banner is attached to the layout only when the sFree resource is "yes"; the load
	    // request below is issued either way.
	    if(getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))
	    {
	    	layout.addView(adView);
	    }
	
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    // Loaded here so that fShowAd can show the interstitial later, and only if loading has
	    // finished.
	    mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest2);  
	}
	
	@Override
	public void onResume()
	{
		Log.v("Calc - Block", "onResume --- started.");
		super.onResume();
		// Calculator's answer arrives through these settings: the unit string under "sActiveUnit"
		// and the value under "dAbsActive", stored as the raw bits of a double.
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		
		double dPassed;
		String sPassedUnit = settings.getString("sActiveUnit", "");
		dPassed = Double.longBitsToDouble(settings.getLong("dAbsActive", 0));
		
		// inch fraction denominator is 2^(setting + 2)
		dInchAcc = settings.getInt("spInch", 4);
		// With the default setting 4 this gives 2^6 = 64.
		dInchAcc = Math.pow(2.0, dInchAcc + 2.0);
		bLockedDen = settings.getBoolean("cbLockedDen", false);
		bYards = settings.getBoolean("cbIncludeYards", false);
		sCurrencySymbol = settings.getString("texCurrency", "$");
		sCurrencySymbol = settings.getString("texCurrency", "$");
		
		texCurrencyBlock.setText(sCurrencySymbol);
		texCurrencyMortar.setText(sCurrencySymbol);
		
		// fLoad runs before the passed value is applied, so the value lands on the selected object
		// of the freshly loaded list, which fSave in onPause then stores.
		fLoad();
		
		if(sPassed.equalsIgnoreCase("") == false)
		{
			saBlock aBlock = new saBlock("new block object", true);
			if((alObject != null))
			{
				aBlock = fGetSelectedObject();
			}
			// These toasts only warn; the value is still stored below when the unit is "none" or
			// the distance is zero or negative.
			if(sPassedUnit.equalsIgnoreCase("none"))
			{
				CharSequence text = "Your distance has no unit of measure.  Please enter it again with a unit of measure such as feet or meters.";
				int duration = Toast.LENGTH_LONG;
				Toast toast = Toast.makeText(this, text, duration);
				toast.show();
			}
			else if(dPassed <= 0)
			{
				CharSequence text = "A distance of zero or less is not recommended please enter a positive value.";
				int duration = Toast.LENGTH_LONG;
				Toast toast = Toast.makeText(this, text, duration);
				toast.show();
			}
			
			if(sPassed.equalsIgnoreCase("texLength"))
			{
				aBlock.setsLengthUnit(sPassedUnit);
				aBlock.setdLengthAbs(dPassed);
				// A new length or height recomputes the area from their product.
				fAreaChange("texLength");
			}
			else if(sPassed.equalsIgnoreCase("texHeight"))
			{
				aBlock.setsHeightUnit(sPassedUnit);
				aBlock.setdHeightAbs(dPassed);
				fAreaChange("texHeight");
			}
			else if(sPassed.equalsIgnoreCase("texArea"))
			{
				aBlock.setsAreaUnit(sPassedUnit);
				aBlock.setdAreaAbs(dPassed);
				// The area is two-dimensional, and fAreaChange turns it into a square whose side
				// becomes both length and height.
				aBlock.setiAreaDim(2);
				fAreaChange("texArea");
			}
			else if(sPassed.equalsIgnoreCase("texOpenings"))
			{
				aBlock.setsOpeningsUnit(sPassedUnit);
				aBlock.setdOpeningsAbs(dPassed);
				// Openings leave length, height and area unchanged; they are only subtracted in
				// clickButCalc.
				aBlock.setiOpeningsDim(2);
			}
			else if(sPassed.equalsIgnoreCase("texBlockW"))
			{
				aBlock.setsBlockWUnit(sPassedUnit);
				aBlock.setdBlockWAbs(dPassed);
			}
			else if(sPassed.equalsIgnoreCase("texBlockH"))
			{
				aBlock.setsBlockHUnit(sPassedUnit);
				aBlock.setdBlockHAbs(dPassed);
			}
		}
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Cleared so a later resume without a Calculator trip does not apply the same setting
		// values again.
		sPassed = "";
		fRefresh();
		Log.v("Calc - Block", "onResume --- Data loaded.");
	}
	
	@Override
	public void onPause()
	{
		Log.v("Calc - Block", "onPause --- started.");
		super.onPause();
		// Saving here stores edits on every exit, including the trip to Calculator.
		fSave();
	}
	
	/**
	 * Records which field was tapped so onResume knows where to put Calculator's result; a view
	 * matching none of the six leaves sPassed unchanged, and Calculator still opens.
	 */
	public void clickTextForCalculator(View view)
	{
		if(view == texLength)
		{
			sPassed = "texLength";
		}
		else if(view == texHeight)
		{
			sPassed = "texHeight";
		}
		else if(view == texArea)
		{
			sPassed = "texArea";
		}
		else if(view == texOpenings)
		{
			sPassed = "texOpenings";
		}		
		else if(view == texBlockW)
		{
			sPassed = "texBlockW";
		}
		else if(view == texBlockH)
		{
			sPassed = "texBlockH";
		}
		
		Intent intent = new Intent(this, Calculator.class);
		startActivity(intent);
	}
	
	/**
	 * Works through every object in the list, not just the selected one, and writes each object's
	 * results back onto it before saving and showing the dialog.
	 */
	public void clickButCalc(View view)
	{
		Formatter formatter = new Formatter();
		sResult = "";
		double dAllObjectCost = 0;
		double dAllObjectLabour = 0;
		for(int i = 0; i < alObject.size(); i++)
		{
			saBlock aBlock = alObject.get(i);
			double dTempA = 0;
			double dTempH = 0;
			double dTempW = 0;
			double dTempBC = 0;
			double dTempWaste = 0;
			double dTempM = 0;
			double dTempMC = 0;
			double dTempLB = 0;
			double dTempLM = 0;
			double dTempB = 0;
			double dTempCost = 0;
			String sName = aBlock.getsName();
			// Openings are scaled by the unit's length in millimetres, so 2 feet become 609.6;
			// "mm" and unlisted units keep the raw value.
			double dOpeningsAdj = aBlock.getdOpeningsAbs();
			
			if(aBlock.getsOpeningsUnit().equalsIgnoreCase("cm"))
			{
				dOpeningsAdj = aBlock.getdOpeningsAbs() * 10.0;
			}
			else if(aBlock.getsOpeningsUnit().equalsIgnoreCase("meter"))
			{
				dOpeningsAdj = aBlock.getdOpeningsAbs() * 1000.0;
			}
			else if(aBlock.getsOpeningsUnit().equalsIgnoreCase("inch"))
			{
				dOpeningsAdj = aBlock.getdOpeningsAbs() * 25.4;
			}
			else if(aBlock.getsOpeningsUnit().equalsIgnoreCase("feet"))
			{
				dOpeningsAdj = aBlock.getdOpeningsAbs() * 304.8;
			}
			else if(aBlock.getsOpeningsUnit().equalsIgnoreCase("yard"))
			{
				dOpeningsAdj = aBlock.getdOpeningsAbs() * 914.4;
			}
			
			dTempA = (aBlock.getdHeightAbs() * aBlock.getdLengthAbs()) - dOpeningsAdj;
			dTempW = aBlock.getdBlockWAbs();
			dTempH = aBlock.getdBlockHAbs();
			// Cost, waste, mortar and labour all come from each object.
			dTempBC = aBlock.getdBlockCost();
			// Waste is stored as a percentage: 10 becomes 0.10.
			dTempWaste = aBlock.getdWaste() / 100.0;
			dTempM = aBlock.getdMortar();
			dTempMC = aBlock.getdMortarCost();
			dTempLB = aBlock.getdLabourBlock();
			dTempLM = aBlock.getdLabourMortar();

			// Net area over one block face, plus waste, plus one, then truncated. For example,
			// 4,000,000 / (200 × 400) = 50; with 10% waste that is 55; adding 1 gives 56.
			dTempB = (int) ((dTempA / (dTempH * dTempW) * (1.0 + dTempWaste)) + 1.0);
			dTempCost = dTempB * dTempBC;
			// The block count divided by the texMortar value, plus one, then truncated: 56 / 30 +
			// 1 = 2.87, which becomes 2 mortar units.
			double dMortarUnits = (int) ((dTempB / dTempM) + 1.0);
			double dMortarCost = dMortarUnits * dTempMC;
			// Labour rates apply per block and per mortar unit, so with rates of 0.1 and 0.5 the
			// earlier example gives 5.6 + 1.0 = 6.6 hours.
			double dSubTotalLabour = (dTempLB * dTempB) + (dTempLM * dMortarUnits);
			double dSubTotalCost = dTempCost + dMortarCost;
			dAllObjectLabour = dAllObjectLabour + dSubTotalLabour;
			Formatter tempFormatter = new Formatter();
			dAllObjectCost = dAllObjectCost + dSubTotalCost;
			tempFormatter.format("  Object = %s%n  # of Blocks = %.0f%n  Block Cost = %s%.2f%n  # of Mortar = %.0f%n  Mortar Cost = %s%.2f%n  Subtotal Cost = %s%.2f%n  Subtotal Labour = %.2f hours%n%n",  
					sName, dTempB, sCurrencySymbol, dTempCost, dMortarUnits, sCurrencySymbol, dMortarCost, sCurrencySymbol, dSubTotalCost, dSubTotalLabour);
			// Each object adds its own block of lines; the totals are appended after the loop.
			sResult = sResult + tempFormatter.toString();

			// The results are stored on the object so that fSave below keeps them with the list.
			aBlock.setdResBlockCost(dTempCost);
			aBlock.setdResMortarCost(dMortarCost);
			aBlock.setdResNumBlocks(dTempB);
			aBlock.setdResNumMortar(dMortarUnits);
			aBlock.setdSubTotalCost(dSubTotalCost);
			aBlock.setdTotalLabour(dSubTotalLabour);			
			aBlock.setsDescription("block");
		}
		
		fSave();
		
		formatter.format("TOTAL COST = %s%.2f%nTOTAL LABOUR = %.2f hours%n", sCurrencySymbol, dAllObjectCost, dAllObjectLabour);
    	sResult = sResult + formatter.toString();
    	
    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    	alertDialog.setTitle("CALCULATED RESULTS");
    	alertDialog.setMessage(sResult);
    	 
    	// After launching the share chooser, finish closes this screen; onPause still saves the
    	// list.
    	alertDialog.setPositiveButton(R.string.sEmail, new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface dialog, int which) {
    		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
    		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
    		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.ModuleDescBlock));
    		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, sResult);
    		emailIntent.setType("text/plain");
    		startActivity(Intent.createChooser(emailIntent, "Send email..."));
    		finish();     		
    	}
    	});

    	 
    	alertDialog.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface dialog, int which) {
    		fShowAd();
    	}});

    	 
    	alertDialog.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface dialog, int which) {
    		return;   
    	}});
    	
    	 
    	alertDialog.create().show(); 
	}
	
	/**
	 * With one object, it is replaced by a fresh default. With more than one, only index 0 is
	 * kept, with its values intact. An empty list is filled again by fRefresh through
	 * fGetSelectedObject.
	 */
	public void clickButReset(View view)
	{
		Log.v("Calc - Block", "clickButReset --- started.");
		
		if(alObject.size() == 1)
		{
			alObject.clear();
			alObject.add(new saBlock("new block object", true));
			CharSequence text = "Reset to default is complete.";
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(getApplicationContext(), text, duration);
			toast.show();
		}
		else if(alObject.size() > 1)
			{
				// Counting down to 1 keeps index 0 and avoids shifting the indexes that are still
				// to be removed.
				for (int i = alObject.size() - 1; i > 0; i--)
				{
					alObject.remove(i);
				}
				CharSequence text = "All objects removed except original.";
				int duration = Toast.LENGTH_SHORT;
				Toast toast = Toast.makeText(getApplicationContext(), text, duration);
				toast.show();
				}
		// If the selected object was removed, fGetSelectedObject marks index 0 as selected here.
		fRefresh();
	}
	
	/**
	 * Shows help text from resources; the tutorial button opens the sYouTubeBlock resource with
	 * ACTION_VIEW.
	 */
	public void clickButHelp(View view)
	{
		Log.v("Calc - Block", "clickButHelp --- started.");
		String message = getResources().getText(R.string.sHelpBlock).toString();
				
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		    	 
		    	alertDialog.setTitle(getResources().getText(R.string.sHelpTitle).toString());
		    	alertDialog.setMessage(message);
		    	alertDialog.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() {
		    	public void onClick(DialogInterface dialog, int which) {
		    		return;   
		    	}});
		    	 
		    	alertDialog.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener() {
		    	public void onClick(DialogInterface dialog, int which) {
		    		fShowAd();
		    	}});
		    	
		    	alertDialog.setNegativeButton(R.string.sViewTutorial, new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface dialog, int which) {
			    		Intent i = new Intent(Intent.ACTION_VIEW,
			    	            Uri.parse(getResources().getString(R.string.sYouTubeBlock)));
			    	    startActivity(i);
			    	}});
		    	
		    	alertDialog.show();
	}
	
	public void clickObjectManager(View view)
	{
		Log.v("Calc - Block", "clickObjectManager --- started.");
		// Saves first so the file holds current edits while another screen is in front; on return,
		// onResume reloads the list from the file.
		fSave();
		Intent intent = new Intent(view.getContext(), saBlockManager.class);
		intent.putExtra("Key", "Block");
		startActivityForResult(intent, 0);
	}
	
	public double fGetStringAsDouble(String sPassed)
	{
		Log.v("Calc - Block", "fGetStringAsDouble --- started.");
		// Keeps only digits, '.', ',' and '-'. A plain number such as "10.0", as fRefresh writes
		// it, is read as it is; anything else is parsed with the default locale. For example,
		// "$1,250.50" becomes 1250.5 in a locale that uses ',' for grouping. An empty or
		// unparsable string shows a toast and returns 0.
		String sPassedNoAlph = sPassed.replaceAll("[^\\d.,-]", "" );
		
		try
		{
			return Double.parseDouble(sPassedNoAlph);
		}
		catch (NumberFormatException e)
		{
		}
		try
		{
			// NumberFormat.parse reads a leading number and stops at the first character it cannot
			// use, so "1.2.3" gives 1.2 in a locale that uses '.' as the decimal mark.
			NumberFormat nf = NumberFormat.getInstance();
			return nf.parse(sPassedNoAlph).doubleValue();

		}
		catch (Exception e)
		{
			CharSequence text = "Failed to convert number properly.  Returning zero value.";
			int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(this, text, duration);
			toast.show();
			return 0;
		}
	}
	
	/**
	 * Does nothing when the interstitial has not finished loading or the sFree resource is not
	 * "yes".
	 */
	public void fShowAd()
	{
		Log.v("Calc - Concrete", "fShowAd --- started.");
		if (mInterstitialAd.isLoaded())
		{
			if(getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))
			{
				mInterstitialAd.show();
			}
		}
	}
	
	/**
	 * Divides by the unit's length in millimetres; "mm" and unlisted units return the value
	 * unchanged. For example, 609,600 with "feet" gives 2000.
	 */
	public double fConvertArea(double dArea, String sUnits)
	{
		if (sUnits.equalsIgnoreCase("mm"))
		{
			return dArea;
		}
		else if (sUnits.equalsIgnoreCase("cm"))
		{
			dArea = dArea / 10;
			return dArea;
		}
		else if (sUnits.equalsIgnoreCase("meter"))
		{
			dArea = dArea / 1000;
			return dArea;
		}
		else if (sUnits.equalsIgnoreCase("inch"))
		{
			dArea = dArea / 25.4;
			return dArea;
		}
		else if (sUnits.equalsIgnoreCase("feet"))
		{
			dArea = dArea / 304.8;
			return dArea;
		}
		else if (sUnits.equalsIgnoreCase("yard"))
		{
			dArea = dArea / 914.4;
			return dArea;
		}
		else
			return dArea;
	} 
	
	/**
	 * Keeps the selected object's length, height and area consistent after one of them changes;
	 * other sFrom values change nothing.
	 */
	public void fAreaChange(String sFrom)
	{
		saBlock aBlock = new saBlock("new block object", true);
		if((alObject != null))
		{
			aBlock = fGetSelectedObject();
		}
		// fIsMetric chooses "meter" or "feet" as the area unit, then the area becomes length ×
		// height passed through fConvertArea in that unit.
		if (sFrom.equalsIgnoreCase("texLength") || sFrom.equalsIgnoreCase("texHeight"))
		{
			if(aBlock.fIsMetric() == true)
			{
				aBlock.setsAreaUnit("meter");
			}
			else
			{
				aBlock.setsAreaUnit("feet");
			}
			aBlock.setdAreaAbs(fConvertArea((aBlock.getdLengthAbs() * aBlock.getdHeightAbs()), aBlock.getsAreaUnit()));
		}
		else if (sFrom.equalsIgnoreCase("texArea"))
		{
			double dUnitLength = 1.0;
			double dAbs = aBlock.getdAreaAbs();
			if(aBlock.getsAreaUnit().equalsIgnoreCase("yard"))
			{
				dUnitLength = 914.4;
			}
			else if(aBlock.getsAreaUnit().equalsIgnoreCase("feet"))
			{
				dUnitLength = 304.8;
			}
			else if(aBlock.getsAreaUnit().equalsIgnoreCase("inch"))
			{
				dUnitLength = 25.4;
			}
			else if(aBlock.getsAreaUnit().equalsIgnoreCase("meter"))
			{
				dUnitLength = 1000.0;
			}
			else if(aBlock.getsAreaUnit().equalsIgnoreCase("cm"))
			{
				dUnitLength = 10.0;
			}
			
			// Derives the side of a square with the given area. In feet, 30,480 / 304.8 = 100, its
			// square root is 10, and 10 × 304.8 = 3048 is used for both length and height.
			double dAbsL = Math.sqrt(dAbs / dUnitLength) * dUnitLength;
			aBlock.setdLengthAbs(dAbsL);
			aBlock.setiLengthDim(1);
			aBlock.setdHeightAbs(dAbsL);
			aBlock.setiHeightDim(1);
			if(aBlock.fIsMetric() == true)
			{
				aBlock.setsLengthUnit("meter");
				aBlock.setsHeightUnit("meter");
			}
			else
			{
				aBlock.setsLengthUnit("feet");
				aBlock.setsHeightUnit("feet");
			}
		}
	}
	
	/**
	 * Copies the selected object into all twelve fields: cost and quantity values as plain
	 * numbers, and distances as strings from fGetDistanceString.
	 */
	public void fRefresh()
	{
		Log.v("Calc - Block", "fRefresh --- started.");
		// Detached first because each setText would fire onTextChanged, which reads all six
		// fields. Fields not yet updated would then write stale values into the newly selected
		// object.
		texBlockCost.removeTextChangedListener(myTextList);
		texMortar.removeTextChangedListener(myTextList);
		texMortarCost.removeTextChangedListener(myTextList);
		texWaste.removeTextChangedListener(myTextList);
		texLabourBlock.removeTextChangedListener(myTextList);
		texLabourMortar.removeTextChangedListener(myTextList);
		
		saBlock aBlock = new saBlock("new block object", true);
		if((alObject != null))
		{
			aBlock = fGetSelectedObject();
		}
		
		// One saDistance is reused for every field, so its dimension and unit are set again before
		// each string is built.
		saDistance tempObject = new saDistance(this);
		texBlockCost.setText(String.valueOf(aBlock.getdBlockCost()));
    	texMortar.setText(String.valueOf(aBlock.getdMortar()));
    	texMortarCost.setText(String.valueOf(aBlock.getdMortarCost()));
    	texWaste.setText(String.valueOf(aBlock.getdWaste()));
    	texLabourBlock.setText(String.valueOf(aBlock.getdLabourBlock()));
    	texLabourMortar.setText(String.valueOf(aBlock.getdLabourMortar()));
		
		tempObject.setiDim(1);
    	tempObject.setsUnit(aBlock.getsLengthUnit());
    	tempObject.setdAbs(aBlock.getdLengthAbs());
    	texLength.setText(tempObject.fGetDistanceString(tempObject.getdAbs(), bLockedDen, bYards, dInchAcc));
    	tempObject.setiDim(1);
    	tempObject.setsUnit(aBlock.getsHeightUnit());
    	tempObject.setdAbs(aBlock.getdHeightAbs());
    	texHeight.setText(tempObject.fGetDistanceString(tempObject.getdAbs(), bLockedDen, bYards, dInchAcc));
    	tempObject.setiDim(2);
    	tempObject.setsUnit(aBlock.getsAreaUnit());
    	tempObject.setdAbs(aBlock.getdAreaAbs());
    	texArea.setText(tempObject.fGetDistanceString(tempObject.getdAbs(), bLockedDen, bYards, dInchAcc));
    	tempObject.setiDim(2);
    	tempObject.setsUnit(aBlock.getsOpeningsUnit());
    	tempObject.setdAbs(aBlock.getdOpeningsAbs());
    	texOpenings.setText(tempObject.fGetDistanceString(tempObject.getdAbs(), bLockedDen, bYards, dInchAcc));
    	tempObject.setiDim(1);
    	tempObject.setsUnit(aBlock.getsBlockWUnit());
    	tempObject.setdAbs(aBlock.getdBlockWAbs());
    	texBlockW.setText(tempObject.fGetDistanceString(tempObject.getdAbs(), bLockedDen, bYards, dInchAcc));
    	tempObject.setiDim(1);
    	tempObject.setsUnit(aBlock.getsBlockHUnit());
    	tempObject.setdAbs(aBlock.getdBlockHAbs());
    	texBlockH.setText(tempObject.fGetDistanceString(tempObject.getdAbs(), bLockedDen, bYards, dInchAcc));
		
		// Reattached only after all six fields hold the selected object's values.
		texBlockCost.addTextChangedListener(myTextList);
		texMortar.addTextChangedListener(myTextList);
		texMortarCost.addTextChangedListener(myTextList);
		texWaste.addTextChangedListener(myTextList);
		texLabourBlock.addTextChangedListener(myTextList);
		texLabourMortar.addTextChangedListener(myTextList);
		return;
	}
	
	/**
	 * Guarantees a non-empty list and returns the first object flagged as selected; if none is
	 * flagged, index 0 is flagged and returned.
	 */
	private saBlock fGetSelectedObject()
	{
		if(alObject.size() == 0)
		{
			alObject.add(new saBlock("new block object", true));
		}
		for(int i = 0; i < alObject.size(); i++)
		{
			if(alObject.get(i).getbSelected() == true)
			{
				return alObject.get(i);
			}
		}
		alObject.get(0).setbSelected(true);
		return alObject.get(0);		
	}
	
	/**
	 * Writes the whole list to block.ser in the directory named by the "sDirectory" setting,
	 * creating that directory if needed.
	 */
	private void fSave()
	{
		Log.v("Calc - Concrete", "fSave");
		
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		String sDirectory = settings.getString("sDirectory", "default");
		File theDir = new File(getFilesDir() + "/" + sDirectory);

	    if (!theDir.exists())
	    {
	        // mkdir creates only the last directory level; the parent is the app's files
	        // directory.
	        theDir.mkdir();
	    }
	    
	    String sPath = getFilesDir() + "/" + sDirectory + "/block.ser";
		
		saMainData.fSave(sPath, alObject, this);
		return;
	}
	
	private void fLoad()
	{
		Log.v("Calc - Concrete", "fLoad");
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		String sDirectory = settings.getString("sDirectory", "default");
		String sPath = getFilesDir() + "/" + sDirectory + "/block.ser";
		
		alObject.clear();
		// The list returned by saMainData.fLoad replaces the field, and an empty result gets one
		// default object.
		alObject = saMainData.fLoad(sPath, this, alObject);
		
		if(alObject.size() == 0)
		{
			alObject.add(new saBlock("new block object", true));
		}
		
		TextView description = (TextView)findViewById(
				R.id.texDescription);
		
		// Shows the active directory name so the user can see which saved set is open.
		description.setText(sDirectory);
		return;
	}
	
	/**
	 * Only onTextChanged does work; the other two callbacks are required by TextWatcher.
	 */
	private class listText implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			boolean bSuccess = false;
			// A lone "-" or "-." is a number still being typed, so it is skipped, as is empty
			// text, rather than being parsed to zero.
			if(!(s.toString().equalsIgnoreCase("-")) && !(s.toString().equalsIgnoreCase("-.")))
			{
				bSuccess = true;
			}
			else
			{
				bSuccess = false;
			}
			if(s.length() > 0 && bSuccess)
			{
				saBlock aBlock = new saBlock("new block object", true);
				if((alObject != null))
				{
					aBlock = fGetSelectedObject();
				}
				// All six fields are read on every change, not just the one being edited, so the
				// object always matches the screen.
				aBlock.setdBlockCost(fGetStringAsDouble(texBlockCost.getText().toString()));
				aBlock.setdWaste(fGetStringAsDouble(texWaste.getText().toString()));
				aBlock.setdMortar(fGetStringAsDouble(texMortar.getText().toString()));
				aBlock.setdMortarCost(fGetStringAsDouble(texMortarCost.getText().toString()));
				aBlock.setdLabourBlock(fGetStringAsDouble(texLabourBlock.getText().toString()));
				aBlock.setdLabourMortar(fGetStringAsDouble(texLabourMortar.getText().toString()));
				return;
			}
			else
			{
				return;
			}
		}
	}
	
	/**
	 * One instance per view, each dispatching on the view id; butIcon and texTitle both open the
	 * object manager.
	 */
	private class listButtonClick implements View.OnClickListener
	{
		@Override
		public void onClick(View view) {
			switch(view.getId()){
				case R.id.butIcon:
					clickObjectManager(view);
					break;
				case R.id.texTitle:
					clickObjectManager(view);
					break;
				case R.id.butHelp:
					clickButHelp(view);
					break;
				case R.id.butReset:
					clickButReset(view);
					break;
				case R.id.butEquals:
					clickButCalc(view);
					break;
				case R.id.texLength:
					clickTextForCalculator(view);
					break;
				case R.id.texHeight:
					clickTextForCalculator(view);
					break;
				case R.id.texArea:
					clickTextForCalculator(view);
					break;
				case R.id.texOpenings:
					clickTextForCalculator(view);
					break;
				case R.id.texBlockW:
					clickTextForCalculator(view);
					break;
				case R.id.texBlockH:
					clickTextForCalculator(view);
					break;
			}
		}
	}
}
