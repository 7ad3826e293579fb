/*
 * Robolectric tests that drive the Areas and Volumes screens through the Screens helpers and check
 * what they report. They cover the result dialog text, the share chooser it starts, the area
 * passed on to the Calculator's list, the history count across lifecycle round trips, the
 * empty-quantity fallback, and inputs kept after the screen is destroyed and reopened. The volume
 * helper runs one Volumes calculation whose results read in centimetres and returns the dialog
 * text.
 */
package com.ralmebex.concrete;

import static com.ralmebex.concrete.Screens.answer;
import static com.ralmebex.concrete.Screens.choose;
import static com.ralmebex.concrete.Screens.enter;
import static com.ralmebex.concrete.Screens.message;
import static com.ralmebex.concrete.Screens.open;
import static com.ralmebex.concrete.Screens.press;
import static com.ralmebex.concrete.Screens.settings;
import static com.ralmebex.concrete.Screens.text;
import static com.ralmebex.concrete.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AreasVolumesTest {

    /**
     * Unit key ids. Each entry ends with one, so the digits before it become a length in that
     * unit.
     */
    private static final int FT = R.id.Buttonft, MM = R.id.Buttonmm;
    private static final int D0 = R.id.Button0, D1 = R.id.Button1, D2 = R.id.Button2, D3 = R.id.Button3, D4 = R.id.Button4;

    @Test
    public void rectangleAreaFromCalculatorEntriesGoesToTheHistory() {
        // Container index 4 is expected to label its second field Width. 3 ft by 4 ft gives 12
        // ft², shown with two decimals in the dialog but as 12 ft² in the Calculator list.
        ActivityController<Areas> c = open(Areas.class);
        Areas areas = c.get();
        choose(areas, R.id.spContainer, 4);
        choose(areas, R.id.spUnit, 1);
        assertEquals(areas.getString(R.string.sWidth), text(areas, R.id.labDim2));
        enter(c, R.id.texDim1, D3, FT);
        enter(c, R.id.texDim2, D4, FT);
        assertEquals("3'", text(areas, R.id.texDim1));
        press(areas, R.id.butEquals);
        assertTrue(message(), message().contains("Area per Shape = 12.00 ft\u00B2"));
        assertTrue(message().contains("Total Area = 12.00 ft\u00B2"));

        // The positive button shares the result: the started intent is a chooser that wraps an
        // ACTION_SEND whose text holds the area.
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(areas).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("12.00 ft\u00B2"));
        // Areas is paused, stopped and destroyed before the Calculator opens, so the Calculator
        // sees what Areas left after its full lifecycle.
        c.pause().stop().destroy();

        Calculator calc = open(Calculator.class).get();
        press(calc, R.id.Buttonlist);
        LinearLayout list = calc.findViewById(R.id.llList);
        assertEquals("12 ft\u00B2", ((Button) list.getChildAt(list.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void leavingAndComingBackKeepsTheHistoryWhole() {
        // Two entries are recorded beforehand. After two full pause-resume cycles the count must
        // still be two, neither dropped nor duplicated.
        settings().edit().putInt("histCount", 2).commit();
        ActivityController<Areas> c = open(Areas.class);
        c.pause().stop().restart().resume().pause().stop().restart().resume().pause();
        assertEquals(2, settings().getInt("histCount", 0));
    }

    @Test
    public void emptyQuantityIsResetToOneWithItsMessage() {
        Areas areas = open(Areas.class).get();
        // An empty quantity falls back to one shape, and the toast text is checked word for word.
        type(areas, R.id.texQuantity, "");
        press(areas, R.id.butEquals);
        assertEquals("Quantity was set below 0.  It has been reset to 1.", ShadowToast.getTextOfLatestToast());
        assertTrue(message().contains("Number of Shapes = 1"));
    }

    @Test
    public void resetHelpAndStateKeptAcrossReopening() {
        ActivityController<Areas> c = open(Areas.class);
        choose(c.get(), R.id.spContainer, 0);
        enter(c, R.id.texDim1, D2, FT);
        // Destroying and reopening must bring back the 2 ft entry and the container choice; Reset
        // then returns the field to 0.
        c.pause().stop().destroy();
        Areas again = open(Areas.class).get();
        assertEquals("2'", text(again, R.id.texDim1));
        assertEquals(0, ((android.widget.Spinner) again.findViewById(R.id.spContainer)).getSelectedItemPosition());
        press(again, R.id.butReset);
        assertEquals("0", text(again, R.id.texDim1));
        press(again, R.id.butHelp);
        assertEquals(again.getString(R.string.sHelpArea), message());
    }

    /**
     * shape is a container spinner index, and unit index 4 is the one whose results read in cm³
     * below. Each dim array is digit ids ending in a unit key, and a null dim3 skips the third
     * field.
     */
    private static String volume(int shape, int[] dim1, int[] dim2, int[] dim3) {
        ActivityController<Volumes> c = open(Volumes.class);
        Activity volumes = c.get();
        choose(volumes, R.id.spContainer, shape);
        choose(volumes, R.id.spUnit, 4);
        enter(c, R.id.texDim1, dim1);
        enter(c, R.id.texDim2, dim2);
        if (dim3 != null) {
            enter(c, R.id.texDim3, dim3);
        }
        press(volumes, R.id.butEquals);
        return message();
    }

    @Test
    public void boxVolumeInCubicCentimeters() {
        // 100 mm × 200 mm × 300 mm = 10 × 20 × 30 cm = 6000 cm³.
        String result = volume(0, new int[] {D1, D0, D0, MM}, new int[] {D2, D0, D0, MM}, new int[] {D3, D0, D0, MM});
        assertTrue(result, result.contains("Volume per Shape = 6000.00 cm\u00B3"));
    }

    @Test
    public void coneTakesItsFirstFieldAsTheDiameter() {
        // 200 mm taken as the diameter gives a radius of 10 cm. With a height of 30 cm, π·10²·30/3
        // = 1000π ≈ 3141.59 cm³. Read as a 20 cm radius, it would be 12566.37.
        String result = volume(2, new int[] {D2, D0, D0, MM}, new int[] {D3, D0, D0, MM}, null);
        assertTrue(result, result.contains("Volume per Shape = 3141.59 cm\u00B3"));
    }
}
