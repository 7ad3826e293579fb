package com.ralmebex.concrete;

/**
 * A scale pair of the Calculator: the "from" and the "to" measurement, each a unit, a value and a
 * dimension. A side that is not set yet has no unit and the value 0.
 */
public class saScale {

    private String sFromUnit = "";
    private String sToUnit = "";
    private double dFromAbs;
    private double dToAbs;
    private int iFromDim;
    private int iToDim;

    public String getsFromUnit() {
        return sFromUnit;
    }

    public void setsFromUnit(String sFromUnit) {
        this.sFromUnit = sFromUnit;
    }

    public String getsToUnit() {
        return sToUnit;
    }

    public void setsToUnit(String sToUnit) {
        this.sToUnit = sToUnit;
    }

    public double getdFromAbs() {
        return dFromAbs;
    }

    public void setdFromAbs(double dFromAbs) {
        this.dFromAbs = dFromAbs;
    }

    public double getdToAbs() {
        return dToAbs;
    }

    public void setdToAbs(double dToAbs) {
        this.dToAbs = dToAbs;
    }

    public int getiFromDim() {
        return iFromDim;
    }

    public void setiFromDim(int iFromDim) {
        this.iFromDim = iFromDim;
    }

    public int getiToDim() {
        return iToDim;
    }

    public void setiToDim(int iToDim) {
        this.iToDim = iToDim;
    }
}
