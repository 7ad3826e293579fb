/*
 * An Android activity that works out the area of a chosen shape from up to three distances, each
 * held in an saDistance, and keeps a running total across presses of the equals button. Tapping a
 * dimension field sets sPassed and starts the Calculator activity. When the user comes back,
 * onResume copies the active unit and value from the "settings" preferences into the matching
 * saDistance. When sPassed is empty, onResume instead reloads the history and the saved screen
 * state from the "settings" and "areas" preferences. onPause writes them back only in that same
 * empty case. Areas are computed in the distances' base unit, which the conversions treat as
 * millimetres, and are converted to the selected display unit only when shown.
 */
package com.ralmebex.concrete;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

/**
 * One activity instance holds the distances, the running total and the history, so the listener
 * classes below read and change its fields directly.
 */
public class Areas extends Activity {

    // LOCAL VARIABLES
    private saDistance disDim1;
    private saDistance disDim2;
    private saDistance disDim3;

    /**
     * Holds the text of the last result dialog so the dialog's Email button can send it after
     * clickButCalc has returned.
     */
    private String sResult;
    /**
     * Names the field the Calculator should fill ("texDim1", "texDim2" or "texDim3"), or is empty
     * when nothing is pending; it is set just before the Calculator starts and cleared at the end
     * of onResume.
     */
    public String sPassed;
    /**
     * Newest entry at index 0; clickButCalc trims it to 50 entries, and it is saved under the
     * histName/histUnit/histAbs/histDim keys suffixed with the entry's index.
     */
    private List<saHistory> maHistory = new ArrayList<saHistory>();
    Resources   myRes;
    private InterstitialAd mInterstitialAd;

    /**
     * Loaded from the cbLockedDen and cbIncludeYards settings and passed unchanged to every
     * fGetDistanceString call in fRefresh.
     */
    private boolean      bLockedDen, bYards;
    /**
     * dTotalArea is the sum of area times quantity in base units over every equals press since the
     * last reset; dInchAcc is 2 raised to the spInch setting plus 2, for example 64 for the
     * default setting of 4.
     */
    private double dTotalArea, dInchAcc;

