/*
 * Runs a calculator screen that works on plain numbers and on lengths, areas and volumes in yards,
 * feet, inches with fractions, meters, centimeters and millimeters. Digit presses build
 * dAbsActive. Unit presses move the typed number into per-unit parts (dYard to dDen, dMeter to
 * dMM), and fUpdateScreen rebuilds dAbsActive from those parts, while texDim's text carries the
 * dimension 0 to 3. Each operator press runs fEquals on the pending operator sOldOperand, with
 * dLastNumber as the left side and the current value as the right side, and keeps the result as
 * the next left side. Values also go to a chip bar and to history, memory and scale lists, which
 * onPause writes to the "settings" preferences and onResume reads back with the user settings, so
 * onResume must run before any handler that reads myRes.
 */
package com.ralmebex.concrete;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * All calculator state lives in the fields of this one activity, and every handler reads and
 * writes them directly on the UI thread; onCreate routes clicks through listButtonClick and
 * onResume adds touch feedback through listButtonTouch.
 */
public class Calculator extends Activity {

	/**
	 * Assigned in onResume rather than onCreate; nearly every handler looks up unit names and
	 * messages through it, so no handler may run before the first onResume.
	 */
	Resources myRes;
	private LinearLayout mainLayout;
	/**
	 * Banner view, created and loaded in onCreate only when the sFree string resource reads yes.
	 */
	private AdView adView;
	//buttons
	private ImageButton bms;
	private ImageButton bmminus;
	private ImageButton bmplus;
	private ImageButton bdel;
	private ImageButton bc;
	private ImageButton bca;
	private ImageButton bm;
	private ImageButton bcm;
	private ImageButton bmm;

	private ImageButton bconv;
	private ImageButton bpref;
	private ImageButton blist;

	private ImageButton byd;
	private ImageButton b7;
	private ImageButton b8;
	private ImageButton b9;
	private ImageButton bplus;
	private ImageButton bsquare;

	private ImageButton bft;
	private ImageButton b4;
	private ImageButton b5;
	private ImageButton b6;
	private ImageButton bminus;
	private ImageButton bcube;

	private ImageButton bin;
	private ImageButton b1;
	private ImageButton b2;
	private ImageButton b3;

	private ImageButton bmult;
	private ImageButton broot;
	private ImageButton bnum;

	private ImageButton bneg;
	private ImageButton b0;
	private ImageButton bdecimal;
	private ImageButton bdiv;
	private ImageButton bcuberoot;
	
	private ImageButton bden;
    private ImageButton bequals;

    private ImageButton bfrom;
    private ImageButton bto;

	//textfields
	private EditText texDisplay;
	/**
	 * texDisplay, texDispFeet and texDispMeter are shown one at a time, and whichever is visible
	 * picks the branch taken in fUpdateScreen, fPowers and the unit buttons: plain number,
	 * imperial parts or metric parts.
	 */
	private EditText texDispFeet;
	private EditText texDispMeter;
	/**
	 * The history line, texMemory, texScale and the chip bar svHistory take turns in one slot;
	 * texMode's text names the matching list, and that text decides which list List, Wipe and a
	 * tapped list entry act on.
	 */
	private EditText texHistory;
	private EditText texMemory;
	private EditText texScale;
	private TextView texMode;
	private TextView texUnit;
	/**
	 * Its text holds the dimension of the current value: 0 for a plain number, 1 for a length, 2
	 * for an area and 3 for a volume. Its tag holds the index of the selected maHistory entry.
	 */
	private TextView texDim;
	//history list
	private LinearLayout llList;
	/**
	 * llHistory is the full list panel that replaces mainLayout while a list is open, and
	 * llHistButtons inside svHistory is the chip bar, whose chips each carry their saHistory as
	 * tag.
	 */
	private LinearLayout llHistory;
	private ScrollView svList;
	private HorizontalScrollView svHistory;
	private LinearLayout llHistButtons;	
	private Spinner spFilter;
	
	
	//preferences
	private boolean bCls= true;
	/**
	 * True when the last screen update came from +, -, x or /, so a second operator press only
	 * swaps the pending operator instead of computing again.
	 */
	private boolean bOperator;
	/**
	 * From the cbLockedDen setting: when true, inch fractions keep dInchAccuracy as denominator
	 * instead of being reduced, so 38/64 stays 38/64.
	 */
	private boolean bLockedDen=false;
	/**
	 * From cbIncludeYards: when true, fDoubleToFeet splits whole yards out of the feet.
	 */
	private boolean bYard=false;
	/**
	 * Set by operators and equals so that the next digit clears every unit part, and the next
	 * operand starts without yards, feet, meters or a fraction left over from the result.
	 */
	private boolean bFeetCls;
	
	/**
	 * Sound and vibration switches for listButtonTouch, read from the settings in onResume.
	 */
	private boolean bSound=false;
	private boolean bVibe=true;
	
	
	//doubles
	private double dAbsDisplay=0;
	/**
	 * dAbsFeet and dAbsMeter hold the last value rebuilt from the imperial and the metric parts.
	 */
	private double dAbsFeet=0;
	private double dAbsMeter=0;
	/**
	 * Current value. On the plain display it is the typed number; on a unit display it is the
	 * count in the active unit times that unit's length in mm. A length is therefore in mm, and an
	 * area or volume is scaled the same way: 3 ft is 914.4, and 6 sq ft is 6 × 304.8 = 1828.8.
	 */
	private double dAbsActive=0;
    /**
     * Result of the last fEquals, on the same scale as dAbsActive; the operator buttons copy it
     * into dLastNumber as the next left side.
     */
    private double dResultEquals=0;


	/**
	 * Imperial parts shown on texDispFeet. For a length they are whole yards, feet and inches plus
	 * the fraction dNum/dDen; for an area or volume only the active unit's part is set, and it
	 * holds the count of square or cubic units.
	 */
	private double dYard=0;
	private double dInch=0;
    private double dNum=0;
    private double dDen=0;
    private double dFeet=0;
    
    /**
     * Metric parts shown on texDispMeter, with the same rule as the imperial parts: split for a
     * length, a single count for an area or volume.
     */
    private double dMeter=0;
    private double dCM=0;
    private double dMM=0;
    
	/**
	 * Left operand of the pending operation, on the same scale as dAbsActive.
	 */
	private double dLastNumber=0;
    /**
     * Denominator step for inch fractions; onResume sets it to 2^(spInch+2), so the default spInch
     * 4 gives 64ths.
     */
    private double dInchAccuracy=64;
    /**
     * Decimal places fRoundDouble uses for results, powers and unit parts.
     */
    private int iDecAccuracy=10;
    /**
     * The spDec setting plus 2, so the default 6 gives 8 places; used for plain results and for
     * values converted between units.
     */
    private int iDecAccSetting=8;

    /**
     * Number format choice from spFormat; fFormatDisplay and fFormatDouble map 1 to 12 to fixed
     * locales and any other value to the device default.
     */
    private int iFormat=0;
    /**
     * Decimal entry state: 0 while typing whole digits, 1 right after the point, and n+1 once n
     * fractional digits are typed, so the next digit has place value 10^-iDecimal.
     */
    private int iDecimal=0;
    /**
     * Zeros typed after the point that do not yet change the double; fFormatDisplay appends them
     * to the text. Example: 2 . 5 0 holds 2.5 with iZero 1 and shows 2.50.
     */
    private int iZero=0;
    /**
     * Consecutive presses of one button as counted by fNumButtonPresses; the unit buttons read 2
     * and 3 as square and cube.
     */
    private int iButtonCount=1;
    
    /**
     * Unit name of the current value, compared against the sYard to sMm resources. fCls leaves it
     * alone, so a plain number typed after a unit value is still read in that unit by fEquals.
     */
    private String sActiveUnit;
    /**
     * sLastUnit and sLastDim describe the left operand and are saved by the operator buttons;
     * sLastDim is text so it can be compared directly with texDim's text.
     */
    private String sLastUnit;
    private String sLastDim="0";
    /**
     * Name of the previous button press, used by fNumButtonPresses to detect repeats.
     */
    private String sLastButton="";
    /**
     * Pending operator that fEquals applies next. Starting as + with dLastNumber 0 lets the first
     * operand pass through: 5 then + computes 0 + 5 = 5.
     */
    private String sOldOperand="+";
    
    /**
     * maHistory, maMemory and maScale all keep the newest entry at index 0 and are held at 50
     * entries by removing index 50 after an insert.
     */
    private List<saHistory> maHistory=new ArrayList<saHistory>();
    private List<saHistory> maMemory=new ArrayList<saHistory>();
    private List<saScale> maScale=new ArrayList<saScale>();
    
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which cast each view to its
        // expected widget type.
        setContentView(R.layout.activity_calculator);

        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        // The banner is added below the calculator only when the sFree resource reads yes, in
        // either letter case.
        if(this.getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")){
        	adView = new AdView(this);
        	adView.setAdSize(AdSize.SMART_BANNER);
        	adView.setAdUnitId(this.getResources().getText(R.string.AdmobBannerId).toString());
        	mainLayout.addView(adView);
        	AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        	adView.loadAd(adRequestBuilder.build());

        }
        
        //buttons
       	bms =(ImageButton) findViewById(R.id.Buttonms);
       	bmminus =(ImageButton) findViewById(R.id.Buttonmminus);
       	bmplus =(ImageButton) findViewById(R.id.Buttonmplus);
       	bdel =(ImageButton) findViewById(R.id.Buttondel);
       	bc =(ImageButton) findViewById(R.id.Buttonc);
       	bca =(ImageButton) findViewById(R.id.Buttonca);
       	bm =(ImageButton) findViewById(R.id.Buttonm);
       	bcm =(ImageButton) findViewById(R.id.Buttoncm);
       	bmm =(ImageButton) findViewById(R.id.Buttonmm);

       	bconv =(ImageButton) findViewById(R.id.Buttonconvert);
       	bpref =(ImageButton) findViewById(R.id.Buttonwrench);
       	blist =(ImageButton) findViewById(R.id.Buttonlist);

       	byd =(ImageButton) findViewById(R.id.Buttonyd);
       	b7 =(ImageButton) findViewById(R.id.Button7);
       	b8 =(ImageButton) findViewById(R.id.Button8);
       	b9 =(ImageButton) findViewById(R.id.Button9);
       	bplus =(ImageButton) findViewById(R.id.Buttonplus);
       	bsquare =(ImageButton) findViewById(R.id.Buttonsquare);

       	bft =(ImageButton) findViewById(R.id.Buttonft);

       	b4 =(ImageButton) findViewById(R.id.Button4);
       	b5 =(ImageButton) findViewById(R.id.Button5);
       	b6 =(ImageButton) findViewById(R.id.Button6);
       	bminus =(ImageButton) findViewById(R.id.Buttonminus);
       	bcube =(ImageButton) findViewById(R.id.Buttoncube);

       	bin =(ImageButton) findViewById(R.id.Buttonin);

       	b1 =(ImageButton) findViewById(R.id.Button1);
       	b2 =(ImageButton) findViewById(R.id.Button2);
       	b3 =(ImageButton) findViewById(R.id.Button3);

       	bmult =(ImageButton) findViewById(R.id.Buttonmultiply);
       	broot =(ImageButton) findViewById(R.id.Buttonroot);
       	bnum =(ImageButton) findViewById(R.id.Buttonnum);

        bneg =(ImageButton) findViewById(R.id.Buttonnegative);
        b0 =(ImageButton) findViewById(R.id.Button0);
        bdecimal =(ImageButton) findViewById(R.id.Buttondecimal);
        bdiv =(ImageButton) findViewById(R.id.Buttondivide);
        bcuberoot =(ImageButton) findViewById(R.id.Buttoncuberoot);
        bden=(ImageButton) findViewById(R.id.Buttonden);
        bequals=(ImageButton) findViewById(R.id.Buttonequals);

        bfrom=(ImageButton) findViewById(R.id.Buttonfrom);
        bto=(ImageButton) findViewById(R.id.Buttonto);
        
      	//displays
       	texDisplay = (EditText) findViewById(R.id.texDisplay);
       	texDispFeet = (EditText) findViewById(R.id.texDispFeet);
       	texDispMeter = (EditText) findViewById(R.id.texDispMeter);

       	texHistory = (EditText) findViewById(R.id.texHistory);
       	texMemory = (EditText) findViewById(R.id.texMemory);
       	texScale = (EditText) findViewById(R.id.texScale);
       	texMode = (TextView) findViewById(R.id.texMode);
       	texUnit = (TextView) findViewById(R.id.texUnit);
       	texDim = (TextView) findViewById(R.id.texDim);
       	
       	llList = (LinearLayout) findViewById(R.id.llList);
       	llHistory = (LinearLayout) findViewById(R.id.llHistory);
		svList = (ScrollView) findViewById(R.id.svList);
		svHistory = (HorizontalScrollView) findViewById(R.id.svHistory);
		llHistButtons = (LinearLayout) findViewById(R.id.llHistButtons);		
		spFilter = (Spinner) findViewById(R.id.spFilter);

		final Button butBack = (Button) findViewById(R.id.butBack);
		final Button butWipe = (Button) findViewById(R.id.butWipe);
		
		
        
		// Each view gets its own listButtonClick, which switches on the view id, so a single
		// dispatcher serves every key as well as the mode texts.
		butBack.setOnClickListener(new listButtonClick());
		butWipe.setOnClickListener(new listButtonClick());
		texMode.setOnClickListener(new listButtonClick());
		texHistory.setOnClickListener(new listButtonClick());
		texMemory.setOnClickListener(new listButtonClick());
		texScale.setOnClickListener(new listButtonClick());
		
        bms.setOnClickListener(new listButtonClick());
        bmplus.setOnClickListener(new listButtonClick());
        bmminus.setOnClickListener(new listButtonClick());
        bdel.setOnClickListener(new listButtonClick());
        bc.setOnClickListener(new listButtonClick());
        bca.setOnClickListener(new listButtonClick());
        bm.setOnClickListener(new listButtonClick());
        bcm.setOnClickListener(new listButtonClick());
        bmm.setOnClickListener(new listButtonClick());
        bconv.setOnClickListener(new listButtonClick());
        blist.setOnClickListener(new listButtonClick());
        bpref.setOnClickListener(new listButtonClick());
        byd.setOnClickListener(new listButtonClick());
        b7.setOnClickListener(new listButtonClick());
        b8.setOnClickListener(new listButtonClick());
        b9.setOnClickListener(new listButtonClick());
        bplus.setOnClickListener(new listButtonClick());
        bsquare.setOnClickListener(new listButtonClick());
        bft.setOnClickListener(new listButtonClick());
        b4.setOnClickListener(new listButtonClick());
        b5.setOnClickListener(new listButtonClick());
        b6.setOnClickListener(new listButtonClick());
        bminus.setOnClickListener(new listButtonClick());
        bcube.setOnClickListener(new listButtonClick());
        bin.setOnClickListener(new listButtonClick());
        b1.setOnClickListener(new listButtonClick());
        b2.setOnClickListener(new listButtonClick());
        b3.setOnClickListener(new listButtonClick());
        bmult.setOnClickListener(new listButtonClick());
        broot.setOnClickListener(new listButtonClick());
        bnum.setOnClickListener(new listButtonClick());
        bneg.setOnClickListener(new listButtonClick());
        b0.setOnClickListener(new listButtonClick());
        bdecimal.setOnClickListener(new listButtonClick());
        bdiv.setOnClickListener(new listButtonClick());
        bcuberoot.setOnClickListener(new listButtonClick());
        bden.setOnClickListener(new listButtonClick());
        bequals.setOnClickListener(new listButtonClick());
        bfrom.setOnClickListener(new listButtonClick());
        bto.setOnClickListener(new listButtonClick());
        
        // The same font from the app assets is applied to all three main displays.
        Typeface myLCDFont = Typeface.createFromAsset(this.getAssets(), "fonts/HelveticaNeue-Light.otf");
        texDisplay.setTypeface(myLCDFont);
        texDispFeet.setTypeface(myLCDFont);
        texDispMeter.setTypeface(myLCDFont);
        
