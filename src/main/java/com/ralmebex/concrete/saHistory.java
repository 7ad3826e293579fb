package com.ralmebex.concrete;

import android.content.Context;

/**
 * A named measurement for the Calculator's history, memory and history-bar chips. iID is 0 for a
 * number chip, 1 for an operator chip and 2 for the '=' chip.
 */
public class saHistory extends saDistance {

    private String sName;
    private int iID;

    public saHistory(Context context) {
        super(context);
        sName = "";
        iID = 0;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public int getiID() {
        return iID;
    }

    public void setiID(int iID) {
        this.iID = iID;
    }
}
