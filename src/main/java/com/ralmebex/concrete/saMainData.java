package com.ralmebex.concrete;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps a job's object list (saConcrete or saBlock) in its .ser file by Java serialization.
 */
public class saMainData {

    public static void fSave(String sPath, ArrayList<?> list, Context context) {
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(sPath))) {
            oos.writeObject(list);
        } catch (Exception e) {
            Log.v("saMainData", "fSave failed: " + e);
            Toast.makeText(context, "Failed to save the objects.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the list kept in sPath, or the list given when there is no such file or it cannot
     * be read.
     */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> fLoad(String sPath, Context context, ArrayList<T> list) {
        if (!new File(sPath).exists()) {
            return list;
        }
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(sPath))) {
            return (ArrayList<T>) ois.readObject();
        } catch (Exception e) {
            Log.v("saMainData", "fLoad failed: " + e);
            Toast.makeText(context, "Failed to load the objects.", Toast.LENGTH_LONG).show();
            return list;
        }
    }
}
