/*
 * Tests how saMainData saves and loads object lists, and how saDistance formats a length held in
 * millimetres. The length can come out as feet and inches, as metric parts, with an area or volume
 * suffix, or as a plain number.
 */
package com.ralmebex.concrete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void savedListLoadsBackWithItsObjectsAndValues() {
        ArrayList<saConcrete> list = new ArrayList<>();
        saConcrete slab = new saConcrete("slab", true);
        slab.setdSlabLengthAbs(3000);
        slab.setdWaste(10);
        list.add(slab);
        list.add(new saConcrete("column", false));
        String path = new File(Screens.app().getFilesDir(), "concrete.ser").getPath();

        saMainData.fSave(path, list, Screens.app());
        ArrayList<saConcrete> loaded = saMainData.fLoad(path, Screens.app(), new ArrayList<saConcrete>());

        assertEquals(2, loaded.size());
        assertEquals("slab", loaded.get(0).getsName());
        assertEquals(3000, loaded.get(0).getdSlabLengthAbs(), 0);
        assertEquals(10, loaded.get(0).getdWaste(), 0);
        assertEquals("column", loaded.get(1).getsName());
    }

    @Test
    public void missingFileLoadsAsTheListGiven() {
        ArrayList<saBlock> given = new ArrayList<>();
        // A missing file gives back the very list that was passed in, not a new one.
        assertSame(given, saMainData.fLoad("/nonexistent/block.ser", Screens.app(), given));
    }

    /**
     * Formats abs with the given unit name and dimension; 64 is the finest inch fraction.
     */
    private static String show(String unit, int dim, double abs, boolean lockedDen, boolean yards) {
        saDistance distance = new saDistance(Screens.app());
        distance.setsUnit(unit);
        distance.setiDim(dim);
        return distance.fGetDistanceString(abs, lockedDen, yards, 64);
    }

    @Test
    public void imperialLengthShowsFeetInchesAndAReducedOrLockedFraction() {
        // 5.3 ft is 5 ft 3.6 in. 0.6 × 64 = 38.4, which rounds to 38/64 and is shown reduced as
        // 19/32 unless the denominator is locked.
        assertEquals("5' 3-19/32''", show("feet", 1, 5.3 * 304.8, false, false));
        assertEquals("5' 3-38/64''", show("inch", 1, 5.3 * 304.8, true, false));
        // With yards on, 10 ft becomes 3 yd 1 ft.
        assertEquals("3yd 1'", show("feet", 1, 10 * 304.8, false, true));
        assertEquals("-7''", show("inch", 1, -7 * 25.4, false, false));
    }

    @Test
    public void fractionThatRoundsToAWholeInchCarries() {
        // 0.999 in × 64 rounds to 64/64, which carries to 12 in and so to 1 ft.
        assertEquals("1'", show("feet", 1, 11.999 * 25.4, false, false));
    }

    @Test
    public void metricLengthAreaVolumeAndPlainNumber() {
        // 1254 mm splits into 1 m, 25 cm and 4 mm.
        assertEquals("1m 25cm 4mm", show("cm", 1, 1254, false, false));
        assertEquals("0", show("mm", 1, 0, false, false));
        assertEquals("2 ft\u00B2", show("feet", 2, 2 * 304.8, false, false));
        assertEquals("3 m\u00B3", show("meter", 3, 3 * 1000, false, false));
        // Dimension 0, or an empty unit, prints the value as a plain number.
        assertEquals("8", show("none", 0, 8, false, false));
        assertEquals("2.5", show("", 1, 2.5, false, false));
    }

    @Test
    public void plainNumberWithAUnitAndZeroReadAsNumbers() {
        assertEquals("3", show("feet", 0, 3, false, false));
        assertEquals("0", show("inch", 1, 0, false, false));
    }
}
