/*
 * Holds the inputs and results for one concrete line item: a name, a selection flag, a container
 * index, per-shape quantities, cost and labour rates, a waste figure, and a dimension triple for
 * each measured edge. Every field is read and written only through plain getters and setters, none
 * of which validates or recomputes anything. Derived totals are stored in the same way and keep
 * whatever value was last set. makeClone copies the whole object by writing it to an in-memory
 * Java serialization stream and reading it back.
 */
package com.ralmebex.concrete;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Implementing Serializable is what makeClone relies on. Every field is a primitive or a String,
 * so serialization carries all of the state into the copy.
 */
public class saConcrete implements Serializable {
   /**
    * Supplied by the constructor and never defaulted, so it may be null if the caller passes null.
    */
   private String sName;
   private boolean bSelected;
   /**
    * Starts at 0. Nothing in this class reads it or checks its range.
    */
   private int iContainer;
   /**
    * The quantity counts per shape all start at 1, except steps, which start at 3. Any int is
    * accepted, including zero or a negative value.
    */
   private int iColumnQuantity;
   private int iSlabQuantity;
   private int iFootingQuantity;
   private int iStepsQuantity;
   private int iVolQuantity;
   /**
    * Stored as an int index starting at 0. The class never maps it to anything.
    */
   private int iVolumeUnit;
   /**
    * Five cost-rate variants with five matching labour-rate variants below. All start at 0.0 and
    * none is used in any arithmetic here.
    */
   private double dCostYd;
   private double dCostFt;
   private double dCostM;
   private double dCost60;
   private double dCost80;
   private double dLabourYd;
   private double dLabourFt;
   private double dLabourM;
   private double dLabour60;
   private double dLabour80;
   /**
    * Starts at 0.0 and is stored exactly as given, with no range check.
    */
   private double dWaste;
   /**
    * Each measured dimension is a triple of unit string, Abs value and Dim int. The three members
    * are set independently, so keeping them consistent is up to the caller.
    */
   private String sColHeightUnit;
   private double dColHeightAbs;
   private int iColHeightDim;
   private String sColDiameterUnit;
   private double dColDiameterAbs;
   private int iColDiameterDim;
   private String sSlabLengthUnit;
   private double dSlabLengthAbs;
   private int iSlabLengthDim;
   private String sSlabWidthUnit;
   private double dSlabWidthAbs;
   private int iSlabWidthDim;
   private String sSlabThicknessUnit;
   private double dSlabThicknessAbs;
   private int iSlabThicknessDim;
   private String sFootPerimeterUnit;
   private double dFootPerimeterAbs;
   private int iFootPerimeterDim;
   private String sFootWidthUnit;
   private double dFootWidthAbs;
   private int iFootWidthDim;
   private String sFootHeightUnit;
   private double dFootHeightAbs;
   private int iFootHeightDim;
   private String sStepHeightUnit;
   private double dStepHeightAbs;
   private int iStepHeightDim;
   private String sStepLengthUnit;
   private double dStepLengthAbs;
   private int iStepLengthDim;
   private String sStepDepthUnit;
   private double dStepDepthAbs;
   private int iStepDepthDim;
   /**
    * The by-volume triple follows the same pattern, but its Dim starts at 3 rather than 1.
    */
   private String sByVolumeUnit;
   private double dByVolumeAbs;
   private int iByVolumeDim;
   /**
    * These result fields start at 0.0 and change only through their setters. Nothing here updates
    * them when quantities, rates or dimensions change.
    */
   private double dSubTotalCost;
   private double dVolumePerUnit;
   private double dTotalVolume;
   private double dCostPerUnit;
   private double dTotalLabour;
   /**
    * Defaults to a fixed text in the constructor, whatever sName is.
    */
   private String sDescription;
   
