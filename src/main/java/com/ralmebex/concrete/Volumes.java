/*
 * Calculates the volume of one of ten shapes from up to three distances times a quantity, and
 * keeps a running total across presses of the equals button. Tapping a dimension field records its
 * name in sPassed and opens Calculator; when this screen resumes with sPassed set, onResume copies
 * the unit and value from the "settings" preferences into that field's saDistance instead of
 * restoring saved state. onPause writes the screen state and history only while sPassed is empty,
 * and onResume clears sPassed once it has applied the value. The shape spinner's listener swaps
 * the diagram and labels, and clickButCalc picks its formula by the same spinner positions.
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

public class Volumes extends Activity {

    /**
     * Running sum of every calculation's volume, times its quantity, in the raw unit before
     * conversion; it starts at 0 in onCreate, and clickButReset leaves it as it is.
     */
    private double dTotalVolume;
    /**
     * Fraction denominator passed to fGetDistanceString, set in onResume as 2 raised to the saved
     * spinner index plus 2.
     */
    private double dInchAcc;
    private boolean bLockedDen;
    private boolean bYards;
    /**
     * Text of the last result dialog; the dialog's Email button sends this string as the message
     * body.
     */
    private String sResult;
    /**
     * Name of the dimension field waiting for a value from Calculator; an empty string means an
     * ordinary start or resume.
     */
    private String sPassed;
    /**
     * Stored calculations, newest at index 0, kept to 50 entries by clickButCalc and saved under
     * indexed keys in onPause.
     */
    private List<saHistory> maHistory = new ArrayList<>();
    /**
     * The three saDistance objects hold each dimension's value and unit; clickButCalc reads these,
     * not the text in the EditText fields.
     */
    private saDistance disDim1;
    private saDistance disDim2;
    private saDistance disDim3;
    private Spinner spShape;
    private Spinner spUnit;
    private ImageView imgDiagram;
    private LinearLayout llDim2;
    private LinearLayout llDim3;
    private TextView labDim1;
    private TextView labDim2;
    private TextView labDim3;
    private EditText texDim1;
    private EditText texDim2;
    private EditText texDim3;
    private EditText texQuantity;
    Resources myRes;
    private AdView adView;
    private LinearLayout mainLayout;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volumes);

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

        sResult = "";
        sPassed = "";
        dTotalVolume = 0;
        disDim1 = new saDistance(this);
        disDim2 = new saDistance(this);
        disDim3 = new saDistance(this);

        // The banner is always created and loaded, but it is only added to the layout when the
        // sFree string is "yes".
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
        mainLayout = (LinearLayout) findViewById(R.id.llMain);
        if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
            mainLayout.addView(adView);
        }
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // The interstitial is loaded up front so that fShowAd can show it later; fShowAd checks
        // isLoaded first.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
        AdRequest adRequestInter = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequestInter);

        // One listener class serves all six views and routes each click by view id.
        butHelp.setOnClickListener(new listButtonClick());
        butReset.setOnClickListener(new listButtonClick());
        butEquals.setOnClickListener(new listButtonClick());
        texDim1.setOnClickListener(new listButtonClick());
        texDim2.setOnClickListener(new listButtonClick());
        texDim3.setOnClickListener(new listButtonClick());
        // Keeps the diagram at least 9/16 of the layout's right edge tall, for example 1080 gives
        // (int) 607.5 = 607 pixels.
        mainLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                imgDiagram.setMinimumHeight((int) (right * 0.5625));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Doubles are stored as raw long bits because SharedPreferences has no double type; a
        // missing key gives 0 bits, which is 0.0.
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        String sDirectory = settings.getString("sDirectory", "default");
        TextView texDescription = (TextView) findViewById(R.id.texDescription);
        texDescription.setText(sDirectory);

        String sActiveUnit = settings.getString("sActiveUnit", "");
        double dAbsActive = Double.longBitsToDouble(settings.getLong("dAbsActive", 0));

        // Empty sPassed means this is not a return from Calculator, so everything saved by onPause
        // is restored.
        if (sPassed.equalsIgnoreCase("")) {
            dInchAcc = settings.getInt("spInch", 4);
            // For example a saved index of 4 gives 2^6 = 64, and index 0 gives 4.
            dInchAcc = Math.pow(2, (dInchAcc + 2));
            bLockedDen = settings.getBoolean("cbLockedDen", false);
            bYards = settings.getBoolean("cbIncludeYards", false);
            int iSize = settings.getInt("histCount", 0);
            myRes = this.getResources();
            // Cleared first so that repeated resumes don't append the saved history a second time.
            maHistory.clear();
            for (int i = 0; i < iSize; i++) {
                String sI = String.valueOf(i);
                saHistory histTemp = new saHistory(this);
                histTemp.setsName(settings.getString("histName" + sI, "empty"));
                histTemp.setsUnit(settings.getString("histUnit" + sI, myRes.getString(R.string.sNone)));
                histTemp.setdAbs(Double.longBitsToDouble(settings.getLong("histAbs" + sI, 0)));
                histTemp.setiDim(settings.getInt("histDim" + sI, 0));
                maHistory.add(i, histTemp);
            }

            // Per-screen state lives in its own "volumes" file, apart from the shared "settings"
            // file.
            SharedPreferences volumes = getSharedPreferences("volumes", MODE_PRIVATE);
            spShape.setSelection(volumes.getInt("spShape", 0));
            spUnit.setSelection(volumes.getInt("spUnit", 0));
            texDim1.setText(volumes.getString("texDim1", "0"));
            texDim2.setText(volumes.getString("texDim1", "0"));
            texDim3.setText(volumes.getString("texDim1", "0"));
            texQuantity.setText(volumes.getString("texQuantity", "1"));
            // fRefresh below rewrites all three dimension texts from these saDistance values, so
            // the texts set above are replaced.
            disDim1.setdAbs(Double.longBitsToDouble(volumes.getLong("disDim1Abs",0)));
            disDim2.setdAbs(Double.longBitsToDouble(volumes.getLong("disDim2Abs", 0)));
            disDim3.setdAbs(Double.longBitsToDouble(volumes.getLong("disDim3Abs", 0)));
            disDim1.setsUnit(volumes.getString("disDim1Unit", "none"));
            disDim2.setsUnit(volumes.getString("disDim2Unit", "none"));
            disDim3.setsUnit(volumes.getString("disDim3Unit", "none"));
        } else {
            // Returning from the calculator: apply the entered distance to the field that opened it
            if (sActiveUnit.equalsIgnoreCase("none")) {
                // These are warnings only; the value is still applied to the field below.
                Toast.makeText(Volumes.this, "Your distance has no unit of measure.  " +
                        "Please enter it again with a unit of measure such as feet or meters.", Toast.LENGTH_LONG).show();
            } else if (dAbsActive<=0){
                    Toast.makeText(Volumes.this, "A distance of zero or less is not recommended please enter a positive value.", Toast.LENGTH_LONG).show();
            }
            // Only the field named by clickTextForCalculator is changed; the other two keep their
            // in-memory values, which were never reloaded because onPause skipped saving.
            if(sPassed.equalsIgnoreCase("texDim1")) {
                disDim1.setsUnit(sActiveUnit);
                disDim1.setdAbs(dAbsActive);
            }
            else if(sPassed.equalsIgnoreCase("texDim2")) {
                disDim2.setsUnit(sActiveUnit);
                disDim2.setdAbs(dAbsActive);
            }
            else if(sPassed.equalsIgnoreCase("texDim3")) {
                disDim3.setsUnit(sActiveUnit);
                disDim3.setdAbs(dAbsActive);
            }
        }
        fRefresh();
        // Listeners are attached after the saved selections are set, and are replaced with new
        // instances on each resume.
        spUnit.setOnItemSelectedListener(new listSolve());
        spShape.setOnItemSelectedListener(new listSolve());
        // Cleared so the next onPause saves the state again.
        sPassed = "";
        Log.v("Dev - Concrete", "onResume --- Data loaded.");
    }

    @Override
    public void onPause() {
        super.onPause();
        // During a trip to Calculator nothing is written; if the activity is recreated meanwhile,
        // onCreate resets sPassed to empty and onResume takes the restore branch instead.
        if (sPassed.equalsIgnoreCase("")) {
            SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // The counter is incremented before the check, so the loop stops after writing index
            // 50, that is at most 51 entries.
            int i = 0;
            for (saHistory histTemp : maHistory) {
                String sI = String.valueOf(i);
                editor.putString("histName" + sI, histTemp.getsName());
                editor.putString("histUnit" + sI, histTemp.getsUnit());
                editor.putLong("histAbs" + sI, Double.doubleToRawLongBits(histTemp.getdAbs()));
                editor.putInt("histDim" + sI, histTemp.getiDim());
                i++;
                if (i > 50) break;
            }
            // histCount tells onResume how many indexed entries to read back.
            editor.putInt("histCount", i);
            editor.apply();

            SharedPreferences volumes = getSharedPreferences("volumes", MODE_PRIVATE);
            SharedPreferences.Editor samEdit = volumes.edit();
            samEdit.putInt("spUnit", spUnit.getSelectedItemPosition());
            samEdit.putString("texDim1", texDim1.getText().toString());
            samEdit.putString("texDim2", texDim1.getText().toString());
            samEdit.putString("texDim3", texDim1.getText().toString());
            samEdit.putString("texQuantity", texQuantity.getText().toString());
            samEdit.putInt("spShape", spShape.getSelectedItemPosition());
            // Stored as raw long bits so that onResume's longBitsToDouble gives back the same
            // double.
            samEdit.putLong("disDim1Abs", Double.doubleToRawLongBits(disDim1.getdAbs()));
            samEdit.putLong("disDim2Abs",Double.doubleToRawLongBits(disDim2.getdAbs()));
            samEdit.putLong("disDim3Abs", Double.doubleToRawLongBits(disDim3.getdAbs()));
            samEdit.putString("disDim1Unit", disDim1.getsUnit());
            samEdit.putString("disDim2Unit",disDim2.getsUnit());
            samEdit.putString("disDim3Unit",disDim3.getsUnit());
            samEdit.commit();
        }
    }

    /**
     * Dispatches on the clicked view's id; the three dimension fields share one handler.
     */
    private class listButtonClick implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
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
     * Matches the view by identity to record which field asked, then starts Calculator; onResume
     * reads the answer from the sActiveUnit and dAbsActive preferences.
     */
    public void clickTextForCalculator(View view) {
        if (view == texDim1) {
            sPassed = "texDim1";
        } else if (view == texDim2) {
            sPassed = "texDim2";
        } else if (view == texDim3) {
            sPassed = "texDim3";
        }
        Intent intent = new Intent(this, Calculator.class);
        startActivity(intent);
    }

    /**
     * Computes one shape's volume, adds it times the quantity to the running total, records the
     * total in history and shows the result in a dialog.
     */
    public void clickButCalc(View view) {
        String sUnit = null;
        sResult = "";
        // Get length for each dimension
        double dDim1 = disDim1.getdAbs();
        double dDim2 = disDim2.getdAbs();
        double dDim3 = disDim3.getdAbs();
        // Blank, "-", "." and "-." parse as 0; any other text Double.valueOf cannot read throws
        // NumberFormatException.
        double dQuantity = fGetStringAsDouble(texQuantity.getText().toString());
        // A quantity of 0 or less, including blank text, becomes 1.
        if (dQuantity <= 0) {
            Toast.makeText(getApplicationContext(), "Quantity was set below 0.  It has been reset to 1.", Toast.LENGTH_LONG).show();
            dQuantity=1;
        }
        // Calculate totals and individual results
        double dTempTotal = 0;
        double dTempTotalVolume = 0;
        // Spinner positions match the labels set in listSolve, for example box 100 × 200 × 300
        // gives 6,000,000.
        switch (spShape.getSelectedItemPosition()) {
            case 0: dTempTotal = (dDim1 * dDim2 * dDim3); break;
            // Capsule: r²π(4r/3 + length), with the radius in the first field and the length in
            // the second.
            case 1: dTempTotal = ((Math.pow(dDim1, 2) * Math.PI * ((4 * dDim1 / 3) + dDim2))); break;
            // The first field holds a diameter, so it is halved to a radius before use.
            case 2: dTempTotal = (((Math.PI * Math.pow(dDim1 / 2, 2)) * dDim2) / 3); break;
            // Conical frustum: π/3 · h · (r1² + r2² + r1·r2), with the height taken from the third
            // field.
            case 3: dTempTotal = (Math.PI / 3 * dDim3 * ((Math.pow(dDim1, 2)) + (Math.pow(dDim2, 2)) + (dDim1 * dDim2))); break;
            // Cylinder: the second field is a diameter, so height 1000 and diameter 200 give π ·
            // 100² · 1000 ≈ 31,415,927.
            case 4: double dTempRadius = dDim2 / 2; dTempTotal = (Math.PI * Math.pow(dTempRadius, 2) * dDim1); break;
            // Ellipsoid: 4/3 · π times the three radii multiplied together.
            case 5: dTempTotal = ((4.0 / 3 * Math.PI) * dDim1 * dDim2 * dDim3); break;
            // Pyramid: the first field is divided by 3 before the product, so 300, 200, 100 give
            // 100 · 200 · 100 = 2,000,000.
            case 6: dDim1 = dDim1 / 3; dTempTotal = (dDim1 * dDim2 * dDim3); break;
            // Sphere: only the first field is used, so a radius of 10 gives about 4188.79.
            case 7: dTempTotal = (4.0 / 3 * Math.PI) * (Math.pow(dDim1, 3)); break;
            // Sphere cap: π/3 · h² · (3r − h), with r from the first field and h from the third;
            // the second field is not read.
            case 8: dTempTotal = (Math.PI / 3) * (Math.pow(dDim3, 2)) * ((3 * dDim1) - dDim3); break;
            // Sphere segment: π/6 · h · (3r1² + 3r2² + h²).
            case 9: dTempTotal = (Math.PI / 6) * dDim3 * ((3 * Math.pow(dDim1, 2)) + (3 * Math.pow(dDim2, 2)) + (Math.pow(dDim3, 2))); break;
        }
        dTempTotalVolume = dTempTotal * dQuantity;
        // The total keeps growing with each press until the activity is recreated.
        dTotalVolume = dTotalVolume + dTempTotalVolume;

        // The order must match the unit spinner's positions and the divisor switch below; a
        // position past 5 would throw ArrayIndexOutOfBoundsException.
        String[] sUnits = new String[]{"inch", "feet", "yard", "mm", "cm", "meter"};
        String sMeasure = sUnits[spUnit.getSelectedItemPosition()];
        double dActiveAbs = fConvertVolumeToActive(sMeasure,dTotalVolume);
        saHistory history = new saHistory(this);
        history.setsName("volume (volume module total)");
        history.setdAbs(dActiveAbs);
        history.setsUnit(sMeasure);
        history.setiDim(3);
        // Each press adds one entry at the front, so removing index 50 once keeps the list at 50.
        maHistory.add(0, history);
        if (maHistory.size() > 50) {
            maHistory.remove(50);
        }

        // Do final total for each case this allows the units to make sense and come out clearly...
        double dTotalVolumeUnit = dTotalVolume;
        switch (spUnit.getSelectedItemPosition()) {
            // The divisors treat the raw volume as cubic millimetres, since the mm³ case divides
            // by 1.0; for example 6,000,000 becomes 6000 cm³ or 0.006 m³.
            case 0: sUnit = "in\u00b3";  dTempTotal = dTempTotal / 16387.064; dTotalVolumeUnit = dTotalVolumeUnit / 16387.064; break;
            case 1: sUnit = "ft\u00b3";  dTempTotal = dTempTotal / 28316846.6; dTotalVolumeUnit = dTotalVolumeUnit / 28316846.6; break;
            case 2: sUnit = "yd\u00b3";  dTempTotal = dTempTotal / 764554858.0; dTotalVolumeUnit = dTotalVolumeUnit / 764554858.0; break;
            case 3: sUnit = "mm\u00b3";  dTempTotal = dTempTotal / 1.0; dTotalVolumeUnit = dTotalVolumeUnit / 1.0; break;
            case 4: sUnit = "cm\u00b3";  dTempTotal = dTempTotal / 1000.0; dTotalVolumeUnit = dTotalVolumeUnit / 1000.0; break;
            case 5: sUnit = "m\u00b3";  dTempTotal = dTempTotal / 1000000000.0; dTotalVolumeUnit = dTotalVolumeUnit / 1000000000.0; break;
            default: sUnit = "na"; break;
        }

        // Per-shape volume after conversion times quantity, for example 6000 cm³ × 2 = 12000 cm³.
        double dTempTotalAll = dTempTotal * dQuantity;
        Formatter resultFormat = new Formatter();
        // Volumes are shown to two decimals and the quantity to none, so a quantity of 2.6 appears
        // as 3.
        resultFormat.format("  Volume per Shape = %.2f %s%n  Number of Shapes = %.0f%n  Volume of All = %.2f %s%n  Total Volume = %.2f %s",
                dTempTotal, sUnit, dQuantity, dTempTotalAll, sUnit, dTotalVolumeUnit, sUnit);
        sResult += resultFormat.toString();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("CALCULATED RESULTS");
        builder.setMessage(sResult);
        // The Email button sends sResult as plain text through a chooser, then finish() closes
        // this screen, and onPause saves the state because sPassed is empty.
        builder.setPositiveButton("Email", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_EMAIL, "");
                i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.ModuleDescVolume));
                i.putExtra(Intent.EXTRA_TEXT, sResult);
                i.setType("text/plain");
                startActivity(Intent.createChooser(i, "Send email..."));
                finish();
            }
        });
        // Shows the interstitial only if fShowAd's checks pass; otherwise the dialog simply
        // closes.
        builder.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                fShowAd();
            }
        });
        builder.setNegativeButton("Dimiss", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        AlertDialog alert = builder.create();

        alert.show();


    }

    /**
     * Zeroes the three distances, sets their units to "none" and the quantity to 1, then fRefresh
     * rewrites the texts from the zeroed distances; the running total and history stay as they
     * are.
     */
    public void clickButReset(View view) {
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
        fRefresh();
        Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Help dialog; the negative button opens the tutorial address held in a string resource with
     * ACTION_VIEW.
     */
    public void clickButHelp(View view) {
        String sHelp = getResources().getText(R.string.sHelpVolume).toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getText(R.string.sHelpTitle).toString());
        builder.setMessage(sHelp);
        builder.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                fShowAd();
            }
        });
        builder.setNegativeButton(R.string.sViewTutorial, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeVolumes)));
                startActivity(i);
            }
        });
        builder.show();
    }
    // Set the spinner event listeners to update the user interface for the selected shape.
    //  Widgets are not created or destroyed, only hidden or shown.
    public  class listSolve implements AdapterView.OnItemSelectedListener {
        /**
         * The shape is read from spShape rather than from pos, so this works whichever spinner
         * fired.
         */
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            // Both optional rows are hidden first so each branch only shows what its formula
            // needs; the sphere keeps only the first row.
            llDim2.setVisibility(View.GONE);
            llDim3.setVisibility(View.GONE);
            if (spShape.getSelectedItemPosition() == 0) {
                imgDiagram.setImageResource(R.mipmap.volumes_box);
                llDim2.setVisibility(View.VISIBLE);
                llDim3.setVisibility(View.VISIBLE);
                labDim1.setText("height");
                labDim2.setText("width");
                labDim3.setText("depth");
            }
            else if (spShape.getSelectedItemPosition() == 1) {
                imgDiagram.setImageResource(R.mipmap.volumes_capsule);
                llDim2.setVisibility(View.VISIBLE);
                labDim1.setText("radius");
                labDim2.setText("length");
            }
            else if (spShape.getSelectedItemPosition() == 2) {
                imgDiagram.setImageResource(R.mipmap.volumes_cone);
                llDim2.setVisibility(View.VISIBLE);
                labDim1.setText("diameter");
                labDim2.setText("height");
            }
            else if (spShape.getSelectedItemPosition() == 3) {
                imgDiagram.setImageResource(R.mipmap.volumes_conical_frustum);
                llDim2.setVisibility(View.VISIBLE);
                llDim3.setVisibility(View.VISIBLE);
                labDim1.setText("radius 1");
                labDim2.setText("radius 2");
                labDim3.setText("height");
            }
            else if (spShape.getSelectedItemPosition() == 4) {
                imgDiagram.setImageResource(R.mipmap.volumes_cylinder);
                llDim2.setVisibility(View.VISIBLE);
                labDim1.setText("height");
                labDim2.setText("diameter");
            }
            else if (spShape.getSelectedItemPosition() == 5) {
                imgDiagram.setImageResource(R.mipmap.volumes_ellipsoid);
                llDim2.setVisibility(View.VISIBLE);
                llDim3.setVisibility(View.VISIBLE);
                labDim1.setText("radius 1");
                labDim2.setText("radius 2");
                labDim3.setText("radius 3");
            }
            else if (spShape.getSelectedItemPosition() == 6) {
                imgDiagram.setImageResource(R.mipmap.volumes_pyramid);
                llDim2.setVisibility(View.VISIBLE);
                llDim3.setVisibility(View.VISIBLE);
                labDim1.setText("length");
                labDim2.setText("width");
                labDim3.setText("height");
            }
            else if (spShape.getSelectedItemPosition() == 7) {
                imgDiagram.setImageResource(R.mipmap.volumes_sphere);
                llDim2.setVisibility(View.GONE);
                llDim3.setVisibility(View.GONE);
                labDim1.setText("radius");
            }
            else if (spShape.getSelectedItemPosition() == 8) {
                imgDiagram.setImageResource(R.mipmap.volumes_sphere_cap);
                llDim2.setVisibility(View.VISIBLE);
                llDim3.setVisibility(View.VISIBLE);
                labDim1.setText("radius 1");
                labDim2.setText("radius 2");
                labDim3.setText("height");
            }
            else {
                imgDiagram.setImageResource(R.mipmap.volumes_sphere_segment);
                llDim2.setVisibility(View.VISIBLE);
                llDim3.setVisibility(View.VISIBLE);
                labDim1.setText("radius 1");
                labDim2.setText("radius 2");
                labDim3.setText("height");
            }
        }
        public void onNothingSelected(AdapterView<?> parent) {
            //nothing to do here
        }
    }

    /**
     * Treats empty or partly typed numbers as 0 and passes all other text, trimmed, to
     * Double.valueOf.
     */
    public double fGetStringAsDouble(String sInput) {
        double dReturn;
        if (sInput.trim().length() == 0) {
            dReturn = 0.0;
        } else if (sInput.trim().equalsIgnoreCase("-")) {
            dReturn = 0.0;
        } else if (sInput.trim().equalsIgnoreCase("-.")) {
            dReturn = 0.0;
        } else if (sInput.trim().equalsIgnoreCase(".")) {
            dReturn = 0.0;
        } else {
            dReturn = Double.valueOf(sInput.trim());
        }
        return dReturn;
    }

    /**
     * Multiplies by the unit's length in millimetres and divides by its cube, for example "cm"
     * turns 6,000,000 into 6,000,000 × 10 / 1000 = 60,000; an unknown unit name returns the value
     * unchanged.
     */
    public double fConvertVolumeToActive(String sUnit, double dDistance) {
        if (sUnit.equalsIgnoreCase("yard")) {
            dDistance = (dDistance*914.4)/764554857.984000;
        } else if (sUnit.equalsIgnoreCase("feet")) {
            dDistance = (dDistance*304.8)/28316846.592;
        } else if (sUnit.equalsIgnoreCase("inch")) {
            dDistance = (dDistance*25.4)/16387.064;
        } else if (sUnit.equalsIgnoreCase("meter")) {
            dDistance = (dDistance*1000)/1000000000;
        } else if (sUnit.equalsIgnoreCase("cm")) {
            dDistance = ((dDistance*10)/1000);
        } else if (sUnit.equalsIgnoreCase("mm")) {
            dDistance = (dDistance*1.0)/1.0;
        }
        return dDistance;
    }

    /**
     * Does nothing unless the interstitial has finished loading and the sFree string is "yes".
     */
    public void fShowAd() {
        Log.v("Dev - Concrete", "fShowAd --- started.");
        if (mInterstitialAd.isLoaded() && (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))) {
            mInterstitialAd.show();
        }
    }

    /**
     * Formats each saDistance value into its text field using the accuracy and flags from
     * onResume's restore branch, which always runs on the first resume because onCreate leaves
     * sPassed empty.
     */
    public void fRefresh() {
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        String sActiveUnit = settings.getString("sActiveUnit", "");
        double dAbsActive = Double.longBitsToDouble(settings.getLong("dAbsActive", 0));

        texDim1.setText(disDim1.fGetDistanceString(disDim1.getdAbs(), bLockedDen, bYards, dInchAcc));
        texDim2.setText(disDim2.fGetDistanceString(disDim2.getdAbs(), bLockedDen, bYards, dInchAcc));
        texDim3.setText(disDim3.fGetDistanceString(disDim3.getdAbs(), bLockedDen, bYards, dInchAcc));
    }

}
