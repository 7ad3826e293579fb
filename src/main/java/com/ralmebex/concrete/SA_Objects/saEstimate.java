/*
 * Serializable value holding a name and a selection flag, plus a title, subtitle and cost.
 */
package com.ralmebex.concrete.SA_Objects;

import java.io.Serializable;

public class saEstimate implements Serializable {

    private String sName;
    private boolean bSelected;
    private String sTitle;
    private String sSubTitle;
    private double dCost;

    public saEstimate(String sName, boolean bSelected) {
        this.sName = sName;
        this.bSelected = bSelected;
        // Title and subtitle start as empty strings rather than null, and cost starts at zero.
        this.sTitle = "";
        this.sSubTitle = "";
        this.dCost = 0;
    }

}
