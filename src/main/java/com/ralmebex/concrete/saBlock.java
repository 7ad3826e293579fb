/*
 * Serializable record for one block-wall entry. It holds a name and selection flag, costs, mortar
 * and waste inputs, labour rates, and the wall and block measurements, each kept as a unit string,
 * an absolute value and a dimension count. It also holds the result fields that callers set and a
 * free-text description. The class computes nothing itself: callers fill it through setters and
 * read it through getters. makeClone makes a deep copy by serializing and deserializing the whole
 * object, and fIsMetric judges units from the length unit alone. No serialVersionUID is declared,
 * so the JVM derives one from the class shape; adding, removing or retyping fields makes earlier
 * serialized instances fail to read with InvalidClassException.
 */
package com.ralmebex.concrete;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class saBlock implements Serializable {

    // **************************************************************
    // name and selection state
    // **************************************************************
    private String sName;
    private boolean bSelected;

    // **************************************************************
    // block cost, mortar, waste etc
    // **************************************************************
    private double dBlockCost;
    private double dMortar;
    private double dMortarCost;
    private double dWaste;
    // **************************************************************
    // labour rates
    // **************************************************************
    private double dLabourBlock;
    private double dLabourMortar;

    // **************************************************************
    // tape entries for length, height, area and openings
    // **************************************************************
    private String sLengthUnit;
    private double dLengthAbs;
    private int iLengthDim;
    private String sHeightUnit;
    private double dHeightAbs;
    private int iHeightDim;
    private String sAreaUnit;
    private double dAreaAbs;
    private int iAreaDim;
    private String sOpeningsUnit;
    private double dOpeningsAbs;
    private int iOpeningsDim;

    // **************************************************************
    // block sizes
    // **************************************************************
    private String sBlockWUnit;
    private double dBlockWAbs;
    private int iBlockWDim;
    private String sBlockHUnit;
    private double dBlockHAbs;
    private int iBlockHDim;

    // **************************************************************
    // results for number of blocks etc.
    // **************************************************************
    private double dResNumBlocks;
    private double dResBlockCost;
    private double dResNumMortar;
    private double dResMortarCost;

    // **************************************************************
    // subtotal and total labour
    // **************************************************************
    private double dSubTotalCost;
    private double dTotalLabour;
    // **************************************************************
    // description
    // **************************************************************
    private String sDescription;

    // **************************************************************
    // constructor
    // **************************************************************
    public saBlock(String sName, boolean bSelected) {
        // Every numeric field starts at zero and every unit string is empty, so a new entry has a
        // complete, predictable state before any input is set.
        this.sName = sName;
        this.bSelected = bSelected;
        dBlockCost = 0;
        dMortar = 0;
        dMortarCost = 0;
        dWaste = 0;
        dLabourBlock = 0;
        dLabourMortar = 0;

        sLengthUnit = "";
        dLengthAbs = 0;
        // Length, height and both block sizes get dimension 1, while area and openings get 2,
        // marking them as square measures.
        iLengthDim = 1;
        sHeightUnit = "";
        dHeightAbs = 0;
        iHeightDim = 1;
        sAreaUnit = "";
        dAreaAbs = 0;
        iAreaDim = 2;
        sOpeningsUnit = "";
        dOpeningsAbs = 0;
        iOpeningsDim = 2;

        sBlockWUnit = "";
        dBlockWAbs = 0;
        iBlockWDim = 1;
        sBlockHUnit = "";
        dBlockHAbs = 0;
        iBlockHDim = 1;

        dResNumBlocks = 0;
        dResBlockCost = 0;
        dResNumMortar = 0;
        dResMortarCost = 0;

        dSubTotalCost = 0;
        dTotalLabour = 0;

        // Default label text, kept until a caller replaces it.
        sDescription = "block --- ";

    } // end of constructor

    // **************************************************************
    // various get statements
    // **************************************************************
    public String getsName() {
        // Getters return the stored values directly; the String fields are immutable, so returning
        // them exposes no changeable state.
        return sName;
    }
    public boolean getbSelected() {
        return bSelected;
    }

    public double getdBlockCost() {
        return dBlockCost;
    }
    public double getdMortar() {
        return dMortar;
    }
    public double getdMortarCost() {
        return dMortarCost;
    }
    public double getdWaste() {
        return dWaste;
    }

    public double getdLabourBlock() {
        return dLabourBlock;
    }
    public double getdLabourMortar() {
        return dLabourMortar;
    }

    public double getdResNumBlocks() {
        return dResNumBlocks;
    }
    public double getdResBlockCost() {
        return dResBlockCost;
    }
    public double getdResNumMortar() {
        return dResNumMortar;
    }
    public double getdResMortarCost() {
        return dResMortarCost;
    }
    public double getdSubTotalCost() {
        return dSubTotalCost;
    }
    // **************************************************************
    // tape entries for length, height, area and openings
    // **************************************************************
    public String getsLengthUnit() {
        return sLengthUnit;
    }
    public double getdLengthAbs() {
        return dLengthAbs;
    }
    public int getiLengthDim() {
        return iLengthDim;
    }
    public String getsHeightUnit() {
        return sHeightUnit;
    }
    public double getdHeightAbs() {
        return dHeightAbs;
    }
    public int getiHeightDim() {
        return iHeightDim;
    }
    public String getsAreaUnit() {
        return sAreaUnit;
    }
    public double getdAreaAbs() {
        return dAreaAbs;
    }
    public int getiAreaDim() {
        return iAreaDim;
    }
    public String getsOpeningsUnit() {
        return sOpeningsUnit;
    }
    public double getdOpeningsAbs() {
        return dOpeningsAbs;
    }
    public int getiOpeningsDim() {
        return iOpeningsDim;
    }
    public String getsBlockWUnit() {
        return sBlockWUnit;
    }
    public double getdBlockWAbs() {
        return dBlockWAbs;
    }
    public int getiBlockWDim() {
        return iBlockWDim;
    }
    public String getsBlockHUnit() {
        return sBlockHUnit;
    }
    public double getdBlockHAbs() {
        return dBlockHAbs;
    }
    public int getiBlockHDim() {
        return iBlockHDim;
    }
    public double getdTotalLabour() {
        return dTotalLabour;
    }
    public String getsDescription() {
        return sDescription;
    }

    // **************************************************************
    // various set methods
    // **************************************************************
    public void setsName(String sName) {
        // Setters store their argument unchanged, accepting negatives, NaN and, for strings, null.
        this.sName = sName;
    }
    public void setbSelected(boolean bSelected) {
        this.bSelected = bSelected;
    }
    public void setdWaste(double dWaste) {
        this.dWaste = dWaste;
    }
    public void setdBlockCost(double dBlockCost) {
        this.dBlockCost = dBlockCost;
    }
    public void setdMortar(double dMortar) {
        this.dMortar = dMortar;
    }
    public void setdMortarCost(double dMortarCost) {
        this.dMortarCost = dMortarCost;
    }
    public void setdLabourBlock(double dLabourBlock) {
        this.dLabourBlock = dLabourBlock;
    }
    public void setdLabourMortar(double dLabourMortar) {
        this.dLabourMortar = dLabourMortar;
    }
    public void setdResNumBlocks(double dResNumBlocks) {
        this.dResNumBlocks = dResNumBlocks;
    }
    public void setdResBlockCost(double dResBlockCost) {
        this.dResBlockCost = dResBlockCost;
    }
    public void setdResNumMortar(double dResNumMortar) {
        this.dResNumMortar = dResNumMortar;
    }
    public void setdResMortarCost(double dResMortarCost) {
        this.dResMortarCost = dResMortarCost;
    }
    public void setdSubTotalCost(double dSubTotalCost) {
        this.dSubTotalCost = dSubTotalCost;
    }
    // **************************************************************
    // tape entries for length, height, area and openings
    // **************************************************************
    public void setsLengthUnit(String sLengthUnit) {
        this.sLengthUnit = sLengthUnit;
    }
    public void setdLengthAbs(double dLengthAbs) {
        this.dLengthAbs = dLengthAbs;
    }
    public void setiLengthDim(int iLengthDim) {
        this.iLengthDim = iLengthDim;
    }
    public void setsHeightUnit(String sHeightUnit) {
        this.sHeightUnit = sHeightUnit;
    }
    public void setdHeightAbs(double dHeightAbs) {
        this.dHeightAbs = dHeightAbs;
    }
    public void setiHeightDim(int iHeightDim) {
        this.iHeightDim = iHeightDim;
    }
    public void setsAreaUnit(String sAreaUnit) {
        this.sAreaUnit = sAreaUnit;
    }
    public void setdAreaAbs(double dAreaAbs) {
        this.dAreaAbs = dAreaAbs;
    }
    public void setiAreaDim(int iAreaDim) {
        this.iAreaDim = iAreaDim;
    }
    public void setsOpeningsUnit(String sOpeningsUnit) {
        this.sOpeningsUnit = sOpeningsUnit;
    }
    public void setdOpeningsAbs(double dOpeningsAbs) {
        this.dOpeningsAbs = dOpeningsAbs;
    }
    public void setiOpeningsDim(int iOpeningsDim) {
        this.iOpeningsDim = iOpeningsDim;
    }
    public void setsBlockWUnit(String sBlockWUnit) {
        this.sBlockWUnit = sBlockWUnit;
    }
    public void setdBlockWAbs(double dBlockWAbs) {
        this.dBlockWAbs = dBlockWAbs;
    }
    public void setiBlockWDim(int iBlockWDim) {
        this.iBlockWDim = iBlockWDim;
    }
    public void setsBlockHUnit(String sBlockHUnit) {
        this.sBlockHUnit = sBlockHUnit;
    }
    public void setdBlockHAbs(double dBlockHAbs) {
        this.dBlockHAbs = dBlockHAbs;
    }
    public void setiBlockHDim(int iBlockHDim) {
        this.iBlockHDim = iBlockHDim;
    }
    public void setdTotalLabour(double dTotalLabour) {
        this.dTotalLabour = dTotalLabour;
    }
    public void setsDescription(String sDescription) {
        this.sDescription = sDescription;
    }

    // **************************************************************
    // return a new saBlock that looks like this one.
    // This makes a copy of the object with a new reference
    // **************************************************************
    public saBlock makeClone() throws IOException, ClassNotFoundException {
        // **************************************************************
        // serialize and pass the object
        // **************************************************************
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(this);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bais);
        // The cast always succeeds because the only object written to the stream is this instance.
        return (saBlock) ois.readObject();
    } // end of makeClone

    // **************************************************************
    // Check the units of length for meter, cm or mm
    // **************************************************************
    public boolean fIsMetric() {
        // Returns true when sLengthUnit equals "meter", "cm" or "mm", ignoring case, and false
        // otherwise. For example "CM" gives true, while "meters" and "inch" give false because
        // only exact words match. Height, area and block units are not consulted, and a null unit
        // set through setsLengthUnit throws a NullPointerException.
        boolean bRetVal = false;
        if (sLengthUnit.equalsIgnoreCase("meter")) {
            bRetVal = true;
        } // end of if meter
        if (sLengthUnit.equalsIgnoreCase("cm")) {
            bRetVal = true;
        } // end of if cm
        if (sLengthUnit.equalsIgnoreCase("mm")) {
            bRetVal = true;
        } // end of if mm
        return bRetVal;
    } // end of fIsMetric
} // end of saBlock
