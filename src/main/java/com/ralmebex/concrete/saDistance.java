package com.ralmebex.concrete;

import android.content.Context;

import java.text.NumberFormat;

/**
 * A measurement as the screens keep it: a unit name, a value and a dimension (0 plain number,
 * 1 length, 2 area, 3 volume). A length is held in mm. An area or volume is held as its count of
 * square or cubic units times that unit's length in mm, so 2 sq ft is 2 x 304.8 = 609.6.
 */
public class saDistance {

    private final Context context;
    private String sUnit;
    private double dAbs;
    private int iDim;

    public saDistance(Context context) {
        this.context = context;
        sUnit = "";
        dAbs = 0;
        iDim = 1;
    }

    public String getsUnit() {
        return sUnit;
    }

    public void setsUnit(String sUnit) {
        this.sUnit = sUnit;
    }

    public double getdAbs() {
        return dAbs;
    }

    public void setdAbs(double dAbs) {
        this.dAbs = dAbs;
    }

    public int getiDim() {
        return iDim;
    }

    public void setiDim(int iDim) {
        this.iDim = iDim;
    }

    /**
     * Formats dAbs in this object's unit and dimension. Imperial lengths read as feet and inches
     * with the inch fraction in steps of 1/dInchAcc (reduced unless bLockedDen, yards first when
     * bYards), metric lengths as m, cm and mm, areas and volumes as the count of the unit with
     * ² or ³. A plain number (iDim 0), no unit, an unknown unit, or a value that is no number
     * gives a plain number, and a zero reads "0".
     */
    public String fGetDistanceString(double dAbs, boolean bLockedDen, boolean bYards, double dInchAcc) {
        String[] saUnits = {context.getString(R.string.sInch), context.getString(R.string.sFeet),
                context.getString(R.string.sYard), context.getString(R.string.sMm),
                context.getString(R.string.sCm), context.getString(R.string.sMeter)};
        String[] saShort = {"in", "ft", "yd", "mm", "cm", "m"};
        double[] daLength = {25.4, 304.8, 914.4, 1, 10, 1000};
        int iUnit = -1;
        for (int i = 0; i < saUnits.length; i++) {
            if (saUnits[i].equalsIgnoreCase(sUnit)) {
                iUnit = i;
            }
        }
        if (dAbs == 0) {
            return "0";
        }
        if (iUnit < 0 || iDim == 0 || Double.isNaN(dAbs) || Double.isInfinite(dAbs)) {
            return fFormat(dAbs);
        }
        if (iDim == 2 || iDim == 3) {
            return fFormat(dAbs / daLength[iUnit]) + " " + saShort[iUnit] + (iDim == 2 ? "\u00B2" : "\u00B3");
        }
        if (iUnit < 3) {
            return fFeetString(dAbs / 304.8, bLockedDen, bYards, dInchAcc);
        }
        return fMetricString(dAbs);
    }

    private String fFeetString(double dValue, boolean bLockedDen, boolean bYards, double dInchAcc) {
        String sSign = dValue < 0 ? "-" : "";
        double dTemp = Math.abs(Math.round(dValue * 1e10) / 1e10);
        double dFeet = Math.floor(dTemp);
        double dInch = Math.floor((dTemp - dFeet) * 12);
        double dLeft = dTemp - dFeet - dInch / 12;
        long lNum = 0;
        long lDen = 0;
        // A remainder of 0.001 ft or less shows no fraction, as on the Calculator's display.
        if (dLeft > 0.001) {
            lNum = Math.round(dLeft * 12 * dInchAcc);
            lDen = (long) dInchAcc;
            if (!bLockedDen && lNum > 0) {
                long lDivisor = fGreatestDivisor(lNum, lDen);
                lNum /= lDivisor;
                lDen /= lDivisor;
            }
            if (lNum == lDen) {
                dInch++;
                lNum = 0;
            }
            if (dInch == 12) {
                dInch = 0;
                dFeet++;
            }
        }
        double dYard = 0;
        if (bYards) {
            dYard = Math.floor(dFeet / 3);
            dFeet -= dYard * 3;
        }
        StringBuilder sb = new StringBuilder(sSign);
        if (dYard != 0) {
            sb.append(fFormat(dYard)).append(context.getString(R.string.sYd)).append(' ');
        }
        if (dFeet != 0) {
            sb.append(fFormat(dFeet)).append("' ");
        }
        if (lNum != 0) {
            if (dInch != 0) {
                sb.append(fFormat(dInch)).append('-');
            }
            sb.append(lNum).append('/').append(lDen).append("''");
        } else if (dInch != 0) {
            sb.append(fFormat(dInch)).append("''");
        }
        if (sb.length() == sSign.length()) {
            return "0";
        }
        return sb.toString().trim();
    }

    private String fMetricString(double dValue) {
        String sSign = dValue < 0 ? "-" : "";
        double dTemp = Math.abs(dValue);
        double dMeter = Math.floor(dTemp / 1000);
        double dCm = Math.floor((dTemp - dMeter * 1000) / 10);
        double dMm = Math.round(dTemp - dMeter * 1000 - dCm * 10);
        if (dMm == 10) {
            dMm = 0;
            dCm++;
        }
        if (dCm == 100) {
            dCm = 0;
            dMeter++;
        }
        StringBuilder sb = new StringBuilder(sSign);
        if (dMeter != 0) {
            sb.append(fFormat(dMeter)).append("m ");
        }
        if (dCm != 0) {
            sb.append(fFormat(dCm)).append("cm ");
        }
        if (dMm != 0) {
            sb.append(fFormat(dMm)).append(context.getString(R.string.sMmLC));
        }
        if (sb.length() == sSign.length()) {
            return "0";
        }
        return sb.toString().trim();
    }

    private static long fGreatestDivisor(long a, long b) {
        while (b != 0) {
            long lRest = a % b;
            a = b;
            b = lRest;
        }
        return a;
    }

    private static String fFormat(double dValue) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(10);
        return nf.format(dValue);
    }
}
