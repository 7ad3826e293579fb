/*
 * Drives the Concrete and Block screens end to end under Robolectric. A field is filled by tapping
 * it, which starts the Calculator, and pressing keys there. Then butEquals is pressed and the text
 * of the report dialog is checked. Shared helpers build a standard slab and a standard wall, and
 * the manager helper follows the icon's started intent into saConcreteManager or saBlockManager.
 * Several tests destroy a screen and reopen it to check that entries and results come back from
 * the saved job file, including under a locale that writes a comma as the decimal mark.
 */
package com.ralmebex.concrete;

import static com.ralmebex.concrete.Screens.choose;
import static com.ralmebex.concrete.Screens.enter;
import static com.ralmebex.concrete.Screens.message;
import static com.ralmebex.concrete.Screens.open;
import static com.ralmebex.concrete.Screens.press;
import static com.ralmebex.concrete.Screens.text;
import static com.ralmebex.concrete.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ConcreteBlockTest {

    /**
     * Short names for Calculator key ids, so each key sequence reads as typed; MM, FT and IN are
     * the unit keys, pressed last in a sequence.
     */
    private static final int D0 = R.id.Button0, D1 = R.id.Button1, D2 = R.id.Button2, D3 = R.id.Button3,
            D6 = R.id.Button6, D8 = R.id.Button8, MM = R.id.Buttonmm, FT = R.id.Buttonft, IN = R.id.Buttonin;

    /**
     * Builds the standard slab. Container position 1 shows the slab fields, and volume unit
     * position 2 makes the report use cubic meters. 3000 × 2000 × 100 mm is 0.6 m³; with 10% waste
     * the tests expect 0.66 m³, which at 100 per m³ costs $66.00. The controller is returned still
     * resumed, so a caller can press equals or end it.
     */
    private static ActivityController<Concrete> slab() {
        ActivityController<Concrete> c = open(Concrete.class);
        Concrete concrete = c.get();
        choose(concrete, R.id.spContainer, 1);
        choose(concrete, R.id.spVolumeUnit, 2);
        enter(c, R.id.texSlabLength, D3, D0, D0, D0, MM);
        enter(c, R.id.texSlabWidth, D2, D0, D0, D0, MM);
        enter(c, R.id.texSlabThick, D1, D0, D0, MM);
        type(concrete, R.id.texWaste, "10");
        type(concrete, R.id.texCostM, "100");
        return c;
    }

    @Test
    public void slabReportsVolumeAndCostAndKeepsItsResults() {
        ActivityController<Concrete> c = slab();
        Concrete concrete = c.get();
        // The slab choice shows the thickness row and the cost-per-unit field and hides the column
        // height row.
        assertEquals(View.VISIBLE, concrete.findViewById(R.id.llSlabThick).getVisibility());
        assertEquals(View.GONE, concrete.findViewById(R.id.llColHeight).getVisibility());
        assertEquals(View.VISIBLE, concrete.findViewById(R.id.texCostM).getVisibility());
        // 3000 mm entered through the Calculator shows as whole meters.
        assertEquals("3m", text(concrete, R.id.texSlabLength));
        press(concrete, R.id.butEquals);
        assertTrue(message(), message().contains("Cubic Meters per Unit = 0.66"));
        assertTrue(message().contains("Subtotal Cost = $66.00"));
        assertTrue(message().contains("TOTAL COST = $66.00"));
        // Ending the lifecycle saves the objects to the default job's concrete.ser, which is read
        // back below.
        c.pause().stop().destroy();

        ArrayList<saConcrete> saved = saMainData.fLoad(new File(Screens.app().getFilesDir(), "default/concrete.ser").getPath(),
                Screens.app(), new ArrayList<saConcrete>());
        assertEquals(66.0, saved.get(0).getdSubTotalCost(), 1e-9);
        // A fresh screen restores the entries; waste comes back as the double 10.0, not the typed
        // 10.
        Concrete again = open(Concrete.class).get();
        assertEquals("2m", text(again, R.id.texSlabWidth));
        assertEquals("10.0", text(again, R.id.texWaste));
    }

    @Test
    public void stairsCountTheirFlightOnce() {
        // Stairs are container position 3, with zero waste, so the expected 0.36 m³ is priced
        // straight at 100 per m³ to $36.00.
        ActivityController<Concrete> c = open(Concrete.class);
        Concrete concrete = c.get();
        choose(concrete, R.id.spContainer, 3);
        choose(concrete, R.id.spVolumeUnit, 2);
        enter(c, R.id.texStepHeight, D6, D0, D0, MM);
        enter(c, R.id.texStepLength, R.id.Button9, D0, D0, MM);
        enter(c, R.id.texStepDepth, D1, D0, D0, D0, MM);
        type(concrete, R.id.texStepQuantity, "3");
        type(concrete, R.id.texWaste, "0");
        type(concrete, R.id.texCostM, "100");
        press(concrete, R.id.butEquals);
        assertTrue(message(), message().contains("Cubic Meters = 0.36"));
        assertTrue(message().contains("TOTAL COST = $36.00"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void storedValuesReadBackWhereACommaIsTheDecimalMark() {
        // The slab is saved and read back under the German locale. Waste must still show 10.0, and
        // the total is written with a comma, $66,00.
        slab().pause().stop().destroy();
        ActivityController<Concrete> c = open(Concrete.class);
        assertEquals("10.0", text(c.get(), R.id.texWaste));
        type(c.get(), R.id.texCostM, "100");
        press(c.get(), R.id.butEquals);
        assertTrue(message(), message().contains("TOTAL COST = $66,00"));

        // The same round trip for the block wall: its mortar count of 5 must survive being stored
        // and reloaded.
        wall().pause().stop().destroy();
        Block block = open(Block.class).get();
        type(block, R.id.texBlockCost, "2");
        press(block, R.id.butEquals);
        assertTrue(message(), message().contains("# of Mortar = 5"));
    }

    /** Opens the object manager from the screen's icon, as a user does. */
    private static ActivityController<? extends Activity> manager(ActivityController<? extends Activity> screen) {
        // Pressing the icon starts the manager. The started intent must target the manager that
        // matches this screen's type. The manager is then built from that same intent.
        press(screen.get(), R.id.butIcon);
        screen.pause();
        Intent intent = shadowOf(screen.get()).getNextStartedActivity();
        Class<? extends Activity> type = screen.get() instanceof Concrete ? saConcreteManager.class : saBlockManager.class;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> m = Robolectric.buildActivity(type, intent).setup();
        Screens.idle();
        return m;
    }

    /**
     * A row of the manager's object list. The tests use child 0 as the name field, child 1 to
     * select and child 2 to delete.
     */
    private static ViewGroup row(Activity manager, int i) {
        return (ViewGroup) ((LinearLayout) manager.findViewById(R.id.llObjectList)).getChildAt(i);
    }

    @Test
    public void concreteManagerCopiesRenamesAndSelects() {
        ActivityController<Concrete> c = slab();
        ActivityController<? extends Activity> m = manager(c);
        Activity manager = m.get();
        // New adds a second row that carries the current slab's values. That row is renamed and
        // selected last, so on return the screen shows the new name and the 3000 mm length.
        press(manager, R.id.butNew);
        ((EditText) row(manager, 1).getChildAt(0)).setText("garage slab");
        row(manager, 0).getChildAt(1).performClick();
        row(manager, 1).getChildAt(1).performClick();
        m.pause().stop().destroy();
        c.resume();
        Screens.idle();
        assertEquals("garage slab", text(c.get(), R.id.labName));
        assertEquals("3m", text(c.get(), R.id.texSlabLength));

        m = manager(c);
        // Deleting the selected row leaves one object, and the name label is hidden again.
        row(m.get(), 1).getChildAt(2).performClick();
        assertEquals(1, ((LinearLayout) m.get().findViewById(R.id.llObjectList)).getChildCount());
        m.pause().stop().destroy();
        c.resume();
        Screens.idle();
        assertEquals(View.GONE, c.get().findViewById(R.id.labName).getVisibility());
    }

    /**
     * The standard wall is 10 ft by 8 ft, built of 16 in by 8 in blocks at $2 each, with texMortar
     * 20 and a mortar cost of 10.
     */
    private static ActivityController<Block> wall() {
        ActivityController<Block> c = open(Block.class);
        enter(c, R.id.texLength, D1, D0, FT);
        enter(c, R.id.texHeight, D8, FT);
        enter(c, R.id.texBlockW, D1, D6, IN);
        enter(c, R.id.texBlockH, D8, IN);
        Block block = c.get();
        type(block, R.id.texBlockCost, "2");
        type(block, R.id.texMortar, "20");
        type(block, R.id.texMortarCost, "10");
        return c;
    }

    @Test
    public void wallReportsBlocksMortarAndCost() {
        ActivityController<Block> c = wall();
        Block block = c.get();
        // Length times height, 10 × 8, already shows as an area of 80 ft² before equals is
        // pressed.
        assertEquals("80 ft\u00B2", text(block, R.id.texArea));
        press(block, R.id.butEquals);
        // 91 blocks at $2 make $182, and 5 mortar at $10 adds $50, for $232.
        assertTrue(message(), message().contains("# of Blocks = 91"));
        assertTrue(message().contains("Block Cost = $182.00"));
        assertTrue(message().contains("# of Mortar = 5"));
        assertTrue(message().contains("TOTAL COST = $232.00"));
    }

    @Test
    public void areaEntrySetsASquareWall() {
        ActivityController<Block> c = open(Block.class);
        enter(c, R.id.texLength, D1, FT);
        // Entering 36 as the area, with the feet key pressed twice, replaces the earlier 1 ft
        // length: both sides become its square root, 6'.
        enter(c, R.id.texArea, D3, D6, FT, FT);
        assertEquals("6'", text(c.get(), R.id.texLength));
        assertEquals("6'", text(c.get(), R.id.texHeight));
    }

    @Test
    public void eachBlockObjectIsPricedWithItsOwnValues() {
        ActivityController<Block> c = wall();
        ActivityController<? extends Activity> m = manager(c);
        press(m.get(), R.id.butNew);
        ((EditText) row(m.get(), 1).getChildAt(0)).setText("second wall");
        row(m.get(), 1).getChildAt(1).performClick();
        m.pause().stop().destroy();
        c.resume();
        Screens.idle();
        Block block = c.get();
        // The new object starts with the first wall's values, so its cost shows 2.0. Changing it
        // to 3 prices only this object: 91 × 3 = $273, while the first stays at 91 × 2 = $182.
        assertEquals("2.0", text(block, R.id.texBlockCost));
        type(block, R.id.texBlockCost, "3");
        press(block, R.id.butEquals);
        String report = message();
        // The report lists each object by name, in list order, with its lines indented beneath.
        assertTrue(report, report.contains("Object = new block object\n  # of Blocks = 91\n  Block Cost = $182.00"));
        assertTrue(report.contains("Object = second wall\n  # of Blocks = 91\n  Block Cost = $273.00"));
    }
}