    // VIEW OBJECTS
    private TextView   labDim2, labDim3, labDim1;
    private EditText   texDim1, texDim2, texDim3, texQuantity;
    private Spinner    spShape, spUnit;
    private ImageView  imgDiagram;
    private LinearLayout llDim2, llDim3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_areas);

        ImageButton butHelp = (ImageButton) findViewById(R.id.butHelp);
        ImageButton butReset = (ImageButton) findViewById(R.id.butReset);
        ImageButton butEquals = (ImageButton) findViewById(R.id.butEquals);
        spShape = (Spinner) findViewById(R.id.spContainer);
        spUnit = (Spinner) findViewById(R.id.spUnit);
        imgDiagram = (ImageView) findViewById(R.id.imgDiagram);
        llDim2 = (LinearLayout) findViewById(R.id.llDim2);
        llDim3 = (LinearLayout) findViewById(R.id.llDim3);
        labDim1 = (TextView) findViewById(R.id.labDim1);
        labDim2 = (TextView) findViewById(R.id.labDim2);
        labDim3 = (TextView) findViewById(R.id.labDim3);
        texDim1 = (EditText) findViewById(R.id.texDim1);
        texDim2 = (EditText) findViewById(R.id.texDim2);
        texDim3 = (EditText) findViewById(R.id.texDim3);
        texQuantity = (EditText) findViewById(R.id.texQuantity);

        // onResume treats an empty sPassed as a fresh start and reloads saved state, so it must
        // start empty here.
        sResult = "";
        sPassed = "";
        dTotalArea = 0;
        // Each dimension has its own saDistance, which stores a value and a unit name and formats
        // them for display.
        disDim1 = new saDistance(this);
        disDim2 = new saDistance(this);
        disDim3 = new saDistance(this);

        // D O    A D M O B    S T U F F

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        // The banner's unit id is read from a string resource, so builds can set it without code
        // changes.
        adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());

        LinearLayout layout = (LinearLayout) findViewById(R.id.llMain);

        // The banner is only added to the layout when the sFree resource reads "yes", but loadAd
        // below runs in either case.
        if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")){
            layout.addView(adView);
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The interstitial is requested now so that fShowAd can show it later, once isLoaded
        // reports true.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // B U T T O N S    A N D    L A Y O U T

        butHelp.setOnClickListener(new listButtonClick());
        butReset.setOnClickListener(new listButtonClick());
        butEquals.setOnClickListener(new listButtonClick());
        texDim1.setOnClickListener(new listButtonClick());
        texDim2.setOnClickListener(new listButtonClick());
        texDim3.setOnClickListener(new listButtonClick());

        // layout monitor will adjust the imgDiagram view based on main linear layout dimensions
        layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener(){
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // right is the right edge of llMain, so a right edge at 1080 gives 1080 × 0.5625 =
                // 607.5, which is truncated to a minimum height of 607.
                imgDiagram.setMinimumHeight((int) (right * .5625)); // this is 16:9 scale
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume(); // Always call the superclass method first

        // sActiveUnit and dAbsActive are read on every resume but are only used in the branch
        // where sPassed is set.
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        String sDirectory = settings.getString("sDirectory", "default");
        ((TextView) findViewById(R.id.texDescription)).setText(sDirectory);
        String sActive = settings.getString("sActiveUnit", "");
        // SharedPreferences cannot hold a double, so doubles are kept as their raw long bits; the
        // default of 0 decodes to 0.0.
        double dActive = Double.longBitsToDouble(settings.getLong("dAbsActive", 0));

        // first time around load all of the data chances are nothing has been passed to this module
        if (sPassed.equalsIgnoreCase("")) {

            // get settings data
            dInchAcc = settings.getInt("spInch", 4);
            // Turns the stored setting into a power of two: the default 4 becomes 2^(4+2) = 64.
            dInchAcc = Math.pow(2, (dInchAcc+2));
            bLockedDen = settings.getBoolean("cbLockedDen", false);
            bYards = settings.getBoolean("cbIncludeYards", false);

            // load and set the history
            int histCount = settings.getInt("histCount", 0);
            // The list is cleared first so that repeated resumes rebuild the history rather than
            // appending to it.
            myRes = getResources();
            maHistory.clear();
            saHistory history;
            for(int x = 0;x < histCount;x++){
                String descriptor = String.valueOf(x);
                history = new saHistory(this);
                history.setsName(settings.getString("histName" + descriptor, "empty"));
                // A missing unit falls back to the sNone string resource, while a missing name
                // becomes "empty".
                history.setsUnit(settings.getString("histUnit" + descriptor, myRes.getString(R.string.sNone)));
                history.setdAbs(Double.longBitsToDouble(settings.getLong("histAbs" + descriptor, 0)));
                history.setiDim(settings.getInt("histDim" + descriptor, 0));
                maHistory.add(x, history);
            }
            // load and set the areas data
            SharedPreferences areas = getSharedPreferences("areas", MODE_PRIVATE);
            // The spinner positions are restored before the selection listeners are attached
            // further down.
            spShape.setSelection(areas.getInt("spShape", 0));
            spUnit.setSelection(areas.getInt("spUnit", 0));
            // These texts are overwritten by fRefresh at the end of onResume, so the fields
            // finally show the restored saDistance values.
            texDim1.setText(areas.getString("texDim1", "0"));
            texDim2.setText(areas.getString("texDim1", "0"));
            texDim3.setText(areas.getString("texDim1", "0"));
            texQuantity.setText(areas.getString("texQuantity", "1"));

            dTotalArea = Double.longBitsToDouble(areas.getLong("dTotalArea", 0));
            disDim1.setdAbs(Double.longBitsToDouble(areas.getLong("disDim1Abs", 0)));
            disDim2.setdAbs(Double.longBitsToDouble(areas.getLong("disDim2Abs", 0)));
            disDim3.setdAbs(Double.longBitsToDouble(areas.getLong("disDim3Abs", 0)));
            // "none" is the same unit that clickButReset assigns, so a never-saved screen looks
            // like a freshly reset one.
            disDim1.setsUnit(areas.getString("disDim1Unit", "none"));
            disDim2.setsUnit(areas.getString("disDim2Unit", "none"));
            disDim3.setsUnit(areas.getString("disDim3Unit", "none"));
        }
        else {
            // if the parent could not give an active unit display the "none" error to the user
            // if the parent has passed the default or none data is incorrect
            if(sActive.equalsIgnoreCase("none")){
                // These warnings do not stop the value: the branch below still stores the unit and
                // value in the chosen distance.
                Toast.makeText(Areas.this, "Your distance has no unit of measure.  Please enter it again with a unit of measure such as feet or meters.", Toast.LENGTH_LONG).show();
            }
            else if (dActive<=0){
                Toast.makeText(Areas.this, "A distance of zero or less is not recommended please enter a positive value.", Toast.LENGTH_LONG).show();
            }
            // sPassed dictates which text panel needs to be updated
            if (sPassed.equalsIgnoreCase("texDim1")) {
                // Only the distance named by sPassed changes; the other two keep the values they
                // had in memory before the Calculator was opened.
                disDim1.setsUnit(sActive);
                disDim1.setdAbs(dActive);
            }
            else if (sPassed.equalsIgnoreCase("texDim2")) {
                disDim2.setsUnit(sActive);
                disDim2.setdAbs(dActive);
            }
            else if (sPassed.equalsIgnoreCase("texDim3")) {
                disDim3.setsUnit(sActive);
                disDim3.setdAbs(dActive);
            }
        }

        // Rewrites all three text fields from their saDistance values, on both the fresh-load path
        // and the returned-value path.
        fRefresh();
        // listSolve updates the labels, visible rows and diagram whenever either spinner reports a
        // selection.
        spUnit.setOnItemSelectedListener(new listSolve());
        spShape.setOnItemSelectedListener(new listSolve());

        // clear the parent passed the information so that it can get reset
        sPassed = "";

        // Verbose-level log line marking the end of the resume work.
        Log.v("Calc - Areas", "onResume --- Data loaded.");
    }
    @Override
    public void onPause() {
        super.onPause(); // Always call the superclass method first
        // When the Calculator is being opened, sPassed is set and nothing is written, so the next
        // onResume keeps the in-memory state and does not reload it.
        if (sPassed.equalsIgnoreCase("")){
            SharedPreferences  settings = getSharedPreferences("settings", MODE_PRIVATE);
            SharedPreferences.Editor e = settings.edit();
            int n = 0;
            for (saHistory item: maHistory){
                String sPos = String.valueOf(n);
                e.putString("histName" + sPos, item.getsName());
                e.putString("histUnit" + sPos, item.getsUnit());
                // Doubles are saved as raw long bits so they reload exactly through
                // Double.longBitsToDouble.
                e.putLong("histAbs" + sPos, Double.doubleToRawLongBits(item.getdAbs()));
                e.putInt("histDim" + sPos, item.getiDim());
                n++;
                // n is incremented before this check, so the loop writes at most 51 entries,
                // indices 0 to 50, before it stops.
                if (n > 50){
                    // limits history length
                    break;
                }
            }
            // histCount is set to the number of entries actually written, so onResume reads
            // exactly those keys; any higher-index keys left from earlier saves are ignored.
            e.putInt("histCount", n);
            // apply commits asynchronously, which fits a lifecycle callback that should return
            // quickly.
            e.apply();

            // save the Areas data
            SharedPreferences areas = getSharedPreferences("areas", MODE_PRIVATE);
            SharedPreferences.Editor eW = areas.edit();
            eW.putInt("spUnit", spUnit.getSelectedItemPosition());
            eW.putString("texDim1", texDim1.getText().toString());
            eW.putString("texDim2", texDim1.getText().toString());
            eW.putString("texDim3", texDim1.getText().toString());
            eW.putString("texQuantity", texQuantity.getText().toString());

            // save former user settings
            eW.putInt("spShape", spShape.getSelectedItemPosition());

            // The running total and all three distances are saved as raw bits, so they survive the
            // activity being recreated.
            eW.putLong("dTotalArea", Double.doubleToRawLongBits(dTotalArea));
            eW.putLong("disDim1Abs", Double.doubleToRawLongBits(disDim1.getdAbs()));
            eW.putLong("disDim2Abs", Double.doubleToRawLongBits(disDim2.getdAbs()));
            eW.putLong("disDim3Abs", Double.doubleToRawLongBits(disDim3.getdAbs()));
            eW.putString("disDim1Unit", disDim1.getsUnit());
            eW.putString("disDim2Unit", disDim2.getsUnit());
            eW.putString("disDim3Unit", disDim3.getsUnit());
            eW.apply();


        }
    }


    /**
     * Records which field was tapped and then opens the Calculator; if the view is none of the
     * three, sPassed stays empty and the return is handled as a fresh load.
     */
    public void clickTextForCalculator(View view){
        if(view == texDim1){
            sPassed = "texDim1";
        }
        else if (view == texDim2){
            sPassed = "texDim2";
        }
        else if (view == texDim3){
            sPassed = "texDim3";
        }
        // switch to Calculator module
        Intent moveCalc = new Intent(this, Calculator.class);
        startActivity(moveCalc);
    }

    /**
     * Reads the three distances and the quantity, picks a formula by shape position, adds the
     * result to the running total, records a history entry, converts the values to the display
     * unit and shows them in a dialog.
     */
    public void clickButCalc(View view){

        double sidePa, sidePb, sidePc, area, perimeter, dQuantity, dAreaFinal;

        sResult = "";

        sidePa = disDim1.getdAbs();
        sidePb = disDim2.getdAbs();
        sidePc = disDim3.getdAbs();

        // Empty or half-typed quantity text parses as 0, which the check below turns into 1.
        dQuantity = fGetStringAsDouble(texQuantity.getText().toString());

        // This is half the sum of the sides, the semi-perimeter, and only the Triangle D branch
        // uses it.
        perimeter = (sidePa + sidePb + sidePc) * .5;

        // GET THE TOTAL AREA
        if (dQuantity<=0){
            Toast.makeText(getApplicationContext(), "Quantity was set below 0.  It has been reset to 1.", Toast.LENGTH_LONG).show();
            dQuantity=1;
        }
        // Circle
        if (spShape.getSelectedItemPosition()==0) {
            area = sidePa * sidePa * 3.1415;
        }
        // Ellipse
        else if (spShape.getSelectedItemPosition()==1) {
            // Ellipse area is π × first radius × second radius.
            area = sidePa * 3.1415 * sidePb;
        }
        // Parallelogram or Rectangle
        else if (spShape.getSelectedItemPosition()==2 || spShape.getSelectedItemPosition()==4) {
            area = sidePa * sidePb;
        }
        // Trapezoid
        else if (spShape.getSelectedItemPosition()==5) {
            // The base and top lengths are averaged before multiplying by the height: base 10 and
            // top 6 give 8, and a height of 5 gives 40.
            sidePb = (sidePb+sidePc)/2;
            area = sidePa * sidePb;
        }
        // Triangle a
        else if (spShape.getSelectedItemPosition()==6) {
            // Half the height times the base: height 4 and base 6 give 2 × 6 = 12.
            sidePa = sidePa * .5;
            area = sidePa * sidePb;
        }
        // Triangle B
        else if (spShape.getSelectedItemPosition()==7) {
            // Equilateral triangle from one side, s² × √3 / 4: a side of 2 gives about 1.732.
            area = sidePa * sidePa * Math.sqrt(3)/4.0;
        }
        // Triangle C
        else if (spShape.getSelectedItemPosition()==8) {
            // Half the product of the two sides times the sine of the angle; Math.sin reads sidePa
            // as radians.
            area = Math.sin(sidePa) * (sidePb * .5 * sidePc);
        }
        // Triangle D
        else if (spShape.getSelectedItemPosition()==9) {
            // Heron's formula: sides 3, 4 and 5 give s = 6 and √(3 × 6 × 2 × 1) = 6.
            area = Math.sqrt((perimeter-sidePa)*perimeter*(perimeter-sidePb)*(perimeter-sidePc));
        }
        // Polygon
        else if (spShape.getSelectedItemPosition()==3) {
            // sidePc holds the number of sides (labelled so by listSolve), which is multiplied by
            // half of the side length times the apothem.
            area = sidePc * .5 * sidePa * sidePb;
        }
        // default somethine went wrong
        else{
            // Any position with no formula adds zero to the total.
            area = 0;
        }
        // add to totals
        dTotalArea = dTotalArea + (area * dQuantity);

        // update history
        String sUnits[] = new String[]{"inch", "feet", "yard", "mm", "cm", "meter"};
        // The spinner position indexes this array, so positions 0 to 5 must match the unit
        // spinner's order.
        String sUnit = sUnits[spUnit.getSelectedItemPosition()];
        // For "feet" this returns total × 304.8 / 92903.04, which is total / 304.8, so a total of
        // 92903.04 is stored as 304.8.
        double dActiveArea = fConvertAreaToActive(sUnit, dTotalArea);

        // remember the item
        saHistory history = new saHistory(this);
        history.setsName("area (area module total)");
        history.setdAbs(dActiveArea);
        history.setsUnit(sUnit);
        history.setiDim(2);
        // The newest entry goes first; removing index 50 keeps the list at no more than 50
        // entries.
        maHistory.add(0, history);

        // Only one entry is added per press, so a single removal is enough to keep the cap.
        if(maHistory.size() > 50){
            maHistory.remove(50);
        }

        //
        // MAKE THE CONVERSIONS
        //
        double dAreaTot = dTotalArea;
        // Each divisor is the number of square millimetres in one square display unit, so a
        // per-shape area of 1,000,000 shown in metres becomes 1.
        switch(spUnit.getSelectedItemPosition()){
            case 0: // inch
                area = area/645.16;
                dAreaTot = dTotalArea/645.16;
                sUnit = "in\u00B2";
                break;
            case 1: // feet
                area = area/92903.04;
                dAreaTot = dTotalArea/92903.04;
                sUnit = "ft\u00B2";
                break;
            case 2: // yard
                area = area/836127.36;
                dAreaTot = dTotalArea/836127.36;
                sUnit = "yd\u00B2";
                break;
            case 3: // mm
                area = area/1.0;
                dAreaTot = dTotalArea/1.0;
                sUnit = "mm\u00B2";
                break;
            case 4: // cm
                area = area/100.0;
                dAreaTot = dTotalArea/100.0;
                sUnit = "cm\u00B2";
                break;
            case 5: // meter
                area = area/1000000.0;
                dAreaTot = dTotalArea/1000000.0;
                sUnit = "m\u00B2";
                break;
            default: // nothing
                sUnit = "na";
        }
        // The per-shape figure is multiplied by the quantity after conversion, while the total
        // line comes from the converted running sum.
        dAreaFinal = area*dQuantity;
        // PUT THE RESULTS TOGETHER TO SHOW THE USER
        Formatter formatter = new Formatter();
        // Areas are shown to two decimal places and the quantity as a whole number.
        formatter.format("  Area per Shape = %.2f %s%n", area, sUnit);
        formatter.format("  Number of Shapes = %.0f%n", dQuantity);
        formatter.format("  Area of All = %.2f %s%n", dAreaFinal, sUnit);
        formatter.format("  Total Area = %.2f %s", dAreaTot, sUnit);
        sResult = sResult + formatter.toString();

        // SPEAK TO THE USER
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("CALCULATED RESULTS");
        builder.setMessage(sResult);
        // Email shares the result text as plain text through a chooser and then finishes the
        // activity; sPassed is empty at that point, so onPause saves the state.
        builder.setPositiveButton("Email", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                // user clicked 'email'

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_EMAIL, "");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.ModuleDescArea));
                sendIntent.putExtra(Intent.EXTRA_TEXT, sResult);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Send email..."));

                // close this module; this finish statement will also call onPause
                finish();
            }
        });
        // The neutral button only shows the interstitial when it has loaded and the build is the
        // free one.
        builder.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface arg0, int arg1) {
                fShowAd();
            }
        });

        // Dismiss just closes the dialog; the total and the history have already been updated.
        builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {

                // do nothing.  dismiss the dialog.

            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Shows the help text from resources, with buttons to close it, view an ad or open the
     * tutorial link.
     */
    public void clickButHelp(View view){

        // create the help statement
        String sHelp = getResources().getText(R.string.sHelpArea).toString();
        // send it back to them
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getText(R.string.sHelpTitle).toString());
        builder.setMessage(sHelp);
        builder.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // nothing -- just close the dialog
            }
        });
        builder.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fShowAd();
            }
        });
        builder.setNegativeButton(R.string.sViewTutorial, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // load up the tutorial
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeAreas)));
                // The tutorial address comes from the sYouTubeAreas resource and opens with
                // ACTION_VIEW in whichever app handles it.
                startActivity(intent);
            }
        });
        builder.show();
    }
    /**
     * Resets the three distances, the quantity and the running total; the history and both spinner
     * positions are left as they are.
     */
    public void clickButReset(View view){
        // set them back to default
        texDim1.setText("0");
        texDim2.setText("0");
        texDim3.setText("0");
        texQuantity.setText("1");
        disDim1.setdAbs(0);
        disDim2.setdAbs(0);
        disDim3.setdAbs(0);
        disDim1.setsUnit("none");
        disDim2.setsUnit("none");
        disDim3.setsUnit("none");
        dTotalArea = 0;

        // refresh the screen
        fRefresh();
        // pop up a message
        Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT).show();
    }

    // data conversion help methods
    public double fGetStringAsDouble(String sAsking){
        // Blank text and the partial inputs "-", "-." and "." count as 0; anything else goes to
        // Double.valueOf, which throws NumberFormatException for non-numeric text.
        if(sAsking.trim().length()==0){
            return 0;
        }
        else if(sAsking.trim().equalsIgnoreCase("-")){
            return 0;
        }
        else if(sAsking.trim().equalsIgnoreCase("-.")){
            return 0;
        }
        else if(sAsking.trim().equalsIgnoreCase(".")){
            return 0;
        }
        else{
            return Double.valueOf(sAsking.trim());
        }
    }

    /**
     * The sResult parameter is a unit name such as "feet" and hides the field of the same name;
     * the value is multiplied by the unit's length in millimetres and divided by its area in
     * square millimetres, so "meter" turns 2,000,000 into 2000, and an unknown name returns the
     * value unchanged.
     */
    public double fConvertAreaToActive(String sResult, double dValue){
        // take the input and make it work with the feed back label
        double dConverted = 0;
        double dUnitSquared = 0;

        if(sResult.equalsIgnoreCase("yard")){
            dConverted = dValue*914.4;
            dUnitSquared = 836127.36;
        }
        else if (sResult.equalsIgnoreCase("feet")){
            dConverted = dValue*304.8;
            dUnitSquared = 92903.04;
        }
        else if (sResult.equalsIgnoreCase("inch")){
            dConverted = dValue*25.4;
            dUnitSquared = 645.16;
        }
        else if (sResult.equalsIgnoreCase("meter")){
            dConverted = dValue*1000;
            dUnitSquared = 1000000;
        }
        else if (sResult.equalsIgnoreCase("cm")){
            dConverted = dValue*10;
            dUnitSquared = 100;
        }
        else if (sResult.equalsIgnoreCase("mm")){
            dConverted = dValue*1;
            dUnitSquared = 1;
        }
        else{
            // default behavior is that the input was the output.
            return dValue;
        }
        // Only reached for the six known units, so dUnitSquared is never zero here.
        dConverted = dConverted/dUnitSquared;

        return dConverted;
    }

    public void fShowAd(){
        // shows the interstitial ad when it is loaded and this is the free version
        Log.v("Calc - Concrete", "fShowAd --- started.");
        // Both conditions must hold, so a paid build or an interstitial that has not loaded yet
        // does nothing.
        if (mInterstitialAd.isLoaded() && getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
            mInterstitialAd.show();
        }
    }
    /**
     * Each distance is formatted by its own saDistance, using the accuracy and display flags that
     * onResume loaded.
     */
    public void fRefresh(){
        // show the dimension distances in the text boxes
        texDim1.setText(disDim1.fGetDistanceString(disDim1.getdAbs(), bLockedDen, bYards, dInchAcc));
        texDim2.setText(disDim2.fGetDistanceString(disDim2.getdAbs(), bLockedDen, bYards, dInchAcc));
        texDim3.setText(disDim3.fGetDistanceString(disDim3.getdAbs(), bLockedDen, bYards, dInchAcc));
    }


    //LISTENERS
    private class listButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v){
            // Any id not listed falls through and does nothing.
            switch(v.getId()){
                case R.id.butHelp:
                    clickButHelp(v);
                    break;
                case R.id.butReset:
                    clickButReset(v);
                    break;
                case R.id.butEquals:
                    clickButCalc(v);
                    break;
                case R.id.texDim1:
                    clickTextForCalculator(v);
                    break;
                case R.id.texDim2:
                    clickTextForCalculator(v);
                    break;
                case R.id.texDim3:
                    clickTextForCalculator(v);
                    break;
            }
        }
    }
    /**
     * Attached to both spinners, but the layout it sets depends only on the shape position, so a
     * unit change simply reapplies the current shape's layout.
     */
    private class listSolve implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


            // Both optional rows are hidden first, and each branch shows only the ones it needs;
            // the first dimension row is never hidden here.
            llDim2.setVisibility(View.GONE);
            llDim3.setVisibility(View.GONE);

            // The label choices here have to match the formulas that clickButCalc picks for the
            // same positions.
            if (spShape.getSelectedItemPosition()==0){ //circle
                imgDiagram.setImageResource(R.mipmap.areas_circle);
                labDim1.setText(R.string.sRadius);

            }
            else if (spShape.getSelectedItemPosition()==1){ //ellipse
                imgDiagram.setImageResource(R.mipmap.areas_ellipse);
                llDim2.setVisibility(View.VISIBLE);
                labDim1.setText(R.string.sRadius1);
                labDim2.setText(R.string.sRadius2);
            }
            else if (spShape.getSelectedItemPosition()==2){ //parallelogram
                imgDiagram.setImageResource(R.mipmap.areas_parallelogram);
                llDim2.setVisibility(View.VISIBLE);
                labDim1.setText(R.string.sHeight);
                labDim2.setText(R.string.sWidth);
            }
            else if (spShape.getSelectedItemPosition()==3){ //polygon
                imgDiagram.setImageResource(R.mipmap.areas_polygon);
                llDim2.setVisibility(View.VISIBLE);
                llDim3.setVisibility(View.VISIBLE);
                labDim1.setText(R.string.sSideLength);
                labDim2.setText(R.string.sApothem);
                labDim3.setText(R.string.sNumberOfSides);
            }
            else if (spShape.getSelectedItemPosition()==4){ //recangle
                imgDiagram.setImageResource(R.mipmap.areas_rectangle);
                llDim2.setVisibility(View.VISIBLE);
                labDim1.setText(R.string.sLength);
                labDim2.setText(R.string.sWidth);
            }
            else if (spShape.getSelectedItemPosition()==5){ //trapezoid
                imgDiagram.setImageResource(R.mipmap.areas_trapezoid);
                llDim2.setVisibility(View.VISIBLE);
                llDim3.setVisibility(View.VISIBLE);
                labDim1.setText(R.string.sHeight);
                labDim2.setText(R.string.sBaseLength);
                labDim3.setText(R.string.sTopLength);
            }
            else if (spShape.getSelectedItemPosition()==6){ // Triangle A
                imgDiagram.setImageResource(R.mipmap.areas_triangle_1);
                llDim2.setVisibility(View.VISIBLE);
                labDim1.setText(R.string.sHeight);
                labDim2.setText(R.string.sBaseLength);

            }
            else if (spShape.getSelectedItemPosition()==7){ // Triangle B
                imgDiagram.setImageResource(R.mipmap.areas_triangle_2);
                labDim1.setText(R.string.sLengthAnySide);
            }
            else if (spShape.getSelectedItemPosition()==8){ // Triangle C
                imgDiagram.setImageResource(R.mipmap.areas_triangle_3);
                llDim2.setVisibility(View.VISIBLE);
                llDim3.setVisibility(View.VISIBLE);
                labDim1.setText(R.string.sAngleB);
                labDim2.setText(R.string.sSideA);
                labDim3.setText(R.string.sSideC);
            }
            else{                                           // Triangle D
                // Any position other than 0 to 8 lands here and gets the three-side Triangle D
                // layout.
                imgDiagram.setImageResource(R.mipmap.areas_triangle_4);
                llDim2.setVisibility(View.VISIBLE);
                llDim3.setVisibility(View.VISIBLE);
                labDim1.setText(R.string.sSideA);
                labDim2.setText(R.string.sSideB);
                labDim3.setText(R.string.sSideC);
            }

        }

        /**
         * Nothing changes when the selection is cleared; the previous labels and diagram stay on
         * screen.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // default code required for this implementation.
        }
    }

}
