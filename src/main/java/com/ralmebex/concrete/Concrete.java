/*
 * Runs a concrete estimating screen that keeps a list of saConcrete objects, shows the inputs of
 * the selected one, and totals volume, material cost and labour for the whole list. onResume loads
 * the list from concrete.ser in the chosen settings folder, applies any distance pending from a
 * tapped distance field, and calls fRefresh to copy the selected object into the views. onPause,
 * the object-manager action and the calculate action write the list back with fSave. Typed
 * quantities, rates and waste flow into the selected object through the shared listText watcher,
 * and spinner choices through listSpinner, which then redraws with fRefresh. clickButCalc turns
 * each object's dimensions into a volume, adds waste, converts to the chosen unit, prices it, and
 * shows the per-object and total figures in a dialog that can be emailed.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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

public class Concrete extends Activity
{
    /**
     * Kept as one shared instance because fRefresh must detach and reattach the same watcher
     * object; removeTextChangedListener matches by identity, so a new listText would not remove
     * the one added in onCreate.
     */
    listText myTextList = new listText();
    /**
     * Every estimate object on this screen, replaced wholesale by fLoad on each resume.
     * fGetSelectedObject returns the first entry whose selected flag is set, flags index 0 when
     * none is, and adds a default object when the list is empty.
     */
    private ArrayList<saConcrete> alObject = new ArrayList<>();
    /**
     * Precision handed to saDistance when distances are formatted, derived in onResume from the
     * spInch setting as a power of two.
     */
    private double dInchAcc;
    /**
     * Display settings read in onResume from cbIncludeYards and cbLockedDen and passed unchanged
     * to every fGetDistanceString call in fRefresh.
     */
    private boolean
            bYards, bLockedDen;
    /**
     * The quantity, cost, labour and waste fields are parsed back into the selected object by
     * listText as the user types. The distance fields are not watched: tapping one opens
     * Calculator, and its value reaches the object through onResume.
     */
    private EditText
            texColHeight, texColDiameter, texColQuantity
            , texSlabLength, texSlabWidth, texSlabThick, texSlabQuantity
            , texFootPerimeter, texFootWidth, texFootHeight, texFootQuantity
            , texStepHeight, texStepLength, texStepDepth, texStepQuantity
            , texByVolume, texVolQuantity
            , texCost60, texCost80, texCostYd, texCostM, texCostFt
            , texLabour60, texLabour80, texLabourYd, texLabourM, texLabourFt
            , texWaste;
    /**
     * Row containers for each input; fRefresh hides them all and then shows only the rows for the
     * selected object's container type.
     */
    private LinearLayout
            llColHeight, llColDiameter, llColQuantity
            , llSlabLength, llSlabWidth, llSlabThick, llSlabQuantity
            ,llFootPerimeter, llFootWidth, llFootHeight, llFootQuantity
            ,llStepHeight, llStepLength, llStepDepth, llStepQuantity
            , llByVolume, llVolQuantity;
    private ImageView
            imgDiagram;
    private Spinner
            spContainer, spVolumeUnit;
    private TextView
            texCurrencySymbol, labName;
    /**
     * sPassed names the distance field tapped before Calculator was started and is cleared once
     * onResume has applied the result. sResult holds the last calculated report so the dialog's
     * email button can send it.
     */
    private String
            sResult, sPassed, sCurrencySymbol;
    /**
     * Loaded in onCreate whatever the sFree setting is, but fShowAd displays it only once it has
     * loaded and sFree is yes.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Binds the views, attaches listeners and sets up ads. No data is loaded here; onResume, which
     * runs after this, loads the list and fills the views.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.v("Morrow - Concrete", "onCreate --- started.");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concrete);
        final ImageButton
                butIcon = (ImageButton) findViewById(R.id.butIcon)
                , butHelp = (ImageButton) findViewById(R.id.butHelp)
                , butReset = (ImageButton) findViewById(R.id.butReset)
                , butEquals = (ImageButton) findViewById(R.id.butEquals);
        final TextView
                texTitle = (TextView) findViewById(R.id.texTitle);
        spContainer = (Spinner) findViewById(R.id.spContainer);
        imgDiagram = (ImageView) findViewById(R.id.imgDiagram);
        labName = (TextView) findViewById(R.id.labName);
        llColHeight = (LinearLayout) findViewById(R.id.llColHeight);
        texColHeight = (EditText) findViewById(R.id.texColHeight);
        llColDiameter = (LinearLayout) findViewById(R.id.llColDiameter);
        texColDiameter = (EditText) findViewById(R.id.texColDiameter);
        llColQuantity = (LinearLayout) findViewById(R.id.llColQuantity);
        texColQuantity = (EditText) findViewById(R.id.texColQuantity);
        llSlabLength = (LinearLayout) findViewById(R.id.llSlabLength);
        texSlabLength = (EditText) findViewById(R.id.texSlabLength);
        llSlabWidth = (LinearLayout) findViewById(R.id.llSlabWidth);
        texSlabWidth = (EditText) findViewById(R.id.texSlabWidth);
        llSlabThick = (LinearLayout) findViewById(R.id.llSlabThick);
        texSlabThick = (EditText) findViewById(R.id.texSlabThick);
        llSlabQuantity = (LinearLayout) findViewById(R.id.llSlabQuantity);
        texSlabQuantity = (EditText) findViewById(R.id.texSlabQuantity);
        llFootPerimeter = (LinearLayout) findViewById(R.id.llFootPerimeter);
        texFootPerimeter = (EditText) findViewById(R.id.texFootPerimeter);
        llFootWidth = (LinearLayout) findViewById(R.id.llFootWidth);
        texFootWidth = (EditText) findViewById(R.id.texFootWidth);
        llFootHeight = (LinearLayout) findViewById(R.id.llFootHeight);
        texFootHeight = (EditText) findViewById(R.id.texFootHeight);
        llFootQuantity = (LinearLayout) findViewById(R.id.llFootQuantity);
        texFootQuantity = (EditText) findViewById(R.id.texFootQuantity);
        llStepHeight = (LinearLayout) findViewById(R.id.llStepHeight);
        texStepHeight = (EditText) findViewById(R.id.texStepHeight);
        llStepLength = (LinearLayout) findViewById(R.id.llStepLength);
        texStepLength = (EditText) findViewById(R.id.texStepLength);
        llStepDepth = (LinearLayout) findViewById(R.id.llStepDepth);
        texStepDepth = (EditText) findViewById(R.id.texStepDepth);
        llStepQuantity = (LinearLayout) findViewById(R.id.llStepQuantity);
        texStepQuantity = (EditText) findViewById(R.id.texStepQuantity);
        llByVolume = (LinearLayout) findViewById(R.id.llByVolume);
        texByVolume = (EditText) findViewById(R.id.texByVolume);
        llVolQuantity = (LinearLayout) findViewById(R.id.llVolQuantity);
        texVolQuantity = (EditText) findViewById(R.id.texVolQuantity);
        spVolumeUnit = (Spinner) findViewById(R.id.spVolumeUnit);
        texCurrencySymbol = (TextView) findViewById(R.id.texCurrencySymbol);
        texCostYd = (EditText) findViewById(R.id.texCostYd);
        texCostFt = (EditText) findViewById(R.id.texCostFt);
        texCostM = (EditText) findViewById(R.id.texCostM);
        texCost60 = (EditText) findViewById(R.id.texCost60);
        texCost80 = (EditText) findViewById(R.id.texCost80);
        texLabourYd = (EditText) findViewById(R.id.texLabourYd);
        texLabourFt = (EditText) findViewById(R.id.texLabourFt);
        texLabourM = (EditText) findViewById(R.id.texLabourM);
        texLabour60 = (EditText) findViewById(R.id.texLabour60);
        texLabour80 = (EditText) findViewById(R.id.texLabour80);
        texWaste = (EditText) findViewById(R.id.texWaste);
        //Set spinner listeners
        listSpinner mySpinnerList = new listSpinner();
        spContainer.setOnItemSelectedListener(mySpinnerList);
        spContainer.setOnTouchListener(mySpinnerList);
        spVolumeUnit.setOnItemSelectedListener(mySpinnerList);
        spVolumeUnit.setOnTouchListener(mySpinnerList);
        //Set text change listeners
        texVolQuantity.addTextChangedListener(myTextList);
        texColQuantity.addTextChangedListener(myTextList);
        texSlabQuantity.addTextChangedListener(myTextList);
        texFootQuantity.addTextChangedListener(myTextList);
        texStepQuantity.addTextChangedListener(myTextList);
        texCost60.addTextChangedListener(myTextList);
        texCost80.addTextChangedListener(myTextList);
        texCostYd.addTextChangedListener(myTextList);
        texCostM.addTextChangedListener(myTextList);
        texCostFt.addTextChangedListener(myTextList);
        texLabour60.addTextChangedListener(myTextList);
        texLabour80.addTextChangedListener(myTextList);
        texLabourYd.addTextChangedListener(myTextList);
        texLabourM.addTextChangedListener(myTextList);
        texLabourFt.addTextChangedListener(myTextList);
        texWaste.addTextChangedListener(myTextList);
        //Set click listeners
        butIcon.setOnClickListener(new listButtonClick());
        texTitle.setOnClickListener(new listButtonClick());
        butHelp.setOnClickListener(new listButtonClick());
        butReset.setOnClickListener(new listButtonClick());
        butEquals.setOnClickListener(new listButtonClick());
        // Distance fields are routed to clickTextForCalculator on click rather than being watched
        // for typed text.
        texColHeight.setOnClickListener(new listButtonClick());
        texColDiameter.setOnClickListener(new listButtonClick());
        texSlabLength.setOnClickListener(new listButtonClick());
        texSlabWidth.setOnClickListener(new listButtonClick());
        texSlabThick.setOnClickListener(new listButtonClick());
        texFootPerimeter.setOnClickListener(new listButtonClick());
        texFootWidth.setOnClickListener(new listButtonClick());
        texFootHeight.setOnClickListener(new listButtonClick());
        texStepHeight.setOnClickListener(new listButtonClick());
        texStepLength.setOnClickListener(new listButtonClick());
        texStepDepth.setOnClickListener(new listButtonClick());
        texByVolume.setOnClickListener(new listButtonClick());
        //------------------------------------------
        //---Load Ads-------------------------------
        //------------------------------------------
        sResult = "";
        sPassed = "";
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
        LinearLayout lLayout = (LinearLayout) findViewById(R.id.llMain);
        // The banner goes into llMain only when the sFree resource equals yes, ignoring case;
        // otherwise it is still built and asked to load, but never added to the layout.
        if(getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {lLayout.addView(mAdView);}
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Keeps the diagram at least 65 percent as tall as the layout's right edge coordinate,
        // which equals its width when llMain starts at its parent's left edge.
        lLayout.addOnLayoutChangeListener( new View.OnLayoutChangeListener()  {
            @Override
            public void onLayoutChange( View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom )
            {
                // A right edge of 1080 gives 702 pixels; the int cast truncates, so 1081 (702.65)
                // also gives 702.
                double dHeight = right * .65;
                imgDiagram.setMinimumHeight((int) dHeight);
            }
        });
    } //---onCreate---
    /**
     * Reloads the list from disk, applies a pending Calculator result to the selected object, then
     * redraws. The returned distance is read from the sActiveUnit and dAbsActive settings, since
     * clickTextForCalculator starts Calculator without asking for a result.
     */
    public void onResume(){
        Log.v("Morrow - Concrete", "onResume --- started.");
        super.onResume();
        // Settings are read again on each resume, so precision, yard display and currency changes
        // made elsewhere take effect on return.
        SharedPreferences mySharedPref = getSharedPreferences("settings", Context.MODE_PRIVATE);
        final String
                sActiveUnit = mySharedPref.getString("sActiveUnit", "");
        // dAbsActive is stored as the raw bits of a double in a long setting; a missing key yields
        // bits 0, which decode to 0.0 and, when a field is pending, trigger the zero warning
        // below.
        double
                dAbsActive = Double.longBitsToDouble(mySharedPref.getLong("dAbsActive",0));
        // The 2f exponent yields a double power of two. For example, spInch 0 gives 4
        // and spInch 4 gives 64.
        dInchAcc = mySharedPref.getInt("spInch", 4);
        dInchAcc = Math.pow(2f, dInchAcc + 2f);
        bLockedDen = mySharedPref.getBoolean("cbLockedDen", false);
        bYards = mySharedPref.getBoolean("cbIncludeYards", false);
        // Defaults to "$"; the same symbol labels the cost inputs and prefixes every cost line of
        // the report.
        sCurrencySymbol = mySharedPref.getString("texCurrency", "$");
        texCurrencySymbol.setText(sCurrencySymbol);
        // Loading has to come before the commit below; fLoad replaces alObject, so a value written
        // into the selected object before it would be discarded.
        fLoad();
        //------------------------------------------------------
        //Check for null result from Calculator and take no action
        if (!sPassed.equalsIgnoreCase("")) {
            saConcrete mySelObject = new saConcrete("new concrete object", true);
            // After fLoad has sized alObject it is not null, so fGetSelectedObject supplies the
            // object that is changed; the fresh object above only fills the variable.
            if (alObject != null) {mySelObject = fGetSelectedObject();}
            //Check for active unit being none
            if (sActiveUnit.equalsIgnoreCase("none")) {
                Toast.makeText(this, "Your distance has no unit of measure.  Please enter it again with a unit of measure such as feet or meters.", Toast.LENGTH_LONG).show();
            }
            //Check for active absolute value being 0
            else if (dAbsActive <= 0) {
                Toast.makeText(this, "A distance of zero or less is not recommended please enter a positive value.", Toast.LENGTH_LONG).show();
            }
            //Commit the data to the class
            if(sPassed.equalsIgnoreCase("texColHeight")){
                mySelObject.setsColHeightUnit(sActiveUnit);
                mySelObject.setdColHeightAbs(dAbsActive);
            }
            else if(sPassed.equalsIgnoreCase("texColDiameter")){
                mySelObject.setsColDiameterUnit(sActiveUnit);
                mySelObject.setdColDiameterAbs(dAbsActive);
            }
            else if(sPassed.equalsIgnoreCase("texSlabLength")){
                mySelObject.setsSlabLengthUnit(sActiveUnit);
                mySelObject.setdSlabLengthAbs(dAbsActive);
            }
            else if(sPassed.equalsIgnoreCase("texSlabWidth")){
                mySelObject.setsSlabWidthUnit(sActiveUnit);
                mySelObject.setdSlabWidthAbs(dAbsActive);
            }
            else if(sPassed.equalsIgnoreCase("texSlabThick")){
                mySelObject.setsSlabThicknessUnit(sActiveUnit);
                mySelObject.setdSlabThicknessAbs(dAbsActive);
            }
            else if(sPassed.equalsIgnoreCase("texFootPerimeter")){
                mySelObject.setsFootPerimeterUnit(sActiveUnit);
                mySelObject.setdFootPerimeterAbs(dAbsActive);
            }
            else if(sPassed.equalsIgnoreCase("texFootWidth")){
                mySelObject.setsFootWidthUnit(sActiveUnit);
                mySelObject.setdFootWidthAbs(dAbsActive);
            }
            else if(sPassed.equalsIgnoreCase("texFootHeight")){
                mySelObject.setsFootHeightUnit(sActiveUnit);
                mySelObject.setdFootHeightAbs(dAbsActive);
            }
            else if(sPassed.equalsIgnoreCase("texStepHeight")){
                mySelObject.setsStepHeightUnit(sActiveUnit);
                mySelObject.setdStepHeightAbs(dAbsActive);
            }
            else if(sPassed.equalsIgnoreCase("texStepLength")){
                mySelObject.setsStepLengthUnit(sActiveUnit);
                mySelObject.setdStepLengthAbs(dAbsActive);
            }
            else if(sPassed.equalsIgnoreCase("texStepDepth")){
                mySelObject.setsStepDepthUnit(sActiveUnit);
                mySelObject.setdStepDepthAbs(dAbsActive);
            }
            else if(sPassed.equalsIgnoreCase("texByVolume")){
                mySelObject.setsByVolumeUnit(sActiveUnit);
                mySelObject.setdByVolumeAbs(dAbsActive);
                // By-volume entries get dimension 3, which fRefresh passes to saDistance through
                // setiDim when formatting texByVolume; the other distance fields keep the
                // dimension the object already had.
                mySelObject.setiByVolumeDim(3);
            }
        }
        //Close soft keyboard on resume
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Cleared so that a later resume, for example after the object manager or the tutorial
        // video, does not apply the same distance again.
        sPassed="";
        fRefresh();
        Log.v("Morrow - Concrete", "onResume --- Data loaded.");
    }  //---onResume---
    /**
     * Saving on each pause keeps the file current, which matters because the next onResume reloads
     * from it and drops whatever was only in memory.
     */
    public void onPause(){
        Log.v("Morrow - Concrete", "onPause --- started.");
        super.onPause();
        fSave();
    }  //---onPause---
    /**
     * Saves first so the file holds the current edits when saConcreteManager starts, and passes
     * Key=Concrete as an extra. When this screen returns, onResume reloads the list from the file.
     */
    public void clickObjectManager(View v){
        Log.v("Morrow - Concrete", "clickObjectManager --- started.");
        fSave();
        Intent i = new Intent(v.getContext(), saConcreteManager.class);
        i.putExtra("Key", "Concrete");
        startActivityForResult(i, 0);
    }  //---clickObjectManager---
    /**
     * Records by identity which of the twelve distance fields was tapped and opens Calculator;
     * onResume later uses the name to route the returned value. A view that matches none leaves
     * sPassed as it was.
     */
    public void clickTextForCalculator(View v){
        Log.v("Morrow - Concrete", "clickTextForCalculator --- started.");
        if(v == texColHeight){sPassed = "texColHeight";}
        else if(v == texColDiameter){sPassed = "texColDiameter";}
        else if(v == texSlabLength){sPassed = "texSlabLength";}
        else if(v == texSlabWidth){sPassed = "texSlabWidth";}
        else if(v == texSlabThick){sPassed = "texSlabThick";}
        else if(v == texFootPerimeter){sPassed = "texFootPerimeter";}
        else if(v == texFootWidth){sPassed = "texFootWidth";}
        else if(v == texFootHeight){sPassed = "texFootHeight";}
        else if(v == texStepHeight){sPassed = "texStepHeight";}
        else if(v == texStepLength){sPassed = "texStepLength";}
        else if(v == texStepDepth){sPassed = "texStepDepth";}
        else if(v == texByVolume){sPassed = "texByVolume";}
        startActivity(new Intent(this, Calculator.class));
    }  //---clickTextForCalculator---
    /**
     * Builds the report for every object in alObject, writes each object's computed volume, cost
     * and labour back into it, then saves and shows the report. Stored dimensions are divided by
     * 10, marked mm to cm in the code, so each shape's volume comes out in cubic centimeters
     * before waste and unit conversion. Totals add up across all objects whatever container or
     * unit each one uses.
     */
    public void clickButCalc(View v) {
        Log.v("Morrow - Concrete", "clickButCalc --- started.");
        saConcrete liCurrObject;
        String
                sObjectName, sType;
        Formatter
                fmtFinal;
        int
                iContainer, iVolUnit;
        double
                dCostSubTotal, dCostPerUnit, dCostYd, dCostFt, dCostM, dCost60, dCost80, dLabourSubTotal, dLabourPerUnit
                ,dLabourYd, dLabourFt, dLabourM, dLabour60, dLabour80, dWaste
                , dVolume, dQuantity, dTotalCost = 0, dTotalLabour = 0
                , dStepHeight = 0, dStepLength = 0;
        fmtFinal = new Formatter();
        sResult = "";
        for(int i=0; i<alObject.size(); i++){
            liCurrObject = alObject.get(i);
            sObjectName = liCurrObject.getsName();
            iContainer = liCurrObject.getiContainer();
            dCostYd = liCurrObject.getdCostYd();
            dCostFt = liCurrObject.getdCostFt();
            dCostM = liCurrObject.getdCostM();
            dCost60 = liCurrObject.getdCost60();
            dCost80 = liCurrObject.getdCost80();
            dLabourYd = liCurrObject.getdLabourYd();
            dLabourFt = liCurrObject.getdLabourFt();
            dLabourM = liCurrObject.getdLabourM();
            dLabour60 = liCurrObject.getdLabour60();
            dLabour80 = liCurrObject.getdLabour80();
            dWaste = liCurrObject.getdWaste();
            //------------------------------------------------------------
            //----------CALCULATIONS--------------------------------------
            //------------------------------------------------------------
            Formatter fmt = new Formatter();
            // Column: pi times radius squared times height. Stored 300 and 2000 become 30 cm and
            // 200 cm, so r = 15 and the volume is about 3.1416 × 225 × 200 = 141372 cubic
            // centimeters.
            if(iContainer == 0){
                double
                        dConvFactor, dColHeight, dColDiameter;
                dColHeight = liCurrObject.getdColHeightAbs();
                dColHeight = dColHeight/10;//mm to cm
                dColDiameter = liCurrObject.getdColDiameterAbs();
                dColDiameter = dColDiameter/10;//mm to cm
                // Each shape reads its own quantity field, so quantities typed for other shapes do
                // not affect this object.
                dQuantity = liCurrObject.getiColumnQuantity();
                dConvFactor = Math.PI * (dColDiameter/2)
                        * (dColDiameter/2) * dColHeight;
                dVolume = dConvFactor;
            }// end of cylinder calculation
            else if(iContainer == 1){
                double
                        dConvFactor, dSlabLength, dSlabWidth, dSlabThick;
                dSlabLength = liCurrObject.getdSlabLengthAbs();
                dSlabLength = dSlabLength/10;//mm to cm
                dSlabWidth = liCurrObject.getdSlabWidthAbs();
                dSlabWidth = dSlabWidth/10;//mm to cm
                dSlabThick = liCurrObject.getdSlabThicknessAbs();
                dSlabThick = dSlabThick/10;//mm to cm
                dQuantity = liCurrObject.getiSlabQuantity();
                dConvFactor = dSlabLength * dSlabWidth * dSlabThick;
                dVolume = dConvFactor;
            }// end of slab calculation
            else if(iContainer == 2){
                double
                        dConvFactor, dFootPerimeter, dFootWidth, dFootHeight;
                dFootPerimeter = liCurrObject.getdFootPerimeterAbs();
                dFootPerimeter = dFootPerimeter/10;//mm to cm
                dFootWidth = liCurrObject.getdFootWidthAbs();
                dFootWidth = dFootWidth/10;//mm to cm
                dFootHeight = liCurrObject.getdFootHeightAbs();
                dFootHeight = dFootHeight/10;//mm to cm
                dQuantity = liCurrObject.getiFootingQuantity();
                dConvFactor = dFootPerimeter * dFootWidth * dFootHeight;
                dVolume = dConvFactor;
            }// end of footing calculation
            else if(iContainer == 3){
                double
                        dConvFactorItr = 0
                        , dStepDepth, dUnitHeight, dUnitLength, dUnitDepth;
                dStepHeight = liCurrObject.getdStepHeightAbs();
                dStepHeight = dStepHeight/10;//mm to cm
                dStepLength = liCurrObject.getdStepLengthAbs();
                dStepLength = dStepLength/10;//mm to cm
                dStepDepth = liCurrObject.getdStepDepthAbs();
                dStepDepth = dStepDepth/10;//mm to cm
                dQuantity = liCurrObject.getiStepsQuantity();
                if(dQuantity < 1){Toast.makeText(getApplicationContext(), "Your steps are set to 0.  Please enter at least 2 steps.", Toast.LENGTH_LONG).show();}
                dUnitHeight = (dStepHeight/dQuantity);
                dUnitLength = (dStepLength/dQuantity);
                dUnitDepth = (dStepDepth);
                dVolume = (dUnitHeight * dUnitLength * dUnitDepth);
                //Step j is made of j unit blocks stacked on each other
                for(int j=1; j<dQuantity+1; j++){
                    dConvFactorItr = dConvFactorItr + (j * dVolume);
                }
                // The loop total is one block times n(n+1)/2. For 3 steps with 60 cm height, 90 cm
                // length and 100 cm depth, a block is 20 × 30 × 100 = 60000, and 1 + 2 + 3 = 6
                // blocks give 360000 cubic centimeters.
                dVolume = dConvFactorItr;
            }// end of steps calculation
            else if(iContainer == 4){
                double
                        dConvFactor, dConvFactor1, dConvFactor2, dConvFactor3;
                dQuantity = liCurrObject.getiVolQuantity();
                dConvFactor = liCurrObject.getdByVolumeAbs();
                String sByVolUnit = liCurrObject.getsByVolumeUnit();
                if(sByVolUnit.equalsIgnoreCase(getResources().getString(R.string.sYard))){
                    dConvFactor1 = dConvFactor/10;//mm to cm
                    dConvFactor = dConvFactor1 * 91.44 * 91.44;//yd3 to cm3
                }
                else if(sByVolUnit.equalsIgnoreCase(getResources().getString(R.string.sFeet))){
                    dConvFactor1 = dConvFactor/10;//mm to cm
                    dConvFactor = dConvFactor1 * 30.48 * 30.48;//ft3 to cm3
                }
                else if(sByVolUnit.equalsIgnoreCase(getResources().getString(R.string.sInch))){
                    dConvFactor1 = dConvFactor/10;//mm to cm
                    dConvFactor = dConvFactor1 * 2.54 * 2.54;//in3 to cm3
                }
                else if(sByVolUnit.equalsIgnoreCase(getResources().getString(R.string.sMeter))){
                    dConvFactor2 = dConvFactor/10;//mm to cm
                    dConvFactor3 = dConvFactor2 * 100;//m to cm
                    dConvFactor3 = dConvFactor3 * 100;//m to cm
                    dConvFactor = dConvFactor3;
                }
                else if(sByVolUnit.equalsIgnoreCase(getResources().getString(R.string.sCm))){
                    dConvFactor1 = dConvFactor/10;//mm to cm
                    dConvFactor = dConvFactor1;
                }
                else if(sByVolUnit.equalsIgnoreCase(getResources().getString(R.string.sMm))){
                    dConvFactor1 = dConvFactor/10;//mm to cm
                    dConvFactor1 = dConvFactor1 * 0.1;
                    dConvFactor1 = dConvFactor1 * 0.1;
                    dConvFactor = dConvFactor1;
                }
                dVolume = dConvFactor;
            }
            else{
                dVolume = 0;
                dQuantity = 0;
            }
            // A waste of 10 gives a factor of 1.1, turning 600000 cubic centimeters into 660000; 0
            // leaves the volume unchanged and a negative value shrinks it.
            dWaste = 1 + (dWaste/100); //Conversion to factor.
            dVolume = dVolume * dWaste; //Add waste to the value.
            // Converts cubic centimeters to the unit chosen on the volume spinner and prices it at
            // the matching cost and labour rates. The factors are the reciprocals of about 764555
            // cm³ per cubic yard, 28317 per cubic foot and 1000000 per cubic meter, so 660000
            // becomes about 0.863 cubic yards.
            iVolUnit = liCurrObject.getiVolumeUnit();
            if(iVolUnit==0){//Cubic Yards
                dVolume = dVolume * 1.30795062e-06;
                dCostPerUnit = dCostYd * dVolume;
                dLabourPerUnit = dLabourYd * dVolume;
                sType = "Cubic Yards";
            }
            else if(iVolUnit==1){//Cubic Feet
                dVolume = dVolume * 3.53146667e-05;
                dCostPerUnit = dCostFt * dVolume;
                dLabourPerUnit = dLabourFt * dVolume;
                sType = "Cubic Feet";
            }
            else if(iVolUnit==2){//Cubic Meters
                dVolume = dVolume * 1e-06;
                dCostPerUnit = dCostM * dVolume;
                dLabourPerUnit = dLabourM * dVolume;
                sType = "Cubic Meters";
            }
            else if(iVolUnit==3){//60lb bags
                dVolume = dVolume * 3.53146667e-05; //Convert to Cubic Feet
                dVolume = dVolume/(.5);//Convert to 60lb bags.
                dCostPerUnit = dCost60 * dVolume;
                dLabourPerUnit = dLabour60 * dVolume;
                sType = "60lb Bags";
            }
            else if(iVolUnit==4){//80lb bags
                dVolume = dVolume * 3.53146667e-05; //Convert to Cubic Feet
                dVolume = dVolume/(.66666666);//Convert to 80lb bags.
                dCostPerUnit = dCost80 * dVolume;
                dLabourPerUnit = dLabour80 * dVolume;
                sType = "80lb Bags";
            }
            else{
                sType = "";
                dCostPerUnit = 0;
                dLabourPerUnit = 0;
            }
            //After conversion, multiply by quantity. Stairs count once, as their volume already
            //sums every step of the flight.
            double dUnits = (iContainer == 3) ? 1 : dQuantity;
            dCostSubTotal = dCostPerUnit * dUnits;
            dLabourSubTotal = dLabourPerUnit * dUnits;
            // The running totals sum currency and hours across every object, even when objects use
            // different volume units.
            dTotalLabour = dTotalLabour + dLabourSubTotal;
            dTotalCost = dTotalCost + dCostSubTotal;
            //------------------------------------------------------------
            //----------OUTPUT--------------------------------------------
            //------------------------------------------------------------
            if(iContainer == 3){
                fmt.format("  Object = %s%n"
                                + "  Unit Rise = %.2f %s%n"
                                + "  Unit Run = %.2f %s%n"
                                + "  %s = %.2f%n"
                                + "  Cost = %s%.2f%n"
                                + "%n"
                        , sObjectName
                        , (dStepHeight/dQuantity)
                        , "cm"
                        , (dStepLength/dQuantity)
                        , "cm"
                        , sType
                        , (dVolume)
                        , sCurrencySymbol
                        , dCostPerUnit);
            } else{
                fmt.format("  Object = %s%n"
                                + "  %s per Unit = %.2f%n"
                                + "  Cost per Unit = %s%.2f%n"
                                + "  Number of Units = %.0f%n"
                                + "  Total %s = %.2f%n"
                                + "  Subtotal Cost = %s%.2f%n"
                                + "  Subtotal Labour = %.2f hours%n"
                                + "%n"
                        , sObjectName
                        , sType
                        , dVolume
                        , sCurrencySymbol
                        , dCostPerUnit
                        , dQuantity
                        , sType
                        , (dVolume * dQuantity)
                        , sCurrencySymbol
                        , dCostSubTotal
                        , dLabourSubTotal);
            }
            sResult = sResult + fmt.toString();

            // Results are stored on the object itself, and the fSave after the loop writes them to
            // the file with the inputs. Total volume uses dUnits, so stairs store the flight's
            // volume once.
            liCurrObject.setdVolumePerUnit(dVolume);
            liCurrObject.setdCostPerUnit(dCostPerUnit);
            liCurrObject.setdTotalVolume((dVolume * dUnits));
            liCurrObject.setdSubTotalCost(dCostSubTotal);
            liCurrObject.setdTotalLabour(dLabourSubTotal);

        }//end of class for loop that calculates each object
        // Saved before the dialog opens, so the stored results are on disk even when the email
        // button finishes this activity.
        fSave();
        fmtFinal.format("TOTAL COST = %s%.2f%n" + "TOTAL LABOUR = %.2f hours%n"
                , sCurrencySymbol
                , dTotalCost
                , dTotalLabour);
        sResult = sResult + fmtFinal.toString();
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        alertbox.setTitle("CALCULATED RESULTS");
        alertbox.setMessage(sResult);
        //EMAIL BUTTON
        alertbox.setPositiveButton(R.string.sEmail, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //if you press email
                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_EMAIL, "");
                i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.ModuleDescConcrete));
                i.putExtra(Intent.EXTRA_TEXT, sResult);
                i.setType("text/plain");
                startActivity(Intent.createChooser(i, "Send email..."));
                finish();
            }
        });
        //VIEW AD BUTTON
        alertbox.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //if you press view ad
                fShowAd();
            }
        });
        //DISMISS BUTTON
        alertbox.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //if you press dismiss
            }
        });
        AlertDialog dlg = alertbox.create();
        dlg.show();
    }// end of void clickButCalc
    /**
     * With one object, replaces it with a new default object; with more, keeps only index 0 and
     * removes the rest from the end, so earlier indices stay valid during the loop. If the
     * selected object was removed, fRefresh flags index 0 through fGetSelectedObject. An empty
     * list skips both branches and fRefresh adds a default. The change reaches the file at the
     * next fSave.
     */
    public void clickButReset(View v){
        Log.v("Morrow - Concrete", "clickButReset --- started.");
        if(alObject.size()==1){
            alObject.clear();
            alObject.add(new saConcrete("new concrete object", true));
            Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT).show();
        }
        else if(alObject.size()>1){
            for(int i=alObject.size()-1; i>0; i--){
                alObject.remove(i);
            }
            Toast.makeText(getApplicationContext(), "All objects removed except original.", Toast.LENGTH_SHORT).show();
        }
        fRefresh();
    }
    /**
     * Shows this screen's help text with buttons for OK, an interstitial ad, and the tutorial
     * address in the sYouTubeConcrete resource, opened with ACTION_VIEW.
     */
    public void clickButHelp(View v){
        Log.v("Morrow - Concrete", "clickButHelp --- started.");
        String
                stringHelp = getResources().getText(R.string.sHelpConcrete).toString();
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        alertbox.setTitle(getResources().getText(R.string.sHelpTitle).toString());
        //Message Help specific to the form to be displayed.
        alertbox.setMessage(stringHelp);
        //Ok button
        alertbox.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //if you press ok
            }
        });
        //View ad button
        alertbox.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fShowAd();
            }
        });
        //Video Tutorial button
        alertbox.setNegativeButton(R.string.sViewTutorial, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //if you press view tutorial
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeConcrete)));
                startActivity(intent);
            }
        });
        alertbox.show();
    }
    /**
     * Drops every character except digits, '.', ',' and '-'. A plain number such as "10.0", as
     * fRefresh writes it, is read as it is; anything else is parsed with the default locale.
     * For example, "$1,250.50" becomes "1,250.50", which is 1250.5 where ',' is the grouping mark.
     * An empty or unparsable string shows a toast and returns 0.
     */
    public double fGetStringAsDouble(String sString) {
        Log.v("Morrow - Concrete", "fGetStringAsDouble --- started.");
        NumberFormat nf;
        sString = sString.replaceAll("[^\\d.,-]", "");
        try{
            return Double.parseDouble(sString);
        }
        catch(NumberFormatException e){}
        // Second try for text that Double.parseDouble rejects, such as a decimal comma: in a
        // locale that uses one, "2,5" reads as 2.5.
        try{
            nf = NumberFormat.getInstance();
            return nf.parse(sString).doubleValue();
        }
        catch(Exception e){Toast.makeText(this, "Failed to convert number properly.  Returning zero value.", Toast.LENGTH_LONG).show();}
        return 0;
    }
    /**
     * Parses with the default locale only and truncates through intValue, so "2.9" gives 2 where
     * '.' is the decimal mark and "-1" gives -1. An empty string cannot be parsed, so it shows a
     * toast and returns 0.
     */
    public int fGetStringAsInt(String sString) {
        Log.v("Morrow - Concrete", "fGetStringAsDouble --- started.");
        NumberFormat nf;
        sString = sString.replaceAll("[^\\d.,-]", "");
        try{
            nf = NumberFormat.getInstance();
            return nf.parse(sString).intValue();
        }
        catch(Exception e){Toast.makeText(this, "Failed to convert number properly.  Returning zero value.", Toast.LENGTH_LONG).show();}
        return 0;
    }
    /**
     * Shows the interstitial only after it has loaded and when the sFree resource is yes;
     * otherwise the view ad buttons do nothing.
     */
    public void fShowAd (){
        Log.v("Morrow - Concrete", "fShowAd --- started.");
        if(mInterstitialAd.isLoaded()&&getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) { mInterstitialAd.show();}
    }
    /**
     * Copies the selected object into the views. The watchers are detached first: each setText
     * below would otherwise fire listText, which rereads every watched field and stores them in
     * the selected object while later fields still show the previous text, overwriting values not
     * yet displayed.
     */
    public void fRefresh(){
        Log.v("Morrow - Concrete", "fRefresh --- started.");
        //Remove the text change listeners
        texVolQuantity.removeTextChangedListener(myTextList);
        texColQuantity.removeTextChangedListener(myTextList);
        texSlabQuantity.removeTextChangedListener(myTextList);
        texFootQuantity.removeTextChangedListener(myTextList);
        texStepQuantity.removeTextChangedListener(myTextList);
        texCost60.removeTextChangedListener(myTextList);
        texCost80.removeTextChangedListener(myTextList);
        texCostYd.removeTextChangedListener(myTextList);
        texCostM.removeTextChangedListener(myTextList);
        texCostFt.removeTextChangedListener(myTextList);
        texLabour60.removeTextChangedListener(myTextList);
        texLabour80.removeTextChangedListener(myTextList);
        texLabourYd.removeTextChangedListener(myTextList);
        texLabourM.removeTextChangedListener(myTextList);
        texLabourFt.removeTextChangedListener(myTextList);
        texWaste.removeTextChangedListener(myTextList);
        //------------------------------------------
        //---Object to load from--------------------
        //------------------------------------------
        saConcrete mySelObject = new saConcrete("new concrete object", true);
        if (alObject != null) {mySelObject = fGetSelectedObject();}
        //------------------------------------------
        //---Distances------------------------------
        //------------------------------------------
        saDistance myDistance = new saDistance(this);
        //------------------------------------------
        //---Spinners-------------------------------
        //------------------------------------------
        spContainer.setSelection(mySelObject.getiContainer());
        spVolumeUnit.setSelection(mySelObject.getiVolumeUnit());
        //------------------------------------------
        //---Object Name----------------------------
        //------------------------------------------
        if(alObject.size() == 1) {
            labName.setVisibility(View.GONE);
        }
        else {
            labName.setVisibility(View.VISIBLE);
            labName.setText(mySelObject.getsName());
        }
        //------------------------------------------
        //---Set default visibilities---------------
        //------------------------------------------
        llColHeight.setVisibility(View.GONE);
        llColDiameter.setVisibility(View.GONE);
        llColQuantity.setVisibility(View.GONE);
        llSlabWidth.setVisibility(View.GONE);
        llSlabThick.setVisibility(View.GONE);
        llSlabLength.setVisibility(View.GONE);
        llSlabQuantity.setVisibility(View.GONE);
        llFootWidth.setVisibility(View.GONE);
        llFootPerimeter.setVisibility(View.GONE);
        llFootHeight.setVisibility(View.GONE);
        llFootQuantity.setVisibility(View.GONE);
        llStepHeight.setVisibility(View.GONE);
        llStepDepth.setVisibility(View.GONE);
        llStepLength.setVisibility(View.GONE);
        llStepQuantity.setVisibility(View.GONE);
        llVolQuantity.setVisibility(View.GONE);
        llByVolume.setVisibility(View.GONE);
        texCost60.setVisibility(View.GONE);
        texCost80.setVisibility(View.GONE);
        texCostFt.setVisibility(View.GONE);
        texCostM.setVisibility(View.GONE);
        texCostYd.setVisibility(View.GONE);
        texLabour60.setVisibility(View.GONE);
        texLabour80.setVisibility(View.GONE);
        texLabourFt.setVisibility(View.GONE);
        texLabourM.setVisibility(View.GONE);
        texLabourYd.setVisibility(View.GONE);
        imgDiagram.setVisibility(View.VISIBLE);
        //------------------------------------------
        //---Set visibilities based on Container----
        //------------------------------------------
        if(mySelObject.getiContainer() == 0){
            imgDiagram.setImageResource(R.mipmap.concrete_column);
            llColHeight.setVisibility(View.VISIBLE);
            llColDiameter.setVisibility(View.VISIBLE);
            llColQuantity.setVisibility(View.VISIBLE);
        }
        else if(mySelObject.getiContainer() == 1){
            imgDiagram.setImageResource(R.mipmap.concrete_slab);
            llSlabWidth.setVisibility(View.VISIBLE);
            llSlabThick.setVisibility(View.VISIBLE);
            llSlabLength.setVisibility(View.VISIBLE);
            llSlabQuantity.setVisibility(View.VISIBLE);
        }
        else if(mySelObject.getiContainer() == 2){
            imgDiagram.setImageResource(R.mipmap.concrete_footing);
            llFootWidth.setVisibility(View.VISIBLE);
            llFootPerimeter.setVisibility(View.VISIBLE);
            llFootHeight.setVisibility(View.VISIBLE);
            llFootQuantity.setVisibility(View.VISIBLE);
        }
        else if(mySelObject.getiContainer() == 3){
            imgDiagram.setImageResource(R.mipmap.concrete_stairs);
            llStepHeight.setVisibility(View.VISIBLE);
            llStepDepth.setVisibility(View.VISIBLE);
            llStepLength.setVisibility(View.VISIBLE);
            llStepQuantity.setVisibility(View.VISIBLE);
        }
        else if(mySelObject.getiContainer() == 4) {
            imgDiagram.setVisibility(View.GONE);
            llVolQuantity.setVisibility(View.VISIBLE);
            llByVolume.setVisibility(View.VISIBLE);
        }
        //------------------------------------------
        //---Set visibilities based on Units--------
        //------------------------------------------
        if(mySelObject.getiVolumeUnit() == 0) {
            texCostYd.setVisibility(View.VISIBLE);
            texLabourYd.setVisibility(View.VISIBLE);
        }
        else if(mySelObject.getiVolumeUnit() == 1) {
            texCostFt.setVisibility(View.VISIBLE);
            texLabourFt.setVisibility(View.VISIBLE);
        }
        else if(mySelObject.getiVolumeUnit() == 2) {
            texCostM.setVisibility(View.VISIBLE);
            texLabourM.setVisibility(View.VISIBLE);
        }
        else if(mySelObject.getiVolumeUnit() == 3) {
            texCost60.setVisibility(View.VISIBLE);
            texLabour60.setVisibility(View.VISIBLE);
        }
        else{
            texCost80.setVisibility(View.VISIBLE);
            texLabour80.setVisibility(View.VISIBLE);
        }
        //------------------------------------------
        //---Load data into fields------------------
        //------------------------------------------
        texColQuantity.setText(String.valueOf(mySelObject.getiColumnQuantity()));
        texSlabQuantity.setText(String.valueOf(mySelObject.getiSlabQuantity()));
        texFootQuantity.setText(String.valueOf(mySelObject.getiFootingQuantity()));
        texStepQuantity.setText(String.valueOf(mySelObject.getiStepsQuantity()));
        texVolQuantity.setText(String.valueOf(mySelObject.getiVolQuantity()));

        texWaste.setText(String.valueOf(mySelObject.getdWaste()));
        texCost60.setText(String.valueOf(mySelObject.getdCost60()));
        texCost80.setText(String.valueOf(mySelObject.getdCost80()));
        texCostYd.setText(String.valueOf(mySelObject.getdCostYd()));
        texCostM.setText(String.valueOf(mySelObject.getdCostM()));
        texCostFt.setText(String.valueOf(mySelObject.getdCostFt()));
        texLabour60.setText(String.valueOf(mySelObject.getdLabour60()));
        texLabour80.setText(String.valueOf(mySelObject.getdLabour80()));
        texLabourYd.setText(String.valueOf(mySelObject.getdLabourYd()));
        texLabourM.setText(String.valueOf(mySelObject.getdLabourM()));
        texLabourFt.setText(String.valueOf(mySelObject.getdLabourFt()));

        // One saDistance is reused for all twelve distance fields; dimension, unit and stored
        // value are all set before each fGetDistanceString call, so nothing carries over from the
        // previous field.
        myDistance.setiDim(mySelObject.getiColDiameterDim());
        myDistance.setsUnit(mySelObject.getsColDiameterUnit());
        myDistance.setdAbs(mySelObject.getdColDiameterAbs());
        texColDiameter.setText(myDistance.fGetDistanceString(myDistance.getdAbs(), bLockedDen, bYards, dInchAcc));

        myDistance.setiDim(mySelObject.getiColHeightDim());
        myDistance.setsUnit(mySelObject.getsColHeightUnit());
        myDistance.setdAbs(mySelObject.getdColHeightAbs());
        texColHeight.setText(myDistance.fGetDistanceString(myDistance.getdAbs(), bLockedDen, bYards, dInchAcc));

        myDistance.setiDim(mySelObject.getiSlabLengthDim());
        myDistance.setsUnit(mySelObject.getsSlabLengthUnit());
        myDistance.setdAbs(mySelObject.getdSlabLengthAbs());
        texSlabLength.setText(myDistance.fGetDistanceString(myDistance.getdAbs(), bLockedDen, bYards, dInchAcc));

        myDistance.setiDim(mySelObject.getiSlabThicknessDim());
        myDistance.setsUnit(mySelObject.getsSlabThicknessUnit());
        myDistance.setdAbs(mySelObject.getdSlabThicknessAbs());
        texSlabThick.setText(myDistance.fGetDistanceString(myDistance.getdAbs(), bLockedDen, bYards, dInchAcc));

        myDistance.setiDim(mySelObject.getiSlabWidthDim());
        myDistance.setsUnit(mySelObject.getsSlabWidthUnit());
        myDistance.setdAbs(mySelObject.getdSlabWidthAbs());
        texSlabWidth.setText(myDistance.fGetDistanceString(myDistance.getdAbs(), bLockedDen, bYards, dInchAcc));

        myDistance.setiDim(mySelObject.getiFootHeightDim());
        myDistance.setsUnit(mySelObject.getsFootHeightUnit());
        myDistance.setdAbs(mySelObject.getdFootHeightAbs());
        texFootHeight.setText(myDistance.fGetDistanceString(myDistance.getdAbs(), bLockedDen, bYards, dInchAcc));

        myDistance.setiDim(mySelObject.getiFootPerimeterDim());
        myDistance.setsUnit(mySelObject.getsFootPerimeterUnit());
        myDistance.setdAbs(mySelObject.getdFootPerimeterAbs());
        texFootPerimeter.setText(myDistance.fGetDistanceString(myDistance.getdAbs(), bLockedDen, bYards, dInchAcc));

        myDistance.setiDim(mySelObject.getiFootWidthDim());
        myDistance.setsUnit(mySelObject.getsFootWidthUnit());
        myDistance.setdAbs(mySelObject.getdFootWidthAbs());
        texFootWidth.setText(myDistance.fGetDistanceString(myDistance.getdAbs(), bLockedDen, bYards, dInchAcc));

        myDistance.setiDim(mySelObject.getiStepDepthDim());
        myDistance.setsUnit(mySelObject.getsStepDepthUnit());
        myDistance.setdAbs(mySelObject.getdStepDepthAbs());
        texStepDepth.setText(myDistance.fGetDistanceString(myDistance.getdAbs(), bLockedDen, bYards, dInchAcc));

        myDistance.setiDim(mySelObject.getiStepHeightDim());
        myDistance.setsUnit(mySelObject.getsStepHeightUnit());
        myDistance.setdAbs(mySelObject.getdStepHeightAbs());
        texStepHeight.setText(myDistance.fGetDistanceString(myDistance.getdAbs(), bLockedDen, bYards, dInchAcc));

        myDistance.setiDim(mySelObject.getiStepLengthDim());
        myDistance.setsUnit(mySelObject.getsStepLengthUnit());
        myDistance.setdAbs(mySelObject.getdStepLengthAbs());
        texStepLength.setText(myDistance.fGetDistanceString(myDistance.getdAbs(), bLockedDen, bYards, dInchAcc));

        myDistance.setiDim(mySelObject.getiByVolumeDim());
        myDistance.setsUnit(mySelObject.getsByVolumeUnit());
        myDistance.setdAbs(mySelObject.getdByVolumeAbs());
        texByVolume.setText(myDistance.fGetDistanceString(myDistance.getdAbs(), bLockedDen, bYards, dInchAcc));
        //Add the text change listeners back
        texVolQuantity.addTextChangedListener(myTextList);
        texColQuantity.addTextChangedListener(myTextList);
        texSlabQuantity.addTextChangedListener(myTextList);
        texFootQuantity.addTextChangedListener(myTextList);
        texStepQuantity.addTextChangedListener(myTextList);
        texCost60.addTextChangedListener(myTextList);
        texCost80.addTextChangedListener(myTextList);
        texCostYd.addTextChangedListener(myTextList);
        texCostM.addTextChangedListener(myTextList);
        texCostFt.addTextChangedListener(myTextList);
        texLabour60.addTextChangedListener(myTextList);
        texLabour80.addTextChangedListener(myTextList);
        texLabourYd.addTextChangedListener(myTextList);
        texLabourM.addTextChangedListener(myTextList);
        texLabourFt.addTextChangedListener(myTextList);
        texWaste.addTextChangedListener(myTextList);
    }
    /**
     * Ensures there is a selected object: adds a default when the list is empty, returns the first
     * flagged one, or flags and returns index 0. Merely reading the selection can therefore change
     * the list or its flags.
     */
    private saConcrete fGetSelectedObject(){
        //---------------------------------------
        //--If there are no objects in the array
        //--list, create one then return that
        //---------------------------------------
        if(alObject.size() == 0 ){alObject.add(new saConcrete("new concrete object", true));}
        //----------------------------------------
        //--loop through all saConcrete objects and
        //--return the selected object.
        //----------------------------------------
        for(int i=0; i<alObject.size(); i++){
            // If several objects are flagged, the lowest index wins.
            if(alObject.get(i).getbSelected() == true){return alObject.get(i);}
        }
        //---------------------------------------
        //----If no object if selected, select
        //----the first one then return it.
        //---------------------------------------
        alObject.get(0).setbSelected(true);
        return alObject.get(0);
    }
    /**
     * Writes the whole list to concrete.ser inside a folder under the app's files directory named
     * by the sDirectory setting, "default" when unset; mkdir creates only that one folder, whose
     * parent is the files directory.
     */
    private void fSave(){
        Log.v("Morrow - Concrete","fSave");
        SharedPreferences sharedPref = getSharedPreferences("settings", Context.MODE_PRIVATE);
        String sDirectory = sharedPref.getString("sDirectory", "default");
        File savedir = new File(getFilesDir() + "/" + sDirectory);//Declare save directory

        if(!savedir.exists()){savedir.mkdir();}// create the directory if it doesn't already exist.

        String sPath = getFilesDir() + "/" + sDirectory + "/" + "concrete.ser";//declare path.
        saMainData.fSave(sPath, alObject, this);
    }
    /**
     * Replaces alObject with what saMainData.fLoad returns for concrete.ser in the current
     * settings folder, after clearing it. An empty result gets one default object, so the rest of
     * the screen has at least one entry, and the folder name is shown in texDescription.
     */
    private void fLoad(){
        Log.v("Morrow - Concrete","fLoad");
        SharedPreferences sharedPref = getSharedPreferences("settings", Context.MODE_PRIVATE);
        String sDirectory = sharedPref.getString("sDirectory", "default");
        String sPath = getFilesDir() + "/" + sDirectory + "/" + "concrete.ser";
        alObject.clear();
        alObject = saMainData.fLoad( sPath, this, alObject);
        //Incase you are loading a blank array, add a saConcrete object.
        if(alObject.size() == 0) {
            alObject.add(new saConcrete("new concrete object",true) );
        }
        //---Set the description to be displayed on the screen----------------
        TextView texDescription = (TextView) findViewById(R.id.texDescription);
        texDescription.setText(sDirectory);
    }
    /**
     * Routes clicks by view id: the title and icon open the object manager, the help, reset and
     * equals buttons run their handlers, and each distance field opens Calculator.
     */
    private class listButtonClick implements View.OnClickListener {
        public void onClick(View v){
            switch (v.getId()){
                case R.id.texTitle: clickObjectManager(v);break;
                case R.id.butIcon: clickObjectManager(v);break;
                case R.id.butHelp: clickButHelp(v);break;
                case R.id.butReset: clickButReset(v);break;
                case R.id.butEquals: clickButCalc(v);break;
                case R.id.texColHeight: clickTextForCalculator( v);break;
                case R.id.texColDiameter: clickTextForCalculator( v);break;
                case R.id.texSlabLength: clickTextForCalculator( v);break;
                case R.id.texSlabWidth: clickTextForCalculator( v);break;
                case R.id.texSlabThick: clickTextForCalculator( v);break;
                case R.id.texFootPerimeter: clickTextForCalculator( v);break;
                case R.id.texFootWidth: clickTextForCalculator( v);break;
                case R.id.texFootHeight: clickTextForCalculator( v);break;
                case R.id.texStepHeight: clickTextForCalculator( v);break;
                case R.id.texStepLength: clickTextForCalculator( v);break;
                case R.id.texStepDepth: clickTextForCalculator( v);break;
                case R.id.texByVolume: clickTextForCalculator( v);break;
            }
        }
    }
    /**
     * Shared watcher for the sixteen quantity, cost, labour and waste fields. Any change rereads
     * all of them, not only the edited one, and stores them in the selected object, so hidden
     * fields round-trip the values fRefresh put there.
     */
    private class listText implements TextWatcher {
        public void afterTextChanged(Editable s) {}
        public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //-----------------------------------------------------------
            //Check to see if the text of the editText contains only a "-"
            boolean bContents = true;
            // A lone "-" or "-." is an unfinished negative number; skipping it avoids a
            // parse-failure toast and a zeroed value while typing.
            if (s.toString().equalsIgnoreCase("-")|| s.toString().equalsIgnoreCase("-.")) {
                bContents = false;
            }
            //---------------------------------------------------------
            //Check to see if the editText contains any charecters at all
            //---------------------------------------------------------
            if(s.length() > 0 && // More than zero charachters
                    bContents  //AND the text does not just contain a "-"
                    ) {
                saConcrete mySelObject = new saConcrete("new concrete object", true);
                if (alObject != null) {mySelObject = fGetSelectedObject();}
                mySelObject.setiColumnQuantity(fGetStringAsInt(texColQuantity.getText().toString()));
                mySelObject.setiSlabQuantity(fGetStringAsInt(texSlabQuantity.getText().toString()));
                mySelObject.setiFootingQuantity(fGetStringAsInt(texFootQuantity.getText().toString()));
                mySelObject.setiStepsQuantity(fGetStringAsInt(texStepQuantity.getText().toString()));
                mySelObject.setiVolQuantity(fGetStringAsInt(texVolQuantity.getText().toString()));
                mySelObject.setdWaste(fGetStringAsDouble(texWaste.getText().toString()));
                mySelObject.setdCost60(fGetStringAsDouble(texCost60.getText().toString()));
                mySelObject.setdCost80(fGetStringAsDouble(texCost80.getText().toString()));
                mySelObject.setdCostYd(fGetStringAsDouble(texCostYd.getText().toString()));
                mySelObject.setdCostM(fGetStringAsDouble(texCostM.getText().toString()));
                mySelObject.setdCostFt(fGetStringAsDouble(texCostFt.getText().toString()));
                mySelObject.setdLabour60(fGetStringAsDouble(texLabour60.getText().toString()));
                mySelObject.setdLabour80(fGetStringAsDouble(texLabour80.getText().toString()));
                mySelObject.setdLabourYd(fGetStringAsDouble(texLabourYd.getText().toString()));
                mySelObject.setdLabourM(fGetStringAsDouble(texLabourM.getText().toString()));
                mySelObject.setdLabourFt(fGetStringAsDouble(texLabourFt.getText().toString()));
            }
        }
    }
    /**
     * Tells user choices apart from programmatic ones: onTouch sets userSelect and returns false,
     * so the spinner still handles the touch itself, and onItemSelected acts only while the flag
     * is set.
     */
    private class listSpinner implements AdapterView.OnItemSelectedListener, View.OnTouchListener {
        boolean userSelect = false;
        @Override
        public boolean onTouch(View v, MotionEvent event){
            userSelect = true;
            return false;
        }
        public void onItemSelected(AdapterView<?> parent, View v,  int pos, long id) {
            if(userSelect){
                saConcrete mySelObject = new saConcrete("new concrete object", true);
                if (alObject != null) {mySelObject = fGetSelectedObject();}
                // Both spinner positions are read whichever spinner changed. The flag is cleared
                // before fRefresh, so the setSelection calls made there are ignored.
                mySelObject.setiContainer(spContainer.getSelectedItemPosition());
                mySelObject.setiVolumeUnit(spVolumeUnit.getSelectedItemPosition());
                // The description is the fixed prefix followed by the chosen shape's spinner text.
                String sTemp = "concrete --- " + spContainer.getSelectedItem().toString() ;
                mySelObject.setsDescription(sTemp);
                userSelect = false;
                fRefresh();
            }
        }//onItemSelected
        public void onNothingSelected(AdapterView<?> parent) {}
    }//listSpinner

}//---Concrete---