        // Tags hold selection indexes: texDim's is the selected history entry, bms's the selected
        // memory entry and bfrom's the selected scale entry; bto's also starts at 0.
        texDim.setTag(0);
        bms.setTag(0);
        bfrom.setTag(0);
        bto.setTag(0);
        // Both units start as none once, so a value on the display keeps its unit when the
        // screen comes back.
		sActiveUnit = this.getResources().getString(R.string.sNone);
		sLastUnit = this.getResources().getString(R.string.sNone);
	}
	
    //Main screen button methods
    //Handle program coming back on screen
    @Override
    public void onResume(){    	
    	Log.v("Calculator","onResume starting...");
		super.onResume();
    	// Set first because every handler below and the list loading read strings through it.
    	myRes = this.getResources();
    	
		
        // Touch listeners are set again on every resume, replacing the previous ones; they only
        // add click sound and vibration and return false, so listButtonClick still receives the
        // click.
        bms.setOnTouchListener(new listButtonTouch());        
        bmminus.setOnTouchListener(new listButtonTouch());
        bmplus.setOnTouchListener(new listButtonTouch());
        bdel.setOnTouchListener(new listButtonTouch());
        bc.setOnTouchListener(new listButtonTouch());
        bca.setOnTouchListener(new listButtonTouch());
        bm.setOnTouchListener(new listButtonTouch());
        bcm.setOnTouchListener(new listButtonTouch());
        bmm.setOnTouchListener(new listButtonTouch());

        bconv.setOnTouchListener(new listButtonTouch());
        bpref.setOnTouchListener(new listButtonTouch());
        blist.setOnTouchListener(new listButtonTouch());

        byd.setOnTouchListener(new listButtonTouch());
        b7.setOnTouchListener(new listButtonTouch());
        b8.setOnTouchListener(new listButtonTouch());
        b9.setOnTouchListener(new listButtonTouch());
        bplus.setOnTouchListener(new listButtonTouch());
        bsquare.setOnTouchListener(new listButtonTouch());

        bft.setOnTouchListener(new listButtonTouch());

        b4.setOnTouchListener(new listButtonTouch());
        b5.setOnTouchListener(new listButtonTouch());
        b6.setOnTouchListener(new listButtonTouch());
        bminus.setOnTouchListener(new listButtonTouch());
        bcube.setOnTouchListener(new listButtonTouch());

        bin.setOnTouchListener(new listButtonTouch());

        b1.setOnTouchListener(new listButtonTouch());
        b2.setOnTouchListener(new listButtonTouch());
        b3.setOnTouchListener(new listButtonTouch());

        bmult.setOnTouchListener(new listButtonTouch());
        broot.setOnTouchListener(new listButtonTouch());
        bnum.setOnTouchListener(new listButtonTouch());

        bneg.setOnTouchListener(new listButtonTouch());
        b0.setOnTouchListener(new listButtonTouch());
        bdecimal.setOnTouchListener(new listButtonTouch());
        bdiv.setOnTouchListener(new listButtonTouch());
        bcuberoot.setOnTouchListener(new listButtonTouch());
        bden.setOnTouchListener(new listButtonTouch());
        bequals.setOnTouchListener(new listButtonTouch());

        bfrom.setOnTouchListener(new listButtonTouch());
        bto.setOnTouchListener(new listButtonTouch());
        // A new spinner selection rebuilds and opens the list through listFilter.
        spFilter.setOnItemSelectedListener(new listFilter());        
        
        // The same private "settings" file holds both the user settings and the saved lists.
        SharedPreferences handle = getSharedPreferences("settings", MODE_PRIVATE);

        //preferences
        dInchAccuracy=handle.getInt("spInch", 4);
        // spInch counts halvings: the stored value n becomes 2^(n+2), so 0 gives quarters and 4
        // gives 64ths.
        dInchAccuracy = Math.pow(2,dInchAccuracy+2);

        iFormat = handle.getInt("spFormat", 0);
        // The stored spDec is two below the number of places actually used.
        iDecAccSetting = handle.getInt("spDec", 6)+2;

        // bLockedDen, bYard, bSound and bVibe are reread here, so a change made in Settings takes
        // effect on return.
        bLockedDen = handle.getBoolean("cbLockedDen", false);
        bYard = handle.getBoolean("cbIncludeYards", false);
        
        bSound = handle.getBoolean("cbSound", false);
        bVibe = handle.getBoolean("cbVibe", true);
       
        //load history, memory and scales into emptied lists, as the screen may come back
        maHistory.clear();
        maMemory.clear();
        maScale.clear();
        // Each count says how many indexed entries to read, so keys left over from a longer
        // earlier save are never read.
        int iHist = handle.getInt("histCount",0);	
        int iMem = handle.getInt("memCount",0);	
        int iScale = handle.getInt("scaleCount",0);
        String sString;
        
        for(int i =0;i<iHist;i++) {
        	String sI=Integer.toString(i);
            saHistory comp=new saHistory(this);
            sString="histName"+sI;
            comp.setsName(handle.getString(sString,"empty"));
            sString="histUnit"+sI;
            comp.setsUnit(handle.getString(sString,myRes.getString(R.string.sNone)));
            sString="histAbs"+sI;
            // Values are stored as raw long bits, and Double.longBitsToDouble restores exactly the
            // double that onPause wrote.
            comp.setdAbs(Double.longBitsToDouble((handle.getLong(sString,0))));
            sString="histDim"+sI;
            comp.setiDim((handle.getInt(sString,0)));
            // Adding at index i keeps the saved order, so index 0 is still the newest entry and
            // the selection tags stay valid.
            maHistory.add(i,comp);
            Log.v("Calculator","onResume load history object "+Integer.toString(i));
            
        }// end read comp loop
        for(int i =0;i<iMem;i++) {
        	String sI=Integer.toString(i);
            saHistory comp=new saHistory(this);
            sString="memName"+sI;
            comp.setsName(handle.getString(sString,"empty"));
            sString="memUnit"+sI;
            comp.setsUnit(handle.getString(sString,myRes.getString(R.string.sNone)));
            sString="memAbs"+sI;
            comp.setdAbs(Double.longBitsToDouble((handle.getLong(sString,0))));
            sString="memDim"+sI;
            comp.setiDim((handle.getInt(sString,0)));
            maMemory.add(i,comp);
            Log.v("Calculator","onResume load memory object "+Integer.toString(i));

        }// end read comp loop
        // Each scale entry restores both sides: unit, value and dimension for the from side and
        // the to side.
        for(int i =0;i<iScale;i++) {
        	saScale comp=new saScale();
        	String sI=Integer.toString(i);
            sString="scaleFromUnit"+sI;
            comp.setsFromUnit(handle.getString(sString,"empty"));
            sString="scaleToUnit"+sI;
            comp.setsToUnit(handle.getString(sString,myRes.getString(R.string.sNone)));
            sString="scaleFromAbs"+sI;
            comp.setdFromAbs(Double.longBitsToDouble((handle.getLong(sString,0))));
            sString="scaleToAbs"+sI;
            comp.setdToAbs(Double.longBitsToDouble((handle.getLong(sString,0))));
            sString="scaleFromDim"+sI;
            comp.setiFromDim((handle.getInt(sString,0)));
            sString="scaleToDim"+sI;
            comp.setiToDim((handle.getInt(sString,0)));
            maScale.add(i,comp);
            Log.v("Calculator","onResume load scale object "+Integer.toString(i));
            
        }// end for loop
		Log.v("Keats_log","Calculator resumed...");
    }

    //handle shutdown by user/system
	@Override
    public void onPause(){
		Log.v("Calculator","onPause starting...");
    	super.onPause();
		// Writes go through one editor and are committed together by apply at the end.
		SharedPreferences handle = getSharedPreferences("settings", MODE_PRIVATE);
		SharedPreferences.Editor edit = handle.edit();
    	
		//preferences
       	edit.putString("sActiveUnit", sActiveUnit);
       	// The value is stored as raw long bits, the same encoding onResume decodes for the list
       	// values.
       	edit.putLong("dAbsActive", (Double.doubleToRawLongBits(dAbsActive)));
       

    	//save history
       	int i=0;
       	String sString;
       	// Entries are written under indexed keys in list order, newest first, matching how
       	// onResume reads them back.
       	for(saHistory comp : maHistory){
       		String sI=Integer.toString(i);
            sString="histName"+sI;
            edit.putString(sString, comp.getsName());
            sString="histUnit"+sI;
            edit.putString(sString, comp.getsUnit());
            sString="histAbs"+sI;
            edit.putLong(sString, (Double.doubleToRawLongBits(comp.getdAbs())));
            sString="histDim"+sI;
            edit.putInt(sString, comp.getiDim());
            i++;
            // The lists are held at 50 entries by the code that inserts into them, so this break
            // is not reached by them.
            if(i>50){
            	break;
            }
            Log.v("Calculator","onPause save history object "+Integer.toString(i));

       	}// end save history comp loop
       	// The count stored is the number of entries actually written.
       	edit.putInt("histCount", i);
       	
    	//save Memory
       	int iMem=0;

       	for(saHistory comp : maMemory){
       		String sI=Integer.toString(iMem);
            sString="memName"+sI;
            edit.putString(sString, comp.getsName());
            sString="memUnit"+sI;
            edit.putString(sString, comp.getsUnit());
            sString="memAbs"+sI;
            edit.putLong(sString, (Double.doubleToRawLongBits(comp.getdAbs())));
            sString="memDim"+sI;
            edit.putInt(sString, comp.getiDim());
            iMem++;
            if(iMem>50){
            	break;
            }
            Log.v("Calculator","onPause save memory object "+Integer.toString(iMem));

       	}// end save memory comp loop
       	edit.putInt("memCount", iMem);
       	
    	//save Scale
       	int iScale=0;

       	for(saScale comp : maScale){
       		String sI=Integer.toString(iScale);
            sString="scaleFromUnit"+sI;
            edit.putString(sString, comp.getsFromUnit());
            sString="scaleToUnit"+sI;
            edit.putString(sString, comp.getsToUnit());
            sString="scaleFromAbs"+sI;
            edit.putLong(sString, (Double.doubleToRawLongBits(comp.getdFromAbs())));
            sString="scaleToAbs"+sI;
            edit.putLong(sString, (Double.doubleToRawLongBits(comp.getdToAbs())));
            sString="scaleFromDim"+sI;
            edit.putInt(sString, comp.getiFromDim());
            sString="scaleToDim"+sI;
            edit.putInt(sString, comp.getiToDim());
            iScale++;
            if(iScale>50){
            	break;
            }
            Log.v("Calculator","onPause save scale object "+Integer.toString(iScale));
	
       	}// end save scale comp loop
       	edit.putInt("scaleCount", iScale);
       	
       	// apply hands the write to the background, so onPause returns without waiting for storage.
       	edit.apply();
       	Log.v("Calculator","onPause ended...");
    }
 
    //memory button methods
    public void fButtonPressMemorySet(View view){
		// fMemory does the work; fUpdateScreen afterwards clears bOperator because the label is
		// not an operator, so a following operator computes instead of replacing.
		fMemory("MS");
		fUpdateScreen("memory_set");

    }	
	
    public void fButtonPressMemoryPlus(View view){
		fMemory("M+");
		fUpdateScreen("memory_plus");
		
	}	
	
    public void fButtonPressMemoryMinus(View view){
		fMemory("M-");
		fUpdateScreen("memory_minus");

	}

    
    //Menu button methods
    public void fButtonPressConvert(View view){
    	// Records the current value in history and shows it in the history line. The last chip
    	// holds this value, or the same value recorded just before, even after a wipe.
    	this.fAddNumberToHistory(myRes.getString(R.string.sDectoFrac),dAbsActive, sActiveUnit,Integer.valueOf(texDim.getText().toString()));
    	// The last chip is a number chip with this value once fAddNumberToHistory returns, so its
    	// unit and dimension format the line.
    	texHistory.setText(((saHistory) llHistButtons.getChildAt(llHistButtons.getChildCount()-1).getTag()).fGetDistanceString(dAbsActive, bLockedDen, bYard, dInchAccuracy));
        texHistory.setVisibility(View.VISIBLE);
        texMemory.setVisibility(View.GONE);
        texScale.setVisibility(View.GONE);
        
        // Switching texMode to history makes List and Wipe act on maHistory.
        texMode.setText(myRes.getString(R.string.sHistory));
    	fUpdateScreen("convert");

    }		
	
    public void fButtonPressPref(View view){
    	adView = new AdView(this);

        // Settings is started for a result; when it closes, onResume runs again and rereads every
        // setting.
        Intent intent = new Intent(view.getContext(), Settings.class);
        startActivityForResult(intent, 0);
    	fUpdateScreen("pref");
	}
    
    public void fButtonPressDisplay(View view){
    	Log.v("Keats", Integer.toString(texDisplay.getWidth()));
    	texDisplay.scrollTo(texDisplay.getScrollX()-1048156,0);
		// Tapping the mode text or any of the three lines cycles the slot from the chip bar to
		// memory, from memory to scale, and from scale back to the chip bar, with texMode naming
		// the list now in front.
		if(svHistory.getVisibility()== View.VISIBLE){
			svHistory.setVisibility(View.GONE);
			texHistory.setVisibility(View.GONE);
			texMemory.setVisibility(View.VISIBLE);
			texScale.setVisibility(View.GONE);
			texMode.setText(myRes.getString(R.string.sMemory));

		}
		else if(texMemory.getVisibility()== View.VISIBLE){
			svHistory.setVisibility(View.GONE);
			texHistory.setVisibility(View.GONE);
        	texMemory.setVisibility(View.GONE);
        	texScale.setVisibility(View.VISIBLE);
			texMode.setText(myRes.getString(R.string.sScale));

		}
		else if(texScale.getVisibility()== View.VISIBLE){
	    	svHistory.setVisibility(View.VISIBLE);
	        texHistory.setVisibility(View.GONE);
        	texMemory.setVisibility(View.GONE);
        	texScale.setVisibility(View.GONE);
			texMode.setText(myRes.getString(R.string.sHistory));

		}
	
	}
    
    
    //Key button methods
    public void fButtonPressMeter(View view){
		// Dimension shown before this press, kept for fConvertDisplay and to restore it
		// afterwards.
		String sRestore = texDim.getText().toString();
		// Counts this press so that two or three meter presses in a row can be told apart from a
		// first press.
		fNumButtonPresses(myRes.getString(R.string.sMeter));
		
        // A first press, or a fourth press in a row, sets dimension 1 and restarts the count at 1;
        // presses two and three in a row set area and volume below.
        if(iButtonCount==4 || iButtonCount==1){
        	texDim.setText("1");
        	iButtonCount=1;
        }
				
		// A plain number on texDisplay becomes the meter part: 5 then m gives dMeter 5, and
		// fUpdateScreen sums the parts to dAbsActive 5000.
		if(texDispFeet.getVisibility()==View.GONE & texDispMeter.getVisibility()==View.GONE){
			dMeter=dAbsActive;
	        texDispMeter.setVisibility(View.VISIBLE);
	        texDisplay.setVisibility(View.GONE);			
			texDispFeet.setVisibility(View.GONE);
		}		
		else if((texDispFeet.getVisibility()==View.VISIBLE | texDispMeter.getVisibility()==View.VISIBLE) & iButtonCount==1){ 
			this.fConvertDisplay(myRes.getString(R.string.sMeter), "METRIC", sRestore);
			texDim.setText(sRestore);
		}
		else if(sLastButton.equalsIgnoreCase(myRes.getString(R.string.sMeter))  & iButtonCount==2){
			texDim.setText("2");
		}
		else if(sLastButton.equalsIgnoreCase(myRes.getString(R.string.sMeter)) & iButtonCount==3){
			texDim.setText("3");
		}
        
		// Meter is the largest metric unit, so it always becomes the label.
		texUnit.setText(myRes.getString(R.string.sMeter));
		sActiveUnit=myRes.getString(R.string.sMeter);

		fUpdateScreen(myRes.getString(R.string.sMeter));
	}
	
    public void fButtonPressCentimeter(View view){
		// The repeat counter is keyed on the literal "centimeter", which must match the tests
		// below.
		String sRestore = texDim.getText().toString();
		fNumButtonPresses("centimeter");
		
        if(iButtonCount==4 || iButtonCount==1){
        	texDim.setText("1");
        	iButtonCount=1;
        }
				
		// After 5 m, typing 3 runs fCls, which clears dAbsActive but not dMeter, so this branch
		// adds the centimeter part beside the meter part.
		if(texDispFeet.getVisibility()==View.GONE & texDispMeter.getVisibility()==View.GONE){
			dCM=dAbsActive;
	        texDispMeter.setVisibility(View.VISIBLE);
	        texDisplay.setVisibility(View.GONE);			
			texDispFeet.setVisibility(View.GONE);
		}		
		else if((texDispFeet.getVisibility()==View.VISIBLE | texDispMeter.getVisibility()==View.VISIBLE) & iButtonCount==1){ 
			this.fConvertDisplay(myRes.getString(R.string.sCm), "METRIC", sRestore);
			texDim.setText(sRestore);
		}
		else if(sLastButton.equalsIgnoreCase("centimeter") & iButtonCount==2){
			texDim.setText("2");
		}
		else if(sLastButton.equalsIgnoreCase("centimeter") & iButtonCount==3){
			texDim.setText("3");
		}
        
		// The label stays meter when a meter part exists, so 5 m then 3 cm shows 5m 3cm labelled
		// meter, and fUpdateScreen gives 5 × 1000 + 3 × 10 = 5030.
		if(dMeter==0)
			{texUnit.setText(myRes.getString(R.string.sCm));
			sActiveUnit=myRes.getString(R.string.sCm);
		}
		else{
			texUnit.setText(myRes.getString(R.string.sMeter));
			sActiveUnit=myRes.getString(R.string.sMeter);
		}
		fUpdateScreen("centimeter");
	}
	
    public void fButtonPressMillimeter(View view){
		// Same scheme as the meter and centimeter buttons, keyed on the literal "millimeter".
		String sRestore = texDim.getText().toString();
		fNumButtonPresses("millimeter");
		
        if(iButtonCount==4 || iButtonCount==1){
        	texDim.setText("1");
        	iButtonCount=1;
        }
				
		if(texDispFeet.getVisibility()==View.GONE & texDispMeter.getVisibility()==View.GONE){
			dMM=dAbsActive;
	        texDispMeter.setVisibility(View.VISIBLE);
	        texDisplay.setVisibility(View.GONE);			
			texDispFeet.setVisibility(View.GONE);
		}		
		else if((texDispFeet.getVisibility()==View.VISIBLE | texDispMeter.getVisibility()==View.VISIBLE) & iButtonCount==1){ 
			this.fConvertDisplay(myRes.getString(R.string.sMm), "METRIC", sRestore);
			texDim.setText(sRestore);
		}
		else if(sLastButton.equalsIgnoreCase("millimeter") & iButtonCount==2){
			texDim.setText("2");
		}
		else if(sLastButton.equalsIgnoreCase("millimeter") & iButtonCount==3){
			texDim.setText("3");
		}
        
		// The label is the largest metric unit that has a non-zero part: meter, then centimeter,
		// then millimeter.
		if(dMeter==0 & dCM==0)
			{texUnit.setText(myRes.getString(R.string.sMm));
			sActiveUnit=myRes.getString(R.string.sMm);
		}
		else if(dMeter!=0){
			texUnit.setText(myRes.getString(R.string.sMeter));
			sActiveUnit=myRes.getString(R.string.sMeter);
		}
		else {
			texUnit.setText(myRes.getString(R.string.sCm));
			sActiveUnit=myRes.getString(R.string.sCm);
		}
		fUpdateScreen("millimeter");
	}

    
    public void fButtonPressYard(View view){
		// Yard, foot and inch repeat the meter scheme for the imperial display, sharing
		// texDispFeet.
		String sRestore = texDim.getText().toString();
		fNumButtonPresses(myRes.getString(R.string.sYard));
		
        if(iButtonCount==4 || iButtonCount==1){
        	texDim.setText("1");
        	iButtonCount=1;
        }
				
		// The typed number becomes the yard part and the imperial display is shown.
		if(texDispFeet.getVisibility()==View.GONE & texDispMeter.getVisibility()==View.GONE){
			dYard=dAbsActive;
	        texDispMeter.setVisibility(View.GONE);
	        texDisplay.setVisibility(View.GONE);			
			texDispFeet.setVisibility(View.VISIBLE);
		}		
		else if((texDispFeet.getVisibility()==View.VISIBLE | texDispMeter.getVisibility()==View.VISIBLE) & iButtonCount==1){ 
			this.fConvertDisplay(myRes.getString(R.string.sYard), "IMPERIAL", sRestore);
			texDim.setText(sRestore);
		}
		else if(sLastButton.equalsIgnoreCase(myRes.getString(R.string.sYard)) & iButtonCount==2){
			texDim.setText("2");
		}
		else if(sLastButton.equalsIgnoreCase(myRes.getString(R.string.sYard)) & iButtonCount==3){
			texDim.setText("3");
		}
        
		texUnit.setText(myRes.getString(R.string.sYard));
		sActiveUnit=myRes.getString(R.string.sYard);
		
		fUpdateScreen(myRes.getString(R.string.sYard));
	}
	
    /**
     * The foot button follows the same case order: plain number to feet, conversion of a shown
     * unit value, then square and cube on repeats.
     */
    public void fButtonPressFoot(View view){
		String sRestore = texDim.getText().toString();
		fNumButtonPresses(myRes.getString(R.string.sFeet));
		
        if(iButtonCount==4 || iButtonCount==1){
        	texDim.setText("1");
        	iButtonCount=1;
        }
				
		if(texDispFeet.getVisibility()==View.GONE & texDispMeter.getVisibility()==View.GONE){
			dFeet=dAbsActive;
	        texDispMeter.setVisibility(View.GONE);
	        texDisplay.setVisibility(View.GONE);			
			texDispFeet.setVisibility(View.VISIBLE);
		}		

		else if((texDispFeet.getVisibility()==View.VISIBLE | texDispMeter.getVisibility()==View.VISIBLE) & iButtonCount==1){ 
			this.fConvertDisplay(myRes.getString(R.string.sFeet), "IMPERIAL", sRestore);
			texDim.setText(sRestore);
		}
		else if(sLastButton.equalsIgnoreCase(myRes.getString(R.string.sFeet)) & iButtonCount==2){
			texDim.setText("2");
		}
		else if(sLastButton.equalsIgnoreCase(myRes.getString(R.string.sFeet)) & iButtonCount==3){
			texDim.setText("3");
		}
        
		// Feet become the label unless a yard part exists, so 2 yd then 1 ft stays labelled yard.
		if(dYard==0)
			{texUnit.setText(myRes.getString(R.string.sFeet));
			sActiveUnit=myRes.getString(R.string.sFeet);
		}
		else{
			texUnit.setText(myRes.getString(R.string.sYard));
			sActiveUnit=myRes.getString(R.string.sYard);
		}
		fUpdateScreen(myRes.getString(R.string.sFeet));
	}
	
    /**
     * The repeat tests below use case-sensitive equals, unlike the other unit buttons.
     */
    public void fButtonPressInch(View view){
		String sRestore = texDim.getText().toString();
		fNumButtonPresses(myRes.getString(R.string.sInch));
		
        if(iButtonCount==4 || iButtonCount==1){
        	texDim.setText("1");     
        	iButtonCount=1;
        }
				
		if(texDispFeet.getVisibility()==View.GONE & texDispMeter.getVisibility()==View.GONE){
			dInch=dAbsActive;
	        texDispMeter.setVisibility(View.GONE);
	        texDisplay.setVisibility(View.GONE);			
			texDispFeet.setVisibility(View.VISIBLE);
		}		
		else if((texDispFeet.getVisibility()==View.VISIBLE | texDispMeter.getVisibility()==View.VISIBLE) & iButtonCount==1){ 
			this.fConvertDisplay(myRes.getString(R.string.sInch), "IMPERIAL", sRestore);
			texDim.setText(sRestore);
		}
		else if(sLastButton.equals(myRes.getString(R.string.sInch)) & iButtonCount==2){
			texDim.setText("2");
		}
		else if(sLastButton.equals(myRes.getString(R.string.sInch)) & iButtonCount==3){
			texDim.setText("3");
		}

		// The label is the largest imperial unit with a non-zero part.
		if(dYard==0 & dFeet==0)
			{texUnit.setText(myRes.getString(R.string.sInch));
			sActiveUnit=myRes.getString(R.string.sInch);
		}
		else if(dYard==0){
			texUnit.setText(myRes.getString(R.string.sFeet));
			sActiveUnit=myRes.getString(R.string.sFeet);
		}
		else{
			texUnit.setText(myRes.getString(R.string.sYard));
			sActiveUnit=myRes.getString(R.string.sYard);
		}
		fUpdateScreen(myRes.getString(R.string.sInch));
	}
    
    /**
     * Takes the typed number as the fraction numerator. fUpdateScreen adds dNum/dDen to the value
     * only when both are non-zero, so until the denominator is set the text shows n/0'' and the
     * value leaves the fraction out. Example: 3 in, 5 as numerator, 8 as denominator gives 3-5/8''
     * = 3.625 × 25.4 = 92.075 mm.
     */
    public void fButtonPressNumerator(View view){
		// The label is the largest imperial unit already present, inch when there are no yards or
		// feet.
		if(dFeet==0 & dYard==0)
			{texUnit.setText(myRes.getString(R.string.sInch));
			sActiveUnit=myRes.getString(R.string.sInch);
		}
		else if(dYard==0){
			texUnit.setText(myRes.getString(R.string.sFeet));
			sActiveUnit=myRes.getString(R.string.sFeet);
		}
		else{
			texUnit.setText(myRes.getString(R.string.sYard));
			sActiveUnit=myRes.getString(R.string.sYard);
		}
		texDim.setText("1");//for future and proper clear.
        // dAbsActive still holds the plain typed number here, since the plain display was showing.
        dNum=dAbsActive;
        texDispMeter.setVisibility(View.GONE);
        texDisplay.setVisibility(View.GONE);
		texDispFeet.setVisibility(View.VISIBLE); 
		fUpdateScreen("numerator");
		fNumButtonPresses("numerator");
    }
    
    /**
     * Counterpart of the numerator button; once both are non-zero, fUpdateScreen adds dNum/dDen
     * inches.
     */
    public void fButtonPressDenominator(View view){
		if(dFeet==0 & dYard==0)
			{texUnit.setText(myRes.getString(R.string.sInch));
			sActiveUnit=myRes.getString(R.string.sInch);
		}
		else if(dYard==0){
			texUnit.setText(myRes.getString(R.string.sFeet));
			sActiveUnit=myRes.getString(R.string.sFeet);
		}
		else{
			texUnit.setText(myRes.getString(R.string.sYard));
			sActiveUnit=myRes.getString(R.string.sYard);
		}
		texDim.setText("1");//for future and proper clear.
        // Same placement rule as the numerator: the typed number becomes the denominator, and the
        // imperial display is shown.
        dDen=dAbsActive;
        texDispMeter.setVisibility(View.GONE);
        texDisplay.setVisibility(View.GONE);
		texDispFeet.setVisibility(View.VISIBLE); 
        fUpdateScreen("denominator");
		fNumButtonPresses("denominator");

    }

    public void fButtonPressList(View view){
		// Builds the list for whichever mode texMode names, then swaps mainLayout for llHistory;
		// any exception while building keeps the calculator on screen and shows an alert.
		try{
    	llList.removeAllViews();
    	// Spinner positions: 0 shows all entries, 1 only results recorded under sEquals, and 2 to
    	// 4 only lengths, areas or volumes. The scale list ignores the filter.
    	int iFilter=spFilter.getSelectedItemPosition();
    	Boolean bTrigger=false;
    	int iCount=0;
    	
    	//history
    	if(texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sHistory))){
    		// Every entry is visited so that iCount stays equal to its index in maHistory.
    		for(saHistory comp : maHistory){
    			bTrigger=false;
    			if(iFilter==0){
    				bTrigger=true;
    			}
    			else if(iFilter==1 && comp.getsName().equals(myRes.getString(R.string.sEquals))){
    				bTrigger=true;
    			}
    			else if(iFilter==2 && comp.getiDim()==1){
    				bTrigger=true;
    			}
    			else if(iFilter==3 && comp.getiDim()==2){
    				bTrigger=true;
    			}
    			else if(iFilter==4 && comp.getiDim()==3){
    				bTrigger=true;
    			}
    			
    			if(bTrigger){
			    	Button tv=new Button(this);
			    	tv.setText(comp.fGetDistanceString(comp.getdAbs(), bLockedDen, bYard, dInchAccuracy));
				   	tv.setOnClickListener(fButtonPressListClose(tv));
		        	// The tag is the list index, counted over filtered-out entries too, so a
		        	// tapped entry maps back to the right element in fButtonPressListClose.
		        	tv.setTag(iCount);
	    			if(comp.getsName().equals(myRes.getString(R.string.sEquals))){
			        	tv.setBackgroundColor(myRes.getColor(R.color.green));

	    			}
			    	// Inserting at position 0 reverses the order. maHistory is newest first, so
			    	// the newest entry ends up at the bottom, where the delayed scroll goes; each
			    	// description is inserted after its button and so sits above it.
			    	llList.addView(tv,0);	
			    	TextView tvdesc=new TextView(this);
			    	tvdesc.setText(comp.getsName());
			    	llList.addView(tvdesc,0);	
	
			    	bTrigger=false;
    			}
			    iCount++;
    		}
    	}
    	else if(texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMemory))){
    		// The memory list follows the same filter and indexing as history, without
    		// descriptions or the color for results.
    		for(saHistory comp : maMemory){
    			if(iFilter==0){
    				bTrigger=true;
    			}
    			else if(iFilter==1 && comp.getsName().equals(myRes.getString(R.string.sEquals))){
    				bTrigger=true;
    			}
    			else if(iFilter==2 && comp.getiDim()==1){
    				bTrigger=true;
    			}
    			else if(iFilter==3 && comp.getiDim()==2){
    				bTrigger=true;
    			}
    			else if(iFilter==4 && comp.getiDim()==3){
    				bTrigger=true;
    			}
    			
    			if(bTrigger){
			    	Button tv=new Button(this);
			    	tv.setText(comp.fGetDistanceString(comp.getdAbs(), bLockedDen, bYard, dInchAccuracy));
				   	tv.setOnClickListener(fButtonPressListClose(tv));
	        		tv.setTag(iCount);
			    	llList.addView(tv,0);	
	
			    	bTrigger=false;
    			}
    			iCount++;
    		}	
    	}
    	else if(texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sScale))){
    		// Each side of a scale entry is formatted through a temporary saHistory holding that
    		// side's unit and dimension, and the two strings are combined through the sfScale
    		// pattern.
    		for(saScale comp : maScale){
    			saHistory htFrom=new saHistory(this);
    			htFrom.setsUnit(comp.getsFromUnit());
    			htFrom.setiDim(comp.getiFromDim());
    			String sFrom=htFrom.fGetDistanceString(comp.getdFromAbs(), bLockedDen, bYard, dInchAccuracy);
    			saHistory htTo=new saHistory(this);
    			htTo.setsUnit(comp.getsToUnit());
    			htTo.setiDim(comp.getiToDim());
    			String sTo=htTo.fGetDistanceString(comp.getdToAbs(), bLockedDen, bYard, dInchAccuracy);
    			String sString=String.format(myRes.getString(R.string.sfScale), sFrom, sTo);
    			
		    	Button tv=new Button(this);
		    	tv.setText(sString);
				tv.setOnClickListener(fButtonPressListClose(tv));
	        	tv.setTag(iCount);
		    	llList.addView(tv,0);	
		    	iCount++;
    		}
    	}

    	//scroll to the bottom on the UI thread once the list is laid out
    	svList.postDelayed(new Runnable() {
            @Override
            public void run() {   
                svList.fullScroll(svList.FOCUS_DOWN);
            }
        }, 100);

    	
      	// The calculator is hidden while the list is open; fButtonPressClose and a tapped entry
      	// bring it back.
      	mainLayout.setVisibility(View.GONE);
    	llHistory.setVisibility(View.VISIBLE);

    	}
		catch(Exception e){
			// A failure while building the list leaves the lists as they are and shows an error.
			mainLayout.setVisibility(View.VISIBLE);
	    	llHistory.setVisibility(View.GONE);
			// The alert has one OK button that does nothing, and it cannot be dismissed by
			// touching outside.
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle(myRes.getString(R.string.sDimError));
			b.setMessage(myRes.getString(R.string.sListErrorMess));
    		b.setCancelable(false);
    		b.setPositiveButton(myRes.getString(R.string.sOK), new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int id) {
    			} } );
    		b.show();
    		
		}

    	
    }
    
    /**
     * Returns from the list panel without changing any selection.
     */
    public void fButtonPressClose(View view){
      	mainLayout.setVisibility(View.VISIBLE);
    	llHistory.setVisibility(View.GONE);
    }
    
    /**
     * Clears only the list named by texMode; the chip bar is not touched.
     */
    public void fButtonPressWipe(View view){
    	if(texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sHistory))){
    		maHistory.clear();
    	}
    	else if(texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMemory))){
    		maMemory.clear();
    	}
    	else if(texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sScale))){
    		maScale.clear();
    	}
      	mainLayout.setVisibility(View.VISIBLE);
    	llHistory.setVisibility(View.GONE);
    }

    public void fButtonPressDelete(View view){
    	
		// Plain digits, as String.valueOf gives exponent form for a long or tiny value.
		String sAbs=BigDecimal.valueOf(dAbsActive).stripTrailingZeros().toPlainString();
		// sAbs is computed before any branch so that the last-digit branch can cut it.
		Log.v("Delete", "Pre delete; " + sAbs);

		// Whole-number entry: the int cast drops the last digit, so 123 becomes 12 and -57 becomes
		// -5.
		if(iDecimal==0){
			dAbsActive=(int)(dAbsActive/10);
		}
		else if(iDecimal==1){//decimal reached. back up.
			iDecimal=0;
		}
		else if(iZero>0){//zeroes allow decimal to go up but not double
			iZero--;
			iDecimal--;
		}
		else{//decimal exists. remove end and convert back to double.
			// Example: 1 . 0 5 leaves 1.05 with iDecimal 3. The cut gives "1.0", the loop finds
			// one exposed zero and sets iZero 1, and parsing gives 1.0 with iDecimal 2, which
			// fFormatDisplay shows as 1.0.
			sAbs=sAbs.substring(0,sAbs.length()-1);
			// The loop counts zeros back from the end and stops at the first other character,
			// which can be the point.
			for(int i=sAbs.length()-1;i>0;i--){
				if(sAbs.charAt(i)=='0'){
					iZero++;
				}
				else{
					break;
				}
			}
			// Exposed zeros vanish from the parsed double; iZero keeps them for the display.
			dAbsActive=Double.parseDouble(sAbs);
			iDecimal--;
		}
		fUpdateScreen("delete");
		fNumButtonPresses("delete");
		
		Log.v("Delete", "Post delete; " + sAbs);
		Log.v("Delete", "Post delete zero; " + String.valueOf(iZero));
		Log.v("Delete", "Post delete decimal; " + String.valueOf(iDecimal));
    }    
    
    /**
     * Clears the current entry and the parts of the unit system on screen, but leaves dLastNumber,
     * sOldOperand and the chip bar alone, so a pending operation still applies to the next number.
     */
    public void fButtonPressClear(View view){
		// Only the parts of the visible unit system are zeroed; the other system's parts stay as
		// they were.
		if(texDispFeet.getVisibility()== View.VISIBLE){
	    	dAbsFeet=0;	
	    	dYard=0;
	        dFeet=0;
	        dInch=0;
	        dNum=0;
	        dDen=0;
			}
    	else if(texDispMeter.getVisibility()==View.VISIBLE){
        	dAbsMeter=0;	
    		dMeter=0;
    		dCM=0;
    		dMM=0;
    	}

		// sActiveUnit becomes none here, unlike in fCls, so the next number is read as plain.
		texDisplay.setText("0");
		texDim.setText("0");
		texUnit.setText(myRes.getString(R.string.sNone));
	    dAbsActive=0;
	    dAbsDisplay=0;
	    sActiveUnit=myRes.getString(R.string.sNone);
    	iDecimal=0;
    	iZero=0;
        
		// The toggle leaves texDisplay visible, and fUpdateScreen then hides both unit displays
		// because the plain display shows.
		texDisplay.setVisibility(View.GONE);
		texDisplay.setVisibility(View.VISIBLE);
        fUpdateScreen("clear");
		fNumButtonPresses("clear");
    }

    /**
     * fReset drops everything, including the pending operation and the chip bar; the saved lists
     * are kept.
     */
    public void fButtonPressClearAll(View view){
    	fReset();	
		dAbsActive=0;

    	fUpdateScreen("clear");
		fNumButtonPresses("clear");
    }

    /**
     * Zero multiplies a whole number by 10, but after the point it only advances the place and
     * counts a trailing zero, because adding 0 leaves the double unchanged.
     */
    public void fButtonPress0(View view){
		// fCls runs first so that the first digit after a result or a unit value starts a new
		// number.
		fCls();
    	if(iDecimal==0){
    		dAbsActive *= 10;
    		}
    	else{
    		iDecimal++;
    		iZero++;
    		}
		fUpdateScreen("0");
		fNumButtonPresses("0");

    }    
 
    /**
     * Digits 1 to 9 share one scheme. Example: 1 . 2 5 gives 1, then the point sets iDecimal 1,
     * then 2 adds 2/10 for 1.2, and 5 adds 5/100 for 1.25 with iDecimal 3.
     */
    public void fButtonPress1(View view){
		fCls();
		// Any zeros counted before are now inside the value, so the count starts over: 1 . 0 shows
		// 1.0 with iZero 1, and then 5 gives 1.05 with iZero 0.
		iZero=0;

    	if(iDecimal==0){
    		dAbsActive = dAbsActive*10+1;
    	}
    	else{
    		// fUpdateScreen rounds the sum to 10 places, which clears float noise such as 0.1 +
    		// 0.2.
    		dAbsActive = dAbsActive+(1/Math.pow(10,iDecimal));
    		iDecimal++;
    	}
		fUpdateScreen("1");
		fNumButtonPresses("1");

    }   
    
    /**
     * Same scheme as fButtonPress1, adding 2 at the current place.
     */
    public void fButtonPress2(View view){
		fCls();
		iZero=0;
    	if(iDecimal==0){
    		dAbsActive = dAbsActive*10+2;
    	}
    	else{
    		dAbsActive = dAbsActive+(2/Math.pow(10,iDecimal));
    		iDecimal++;
    	}
		fUpdateScreen("2");
		fNumButtonPresses("2");

    }
    
    public void fButtonPress3(View view){
		fCls();
		iZero=0;
    	if(iDecimal==0){
    		dAbsActive = dAbsActive*10+3;
    	}
    	else{
    		dAbsActive = dAbsActive+(3/Math.pow(10,iDecimal));
    		iDecimal++;
    	}
    	Log.v("Keats",String.valueOf(dAbsActive));
		fUpdateScreen("3");
		fNumButtonPresses("3");
    	Log.v("Keats",String.valueOf(dAbsActive));

    }    

    public void fButtonPress4(View view){
		fCls();
		iZero=0;
    	if(iDecimal==0){
    		dAbsActive = dAbsActive*10+4;
    	}
    	else{
    		dAbsActive = dAbsActive+(4/Math.pow(10,iDecimal));
    		iDecimal++;
    	}
		fUpdateScreen("4");
		fNumButtonPresses("4");
    }   
    
    public void fButtonPress5(View view){
		fCls();
		iZero=0;
    	if(iDecimal==0){
    		dAbsActive = dAbsActive*10+5;
    	}
    	else{
    		dAbsActive = dAbsActive+(5/Math.pow(10,iDecimal));
    		iDecimal++;
    	}
		fUpdateScreen("5");
		fNumButtonPresses("5");
    }
    
    public void fButtonPress6(View view){
		fCls();
		iZero=0;

    	if(iDecimal==0){
    		dAbsActive = dAbsActive*10+6;
    	}
    	else{
    		dAbsActive = dAbsActive+(6/Math.pow(10,iDecimal));
    		iDecimal++;
    	}
		fUpdateScreen("6");
		fNumButtonPresses("6");

    }    

    public void fButtonPress7(View view){
		fCls();
		iZero=0;

    	if(iDecimal==0){
    		dAbsActive = dAbsActive*10+7;
    	}
    	else{
    		dAbsActive = dAbsActive+(7/Math.pow(10,iDecimal));
    		iDecimal++;
    	}
		fUpdateScreen("7");
		fNumButtonPresses("7");
    }    
 
    public void fButtonPress8(View view){
		fCls();
		iZero=0;

    	if(iDecimal==0){
    		dAbsActive = dAbsActive*10+8;
    	}
    	else{
    		dAbsActive = dAbsActive+(8/Math.pow(10,iDecimal));
    		iDecimal++;
    	}
		fUpdateScreen("8");
		fNumButtonPresses("8");

    }   
    
    public void fButtonPress9(View view){
		fCls();
		iZero=0;

    	if(iDecimal==0){
    		dAbsActive = dAbsActive*10+9;
    	}
    	else{
    		dAbsActive = dAbsActive+(9/Math.pow(10,iDecimal));
    		iDecimal++;
    	}
		fUpdateScreen("9");
		fNumButtonPresses("9");

    }
    
    /**
     * A first point only switches to fractional entry; the value does not change.
     */
    public void fButtonPressDecimal(View view){
		fCls();
		iZero=0;

    	if(iDecimal==0){
    		iDecimal=1;
    	}
    	else{
    		// A second point moves the point to the end and restarts fractional entry: 1.25 with
    		// iDecimal 3 becomes 1.25 × 1000 / 10 = 125, shown as 125.
    		dAbsActive = ((dAbsActive*(Math.pow(10,iDecimal))))/10;
    		iDecimal=1;
    	}
		fUpdateScreen("decimal");
		fNumButtonPresses("decimal");

    }
    
    /**
     * A zero value is left alone, so the sign flip never produces -0.
     */
    public void fButtonPressNegative(View view){
    	if(dAbsActive!=0){
    		dAbsActive=dAbsActive*-1;
    	}

		fUpdateScreen("negative");
		fNumButtonPresses("negative");

    }
    
    //Calculation button methods
    public void fButtonPressEquals(View view){
    	// An = straight after an operator does not compute: the pending operator becomes + and the
    	// left side keeps the earlier result. The = chip then replaces the operator chip in
    	// fAddOperatorToHistory.
    	if(bOperator){
    	sOldOperand="+";//fix to deal with single number
    	}
    	else{
            // fEquals applies the pending operator and, for =, clears dLastNumber, sLastUnit and
            // sLastDim so the next calculation starts fresh.
            fEquals("=");
    	}
    	// The next digit clears every unit part, so the result's parts do not leak into a new
    	// number.
    	bFeetCls=true;
    	// '=' has an iID of its own, 2, so the result recorded next is not taken for a number
    	// after a number chip.
    	fAddOperatorToHistory("=",2);
		// With sEquals as its operand, fUpdateScreen records the final value in history after
		// redrawing, where filter 1 of the list finds it.
		fUpdateScreen(myRes.getString(R.string.sEquals));

    }    
    
    /**
     * Worked flow for 5 + 3 =: the + press runs fEquals on the pending + with 0 and 5 and keeps 5
     * as dLastNumber; = then computes 5 + 3 = 8 and clears the pending state.
     */
    public void fButtonPressPlus(View view){
    	// A repeated operator press only changes the pending operator; fAddOperatorToHistory below
    	// also replaces the previous operator chip.
    	if(bOperator){
        	sOldOperand="+";//fix to deal with single number
        }
        else{
        	fEquals("+");
        }
    	bOperator=true;
    	// Entry of the next number starts in whole-digit mode.
    	iDecimal=0;
    	// When fEquals was skipped, dResultEquals still holds the earlier result, which stays the
    	// left side.
    	dLastNumber=dResultEquals;
    	// The left side takes its unit and dimension from the labels that fEquals has just set to
    	// the result's.
    	sLastUnit=texUnit.getText().toString();
    	sLastDim=texDim.getText().toString();
		fUpdateScreen("+");
		fNumButtonPresses("+");
    	// The next digit clears every unit part, so the right operand starts empty.
    	bFeetCls=true;
    	// Operator chips use iID 1, which fAddOperatorToHistory checks in order to replace one
    	// operator with the next.
    	fAddOperatorToHistory("+",1);

    }   
    
    /**
     * Same steps as plus, with - as the operator passed on.
     */
    public void fButtonPressMinus(View view){
    	if(bOperator){
        	sOldOperand="-";//fix to deal with single number
        }
        else{
        	fEquals("-");
        }
    	bOperator=true;
    	iDecimal=0;
    	dLastNumber=dResultEquals;
    	sLastUnit=texUnit.getText().toString();
    	sLastDim=texDim.getText().toString();
    	bFeetCls=true;
		fUpdateScreen("minus");
		fNumButtonPresses("minus");
    	fAddOperatorToHistory("-",1);

    }
    
    /**
     * Same steps as plus; x makes fEquals add the dimensions of both sides.
     */
    public void fButtonPressMultiply(View view){
    	if(bOperator){
        	sOldOperand="x";//fix to deal with single number
        }
        else{
        	fEquals("x");
        }
        bOperator=true;
    	dLastNumber=dResultEquals;
    	iDecimal=0;
    	sLastUnit=texUnit.getText().toString();
    	sLastDim=texDim.getText().toString();
    	bFeetCls=true;
		fUpdateScreen("multiply");
		fNumButtonPresses("multiply");
    	fAddOperatorToHistory("x",1);

    }    
    
    /**
     * Same steps as plus; / makes fEquals check that the dimensions can be divided.
     */
    public void fButtonPressDivide(View view){
    	if(bOperator){
        	sOldOperand="/";//fix to deal with single number
        }
        else{
        	fEquals("/");
        }
    	bOperator=true;
    	dLastNumber=dResultEquals;
    	iDecimal=0;
    	sLastUnit=texUnit.getText().toString();
    	sLastDim=texDim.getText().toString();
    	bFeetCls=true;
		fUpdateScreen("divide");
		fNumButtonPresses("divide");
		fAddOperatorToHistory("/",1);
    }    

    /**
     * The four power buttons pass their name to fPowers, which also uses it as the history label.
     */
    public void fButtonPressSquare(View view){
    		this.fPowers("square");
    		fUpdateScreen("square");
			fNumButtonPresses("square");
    } 
    
    public void fButtonPressCube(View view){
		this.fPowers("cube");
		fUpdateScreen("cube");
		fNumButtonPresses("cube");
	 } 
    
    public void fButtonPressRoot(View view){
		this.fPowers("root");
		fUpdateScreen("root");
		fNumButtonPresses("root");
	} 
    
    public void fButtonPressCubeRoot(View view){
		this.fPowers("cuberoot");
		fUpdateScreen("cuberoot");
		fNumButtonPresses("cuberoot");
	} 
    
    /**
     * Applies a square, cube, root or cube root to the current value. On a unit display the value
     * is first turned into a count of the active unit, the power is taken on that count, and the
     * result is split back into parts and rescaled to mm.
     */
    public void fPowers(String sOperand){
    	// The operand is recorded under the operation's name before it is changed.
    	this.fAddNumberToHistory(sOperand, dAbsActive, sActiveUnit,Integer.valueOf(texDim.getText().toString()));
    	// Plain number: the power is applied directly and shown with Double.toString.
    	if(texDisplay.getVisibility()==View.VISIBLE){
    			// Math.sqrt and Math.pow with the fractional exponent both return NaN for a
    			// negative value.
    			if(sOperand.equalsIgnoreCase("root"))
    				dAbsActive=Math.sqrt(dAbsActive);
    			else if(sOperand.equalsIgnoreCase("cuberoot"))
    				dAbsActive=Math.pow(dAbsActive, 0.3333333333333333);
    			else if(sOperand.equalsIgnoreCase("square"))
    				dAbsActive=Math.pow(dAbsActive, 2);
    			else if(sOperand.equalsIgnoreCase("cube"))
    				dAbsActive=Math.pow(dAbsActive, 3);
    			
    			// Rounding to iDecAccuracy places clears noise such as 8^(1/3) =
    			// 1.9999999999999998.
    			dAbsActive=fRoundDouble(dAbsActive, iDecAccuracy);
    			dAbsDisplay=dAbsActive;
    			String sTemp=Double.toString(dAbsActive);
    			texDisplay.setText(sTemp);

    		}
    		else if(texDispFeet.getVisibility()==View.VISIBLE & sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))){
    			// Yards: 1 yd (914.4) gives a count of 1, cubing gives 1, and the parts are set
    			// from 1 × 3 feet.
    			double dTemp=0;

    			if(sOperand.equalsIgnoreCase("root"))
    				dTemp=Math.sqrt(dAbsActive/914.4);
    			else if(sOperand.equalsIgnoreCase("cuberoot"))
    				dTemp=Math.pow(dAbsActive/914.4, 0.3333333333333333);
    			else if(sOperand.equalsIgnoreCase("square"))
    				dTemp=Math.pow(dAbsActive/914.4, 2);
    			else if(sOperand.equalsIgnoreCase("cube"))
    				dTemp=Math.pow(dAbsActive/914.4, 3);

    			dTemp=fRoundDouble(dTemp, iDecAccuracy);
    			// fDoubleToFeet takes feet, so the yard count is multiplied by 3 first.
    			fDoubleToFeet(dTemp*3);
    			dAbsFeet=dTemp*914.4;
    			dAbsActive=dTemp*914.4;
    		}
    		else if(texDispFeet.getVisibility()==View.VISIBLE & sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))){
    			// Feet example: 3 ft is 914.4, so the count is 914.4 / 304.8 = 3; squaring gives
    			// 9, split into 9', and dAbsActive becomes 9 × 304.8 = 2743.2.
    			double dTemp=0;
    			if(sOperand.equalsIgnoreCase("root"))
    				dTemp=Math.sqrt(dAbsActive/304.8);
    			else if(sOperand.equalsIgnoreCase("cuberoot"))
    				dTemp=Math.pow(dAbsActive/304.8, 0.3333333333333333);
    			else if(sOperand.equalsIgnoreCase("square"))
    				dTemp=Math.pow(dAbsActive/304.8, 2);
    			else if(sOperand.equalsIgnoreCase("cube"))
    				dTemp=Math.pow(dAbsActive/304.8, 3);
    			
    			dTemp=fRoundDouble(dTemp, iDecAccuracy);
    			fDoubleToFeet(dTemp);
    			dAbsFeet=dTemp*304.8;
    			dAbsActive=dTemp*304.8;
    		}

    		else if(texDispFeet.getVisibility()==View.VISIBLE & sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
    			// Inches: the count of inches is divided by 12 for fDoubleToFeet, and multiplied
    			// by 25.4 for the stored value.
    			double dTemp=0;
        			if(sOperand.equalsIgnoreCase("root"))
        				dTemp=Math.sqrt(dAbsActive/25.4);
        			else if(sOperand.equalsIgnoreCase("cuberoot"))
        				dTemp=Math.pow(dAbsActive/25.4, 0.3333333333333333);
        			else if(sOperand.equalsIgnoreCase("square"))
        				dTemp=Math.pow(dAbsActive/25.4, 2);
        			else if(sOperand.equalsIgnoreCase("cube"))
        				dTemp=Math.pow(dAbsActive/25.4, 3);
        			
        			dTemp=fRoundDouble(dTemp, iDecAccuracy);
        			fDoubleToFeet(dTemp/12);
        			dAbsFeet=dTemp*25.4;
        			dAbsActive=dTemp*25.4;
        		}
    		else if(texDispMeter.getVisibility()==View.VISIBLE & sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))){
    			// Meters: 2 m (2000) gives a count of 2, squaring gives 4, and the result is
    			// multiplied back by 1000, so fDoubleToMeter receives 4000.
    			double dTemp=0;
    			if(sOperand.equalsIgnoreCase("root"))
    				dTemp=Math.sqrt(dAbsActive/1000);
    			else if(sOperand.equalsIgnoreCase("cuberoot"))
    				dTemp=Math.pow(dAbsActive/1000, 0.3333333333333333);
    			else if(sOperand.equalsIgnoreCase("square"))
    				dTemp=Math.pow(dAbsActive/1000, 2);
    			else if(sOperand.equalsIgnoreCase("cube"))
    				dTemp=Math.pow(dAbsActive/1000, 3);

    			dTemp=fRoundDouble(dTemp, iDecAccuracy);
    			dTemp*=1000;
    			fDoubleToMeter(dTemp);
    			dAbsActive=dTemp;
    			dAbsMeter=dTemp;

    		}
    		else if(texDispMeter.getVisibility()==View.VISIBLE & sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))){
    			// Centimeters follow the same steps with a factor of 10.
    			double dTemp=0;
    			if(sOperand.equalsIgnoreCase("root"))
    				dTemp=Math.sqrt(dAbsActive/10);
    			else if(sOperand.equalsIgnoreCase("cuberoot"))
    				dTemp=Math.pow(dAbsActive/10, 0.3333333333333333);
    			else if(sOperand.equalsIgnoreCase("square"))
    				dTemp=Math.pow(dAbsActive/10, 2);
    			else if(sOperand.equalsIgnoreCase("cube"))
    				dTemp=Math.pow(dAbsActive/10, 3);

    			dTemp=fRoundDouble(dTemp, iDecAccuracy);
    			dTemp*=10;
    			fDoubleToMeter(dTemp);
    			dAbsActive=dTemp;
    			dAbsMeter=dTemp;

    		}
    		else if(texDispMeter.getVisibility()==View.VISIBLE & sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
    			// Millimeters need no scaling, since the stored value already counts mm.
    			double dTemp=0;
    			if(sOperand.equalsIgnoreCase("root"))
    				dTemp=Math.sqrt(dAbsActive);
    			else if(sOperand.equalsIgnoreCase("cuberoot"))
    				dTemp=Math.pow(dAbsActive, 0.3333333333333333);
    			else if(sOperand.equalsIgnoreCase("square"))
    				dTemp=Math.pow(dAbsActive,2 );
    			else if(sOperand.equalsIgnoreCase("cube"))
    				dTemp=Math.pow(dAbsActive, 3);

    			dTemp=fRoundDouble(dTemp, iDecAccuracy);
    			fDoubleToMeter(dTemp);
    			dAbsActive=dTemp;
    			dAbsMeter=dTemp;

    		}
 	}
    
    /**
     * Fills the to side of the top scale entry. A new entry is pushed only when the list is empty
     * or the top entry already has a non-zero to value, so From then To fill one entry in either
     * order.
     */
    public void fButtonPressTo(View view){
    	if(maScale.size()==0){
    		maScale.add(0,new saScale());
    	}
    	else if(maScale.get(0).getdToAbs()!=0){
    		maScale.add(0,new saScale());
    	}
    	// After the push the list can hold 51 entries; removing index 50 drops the oldest.
    	if(maScale.size()>50)
    		maScale.remove(50);
		// The to side keeps the current value, unit and dimension as they stand, before fReset
		// clears them.
		maScale.get(0).setdToAbs(dAbsActive);
		maScale.get(0).setsToUnit(sActiveUnit);
		maScale.get(0).setiToDim(Integer.valueOf(texDim.getText().toString()));
		texMode.setText(myRes.getString(R.string.sScale));
        texMemory.setVisibility(View.GONE);
        texScale.setVisibility(View.VISIBLE);
        texHistory.setVisibility(View.GONE);

		// The entry is cleared for typing the next number, and fUpdateScreen then draws the scale
		// line because texScale is visible.
		this.fReset();

		this.fUpdateScreen("to");
		
    }
    
    /**
     * Mirror of fButtonPressTo for the from side; the ratio to/from is what fUpdateScreen applies
     * to the current value.
     */
    public void fButtonPressFrom(View view){
    	if(maScale.size()==0){
    		maScale.add(0,new saScale());
    	}
    	else if(maScale.get(0).getdFromAbs()!=0){
    		maScale.add(0,new saScale());
    	}
    	
    	if(maScale.size()>50)
    		maScale.remove(50);
		maScale.get(0).setdFromAbs(dAbsActive);
		maScale.get(0).setsFromUnit(sActiveUnit);
		maScale.get(0).setiFromDim(Integer.valueOf(texDim.getText().toString()));
		texMode.setText(myRes.getString(R.string.sScale));
        texMemory.setVisibility(View.GONE);
        texScale.setVisibility(View.VISIBLE);
        texHistory.setVisibility(View.GONE);
		this.fReset();
		fUpdateScreen("from");
		
    }
    

    //Helper and access button methods
    public String fDoubleToString(Double dVal){
    	// Unit parts are formatted by fFormatDouble, without the iDecimal and iZero entry markers
    	// that fFormatDisplay adds.
    	String sTemp=fFormatDouble(dVal);
    	return sTemp;
    }
    
    /**
     * Prepares a digit press. bCls starts a new plain number but keeps the unit parts and
     * sActiveUnit, which is what allows a compound entry such as 5 m 3 cm. bFeetCls, set after an
     * operator, also zeroes the parts.
     */
    public void fCls() {
		// The unit label is reset to none, so fUpdateScreen treats the new digits as a plain
		// number until a unit button is pressed.
		if(bCls){
			Log.v("Keats","fCls first condition.");
			dAbsActive=0;
			texUnit.setText(myRes.getString(R.string.sNone));
			texDim.setText("0");
	        texDisplay.setVisibility(View.VISIBLE);
	        texDispFeet.setVisibility(View.GONE);
	        texDispMeter.setVisibility(View.GONE);
	    	iDecimal=0;
	    	iZero=0;
	        bCls = false;
	    }
    	// Runs separately from bCls, because an operator leaves bFeetCls set while a unit press
    	// only sets bCls.
    	if(bFeetCls){
			dYard=0;
			dFeet=0;
			dInch=0;
			dNum=0;
			dDen=0;
			dMeter=0;
			dCM=0;
			dMM=0;
			bFeetCls=false;
    	}
	}
    
    /**
     * Puts the calculator back to its start: no value, no unit, no pending operator (+ with left
     * side 0), empty chip bar and the plain display. The lists are kept.
     */
    public void fReset(){
    	// Only the chip bar is emptied; maHistory itself is kept.
    	llHistButtons.removeAllViews();

		texDisplay.setText("0");
		texDim.setText("0");
		texHistory.setText("");
		texUnit.setText(myRes.getString(R.string.sNone));
	    sActiveUnit=myRes.getString(R.string.sNone);
		dAbsActive=0;
		dAbsFeet=0;
		dAbsMeter=0;
        dAbsDisplay=0;
        dLastNumber=0;
        sLastUnit=myRes.getString(R.string.sNone);
        sLastDim="0";
        dYard=0;
        dFeet=0;
        dInch=0;
        dNum=0;
        dDen=0;
        sOldOperand="+";
        dMeter=0;
        dCM=0;
        dMM=0;
    	iDecimal=0;
    	iZero=0;
    	bCls = true;
		
        texDisplay.setVisibility(View.VISIBLE);
        texDispFeet.setVisibility(View.GONE);
        texDispMeter.setVisibility(View.GONE);
	}
    
    /**
     * Redraws from the fields and rebuilds dAbsActive. Whichever display is visible decides the
     * source: the typed number scaled by the unit label, the imperial parts, or the metric parts.
     * It then updates the dimension badge and the scale and history lines, and for sEquals records
     * the result.
     */
    public void fUpdateScreen(String sOperand){   
       	// The selection is moved to the end of each longer text so its last characters stay in
       	// view.
       	if(texDisplay.getText().length()>2){
    		texDisplay.setSelection(texDisplay.getText().length()-1);
    	}
       	if(texDispFeet.getText().length()>2){
    		texDispFeet.setSelection(texDispFeet.getText().length()-1);
    	}
       	if(texDispMeter.getText().length()>2){
    		texDispMeter.setSelection(texDispMeter.getText().length()-1);
    	}
       	if(texHistory.getText().length()>2){
    		texHistory.setSelection(texHistory.getText().length()-1);
    	}    	
       	if(texScale.getText().length()>2){
    		texScale.setSelection(texScale.getText().length()-1);
    	}
       	if(texMemory.getText().length()>2){
    		texMemory.setSelection(texMemory.getText().length()-1);
    	}
       	
    	// Only these operand names mark the state as just after an operator; any other call clears
    	// bOperator.
    	if(sOperand.equalsIgnoreCase("+") || sOperand.equalsIgnoreCase("-") || sOperand.equalsIgnoreCase("x") || sOperand.equalsIgnoreCase("/") || sOperand.equalsIgnoreCase("exp")){
    		bOperator=true;
    	}
    	else{
    		bOperator=false;
    	}
    	
        // Rounding to 10 places clears float noise left by digit entry and unit arithmetic.
        dAbsActive= fRoundDouble(dAbsActive, 10);

        if(texDisplay.getVisibility()== View.VISIBLE){
	    	texDispFeet.setVisibility(View.GONE);
            texDispMeter.setVisibility(View.GONE);
	    	// A plain number with a unit label is scaled to mm by that unit's length: 2 labelled
	    	// feet gives 609.6. With the none label it stays as typed.
	    	if(texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sNone))){
	    		dAbsDisplay=dAbsActive;
	    	}
	    	else if(texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sYard))){
	    		dAbsDisplay=dAbsActive*914.4;
	    	}
	    	else if(texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sFeet))){
	    		dAbsDisplay=dAbsActive*304.8;
	    	}
	    	else if(texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sInch))){
	    		dAbsDisplay=dAbsActive*25.4;
	    	}
	    	else if(texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMeter))){
	    		dAbsDisplay=dAbsActive*1000;
	    	}
	    	else if(texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sCm))){
	    		dAbsDisplay=dAbsActive*10;
	    	}
	    	else if(texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMm))){
	    		dAbsDisplay=dAbsActive;
	    	}
			dAbsActive=dAbsDisplay;
        	// The unit label is hidden for a plain number.
        	texUnit.setVisibility(View.GONE);
	        texDisplay.setText(fFormatDisplay(dAbsActive));
        }

        else if(texDispFeet.getVisibility()== View.VISIBLE){
        	// The fraction is added only when numerator and denominator are both non-zero.
        	// Example: 1 yd 2 ft 3-1/2 in gives (36 + 24 + 3 + 0.5) × 25.4 = 1612.9 mm.
        	if(dNum!=0 & dDen!=0){
	        	dAbsFeet=(dYard*36+dFeet*12+dInch+dNum/dDen)*25.4;//convert imperial to mm
        	}
	        else{
		        dAbsFeet=(dYard*36+dFeet*12+dInch)*25.4;//convert imperial to mm		        	
	        }
			// For an area or volume the same sum is the count times the unit's mm length, matching
			// the scale used by fConvertActiveToArea and fConvertActiveToVolume.
			dAbsActive=dAbsFeet;
	        texDispFeet.setText("");//reset
	        // The text is built part by part: yards with the sYd suffix, then feet with ', then
	        // inches with '' and any fraction.
	        if(dYard!=0){
	        	texDispFeet.setText(fDoubleToString(dYard));
	            String sTemp=texDispFeet.getText().toString()+myRes.getString(R.string.sYd)+" ";
	            texDispFeet.setText(sTemp);

	        }
	        if(dFeet!=0){
	        	String sTemp=texDispFeet.getText().toString()+fDoubleToString(dFeet)+"' ";
	            texDispFeet.setText(sTemp);
	        }

	        if(dInch!=0 & dNum==0 & dDen==0){//last 2 are needed for when 0 of 0 is calculated.
	        	String sTemp=texDispFeet.getText().toString()+fDoubleToString(dInch)+"'' ";
	            texDispFeet.setText(sTemp);
	        }
	        else if(dInch!=0 & (dNum!=0 || dDen!=0)){
	        	String sTemp=texDispFeet.getText().toString()+fDoubleToString(dInch)+"-"+fDoubleToString(dNum)+"/"+fDoubleToString(dDen)+"''";
	            texDispFeet.setText(sTemp);
	        }
	        else if(dInch==0 & (dNum!=0 || dDen!=0)){//last 2 are needed for when 0 is calculated.
	        	String sTemp=texDispFeet.getText().toString()+fDoubleToString(dNum)+"/"+fDoubleToString(dDen)+"''";
	            texDispFeet.setText(sTemp);
	        }
	        
	        // With every part at zero the display reads 0'.
	        if(dYard==0 & dFeet==0 & dInch==0 & dDen==0 & dNum==0){
	        	texDispFeet.setText("0'");
	        }

        	// bCls is set so that the next digit starts a new number; the parts stay, so a smaller
        	// unit can still be added to them.
        	texUnit.setVisibility(View.VISIBLE);
        	bCls=true;
        }
    	
        else if(texDispMeter.getVisibility()== View.VISIBLE){
			// Metric parts are summed in mm: 1 m 25 cm 5 mm gives 1000 + 250 + 5 = 1255.
			dAbsActive=(dMeter*1000+dCM*10+dMM);//convert metric to mm
			dAbsMeter=(dMeter*1000+dCM*10+dMM);

	        texDispMeter.setText("");//reset
	        if(dMeter!=0){
	            String sTemp=fDoubleToString(dMeter)+"m ";
	            texDispMeter.setText(sTemp);

	        }
	        if(dCM!=0){
	        	String sTemp=texDispMeter.getText().toString()+fDoubleToString(dCM)+"cm ";
	            texDispMeter.setText(sTemp);
	        }
	        if(dMM!=0){
	        	String sTemp=texDispMeter.getText().toString()+fDoubleToString(dMM)+myRes.getString(R.string.sMmLC);
	            texDispMeter.setText(sTemp);
	        }

	        if(dMeter==0 & dCM==0 & dMM==0){
	        	texDispMeter.setText("0");
	        }
	        	
        	texUnit.setVisibility(View.VISIBLE);
        	bCls=true;
        }
        // The badge shows only for areas and volumes; dimensions 0 and 1 hide it.
        if(texDim.getText().toString().equalsIgnoreCase("0")){
        	texDim.setVisibility(View.GONE);
        }
		else if(texDim.getText().toString().equalsIgnoreCase("1")){
			texDim.setVisibility(View.GONE);
		}
		else if(texDim.getText().toString().equalsIgnoreCase("2")){
			texDim.setVisibility(View.VISIBLE);
		}
		else if(texDim.getText().toString().equalsIgnoreCase("3")){
			texDim.setVisibility(View.VISIBLE);
		}
		
		if(texScale.getVisibility()==View.VISIBLE && maScale.size()>0){
			saHistory comp=new saHistory(this);
			// The selected scale entry is chosen by bfrom's tag, which a tap in the scale list
			// sets.
			saScale scale=maScale.get((Integer)bfrom.getTag());
			comp.setsUnit(scale.getsToUnit());
			// The current value is multiplied by to/from. Example: from 1 in (25.4) to 1 ft
			// (304.8) gives a ratio of 12, so 2 in (50.8) becomes 609.6, formatted in the to unit.
			double dVar=dAbsActive*(scale.getdToAbs()/scale.getdFromAbs());
			String sTemp=comp.fGetDistanceString(dVar,bLockedDen,bYard,dInchAccuracy);
			texScale.setText(sTemp);
			// When the scaled text comes out empty, zero, 0.0 or nan, the line shows the entry's
			// from and to pair instead.
			if(texScale.getText().toString().equalsIgnoreCase("0") || texScale.getText().toString().equalsIgnoreCase("") || texScale.getText().toString().equalsIgnoreCase("nan") || texScale.getText().toString().equalsIgnoreCase("0.0")){
		    	saHistory htFrom=new saHistory(this);
		    	htFrom.setsUnit(scale.getsFromUnit());
		    	htFrom.setiDim(scale.getiFromDim());
		    	String sFrom=htFrom.fGetDistanceString(scale.getdFromAbs(), bLockedDen, bYard, dInchAccuracy);
		    	saHistory htTo=new saHistory(this);
		    	htTo.setsUnit(scale.getsToUnit());
		    	htTo.setiDim(scale.getiToDim());
		    	String sTo=htTo.fGetDistanceString(scale.getdToAbs(), bLockedDen, bYard, dInchAccuracy);
		    	sTemp=String.format(myRes.getString(R.string.sfScale), sFrom, sTo);
			    texScale.setText(sTemp);

			}
		}
		
		// The history line shows the entry selected by texDim's tag, formatted with that entry's
		// own unit.
		if(texHistory.getVisibility()==View.VISIBLE && maHistory.size()>0){
			saHistory comp=maHistory.get((Integer) texDim.getTag());
			String sTemp=comp.fGetDistanceString(comp.getdAbs(),bLockedDen,bYard,dInchAccuracy);
			texHistory.setText(sTemp);
		}
    	
		// Only an update labelled sEquals records a result, and it does so after the value has
		// been rebuilt.
		if(sOperand.equals(myRes.getString(R.string.sEquals))){	
	        fAddNumberToHistory(myRes.getString(R.string.sEquals),dAbsActive, sActiveUnit,Integer.valueOf(texDim.getText().toString()));
		}
		
    }
    
    /**
     * Example: ft, ft, ft give counts 1, 2 and 3; any other button in between restarts the count
     * at 1.
     */
    public void fNumButtonPresses(String sPressedButton){
			if(sLastButton.equalsIgnoreCase(sPressedButton)){
		    	iButtonCount++;
			}
			else{
				iButtonCount=1;
			}
	    sLastButton=sPressedButton;
    }
    
    /**
     * Rounds half up at iRound places by scaling with 10^iRound. Example: 0.125 at 2 places scales
     * to 12.5, whose remainder 0.5 gives 13 / 100 = 0.13; -0.125 gives -12 / 100 = -0.12, so
     * halves go toward positive infinity.
     */
    public double fRoundDouble(double dGuess, int iRound){
    	double dAmount=1;
    	int i=1;
    	// The loop builds 10^iRound; an iRound of 0 leaves 1 and rounds to a whole number.
    	while(i<iRound+1){
    		dAmount=dAmount*10;
    		i++; 
    	}
       	dGuess=dGuess*dAmount;
    	// Math.floor makes the remainder lie in [0, 1) for negative values as well.
    	double dRemainder = dGuess - Math.floor(dGuess);
    	if (dRemainder >= 0.5){
    		return (Math.floor(dGuess)+1)/dAmount;
    	}
 
     	return Math.floor(dGuess)/dAmount;
    }
    
    /**
     * Applies the pending operator sOldOperand to dLastNumber and the current value, checks their
     * dimensions, writes the result into the unit parts or onto the plain display, and then makes
     * sTempOldOperand pending. On a dimension error it resets, alerts and returns before the
     * operator is stored.
     */
    public void fEquals(String sTempOldOperand){//special operation that requires unique actions.
        // The right operand goes to history under the pending operator's name, except when the
        // last chip already holds this value.
        fAddNumberToHistory(sOldOperand, dAbsActive, sActiveUnit,Integer.valueOf(texDim.getText().toString()));
        dResultEquals=0;
        //local copies so unit conversions below leave the stored operands untouched
    	double dLastNumber=this.dLastNumber;
    	// dAbsActive is a local copy as well; the field is set at the end only for a unit-less
    	// result.
    	double dAbsActive=this.dAbsActive;
    	
    	int iDim=0;

    	Log.v(myRes.getString(R.string.sEquals),"\n***EQUALS FUNCTION START***\n"+"Value1="+dLastNumber+" "+sLastUnit+" "+sOldOperand+" Value2="+dAbsActive+" "+ sActiveUnit+"\n");
    	// The next digit will start a new number.
    	bCls=true;
    	
    	// iDim starts as the sum of both dimensions, which is the answer for x: length times
    	// length gives 1 + 1 = 2. The other operators overwrite it.
    	if(sLastDim.equalsIgnoreCase(""))
    		iDim=0;
    	else
    		iDim=Integer.parseInt(sLastDim);
    	
    	// An empty dimension text counts as 0, on either side.
    	if(!texDim.getText().toString().equalsIgnoreCase(""))
    		iDim+=Integer.parseInt(texDim.getText().toString());

        if (sOldOperand.equalsIgnoreCase("+")){
        	// Equal dimensions can be added directly once areas and volumes are brought to mm² or
        	// mm³; differing ones are handled in the branches after this one.
        	if (sLastDim.equalsIgnoreCase(texDim.getText().toString())){

		    	// Each side is converted from its own unit, so 1 sq yd + 1 sq ft adds correctly.
		    	// Example: 2 sq ft is stored as 609.6 and becomes 609.6 / 304.8 × 92903.04 =
		    	// 185806.08 mm².
		    	if(sLastDim.equalsIgnoreCase("2")){
		    		dLastNumber=fConvertActiveToArea(sLastUnit,dLastNumber,myRes.getString(R.string.sMm));
		    	}
		    	else if(sLastDim.equalsIgnoreCase("3")){
		    		dLastNumber=fConvertActiveToVolume(sLastUnit,dLastNumber,myRes.getString(R.string.sMm));
		    	}
		    	if(texDim.getText().toString().equalsIgnoreCase("2")){
		    		dAbsActive=fConvertActiveToArea(sActiveUnit,dAbsActive,myRes.getString(R.string.sMm));
		    	}
		    	else if(texDim.getText().toString().equalsIgnoreCase("3")){
		    		dAbsActive=fConvertActiveToVolume(sActiveUnit,dAbsActive,myRes.getString(R.string.sMm));
		    	}
        	// 3 ft + 2 ft gives 914.4 + 609.6 = 1524, which splits into 5'.
        	dResultEquals = dLastNumber+dAbsActive;//in mm
		    
				// Lengths and plain numbers are split into parts of the active unit system; with
				// no unit, neither branch runs and the plain result is used below.
				if(sLastDim.equalsIgnoreCase("0") | sLastDim.equalsIgnoreCase("1")){
					if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
		        		this.fDoubleToFeet(dResultEquals/304.8);
		        	}
		        	else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
		        		this.fDoubleToMeter(dResultEquals);
		        	}
				}
				
				else if(sLastDim.equalsIgnoreCase("2")){
		    		// An area sum becomes a count of the active unit: 2 sq ft + 3 sq ft = 464515.2
		    		// mm², and 464515.2 / 92903.04 = 5 sq ft in dFeet.
		    		if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
		    			dInch=dResultEquals/645.16;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))){
		    			dFeet=dResultEquals/92903.04;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))){
		    			dYard=dResultEquals/836127.36;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
		    			dMM=dResultEquals/(1);
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))){
		    			dCM=dResultEquals/(10*10);
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))){
		    			dMeter=dResultEquals/(1000*1000);
		    		}
				}
				else if(sLastDim.equalsIgnoreCase("3")){
		    		// A volume sum is divided by the active unit's volume in mm³ in the same way.
		    		if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
		    			dInch=dResultEquals/16387.064;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))){
		    			dFeet=dResultEquals/28316846.592;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))){
		    			dYard=dResultEquals/764554857.984;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
		    			dMM=dResultEquals/(1);
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))){
		    			dCM=dResultEquals/(10*10*10);
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))){
		    			dMeter=dResultEquals/1E09;
		    		}
				}
		    	iDim=Integer.parseInt(sLastDim);//this is used to test dimensions between operators - so reset here.
   
        	}        	
			else if(!sLastDim.equalsIgnoreCase("0") & !texDim.getText().toString().equalsIgnoreCase("0")){//two different non-zero dimensions cannot be added
        		fReset();
    			AlertDialog.Builder b = new AlertDialog.Builder(this);
    			b.setTitle(myRes.getString(R.string.sDimError));
    			b.setMessage(myRes.getString(R.string.sDimErrorMess1));
        		b.setCancelable(false);
        		b.setPositiveButton(myRes.getString(R.string.sOK), new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int id) {
        			} } );
        		b.show();
        		return;
        	}
			else{
		    		// A plain number on the left is read in the active unit: 2 + 3 ft gives 2 ×
		    		// 304.8 + 914.4 = 1524, which is 5 ft, and the result takes the right side's
		    		// dimension.
		    		if(sLastDim.equalsIgnoreCase("0")){
		    		if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
		    			dResultEquals=(dLastNumber*(25.4))+dAbsActive;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))){
		    			dResultEquals=(dLastNumber*(304.8))+dAbsActive;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))){
		    			dResultEquals=(dLastNumber*(914.4))+dAbsActive;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
		    			dResultEquals=(dLastNumber*(1))+dAbsActive;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))){
		    			dResultEquals=(dLastNumber*(10))+dAbsActive;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))){
		    			dResultEquals=(dLastNumber*(1000))+dAbsActive;
		    		}
		    		iDim=Integer.parseInt(texDim.getText().toString());
		    	}
				else{

					// A plain number on the right is read in the active unit too: 3 ft + 2 gives
					// 914.4 + 2 × 304.8 = 1524, which is 5 ft.
					if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
		    			dResultEquals=(dAbsActive*(25.4))+dLastNumber;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))){
		    			dResultEquals=(dAbsActive*(304.8))+dLastNumber;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))){
		    			dResultEquals=(dAbsActive*(914.4))+dLastNumber;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
		    			dResultEquals=(dAbsActive*(1))+dLastNumber;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))){
		    			dResultEquals=(dAbsActive*(10))+dLastNumber;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))){
		    			dResultEquals=(dAbsActive*(1000))+dLastNumber;
		    		}			
					iDim=Integer.parseInt(sLastDim);

				}
				// The result is split back into the display parts of the active unit system, as
				// in the branch above.
				if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
	        		this.fDoubleToFeet(dResultEquals/304.8);
	        	}
	        	else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
	        		this.fDoubleToMeter(dResultEquals);
	        	}
			}
    	}
    	else if (sOldOperand.equalsIgnoreCase("-")){
        	// Subtraction follows the addition rules with the left side minus the right side,
        	// converting areas and volumes to mm² or mm³ first.
        	if (sLastDim.equalsIgnoreCase(texDim.getText().toString())){//imperial or metric

		    	if(sLastDim.equalsIgnoreCase("2")){
		    		dLastNumber=fConvertActiveToArea(sLastUnit,dLastNumber,myRes.getString(R.string.sMm));
		    	}
		    	else if(sLastDim.equalsIgnoreCase("3")){
		    		dLastNumber=fConvertActiveToVolume(sLastUnit,dLastNumber,myRes.getString(R.string.sMm));
		    	}
    			if(texDim.getText().toString().equalsIgnoreCase("2")){
		    		dAbsActive=fConvertActiveToArea(sActiveUnit,dAbsActive,myRes.getString(R.string.sMm));
		    	}
		    	else if(texDim.getText().toString().equalsIgnoreCase("3")){
		    		dAbsActive=fConvertActiveToVolume(sActiveUnit,dAbsActive,myRes.getString(R.string.sMm));
		    	}
    			// Example: 5 ft - 2 ft gives 1524 - 609.6 = 914.4, which splits into 3'.
    			dResultEquals = dLastNumber-dAbsActive;//in mm
		    
    			if(sLastDim.equalsIgnoreCase("0") | sLastDim.equalsIgnoreCase("1")){
    				if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
		        		this.fDoubleToFeet(dResultEquals/304.8);
		        	}
		        	else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
		        		this.fDoubleToMeter(dResultEquals);
		        	}
		    	}
     			else if(sLastDim.equalsIgnoreCase("2")){
		    		if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
		    			dInch=dResultEquals/645.16;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))){
		    			dFeet=dResultEquals/92903.04;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))){
		    			dYard=dResultEquals/836127.36;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
		    			dMM=dResultEquals/(1);
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))){
		    			dCM=dResultEquals/(10*10);
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))){
		    			dMeter=dResultEquals/(1000*1000);
		    		}
		    	}
     			else if(sLastDim.equalsIgnoreCase("3")){
		    		if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
		    			dInch=dResultEquals/16387.064;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))){
		    			dFeet=dResultEquals/28316846.592;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))){
		    			dYard=dResultEquals/764554857.984;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
		    			dMM=dResultEquals/(1);
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))){
		    			dCM=dResultEquals/(10*10*10);
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))){
		    			dMeter=dResultEquals/1E09;
		    		}
		    	}

		    	iDim=Integer.parseInt(sLastDim);//this is used to test dimensions between operators - so reset here.
    		}
    	
			else if(!sLastDim.equalsIgnoreCase("0") & !texDim.getText().toString().equalsIgnoreCase("0")){//two different non-zero dimensions cannot be subtracted
        		fReset();
    			AlertDialog.Builder b = new AlertDialog.Builder(this);
    			b.setTitle(myRes.getString(R.string.sDimError));
    			b.setMessage(myRes.getString(R.string.sDimErrorMess2));
        		b.setCancelable(false);
        		b.setPositiveButton(myRes.getString(R.string.sOK), new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int id) {
        			} } );
        		b.show();
        		return;
        	}
			else{
			
		    	// 10 - 2 ft reads 10 in feet: 10 × 304.8 - 609.6 = 2438.4, which is 8 ft.
		    	if(sLastDim.equalsIgnoreCase("0")){
		    		if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
		    			dResultEquals=(dLastNumber*(25.4))-dAbsActive;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))){
		    			dResultEquals=(dLastNumber*(304.8))-dAbsActive;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))){
		    			dResultEquals=(dLastNumber*(914.4))-dAbsActive;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
		    			dResultEquals=(dLastNumber*(1))-dAbsActive;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))){
		    			dResultEquals=(dLastNumber*(10))-dAbsActive;
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))){
		    			dResultEquals=(dLastNumber*(1000))-dAbsActive;
		    		}
		    		iDim=Integer.parseInt(texDim.getText().toString());
		    	}
				else{
		    		// 5 ft - 2 gives 1524 - 2 × 304.8 = 914.4, which is 3 ft.
		    		if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
		    			dResultEquals=dLastNumber-(dAbsActive*(25.4));
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))){
		    			dResultEquals=dLastNumber-(dAbsActive*(304.8));
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))){
		    			dResultEquals=dLastNumber-(dAbsActive*(914.4));
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
		    			dResultEquals=dLastNumber-(dAbsActive*(1));
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))){
		    			dResultEquals=dLastNumber-(dAbsActive*(10));
		    		}
		    		else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))){
		    			dResultEquals=dLastNumber-(dAbsActive*(1000));
		    		}
					iDim=Integer.parseInt(sLastDim);

				}
				// The result is split back into the display parts of the active unit system, as
				// in the branch above.
				if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
	        		this.fDoubleToFeet(dResultEquals/304.8);
	        	}
	        	else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
	        		this.fDoubleToMeter(dResultEquals);
	        	}
			}
    	}

    	else if (sOldOperand.equalsIgnoreCase("x")){
	    	// At most one side is converted per check, the left side first; a length and a plain
	    	// number stay as they are, since length × length is already in mm².
	    	if(sLastDim.equalsIgnoreCase("2"))//convert areas to metric because need to convert m * dm = m2
	    		dLastNumber=fConvertActiveToArea(sLastUnit,dLastNumber,myRes.getString(R.string.sMm));
	    	else if(texDim.getText().toString().equalsIgnoreCase("2"))
	    		dAbsActive=fConvertActiveToArea(sActiveUnit,dAbsActive,myRes.getString(R.string.sMm));
	    	if(sLastDim.equalsIgnoreCase("3"))//convert volumes to metric because need to convert m*dm*cm = m3
	    		dLastNumber=fConvertActiveToVolume(sLastUnit,dLastNumber,myRes.getString(R.string.sMm));
	    	else if(texDim.getText().toString().equalsIgnoreCase("3"))
	    		dAbsActive=fConvertActiveToVolume(sActiveUnit,dAbsActive,myRes.getString(R.string.sMm));

	    	// The summed dimension decides: above 3 is refused, 0 or 1 means one side is a plain
	    	// number, and 2 or 3 is an area or a volume.
	    	if(iDim>3){//no dimension above volume
	    		fReset();
	    		
    			AlertDialog.Builder b = new AlertDialog.Builder(this);
    			b.setTitle(myRes.getString(R.string.sDimError));
    			b.setMessage(myRes.getString(R.string.sDimErrorMess3));
        		b.setCancelable(false);
        		b.setPositiveButton(myRes.getString(R.string.sOK), new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int id) {
        			} } );
        		b.show();
        		return;
	    	}
	    	else{
	    		// One side is a plain number, so the product keeps the other side's scale: 3 ft ×
	    		// 2 gives 914.4 × 2 = 1828.8, which is 6 ft.
	    		if(iDim==0 || iDim==1){
	    			dResultEquals = dLastNumber*dAbsActive;
	    			if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
		        		this.fDoubleToFeet(dResultEquals/304.8);
		        	}
		        	else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
		        		this.fDoubleToMeter(dResultEquals);
		        	}
	    		}
	    		else if(iDim==2){
	    			// All parts are cleared, because only the active unit's part will hold the
	    			// area count.
	    			dYard=0;
	    			dFeet=0;
	    			dInch=0;
	    			dNum=0;
	    			dDen=0;
	    			dMeter=0;
	    			dCM=0;
	    			dMM=0;
	    			
	    			// 2 ft × 3 ft gives 609.6 × 914.4 = 557418.24 mm², which is 6 sq ft, stored
	    			// back as 6 × 304.8 = 1828.8 with dimension 2.
	    			dResultEquals = dLastNumber*dAbsActive;
	    			if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))){
		    			dYard = fConvertArea(dResultEquals,"yd");
		    			dYard =fRoundDouble(dYard,iDecAccuracy);
		    			dResultEquals=dYard*(914.4);
	    			}
	    			else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))){
		    			dFeet = fConvertArea(dResultEquals,"ft");
		    			dFeet =fRoundDouble(dFeet,iDecAccuracy);
		    			dResultEquals=dFeet*(304.8);
	    			}
	    			else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
		    			dInch = fConvertArea(dResultEquals,"in");
		    			dInch =fRoundDouble(dInch,iDecAccuracy);
		    			dResultEquals=dInch*(25.4);
	    			}
	    			else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))){
		    			dMeter = fConvertArea(dResultEquals,"m");
			    		dMeter =fRoundDouble(dMeter,iDecAccuracy);
		    			dResultEquals=dMeter*(1000);
	    			}
	    			else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))){
		    			dCM = fConvertArea(dResultEquals,myRes.getString(R.string.sCm));
		    			dCM =fRoundDouble(dCM,iDecAccuracy);
		    			dResultEquals=dCM*(10);
	    			}
	    			else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
		    			dMM = fConvertArea(dResultEquals,myRes.getString(R.string.sMm));
		    			dMM =fRoundDouble(dMM,iDecAccuracy);
		    			dResultEquals=dMM*(1);
	    			}
		    		// The badge is set here so that the result is read as an area below.
		    		texDim.setText("2");
	    		}
	    		else if(iDim==3){
	    			// As for areas, only the active unit's part will hold the volume count.
	    			dYard=0;
	    			dFeet=0;
	    			dInch=0;
	    			dNum=0;
	    			dDen=0;
	    			dMeter=0;
	    			dCM=0;
	    			dMM=0;

	    			// 6 sq ft × 2 ft gives 557418.24 mm² × 609.6 = 339802159.104 mm³, which is
	    			// exactly 12 cu ft.
	    			dResultEquals = dLastNumber*dAbsActive;
	    			if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))){
		    			dYard = fConvertVolume(dResultEquals,"yd");
		    			dYard =fRoundDouble(dYard,iDecAccuracy);
		    			dResultEquals=dYard*(914.4);
	    			}
	    			else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))){
		    			dFeet = fConvertVolume(dResultEquals,"ft");
		    			dFeet =fRoundDouble(dFeet,iDecAccuracy);
		    			dResultEquals=dFeet*(304.8);
	    			}
	    			else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
		    			dInch = fConvertVolume(dResultEquals,"in");
		    			dInch =fRoundDouble(dInch,iDecAccuracy);
		    			dResultEquals=dInch*(25.4);
	    			}
	    			else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))){
		    			dMeter = fConvertVolume(dResultEquals,"m");
			    		dMeter =fRoundDouble(dMeter,iDecAccuracy);
		    			dResultEquals=dMeter*(1000);
	    			}
	    			else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))){
		    			dCM = fConvertVolume(dResultEquals,myRes.getString(R.string.sCm));
		    			dCM =fRoundDouble(dCM,iDecAccuracy);
		    			dResultEquals=dCM*(10);
	    			}
	    			else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
		    			dMM = fConvertVolume(dResultEquals,myRes.getString(R.string.sMm));
		    			dMM =fRoundDouble(dMM,iDecAccuracy);
		    			dResultEquals=dMM*(1);
	    			}
	    			texDim.setText("3");
	    		}
	    	}
    		
    	}//end mult
    	else if (sOldOperand.equalsIgnoreCase("/")){
    		// Dividing like by like gives a plain ratio with no unit, so the label becomes none
    		// and the dimension 0.
    		// Example: 6 ft / 2 ft = 3. Areas and volumes are converted first so both sides are in
    		// mm² or mm³.
    		if(sLastDim.equalsIgnoreCase(texDim.getText().toString())){
    			// Both sides are brought to mm² or mm³ from their own units, so the ratio has no
    			// unit.
    			if(texDim.getText().toString().equalsIgnoreCase("2")){
    		    	dAbsActive=fConvertActiveToArea(sActiveUnit,dAbsActive,myRes.getString(R.string.sMm));
    		    	dLastNumber=fConvertActiveToArea(sLastUnit,dLastNumber,myRes.getString(R.string.sMm));
    		    	dResultEquals = dLastNumber/dAbsActive;
    	    	}
    	    	else if(texDim.getText().toString().equalsIgnoreCase("3")){
    	    		dAbsActive=fConvertActiveToVolume(sActiveUnit,dAbsActive,myRes.getString(R.string.sMm));
    		    	dLastNumber=fConvertActiveToVolume(sLastUnit,dLastNumber,myRes.getString(R.string.sMm));
    		    	dResultEquals = dLastNumber/dAbsActive;
    	    	}
    			else
    				dResultEquals = dLastNumber/dAbsActive;
    		    // The ratio is unit-less, so the label becomes none, the dimension 0, and the
    		    // plain display is chosen below.
    		    sActiveUnit=myRes.getString(R.string.sNone);
    		    texUnit.setText(myRes.getString(R.string.sNone));
    		    iDim=0;
    	    }
    		else if(!(!sLastDim.equalsIgnoreCase("0") & texDim.getText().toString().equalsIgnoreCase("0"))){//only a dimension divided by a plain number is allowed
        		fReset();
    			AlertDialog.Builder b = new AlertDialog.Builder(this);
    			b.setTitle(myRes.getString(R.string.sDimError));
    			b.setMessage(myRes.getString(R.string.sDimErrorMess4));
        		b.setCancelable(false);
        		b.setPositiveButton(myRes.getString(R.string.sOK), new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int id) {
        			} } );
        		b.show();
        		return;
        	}
    		else{
    			// A length, area or volume divided by a plain number keeps its unit and dimension:
    			// 6 ft / 2 gives 1828.8 / 2 = 914.4, which is 3 ft.
    			dResultEquals = dLastNumber/dAbsActive;
    			if(sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) | sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) | sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
	        		this.fDoubleToFeet(dResultEquals/304.8);
	        	}
	        	else if(sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) | sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) | sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
	        		this.fDoubleToMeter(dResultEquals);
	        	}
    			
    			// The result takes the left side's unit and dimension, since the right side was a
    			// plain number.
    			texDim.setText(sLastDim);
    			texUnit.setText(sLastUnit);
    			sActiveUnit=sLastUnit;

    		}
    	}    		

    	else if (sOldOperand.equalsIgnoreCase("exp")){
			// Raises the left side to the power of the right side, with no unit handling.
			dResultEquals = Math.pow(dLastNumber, dAbsActive);
		}

    	// The result's dimension becomes the left dimension for the next operation.
    	sLastDim=Integer.toString(iDim);
    	texDim.setText(sLastDim);
		// The operator that triggered this call becomes the pending one.
		sOldOperand =sTempOldOperand;//reset to in place buttons
		// The result is rounded before it is used as the next left side.
		dResultEquals= fRoundDouble(dResultEquals, iDecAccuracy);

    	// A unit-less result goes straight onto the plain display, rounded to the user's place
    	// setting.
    	if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sNone))){
	    	this.dAbsActive=fRoundDouble(dResultEquals, iDecAccSetting);
	        texDisplay.setVisibility(View.VISIBLE);
	        texDispFeet.setVisibility(View.GONE);
	        texDispMeter.setVisibility(View.GONE);
    	}
    	else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
	        texDisplay.setVisibility(View.GONE);
	        texDispFeet.setVisibility(View.VISIBLE);
	        texDispMeter.setVisibility(View.GONE);
    	}
    	else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) | sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
	        texDisplay.setVisibility(View.GONE);
	        texDispFeet.setVisibility(View.GONE);
	        texDispMeter.setVisibility(View.VISIBLE);
    	}
    	// sActiveUnit may have changed above, to none after a ratio or to the left unit after a
    	// division.
    	texUnit.setText(sActiveUnit);

    	// = ends the chain, so the next calculation starts from + with a left side of 0 and no
    	// unit.
    	if(sTempOldOperand.equalsIgnoreCase("=")){
    		sOldOperand="+";
    		this.dLastNumber=0;
    		sLastUnit=myRes.getString(R.string.sNone);
        	sLastDim="0";
    	}
    	// The redraw uses an empty operand, so bOperator is cleared and no history entry is made
    	// here.
    	fUpdateScreen("");
    	Log.v("Equals end", "Dimension="+iDim + "   " + "Total="+dResultEquals + " " + sActiveUnit+"\n***END***\n");
    }//end equals   
    
    /**
     * Converts a stored area, the count times the unit's mm length, into a count of the target
     * area unit. Example from feet to mm: 1828.8 / 304.8 = 6 sq ft, and 6 × 92903.04 = 557418.24
     * mm². An unmatched unit name leaves the value unchanged at that step.
     */
    public double fConvertActiveToArea(String sFromUnit, double dHolder, String sToUnit){
    	// The first step recovers the count and multiplies it by the unit's area in mm².
    	if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))){
    		dHolder=dHolder/914.4*836127.36;
    	}
    	else if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))){
    		dHolder=dHolder/304.8*92903.04;
		}
    	else if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
    		dHolder=dHolder/25.4*645.16;
		}
    	else if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))){
    		dHolder=dHolder/1000*(1000000);
		}
    	else if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))){
    		dHolder=dHolder/10*(100);
		}
    	else if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
    		dHolder=dHolder/1*1;
		}
    	
    	// The second step divides by the target unit's area in mm², so passing sMm returns mm².
    	if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)))
    		dHolder=dHolder/836127.36;
    	else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)))
    		dHolder=dHolder/92903.04;
    	else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sInch)))
    		dHolder=dHolder/645.16;
    	else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)))
    		dHolder=dHolder/1000000;
    	else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)))
    		dHolder=dHolder/100;
    	else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sMm)))
    		dHolder=dHolder/1;
    	
    	return dHolder;
    }

    /**
     * Same two steps for volumes: 2 cu ft stored as 609.6 becomes 2 × 28316846.592 = 56633693.184
     * mm³ before the division by the target unit's volume.
     */
    public double fConvertActiveToVolume(String sFromUnit, double dHolder, String sToUnit){
    	if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))){
    		dHolder=dHolder/914.4*764554857.984;
    	}
    	else if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))){
    		dHolder=dHolder/304.8*28316846.592;
		}
    	else if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
    		dHolder=dHolder/25.4*16387.064;
		}
    	else if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))){
    		dHolder=dHolder/1000*(1000000000);
		}
    	else if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))){
    		dHolder=dHolder/10*(1000);
		}
    	else if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
    		dHolder=dHolder/1*1;
		}
    	
    	if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)))
    		dHolder=dHolder/764554857.984;
    	else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)))
    		dHolder=dHolder/28316846.592;
    	else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sInch)))
    		dHolder=dHolder/16387.064;
    	else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)))
    		dHolder=dHolder/1000000000;
    	else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)))
    		dHolder=dHolder/1000;
    	else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sMm)))
    		dHolder=dHolder/1;
    	
    	return dHolder;
    }
    
    /**
     * Turns an area in mm² into a count of the target unit; metric keys are matched through
     * resources, while the others are the literals m, in, ft and yd.
     */
    public double fConvertArea(double dHolder, String sToUnit){
		if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sMm)))
			dHolder=dHolder/1;
		else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)))
			dHolder=dHolder/100;
		else if(sToUnit.equalsIgnoreCase("m"))
			dHolder=dHolder/1000000;
    	else if(sToUnit.equalsIgnoreCase("in"))
    		dHolder=dHolder/645.16;
    	else if(sToUnit.equalsIgnoreCase("ft"))
    		dHolder=dHolder/92903.04;
    	else if(sToUnit.equalsIgnoreCase("yd"))
    		dHolder=dHolder/836127.36;

    	return dHolder;
    }

    /**
     * Volume counterpart of fConvertArea, dividing mm³ by the target unit's volume in mm³.
     */
    public double fConvertVolume(double dHolder, String sToUnit){
    	if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sMm)))
			dHolder=dHolder/1;
		else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)))
			dHolder=dHolder/1000;
		else if(sToUnit.equalsIgnoreCase("m"))
			dHolder=dHolder/1000000000;
    	else if(sToUnit.equalsIgnoreCase("in"))
    		dHolder=dHolder/16387.064;
    	else if(sToUnit.equalsIgnoreCase("ft"))
    		dHolder=dHolder/28316846.592;
    	else if(sToUnit.equalsIgnoreCase("yd"))
    		dHolder=dHolder/764554857.984;
    	
    	return dHolder;
    }

    /**
     * Splits a length in feet into dYard (only when bYard is set), dFeet, dInch and a fraction
     * dNum/dDen in steps of 1/dInchAccuracy inch. A negative length is negative in every part.
     * Example with dInchAccuracy 64: 5.3 ft gives 5', 3'' and 0.6'' left over. Then 0.6 × 64 =
     * 38.4 rounds to 38/64, which reduces to 19/32, so the result is 5' 3-19/32''.
     */
    public void fDoubleToFeet(double dTemp){
    	// The sign is removed for the split and put back on every part at the end.
    	int isNeg=0;
        // Rounding first keeps values such as 4.9999999999 from splitting into 4' 11-63/64''.
        dTemp=fRoundDouble(dTemp,iDecAccuracy);
        if(dTemp<0){
        	dTemp=Math.abs(dTemp);
        	isNeg=1;
        }
        
        dFeet=Math.floor(dTemp);
 
       	double dResult=dTemp-dFeet;
       	// With yards on, 10 ft gives 3 yd and 1 ft; with yards off, dYard is cleared.
       	if(bYard){
       		dYard=Math.floor(dFeet/3);
       		dFeet-=(dYard*3);
       	}
       	else{
       		dYard=0;
       	}
       	
       	// Whole inches from the leftover feet: 0.3 ft × 12 = 3.6 gives 3 in.
       	dInch=Math.floor(dResult * 12);	
        	
       	// Fraction of an inch that remains, still expressed in feet.
       	double dResult2=(dResult - (dInch/12));
       	// Leftovers of 0.001 ft or less are dropped with no fraction.
       	if (dResult2>0.001){
	    	// The / 100 and × 100 cancel, so this is the leftover inch times dInchAccuracy,
	    	// rounded to a whole number of steps; it cannot exceed dInchAccuracy.
	    	int iFraction=(int)Math.round(dResult2*12*(dInchAccuracy/100)*100);//remaining inch fraction in steps of dInchAccuracy

	    	if(iFraction>0){
	    		if (!bLockedDen){//reduce the fraction with the greatest common divisor
	    			double dDiff=10;
	    			double dAmount3=iFraction;//num
	    			double dAmount1;
	    			double dAmount2;
	    			// Since iFraction is at most dInchAccuracy, this case holds whenever the loop
	    			// below runs with a numerator.
	    			if(dInchAccuracy>=dAmount3){
	            		dAmount1=dAmount3;
	            		dAmount2=dInchAccuracy;
	    			}
	            	else{
	            		dAmount1=dInchAccuracy;
	            		dAmount2=dAmount1;
	            	}

	    			// Euclid's algorithm on the denominator and the numerator: for 38 and 64 the
	    			// remainders are 26, 12, 2 and then 0, so the divisor is 2 and 38/64 reduces
	    			// to 19/32.
	    			while(dDiff!=0){
	            		dDiff=this.fRemainder(dAmount2,dAmount1);
	             		if(dDiff!=0){
	            			dAmount2=dAmount1;
	            			dAmount1=dDiff;
	            		}
	            	}//end while
	    			dNum=(dAmount3/dAmount1);
	            	dDen=((dInchAccuracy)/dAmount1);
	    		}
	        	else{
	        		dNum=iFraction;
	        		dDen=(dInchAccuracy);
	        	}
					
	    		// A fraction that rounds to 0 steps clears the denominator, so fUpdateScreen shows
	    		// no fraction.
	    		if(dNum==0)
	    			dDen=0;
	    		// A fraction that rounds up to a full inch, such as 64/64, is carried into the
	    		// inches.
	    		if(dNum>0 & dNum==dDen){
	    			dInch+=1;				
	    			dNum=0;
	    			dDen=0;
	    		}
	        	// The carry can bring the inches to 12, which becomes one more foot.
	        	if(dInch==12){
	        		dInch=0;
	        		dFeet++;
	        	}
	    	}
		   	else{
				dNum=0;
		   		dDen=0;
		   	}
       	}
       	else{
	   		dNum=0;
	   		dDen=0;
       	}
       	// The sign goes on every part, so the parts add back up to the length.
       	if(isNeg==1){
       		dYard=-dYard;
       		dFeet=-dFeet;
       		dInch=-dInch;
       		dNum=-dNum;
       	}
 }
    
    /**
     * Splits a value in mm into whole meters, whole centimeters and rounded millimeters. A
     * negative value is negative in every part. Example: 1254.6 gives 1 m, 25 cm, 5 mm.
     */
    public void fDoubleToMeter(double dTemp){
    	// Working on the absolute value keeps floor from pulling a negative value down a whole
    	// unit.
    	boolean bNeg=dTemp<0;
    	dTemp=Math.abs(dTemp);
        dMeter=Math.floor(dTemp/1000);
       	dCM=Math.floor((dTemp-(dMeter*1000))/10);	
       	dMM=Math.round(dTemp-(dMeter*1000)-(dCM*10));
       	if(bNeg){
       		dMeter=-dMeter;
       		dCM=-dCM;
       		dMM=-dMM;
       	}
	}

    /**
     * For positive arguments this is dy mod dx: fRemainder(64, 38) = 64 - 1 × 38 = 26.
     */
    public double fRemainder(double dy, double dx){
		return dy-Math.floor(Math.abs(dy/dx))*dx;
    }
    
    /**
     * MS pushes the current value, unit and dimension as a new memory entry and resets the
     * calculator. M+ and M- change the selected entry, or act as MS when memory is empty. Every
     * path ends with the selected entry shown in texMemory.
     */
    public void fMemory(String sOperation){
    	if(sOperation.equalsIgnoreCase("MS")){
    		//add memory here
    		saHistory comp=new saHistory(this);
    		comp.setsName(myRes.getString(R.string.sMemory));
    		comp.setdAbs(dAbsActive);
    		comp.setsUnit(sActiveUnit);
    		comp.setiDim(Integer.valueOf(texDim.getText().toString()));
    		// The new entry goes first, and bms's tag is set to 0 just below so it becomes the
    		// selected entry.
    		maMemory.add(0,comp);
        	if(maMemory.size()>50)
        		maMemory.remove(50);
        	bms.setTag(0);
        	// fReset clears the value after it has been stored, so the next number can be typed.
        	fReset();
    		fUpdateScreen("MS");
    		fNumButtonPresses("MS");
    	}

    	else if(sOperation.equalsIgnoreCase("M+")){
    		// With nothing stored, M+ stores instead; the recursive call already shows the entry,
    		// so the rest is skipped.
    		if(maMemory.size()==0){
    			fMemory("MS");
    			return;
    		}
    		Integer iCount=(Integer) bms.getTag();
        	// Stored values are added as raw numbers without unit conversion, and the entry keeps
        	// its own unit and dimension: 1 ft (304.8) plus 6 in (152.4) gives 457.2, shown in the
        	// entry's unit.
        	double dMemVal=maMemory.get(iCount).getdAbs()+dAbsActive;
        	maMemory.get(((Integer) bms.getTag())).setdAbs(dMemVal);

    	}
    	else if(sOperation.equalsIgnoreCase("M-")){
    		if(maMemory.size()==0){
    			fMemory("MS");
    			return;
    		}
    		double dMemVal=maMemory.get((Integer) bms.getTag()).getdAbs()-dAbsActive;
        	maMemory.get(((Integer) bms.getTag())).setdAbs(dMemVal);
    	}

    	// bms's tag selects the entry to show, which a tap in the memory list can change.
    	Integer iCount=(Integer) bms.getTag();
    	double dMemVal=maMemory.get(iCount).getdAbs();

    	String sResult=maMemory.get(iCount).fGetDistanceString(dMemVal,bLockedDen,bYard,dInchAccuracy);

        texMemory.setText(sResult);
    	// Memory becomes the active mode, so List and Wipe act on maMemory.
    	texMode.setText(myRes.getString(R.string.sMemory));
        texMemory.setVisibility(View.VISIBLE);
        texScale.setVisibility(View.GONE);
    	texHistory.setVisibility(View.GONE);
    	
    }
    
    /**
     * Re-expresses the current value as a single part of the unit sHolder: lengths divide by the
     * unit's mm length, while areas and volumes convert from sActiveUnit. Example: 2 sq yd stored
     * as 1828.8 becomes 1672254.72 mm², which is 18 sq ft in dFeet.
     */
    public void fConvertDisplay(String sHolder,String sDim,String sRestore){
    	// Dimensions 0 and 1 are converted as lengths.
    	boolean bRestore=((sRestore.equalsIgnoreCase("1") | sRestore.equalsIgnoreCase("0"))? true : false);
    	// Only the parts of the target system are cleared; the whole value then sits in one part
    	// rather than being split.
    	if (sDim.equalsIgnoreCase("IMPERIAL")){
    		dYard=0;
    		dFeet=0;
    		dInch=0;
    		dNum=0;
    		dDen=0;
    		if(sHolder.equalsIgnoreCase(myRes.getString(R.string.sYard)) & bRestore){
    			dYard=fRoundDouble((dAbsActive/914.4),iDecAccSetting);
    		}
    		else if(sHolder.equalsIgnoreCase(myRes.getString(R.string.sYard)) & sRestore.equalsIgnoreCase("2") ){
    			dYard=fRoundDouble(fConvertActiveToArea(sActiveUnit,dAbsActive,myRes.getString(R.string.sYard)),iDecAccSetting);
    		}
    		else if(sHolder.equalsIgnoreCase(myRes.getString(R.string.sYard)) & sRestore.equalsIgnoreCase("3") ){
    			dYard=fRoundDouble(fConvertActiveToVolume(sActiveUnit,dAbsActive,myRes.getString(R.string.sYard)),iDecAccSetting);
    		}
    		else if(sHolder.equalsIgnoreCase(myRes.getString(R.string.sFeet)) & bRestore){
    			dFeet=fRoundDouble((dAbsActive/304.8),iDecAccSetting);
    		}
    		else if(sHolder.equalsIgnoreCase(myRes.getString(R.string.sFeet)) & sRestore.equalsIgnoreCase("2") ){
    			dFeet=fRoundDouble(fConvertActiveToArea(sActiveUnit,dAbsActive,myRes.getString(R.string.sFeet)),iDecAccSetting);
    		}
    		else if(sHolder.equalsIgnoreCase(myRes.getString(R.string.sFeet)) & sRestore.equalsIgnoreCase("3") ){
    			dFeet=fRoundDouble(fConvertActiveToVolume(sActiveUnit,dAbsActive,myRes.getString(R.string.sFeet)),iDecAccSetting);
    		}
    		else if(sHolder.equalsIgnoreCase(myRes.getString(R.string.sInch)) & (bRestore | sRestore.equalsIgnoreCase("0"))){
    			// The extra test for 0 is already covered by bRestore.
    			dInch=fRoundDouble((dAbsActive/25.4),iDecAccSetting);
    		}
    		else if(sHolder.equalsIgnoreCase(myRes.getString(R.string.sInch)) & sRestore.equalsIgnoreCase("2") ){
    			dInch=fRoundDouble(fConvertActiveToArea(sActiveUnit,dAbsActive,myRes.getString(R.string.sInch)),iDecAccSetting);
    		}
    		else if(sHolder.equalsIgnoreCase(myRes.getString(R.string.sInch)) & sRestore.equalsIgnoreCase("3") ){
    			dInch=fRoundDouble(fConvertActiveToVolume(sActiveUnit,dAbsActive,myRes.getString(R.string.sInch)),iDecAccSetting);
    		}

	        texDisplay.setVisibility(View.GONE);
	        texDispFeet.setVisibility(View.VISIBLE);
	        texDispMeter.setVisibility(View.GONE);
    	}
    	else if(sDim.equalsIgnoreCase("METRIC")){
    		// The metric branch has the same three cases per unit; 762 mm into meters gives 0.762,
    		// rounded to iDecAccSetting places.
    		dMeter=0;
    		dCM=0;
    		dMM=0;
    		if(sHolder.equalsIgnoreCase(myRes.getString(R.string.sMeter)) & bRestore){
    			dMeter=fRoundDouble((dAbsActive/1000),iDecAccSetting);
    		}
    		else if(sHolder.equalsIgnoreCase(myRes.getString(R.string.sMeter)) & sRestore.equalsIgnoreCase("2") ){
    			dMeter=fRoundDouble(fConvertActiveToArea(sActiveUnit,dAbsActive,myRes.getString(R.string.sMeter)),iDecAccSetting);
    		}
    		else if(sHolder.equalsIgnoreCase(myRes.getString(R.string.sMeter)) & sRestore.equalsIgnoreCase("3") ){
    			dMeter=fRoundDouble(fConvertActiveToVolume(sActiveUnit,dAbsActive,myRes.getString(R.string.sMeter)),iDecAccSetting);
    		}
    		else if(sHolder.equalsIgnoreCase(myRes.getString(R.string.sCm)) & bRestore){
    			dCM=fRoundDouble((dAbsActive/10),iDecAccSetting);
    		}
    		else if(sHolder.equalsIgnoreCase(myRes.getString(R.string.sCm)) & sRestore.equalsIgnoreCase("2") ){
    			dCM=fRoundDouble(fConvertActiveToArea(sActiveUnit,dAbsActive,myRes.getString(R.string.sCm)),iDecAccSetting);
    		}    		
    		else if(sHolder.equalsIgnoreCase(myRes.getString(R.string.sCm)) & sRestore.equalsIgnoreCase("3") ){
    			dCM=fRoundDouble(fConvertActiveToVolume(sActiveUnit,dAbsActive,myRes.getString(R.string.sCm)),iDecAccSetting);
    		}    		
    		else if(sHolder.equalsIgnoreCase(myRes.getString(R.string.sMm)) & (bRestore | sRestore.equalsIgnoreCase("0"))){
    			dMM=fRoundDouble((dAbsActive/1),iDecAccSetting);
    		}
    		else if(sHolder.equalsIgnoreCase(myRes.getString(R.string.sMm)) & sRestore.equalsIgnoreCase("2") ){
    			dMM=fRoundDouble(fConvertActiveToArea(sActiveUnit,dAbsActive,myRes.getString(R.string.sMm)),iDecAccSetting);
    		}    		
    		else if(sHolder.equalsIgnoreCase(myRes.getString(R.string.sMm)) & sRestore.equalsIgnoreCase("3") ){
    			dMM=fRoundDouble(fConvertActiveToVolume(sActiveUnit,dAbsActive,myRes.getString(R.string.sMm)),iDecAccSetting);
    		} 
    		
	        texDisplay.setVisibility(View.GONE);
	        texDispMeter.setVisibility(View.VISIBLE);
	        texDispFeet.setVisibility(View.GONE);
    	}
    }
    

    /**
     * Records a value in maHistory and adds a matching chip to the bar, unless the last chip is a
     * number chip with the same value. The chip keeps its saHistory as tag, so tapping it restores
     * the value.
     */
    public void fAddNumberToHistory(String sName, double value,String sUnit,int iDim){
    	if(llHistButtons.getChildCount()>0){//prevent multiple entries of same float value
        	saHistory comp=new saHistory(this);
        	comp=(saHistory) llHistButtons.getChildAt(llHistButtons.getChildCount()-1).getTag();

    		// A number chip (iID 0) followed by the same value is not recorded again, so the
    		// result recorded after '=' is not recorded again by the next operator.
    		if(comp.getiID()==0 && comp.getdAbs()==value){
    			return;
    		}
    	}
    	saHistory comp=new saHistory(this);
		comp.setsName(sName);
		comp.setdAbs(value);
		comp.setsUnit(sUnit);
		comp.setiDim(iDim);
    	// The newest entry goes first, and the oldest past 50 is dropped.
    	maHistory.add(0,comp);
    	if(maHistory.size()>50)
    		maHistory.remove(50);
    	// The new entry at index 0 becomes the selected history entry.
    	texDim.setTag(0);

    	Button hist = new Button(this);
    	hist.setText(comp.fGetDistanceString(comp.getdAbs(), bLockedDen, bYard, dInchAccuracy));
    	hist.setMinWidth(10);
    	hist.setMinimumWidth(10);

        // The chip's listener reads the chip's own tag, not the list, so a chip still works after
        // its entry is dropped from maHistory.
        hist.setOnClickListener(this.fButtonPressHistoryBar(hist));
        hist.setTag(comp);
        llHistButtons.addView(hist);
        
    	//scroll to the end on the UI thread once the bar is laid out
    	svHistory.postDelayed(new Runnable() {
            @Override
            public void run() {   
                svHistory.fullScroll(svHistory.FOCUS_RIGHT);
            }
        }, 100);

    }
    
    /**
     * Adds an operator chip to the bar without touching maHistory. An operator chip (iID 1) at the
     * end is removed first, so several operators in a row leave only the last.
     */
    public void fAddOperatorToHistory(String sName, int iOperator){
    	if(llHistButtons.getChildCount()>0){//prevent multiple operators in a row
        	saHistory comp=new saHistory(this);
        	comp=(saHistory) llHistButtons.getChildAt(llHistButtons.getChildCount()-1).getTag();

    		// Chips with iID 2, the = chips, are kept, so a = is never replaced by the next
    		// operator.
    		if(comp.getiID()==1){
    			llHistButtons.removeViewAt(llHistButtons.getChildCount()-1);
    		}
    	}

    	// The chip's saHistory carries only the name and iID, with no value set here.
    	saHistory comp=new saHistory(this);
		comp.setsName(sName);
		comp.setiID(iOperator);
    	Button hist = new Button(this);
    	hist.setText(sName);
    	hist.setMinWidth(10);
    	hist.setMinimumWidth(10);

        hist.setOnClickListener(this.fButtonPressHistoryBar(hist));
        hist.setTag(comp);
        llHistButtons.addView(hist);

    	//scroll to the end on the UI thread once the bar is laid out
    	svHistory.postDelayed(new Runnable() {
            @Override
            public void run() {   
                svHistory.fullScroll(svHistory.FOCUS_RIGHT);
            }
        }, 100);

     }

    /**
     * Restores the selected history or memory entry as the current value, using the same unit
     * rules as fButtonPressHistoryBar.
     */
    public void fReturnHistory(){
    	String sUnit="";
		saHistory comp;//obtained from the list, not created here
		// In any mode other than history, the selected memory entry is used.
		if(texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sHistory)))
			comp=maHistory.get((Integer) texDim.getTag());
		else if(texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMemory)))
			comp=maMemory.get((Integer) bms.getTag());
		else
			comp=maMemory.get((Integer) bms.getTag());

		// The entry's unit and dimension are restored with its value.
		sUnit=comp.getsUnit();
		Integer iMem=comp.getiDim();
		Double dMem=comp.getdAbs();

	   	texDim.setText(String.valueOf(iMem));
    	texUnit.setText(sUnit);

    	// A unit-less entry goes back as a plain number of dimension 0.
    	if(sUnit.equalsIgnoreCase(myRes.getString(R.string.sNone))){
    		dAbsActive=dMem;
    		dAbsDisplay=dMem;
	    	sActiveUnit=myRes.getString(R.string.sNone);
	    	texUnit.setText(myRes.getString(R.string.sNone));
	    	texDim.setText("0");
    	}
    	else if(sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) | sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) | sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
			dYard=0;
	        dFeet=0;
	        dInch=0;
	        dNum=0;
	        dDen=0;
    		dAbsActive=dMem;
    		dAbsFeet=dMem;
			sActiveUnit=sUnit;
			texUnit.setText(sUnit);
			texDim.setText(String.valueOf(iMem));

	    	// Lengths and plain numbers are split into yards, feet and inches; an area or volume
	    	// becomes a single count of its unit, such as 1828.8 / 304.8 = 6 sq ft.
	    	if(iMem==0 || iMem==1){
	    		fDoubleToFeet(dMem/304.8);
	    	}
	    	else{
	    		// Only the part for the entry's own unit receives the count.
	    		if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)))
	        		dYard=dAbsActive/914.4;
	        	else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)))
	        		dFeet=dAbsActive/304.8;
	        	else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch)))
	        		dInch=dAbsActive/25.4;
	    	}
	    	
    		texDispFeet.setVisibility(View.VISIBLE);
    		texDispMeter.setVisibility(View.GONE);
	        texDisplay.setVisibility(View.GONE);
    	}
    	
    	else if(sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) | sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) | sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
    		dMeter=0;
    		dCM=0;
    		dMM=0;
    		dAbsActive=dMem;
			dAbsMeter=dMem;
			sActiveUnit=sUnit;
			texUnit.setText(sUnit);
			texDim.setText(String.valueOf(iMem));

	    	// Metric entries follow the same split for lengths and single count for areas and
	    	// volumes.
	    	if(iMem==0 || iMem==1){
	    		fDoubleToMeter(dMem);
	    	}
	    	else{
	    		if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)))
	        		dMeter=dAbsActive/1000;
	        	else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)))
	        		dCM=dAbsActive/10;
	        	else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm)))
	        		dMM=dAbsActive/1;
	    	}
	    	
    		texDispFeet.setVisibility(View.GONE);
    		texDispMeter.setVisibility(View.VISIBLE);
	        texDisplay.setVisibility(View.GONE);
    	}
    	
		// fUpdateScreen rebuilds dAbsActive from the restored parts.
		fUpdateScreen("return history");
		
    }
    
    
    /**
     * Formats the number being typed with the chosen locale's separators, such as 1,234.5 for US
     * or 1.234,5 for GERMANY, then appends the entry markers the double cannot hold.
     */
    public String fFormatDisplay(double dVal){
        DecimalFormat dec;
        if(iFormat==1){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.CANADA); }
        else if(iFormat==2){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.CANADA_FRENCH);}
        else if(iFormat==3){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);}
        else if(iFormat==4){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.ENGLISH);}
        else if(iFormat==5){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.FRANCE);}
        else if(iFormat==6){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.GERMANY);}
        else if(iFormat==7){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.ITALY);}
        else if(iFormat==8){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.JAPAN);}
        else if(iFormat==9){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.KOREA);}
        else if(iFormat==10){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.TAIWAN);}
        else if(iFormat==11){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.UK);}
        else if(iFormat==12){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.US);}
    	else {dec = (DecimalFormat) DecimalFormat.getInstance(Locale.getDefault());}
    	
        // Up to 10 fraction digits, matching the 10-place rounding in fUpdateScreen.
        dec.setMaximumFractionDigits(10);
        
        String sTemp=dec.format(dVal);

        
        // A separator is added right after the point is pressed, or when zeros follow the point
        // with no fractional digit yet: 1 . 0 0 formats 1 as "1", adds the separator, then two
        // zeros, giving 1.00.
        if (iDecimal==1||(sTemp.indexOf(dec.getDecimalFormatSymbols().getDecimalSeparator())<0 && iZero>0))
        	sTemp=sTemp+dec.getDecimalFormatSymbols().getDecimalSeparator();
        	
        // Zeros typed after a fractional digit are appended to text that already has a separator:
        // 1.5 with iZero 1 shows 1.50.
        for(int i=0;i<iZero;i++)
        	sTemp=sTemp+"0";
        
        return sTemp;
		
    }
    
    /**
     * Same locale choice as fFormatDisplay but without entry markers; used for unit parts and
     * fractions.
     */
    public String fFormatDouble(double dVal){
    	DecimalFormat dec;
        if(iFormat==1){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.CANADA); }
        else if(iFormat==2){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.CANADA_FRENCH);}
        else if(iFormat==3){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);}
        else if(iFormat==4){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.ENGLISH);}
        else if(iFormat==5){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.FRANCE);}
        else if(iFormat==6){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.GERMANY);}
        else if(iFormat==7){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.ITALY);}
        else if(iFormat==8){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.JAPAN);}
        else if(iFormat==9){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.KOREA);}
        else if(iFormat==10){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.TAIWAN);}
        else if(iFormat==11){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.UK);}
        else if(iFormat==12){dec = (DecimalFormat) DecimalFormat.getInstance(Locale.US);}
    	else {dec = (DecimalFormat) DecimalFormat.getInstance(Locale.getDefault());}
       
    	dec.setMaximumFractionDigits(10);
    	String sTemp=dec.format(dVal);
    	return sTemp;
    }
 

    /**
     * Builds the listener for a chip on the bar. A tap restores the chip's saHistory as the
     * current value with its unit and dimension, splitting lengths into parts and setting areas
     * and volumes as a single count, then redraws.
     */
    View.OnClickListener fButtonPressHistoryBar(final Button b) {
		return new View.OnClickListener() {
			public void onClick(View v) {
		    	String sUnit="";
				// The chip's own tag is read, so the tap does not depend on the list selection.
				saHistory comp=(saHistory) b.getTag();
				sUnit=comp.getsUnit();
				Integer iMem=comp.getiDim();
				Double dMem=comp.getdAbs();

			   	texDim.setText(String.valueOf(iMem));
		    	texUnit.setText(sUnit);

		    	// A unit-less chip restores a plain number of dimension 0.
		    	if(sUnit.equalsIgnoreCase(myRes.getString(R.string.sNone))){
		    		dAbsActive=dMem;
		    		dAbsDisplay=dMem;
			    	sActiveUnit=myRes.getString(R.string.sNone);
			    	texUnit.setText(myRes.getString(R.string.sNone));
			    	texDim.setText("0");
		    	}
		    	else 
		    	if(sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) || sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) || sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))){
					dYard=0;
			        dFeet=0;
			        dInch=0;
			        dNum=0;
			        dDen=0;
		    		dAbsActive=dMem;
		    		dAbsFeet=dMem;
					sActiveUnit=sUnit;
					texUnit.setText(sUnit);
					texDim.setText(String.valueOf(iMem));

			    	// Lengths and plain numbers are split into parts, while areas and volumes set
			    	// only the chip unit's part.
			    	if(iMem==0 || iMem==1){
			    		fDoubleToFeet(dMem/304.8);
			    	}
			    	else{
			    		if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)))
			        		dYard=dAbsActive/914.4;
			        	else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)))
			        		dFeet=dAbsActive/304.8;
			        	else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch)))
			        		dInch=dAbsActive/25.4;
			    	}
			    	
		    		texDispFeet.setVisibility(View.VISIBLE);
		    		texDispMeter.setVisibility(View.GONE);
			        texDisplay.setVisibility(View.GONE);
		    	}
		    	
		    	else if(sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) || sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
		    		dMeter=0;
		    		dCM=0;
		    		dMM=0;
		    		dAbsActive=dMem;
					dAbsMeter=dMem;
					sActiveUnit=sUnit;
					texUnit.setText(sUnit);
					texDim.setText(String.valueOf(iMem));

			    	if(iMem==0 || iMem==1){
			    		fDoubleToMeter(dMem);
			    	}
			    	else{
			    		if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)))
			        		dMeter=dAbsActive/1000;
			        	else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)))
			        		dCM=dAbsActive/10;
			        	else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm)))
			        		dMM=dAbsActive/1;
			    	}
		    		
		    		texDispFeet.setVisibility(View.GONE);
		    		texDispMeter.setVisibility(View.VISIBLE);
			        texDisplay.setVisibility(View.GONE);
		    	}
		    	
				// The redraw rebuilds dAbsActive from the restored parts.
				fUpdateScreen("return history");
			}
		};
	} 
    
    
    /**
     * Builds the listener for a list entry: it closes the list, stores the entry's index in the
     * tag that selects for the current mode, and restores or shows that entry.
     */
    View.OnClickListener fButtonPressListClose(final Button b) {
		return new View.OnClickListener() {
			public void onClick(View v) {
		      	mainLayout.setVisibility(View.VISIBLE);
		    	llHistory.setVisibility(View.GONE);
		    	
		        // History: texDim's tag selects the entry, and fReturnHistory loads it.
		        if(texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sHistory))){
		        	texDim.setTag(b.getTag());
		        	fReturnHistory();

		        }
		        else if(texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMemory))){
		        	// Memory: bms's tag selects the entry, which is shown in texMemory and then
		        	// restored as the current value.
		        	bms.setTag(b.getTag());
		    		Integer iCount=(Integer) bms.getTag();
		        	double dMemVal=maMemory.get(iCount).getdAbs();
		        	String sResult=maMemory.get(iCount).fGetDistanceString(dMemVal,bLockedDen,bYard,dInchAccuracy);
		            texMemory.setText(sResult);

		        	fReturnHistory();
		        }
		        else if(texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sScale))){
		        	// Scale: bfrom's tag selects the ratio, and fUpdateScreen applies it to the
		        	// current value in texScale.
		        	bfrom.setTag(b.getTag());
					fUpdateScreen("bFrom");
		        }
			}
		};
	} 
 
    /**
     * Single click dispatcher for every key and mode text, keyed on the view id given in the
     * layout.
     */
    private class listButtonClick implements View.OnClickListener{		
		public void onClick(View v) {
			// The three mode texts and texMode all lead to fButtonPressDisplay, so tapping any of
			// them cycles the mode.
			switch (v.getId()) {
			case R.id.Buttonms:
				fButtonPressMemorySet(v);
				break;				
			
			case R.id.Buttonmplus:
				fButtonPressMemoryPlus(v);
				break;
			
			case R.id.Buttonmminus:
				fButtonPressMemoryMinus(v);
				break;
			
			case R.id.Buttondel:
				fButtonPressDelete(v);
				break;
				
			case R.id.Buttonc:
				fButtonPressClear(v);
				break;

			case R.id.Buttonca:
				fButtonPressClearAll(v);
				break;
				
			case R.id.Buttonm:
				fButtonPressMeter(v);
				break;
				
			case R.id.Buttoncm:
				fButtonPressCentimeter(v);
				break;

			case R.id.Buttonmm:
				fButtonPressMillimeter(v);
				break;

			case R.id.Buttonconvert:
				fButtonPressConvert(v);
				break;

			case R.id.Buttonwrench:
				fButtonPressPref(v);
				break;
			
			case R.id.Buttonlist:
				fButtonPressList(v);
				break;

			case R.id.Buttonyd:
				fButtonPressYard(v);
				break;

			case R.id.Button7:
				fButtonPress7(v);
				break;

			case R.id.Button8:
				fButtonPress8(v);
				break;

			case R.id.Button9:
				fButtonPress9(v);
				break;

			case R.id.Buttonplus:
				fButtonPressPlus(v);
				break;

			case R.id.Buttonsquare:
				fButtonPressSquare(v);
				break;

			case R.id.Buttonft:
				fButtonPressFoot(v);
				break;

			case R.id.Button4:
				fButtonPress4(v);
				break;

			case R.id.Button5:
				fButtonPress5(v);
				break;

			case R.id.Button6:
				fButtonPress6(v);
				break;

			case R.id.Buttonminus:
				fButtonPressMinus(v);
				break;
			
			case R.id.Buttoncube:
				fButtonPressCube(v);
				break;
			
			case R.id.Buttonin:
				fButtonPressInch(v);
				break;

			case R.id.Button1:
				fButtonPress1(v);
				break;
				
			case R.id.Button2:
				fButtonPress2(v);
				break;
				
			case R.id.Button3:
				fButtonPress3(v);
				break;

			case R.id.Buttonmultiply:
				fButtonPressMultiply(v);
				break;
				
			case R.id.Buttonroot:
				fButtonPressRoot(v);
				break;

			case R.id.Buttonnum:
				fButtonPressNumerator(v);
				break;

			case R.id.Buttonnegative:
				fButtonPressNegative(v);
				break;

			case R.id.Button0:
				fButtonPress0(v);
				break;

			case R.id.Buttondecimal:
				fButtonPressDecimal(v);
				break;

			case R.id.Buttondivide:
				fButtonPressDivide(v);
				break;

			case R.id.Buttoncuberoot:
				fButtonPressCubeRoot(v);
				break;

			case R.id.Buttonden:
				fButtonPressDenominator(v);
				break;
			
			case R.id.Buttonequals:
				fButtonPressEquals(v);
				break;

			case R.id.Buttonfrom:
				fButtonPressFrom(v);
				break;
				
			case R.id.Buttonto:
				fButtonPressTo(v);
				break;
				
			case R.id.butBack:
				fButtonPressClose(v);
				break;
				
			case R.id.butWipe:
				fButtonPressWipe(v);
				break;

			case R.id.texHistory:
				fButtonPressDisplay(v);
				break;

			case R.id.texScale:
				fButtonPressDisplay(v);
				break;

			case R.id.texMemory:
				fButtonPressDisplay(v);
				break;
				
			case R.id.texMode:
				fButtonPressDisplay(v);
				break;
			}
		}//end onclick		
	}

    /**
     * Rebuilds and opens the list whenever the filter selection changes.
     */
    public class listFilter implements AdapterView.OnItemSelectedListener {

	    @Override
	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The new position is read back from spFilter inside fButtonPressList.
			fButtonPressList(view);
	    }

	    @Override
	    public void onNothingSelected(AdapterView<?> arg0) {
	    }
	}//end spinner check
    
    /**
     * Gives click sound and vibration when a key goes down, as chosen in the settings.
     */
    public class listButtonTouch implements View.OnTouchListener {		
		public boolean onTouch(View v, MotionEvent event) {
			// Feedback fires only on the first touch, not on moves or release; any exception from
			// the sound or vibration call is dropped so the press still goes through.
			if (event.getAction()==MotionEvent.ACTION_DOWN){
        		try{
        		if(bSound)
        			mainLayout.playSoundEffect(SoundEffectConstants.CLICK);

        		if(bVibe){
	        		((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(28);
        		}
	        	}
        		catch(Exception e){}
			}        		
			// Returning false leaves the touch unconsumed, so the button still gets its click and
			// calls listButtonClick.
			return false;
		}
    }
}