   /**
    * Only the name and selection flag come from the arguments. Every other field gets a fixed
    * default, so two instances built with the same arguments start with identical state.
    */
   public saConcrete(String in_sName, boolean in_bSelected){           
      sName = in_sName;
      bSelected = in_bSelected;
      iContainer = 0;
      iColumnQuantity = 1;
      iSlabQuantity = 1;
      iFootingQuantity = 1;
      iStepsQuantity = 3;
      iVolQuantity = 1;
      iVolumeUnit = 0;
      dCostYd = 0.0;
      dCostFt = 0.0;
      dCostM = 0.0;
      dCost60 = 0.0;
      dCost80 = 0.0;
      dLabourYd = 0.0;
      dLabourFt = 0.0;
      dLabourM = 0.0;
      dLabour60 = 0.0;
      dLabour80 = 0.0;
      dWaste = 0.0;
      sColHeightUnit = "";
      dColHeightAbs = 0.0;
      // Dim defaults to 1 for every dimension triple except by-volume.
      iColHeightDim = 1;
      sColDiameterUnit = "";
      dColDiameterAbs = 0.0;
      iColDiameterDim = 1;
      sSlabLengthUnit = "";
      dSlabLengthAbs = 0.0;
      iSlabLengthDim = 1;
      sSlabWidthUnit = "";
      dSlabWidthAbs = 0.0;
      iSlabWidthDim = 1;
      sSlabThicknessUnit = "";
      dSlabThicknessAbs = 0.0;
      iSlabThicknessDim = 1;
      sFootPerimeterUnit = "";
      dFootPerimeterAbs = 0.0;
      iFootPerimeterDim = 1;
      sFootWidthUnit = "";
      dFootWidthAbs = 0.0;
      iFootWidthDim = 1;
      sFootHeightUnit = "";
      dFootHeightAbs = 0.0;
      iFootHeightDim = 1;
      sStepHeightUnit = "";
      dStepHeightAbs = 0.0;
      iStepHeightDim = 1;
      sStepLengthUnit = "";
      dStepLengthAbs = 0.0;
      iStepLengthDim = 1;
      sStepDepthUnit = "";
      dStepDepthAbs = 0.0;
      iStepDepthDim = 1;
      sByVolumeUnit = "";
      dByVolumeAbs = 0.0;
      // This default of 3 is the one exception to the Dim default of 1 used by the other triples.
      iByVolumeDim = 3;
      
      // The results are zeroed here and stay zero until a caller sets them.
      dSubTotalCost = 0.0;
      dVolumePerUnit = 0.0;
      dTotalVolume = 0.0;
      dCostPerUnit = 0.0;
      dTotalLabour = 0.0;
    
      // The description is the same for every new instance and does not depend on sName.
      sDescription = "concrete --- column";
      
   }
   
   //accessors
   
   public String getsName(){return sName;}
   /**
    * Getters return the stored values directly. Strings are immutable and the rest are primitives,
    * so a caller cannot change this object through a returned value.
    */
   public boolean getbSelected(){return bSelected;}
   public int getiContainer(){return iContainer;}
   public int getiColumnQuantity(){return iColumnQuantity;}
   public int getiSlabQuantity(){return iSlabQuantity;}
   public int getiFootingQuantity(){return iFootingQuantity;}
   public int getiStepsQuantity(){return iStepsQuantity;}
   public int getiVolQuantity(){return iVolQuantity;}
   public int getiVolumeUnit(){return iVolumeUnit;}
   public double getdCostYd(){return dCostYd;}
   public double getdCostFt(){return dCostFt;}
   public double getdCostM(){return dCostM;}
   public double getdCost60(){return dCost60;}
   public double getdCost80(){return dCost80;}
   public double getdLabourYd(){return dLabourYd;}
   public double getdLabourFt(){return dLabourFt;}
   public double getdLabourM(){return dLabourM;}
   public double getdLabour60(){return dLabour60;}
   public double getdLabour80(){return dLabour80;}
   public double getdWaste(){return dWaste;}
   public String getsColHeightUnit(){return sColHeightUnit;}
   public double getdColHeightAbs(){return dColHeightAbs;}
   public int getiColHeightDim(){return iColHeightDim;}
   public String getsColDiameterUnit(){return sColDiameterUnit;}
   public double getdColDiameterAbs(){return dColDiameterAbs;}
   public int getiColDiameterDim(){return iColDiameterDim;}
   public String getsSlabLengthUnit(){return sSlabLengthUnit;}
   public double getdSlabLengthAbs(){return dSlabLengthAbs;}
   public int getiSlabLengthDim(){return iSlabLengthDim;}
   public String getsSlabWidthUnit(){return sSlabWidthUnit;}
   public double getdSlabWidthAbs(){return dSlabWidthAbs;}
   public int getiSlabWidthDim(){return iSlabWidthDim;}
   public String getsSlabThicknessUnit(){return sSlabThicknessUnit;}
   public double getdSlabThicknessAbs(){return dSlabThicknessAbs;}
   public int getiSlabThicknessDim(){return iSlabThicknessDim;}
   public String getsFootPerimeterUnit(){return sFootPerimeterUnit;}
   public double getdFootPerimeterAbs(){return dFootPerimeterAbs;}
   public int getiFootPerimeterDim(){return iFootPerimeterDim;}
   public String getsFootWidthUnit(){return sFootWidthUnit;}
   public double getdFootWidthAbs(){return dFootWidthAbs;}
   public int getiFootWidthDim(){return iFootWidthDim;}
   public String getsFootHeightUnit(){return sFootHeightUnit;}
   public double getdFootHeightAbs(){return dFootHeightAbs;}
   public int getiFootHeightDim(){return iFootHeightDim;}
   public String getsStepHeightUnit(){return sStepHeightUnit;}
   public double getdStepHeightAbs(){return dStepHeightAbs;}
   public int getiStepHeightDim(){return iStepHeightDim;}
   public String getsStepLengthUnit(){return sStepLengthUnit;}
   public double getdStepLengthAbs(){return dStepLengthAbs;}
   public int getiStepLengthDim(){return iStepLengthDim;}
   public String getsStepDepthUnit(){return sStepDepthUnit;}
   public double getdStepDepthAbs(){return dStepDepthAbs;}
   public int getiStepDepthDim(){return iStepDepthDim;}
   public String getsByVolumeUnit(){return sByVolumeUnit;}
   public double getdByVolumeAbs(){return dByVolumeAbs;}
   public int getiByVolumeDim(){return iByVolumeDim;}
   public double getdSubTotalCost(){return dSubTotalCost;}
   public double getdVolumePerUnit(){return dVolumePerUnit;}
   public double getdTotalVolume(){return dTotalVolume;}
   public double getdCostPerUnit(){return dCostPerUnit;}
   public double getdTotalLabour(){return dTotalLabour;}
   public String getsDescription(){return sDescription;}
   
   
   //modifiers
   
   public void setsName(String in_name){sName = in_name;}
   /**
    * Setters overwrite the field with no check. Null strings, negative counts and NaN doubles are
    * all kept exactly as passed.
    */
   public void setbSelected(boolean in_sel){bSelected = in_sel;}
   public void setiContainer(int in_con){iContainer = in_con;}
   public void setiColumnQuantity(int in_cql){iColumnQuantity = in_cql;}
   public void setiSlabQuantity(int in_slq){iSlabQuantity = in_slq;}
   public void setiFootingQuantity(int in_fql){iFootingQuantity = in_fql;}
   public void setiStepsQuantity(int in_stq){iStepsQuantity = in_stq;}
   public void setiVolQuantity(int in_vol){iVolQuantity = in_vol;}
   public void setiVolumeUnit(int in_vun){iVolumeUnit = in_vun;}
   public void setdCostYd(double in_cyd){dCostYd = in_cyd;}
   public void setdCostFt(double in_cft){dCostFt = in_cft;}
   public void setdCostM(double in_cm){dCostM = in_cm;}
   public void setdCost60(double in_c60){dCost60 = in_c60;}
   public void setdCost80(double in_c80){dCost80 = in_c80;}
   public void setdLabourYd(double in_lyd){dLabourYd = in_lyd;}
   public void setdLabourFt(double in_lft){dLabourFt = in_lft;}
   public void setdLabourM(double in_lm){dLabourM = in_lm;}
   public void setdLabour60(double in_l60){dLabour60 = in_l60;}
   public void setdLabour80(double in_l80){dLabour80 = in_l80;}
   public void setdWaste(double in_da){dWaste = in_da;}

   /**
    * Changing the unit string leaves the Abs value and Dim as they were.
    */
   public void setsColHeightUnit(String in_u){sColHeightUnit = in_u;}
   public void setdColHeightAbs(double in_a){dColHeightAbs = in_a;}
   public void setiColHeightDim(int in_d){iColHeightDim = in_d;}
  
   public void setsColDiameterUnit(String in_u){sColDiameterUnit = in_u;}
   public void setdColDiameterAbs(double in_a){dColDiameterAbs = in_a;}
   public void setiColDiameterDim(int in_d){iColDiameterDim = in_d;}
   
   public void setsSlabLengthUnit(String in_u){sSlabLengthUnit = in_u;}
   public void setdSlabLengthAbs(double in_a){dSlabLengthAbs = in_a;}
   public void setiSlabLengthDim(int in_d){iSlabLengthDim = in_d;}
   
   public void setsSlabWidthUnit(String in_u){sSlabWidthUnit = in_u;}
   public void setdSlabWidthAbs(double in_a){dSlabWidthAbs = in_a;}
   public void setiSlabWidthDim(int in_d){iSlabWidthDim = in_d;}

   public void setsSlabThicknessUnit(String in_u){sSlabThicknessUnit = in_u;}
   public void setdSlabThicknessAbs(double in_a){dSlabThicknessAbs = in_a;}
   public void setiSlabThicknessDim(int in_d){iSlabThicknessDim = in_d;}

   public void setsFootPerimeterUnit(String in_u){sFootPerimeterUnit = in_u;}
   public void setdFootPerimeterAbs(double in_a){dFootPerimeterAbs = in_a;}
   public void setiFootPerimeterDim(int in_d){iFootPerimeterDim = in_d;}

   public void setsFootWidthUnit(String in_u){sFootWidthUnit = in_u;}
   public void setdFootWidthAbs(double in_a){dFootWidthAbs = in_a;}
   public void setiFootWidthDim(int in_d){iFootWidthDim = in_d;}

   public void setsFootHeightUnit(String in_u){sFootHeightUnit = in_u;}
   public void setdFootHeightAbs(double in_a){dFootHeightAbs = in_a;}
   public void setiFootHeightDim(int in_d){iFootHeightDim = in_d;}

   public void setsStepHeightUnit(String in_u){sStepHeightUnit = in_u;}
   public void setdStepHeightAbs(double in_a){dStepHeightAbs = in_a;}
   public void setiStepHeightDim(int in_d){iStepHeightDim = in_d;}

   public void setsStepLengthUnit(String in_u){sStepLengthUnit = in_u;}
   public void setdStepLengthAbs(double in_a){dStepLengthAbs = in_a;}
   public void setiStepLengthDim(int in_d){iStepLengthDim = in_d;}

   public void setsStepDepthUnit(String in_u){sStepDepthUnit = in_u;}
   public void setdStepDepthAbs(double in_a){dStepDepthAbs = in_a;}
   public void setiStepDepthDim(int in_d){iStepDepthDim = in_d;}

   public void setsByVolumeUnit(String in_u){sByVolumeUnit = in_u;}
   public void setdByVolumeAbs(double in_a){dByVolumeAbs = in_a;}
   public void setiByVolumeDim(int in_d){iByVolumeDim = in_d;}

   /**
    * These store precomputed results as given. Nothing recalculates them, so they can fall out of
    * step with the inputs if those change later.
    */
   public void setdSubTotalCost(double in_s){dSubTotalCost = in_s;}
   public void setdVolumePerUnit(double in_v){dVolumePerUnit = in_v;}
   public void setdTotalVolume(double in_v){dTotalVolume = in_v;}
   public void setdCostPerUnit(double in_c){dCostPerUnit = in_c;}
   public void setdTotalLabour(double in_l){dTotalLabour = in_l;}
   
   public void setsDescription(String in_ds){sDescription = in_ds;}
   
   
   
   
   /**
    * Produces a deep, independent copy through a serialization round trip. For example, calling
    * setiColumnQuantity(5) on the clone leaves the original at its own value, such as the default
    * 1. Any IOException or ClassNotFoundException from the streams is passed on to the caller.
    */
   public saConcrete makeClone() throws IOException, ClassNotFoundException{
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(bos);
      // Writes the whole object graph, meaning this instance and its String fields, into the
      // in-memory buffer.
      oos.writeObject(this);
      // toByteArray returns the bytes written so far. Reading from them rebuilds a new object
      // instead of returning a reference to this one.
      ByteArrayInputStream bis  = new ByteArrayInputStream(bos.toByteArray());
      ObjectInputStream ois = new ObjectInputStream(bis);
      // The object read back is an instance of the class that was written, so the cast to
      // saConcrete succeeds.
      return (saConcrete) ois.readObject();
   }   
}
