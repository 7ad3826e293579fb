/*
 * Robolectric tests of the Calculator screen that press button ids in sequence and read back its
 * displays, history chips and full-screen list. They cover feet-inch, yard, metric and fraction
 * entry, and the dimension that lengths gain when multiplied and lose when divided. They also
 * cover the error dialogs for mismatched dimensions and how a plain number takes the other
 * operand's unit. Memory, scale and history modes are tested, along with what survives a trip to
 * Settings. JUnit makes a new instance per test method, so each test gets its own Calculator
 * through the instance fields.
 */
package com.ralmebex.concrete;

import static com.ralmebex.concrete.Screens.idle;
import static com.ralmebex.concrete.Screens.open;
import static com.ralmebex.concrete.Screens.press;
import static com.ralmebex.concrete.Screens.settings;
import static com.ralmebex.concrete.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    private final ActivityController<Calculator> controller = open(Calculator.class);
    private final Calculator calc = controller.get();

    private static final int PLUS = R.id.Buttonplus, MINUS = R.id.Buttonminus, TIMES = R.id.Buttonmultiply,
            DIVIDE = R.id.Buttondivide, EQUALS = R.id.Buttonequals, FT = R.id.Buttonft, IN = R.id.Buttonin;

    /**
     * Maps a digit 0 to 9 to its key id.
     */
    private static int digit(int d) {
        int[] ids = {R.id.Button0, R.id.Button1, R.id.Button2, R.id.Button3, R.id.Button4, R.id.Button5,
                R.id.Button6, R.id.Button7, R.id.Button8, R.id.Button9};
        return ids[d];
    }

    private String feet() {
        return text(calc, R.id.texDispFeet).trim();
    }

    /**
     * Text of the newest history-bar chip, which is the last child.
     */
    private String lastChip() {
        LinearLayout chips = calc.findViewById(R.id.llHistButtons);
        return ((Button) chips.getChildAt(chips.getChildCount() - 1)).getText().toString();
    }

    /** The value buttons of the full-screen list under the given filter, oldest first. */
    private List<String> list(int filter) {
        ((Spinner) calc.findViewById(R.id.spFilter)).setSelection(filter);
        // The filter is set before the list opens. Children of llList that are not Buttons are
        // skipped, so only value entries come back.
        press(calc, R.id.Buttonlist);
        LinearLayout llList = calc.findViewById(R.id.llList);
        List<String> values = new ArrayList<>();
        for (int i = 0; i < llList.getChildCount(); i++) {
            if (llList.getChildAt(i) instanceof Button) {
                values.add(((Button) llList.getChildAt(i)).getText().toString());
            }
        }
        return values;
    }

    @Test
    public void feetAndInchesAddUpAndAreHandedBackInMm() {
        assertTrue(Screens.shown(calc, EQUALS, R.id.Button0, R.id.Buttonto));
        // 5' 6'' + 2' 9'' = 8' 3'', that is 8.25 ft.
        press(calc, digit(5), FT, digit(6), IN, PLUS, digit(2), FT, digit(9), IN, EQUALS);
        assertEquals("8' 3''", feet());
        controller.pause();
        assertEquals("feet", settings().getString("sActiveUnit", ""));
        // The active value is saved as the bit pattern of a double in mm: 8.25 × 304.8 = 2514.6.
        assertEquals(2514.6, Double.longBitsToDouble(settings().getLong("dAbsActive", 0)), 1e-9);
    }

    @Test
    public void digitsDecimalNegativeDeleteAndClear() {
        // Zeros typed after the point stay on the display until they are deleted.
        press(calc, digit(1), digit(2), R.id.Buttondecimal, digit(5), digit(0));
        assertEquals("12.50", text(calc, R.id.texDisplay));
        press(calc, R.id.Buttondel, R.id.Buttonnegative);
        assertEquals("-12.5", text(calc, R.id.texDisplay));
        press(calc, R.id.Buttonc);
        assertEquals("0", text(calc, R.id.texDisplay));
        // CA drops the pending 4 +, so 2 = gives just 2.
        press(calc, digit(4), PLUS, digit(1), R.id.Buttonca, digit(2), EQUALS);
        assertEquals("2", text(calc, R.id.texDisplay));
        press(calc, R.id.Buttonca, digit(1), digit(2), digit(3), digit(4), digit(5), digit(6), digit(7), digit(8),
                R.id.Buttondecimal, digit(5), R.id.Buttondel);
        // Digits are grouped with separators, and deleting the 5 leaves the bare decimal point.
        assertEquals("12,345,678.", text(calc, R.id.texDisplay));
    }

    @Test
    public void metricEntryAndFractionEntry() {
        // Metric parts chain like feet and inches: 1 m, 25 cm, 4 mm.
        press(calc, digit(1), R.id.Buttonm, digit(2), digit(5), R.id.Buttoncm, digit(4), R.id.Buttonmm);
        assertEquals("1m 25cm 4mm", text(calc, R.id.texDispMeter));
        // Num and Den build a fraction: 3 in and 1/2 reads 3-1/2'', and doubling that gives 7''.
        press(calc, R.id.Buttonca, digit(3), IN, digit(1), R.id.Buttonnum, digit(2), R.id.Buttonden);
        assertEquals("3-1/2''", feet());
        press(calc, TIMES, digit(2), EQUALS);
        assertEquals("7''", feet());
    }

    @Test
    public void lengthTimesLengthIsAnArea() {
        // 10 ft × 12 ft raises the dimension to 2. The feet display shows the count 120, and list
        // filter 3 finds the value as 120 ft².
        press(calc, digit(1), digit(0), FT, TIMES, digit(1), digit(2), FT, EQUALS);
        assertEquals("2", text(calc, R.id.texDim));
        assertEquals("120'", feet());
        assertEquals(List.of("120 ft\u00B2"), list(3));
        // 3 yd × 2 yd 1 ft = 9 ft × 7 ft = 63 ft² = 7 yd².
        press(calc, R.id.butBack, R.id.Buttonca, digit(3), R.id.Buttonyd, TIMES, digit(2), R.id.Buttonyd, digit(1), FT, EQUALS);
        assertEquals("7yd", feet());
    }

    @Test
    public void addingALengthToAnAreaShowsTheDimensionError() {
        // An area plus a length is refused with the first dimension message, and the display is
        // cleared to 0.
        press(calc, digit(1), digit(0), FT, TIMES, digit(1), digit(2), FT, EQUALS, PLUS, digit(5), FT, EQUALS);
        assertEquals(calc.getString(R.string.sDimErrorMess1), Screens.message());
        assertEquals("0", text(calc, R.id.texDisplay));
    }

    @Test
    public void otherDimensionErrors() {
        // Four lengths multiplied would reach dimension 4.
        press(calc, digit(2), FT, TIMES, digit(3), FT, TIMES, digit(4), FT, TIMES, digit(5), FT, EQUALS);
        assertEquals(calc.getString(R.string.sDimErrorMess3), Screens.message());
        // A plain number divided by a length.
        press(calc, digit(2), DIVIDE, digit(3), FT, EQUALS);
        assertEquals(calc.getString(R.string.sDimErrorMess4), Screens.message());
        // 6 ft × 2 ft is an area, so subtracting 1 ft mixes dimensions.
        press(calc, digit(6), FT, TIMES, digit(2), FT, MINUS, digit(1), FT, EQUALS);
        assertEquals(calc.getString(R.string.sDimErrorMess2), Screens.message());
    }

    @Test
    public void likeDividedByLikeIsAPlainRatio() {
        // ft over ft cancels to 3 with unit none and dimension 0, which multiplied by 2 ft is a
        // length again.
        press(calc, digit(6), FT, DIVIDE, digit(2), FT, EQUALS);
        assertEquals("3", text(calc, R.id.texDisplay));
        assertEquals("none", text(calc, R.id.texUnit));
        assertEquals("0", text(calc, R.id.texDim));
        press(calc, TIMES, digit(2), FT, EQUALS);
        assertEquals("6'", feet());
    }

    @Test
    public void aPlainNumberCountsInTheUnitOfTheOtherSide() {
        // A unitless operand counts in the other side's unit, on either side: 5 ft + 3 = 8 ft, 3 +
        // 2 in = 5 in, 7 ft − 2 = 5 ft, 2 m + 50 = 52 m.
        press(calc, digit(5), FT, PLUS, digit(3), EQUALS);
        assertEquals("8'", feet());
        press(calc, digit(3), PLUS, digit(2), IN, EQUALS);
        assertEquals("5''", feet());
        press(calc, digit(7), FT, MINUS, digit(2), EQUALS);
        assertEquals("5'", feet());
        press(calc, digit(2), R.id.Buttonm, PLUS, digit(5), digit(0), EQUALS);
        assertEquals("52m", text(calc, R.id.texDispMeter).trim());
    }

    @Test
    public void aNewNumberAfterAResultIsRecordedButTheResultOnlyOnce() {
        // The first result 5' is chipped once. Typing 4 after it starts a new chain instead of
        // recording 5' again.
        press(calc, digit(2), FT, PLUS, digit(3), FT, EQUALS, digit(4), FT, PLUS, digit(1), FT, EQUALS);
        LinearLayout chips = calc.findViewById(R.id.llHistButtons);
        StringBuilder read = new StringBuilder();
        for (int i = 0; i < chips.getChildCount(); i++) {
            read.append(((Button) chips.getChildAt(i)).getText()).append(' ');
        }
        assertEquals("2' + 3' = 5' 4' + 1' = 5'", read.toString().trim());
    }

    @Test
    public void powersAndRoots() {
        // 3² = 9, 9³ = 729, √729 = 27, ∛27 = 3.
        press(calc, digit(3), R.id.Buttonsquare);
        assertEquals("9", text(calc, R.id.texDisplay));
        press(calc, R.id.Buttoncube);
        assertEquals("729", text(calc, R.id.texDisplay));
        press(calc, R.id.Buttonroot, R.id.Buttoncuberoot);
        assertEquals("3", text(calc, R.id.texDisplay));
        // Root on a value that has a unit: 4 ft gives 2 ft.
        press(calc, R.id.Buttonca, digit(4), FT, R.id.Buttonroot);
        assertEquals("2'", feet());
    }

    @Test
    public void equalsResultIsRecordedOnceAndListedAsAResult() {
        // The PLUS after = carries on from 8 without recording it twice. The results filter 1
        // therefore lists 8 once, on a green row, and the unfiltered list has 5, 3, 8.
        press(calc, digit(5), PLUS, digit(3), EQUALS, PLUS);
        assertEquals(List.of("8"), list(1));
        assertTrue(((android.graphics.drawable.ColorDrawable) ((LinearLayout) calc.findViewById(R.id.llList))
                .getChildAt(1).getBackground()).getColor() == calc.getColor(R.color.green));
        press(calc, R.id.butBack);
        assertEquals(List.of("5", "3", "8"), list(0));
    }

    @Test
    public void listBackAndWipe() {
        press(calc, digit(5), PLUS, digit(3), EQUALS);
        list(0);
        // Opening the list hides the main layout. Wipe brings it back and leaves the list empty,
        // while the display still holds 8 for Convert to record.
        assertEquals(View.GONE, calc.findViewById(R.id.mainLayout).getVisibility());
        press(calc, R.id.butWipe);
        assertEquals(View.VISIBLE, calc.findViewById(R.id.mainLayout).getVisibility());
        press(calc, R.id.Buttonconvert);
        assertEquals("8", text(calc, R.id.texHistory));
        assertEquals(List.of(), list(0));
    }

    @Test
    public void aNegativeResultKeepsItsSign() {
        // 2 ft − 5 ft 3 in = −3 ft 3 in. The display puts the sign on each part, the chip only
        // once at the front, and the metric 1 m − 2 m keeps a single sign.
        press(calc, digit(2), FT, MINUS, digit(5), FT, digit(3), IN, EQUALS);
        assertEquals("-3' -3''", feet());
        assertEquals("-3' 3''", lastChip());
        press(calc, R.id.Buttonca, digit(1), R.id.Buttonm, MINUS, digit(2), R.id.Buttonm, EQUALS);
        assertEquals("-1m", text(calc, R.id.texDispMeter).trim());
        assertEquals("-1m", lastChip());
    }

    @Test
    public void memorySetPlusAndMinus() {
        // 5 MS stores 5, 3 M+ makes 8, and after C, 1 M− makes 7. The memory keys switch the line
        // to Memory, and the list then holds just that value.
        press(calc, digit(5), R.id.Buttonms, digit(3), R.id.Buttonmplus);
        assertEquals("8", text(calc, R.id.texMemory));
        press(calc, R.id.Buttonc, digit(1), R.id.Buttonmminus);
        assertEquals("7", text(calc, R.id.texMemory));
        assertEquals("Memory", text(calc, R.id.texMode));
        assertEquals(List.of("7"), list(0));
    }

    @Test
    public void historyChipAndListEntryRestoreTheirValue() {
        press(calc, digit(7), FT, PLUS, digit(2), FT, EQUALS);
        LinearLayout chips = calc.findViewById(R.id.llHistButtons);
        // The first chip is the 7' operand, and clicking it restores that value.
        chips.getChildAt(0).performClick();
        idle();
        assertEquals("7'", feet());
        list(0);
        LinearLayout llList = calc.findViewById(R.id.llList);
        // The fourth child of the list restores 2' and closes the list.
        llList.getChildAt(3).performClick();
        idle();
        assertEquals(View.VISIBLE, calc.findViewById(R.id.mainLayout).getVisibility());
        assertEquals("2'", feet());
    }

    @Test
    public void tappingTheLineCyclesHistoryMemoryAndScale() {
        // Each tap on the mode line moves from History to Memory to Scale and back to History.
        press(calc, R.id.texMode);
        assertEquals("Memory", text(calc, R.id.texMode));
        press(calc, R.id.texMode);
        assertEquals("Scale", text(calc, R.id.texMode));
        press(calc, R.id.texMode);
        assertEquals("History", text(calc, R.id.texMode));
    }

    @Test
    public void scalePairScalesTheCurrentValue() {
        // 100 from and 1 to set a 100:1 pair, so 2500 scales to 25; the pair is listed as 100 to
        // 1.
        press(calc, digit(1), digit(0), digit(0), R.id.Buttonfrom, digit(1), R.id.Buttonto);
        press(calc, digit(2), digit(5), digit(0), digit(0));
        assertEquals("25", text(calc, R.id.texScale));
        assertEquals(List.of("100 to 1"), list(0));
    }

    @Test
    public void convertRecordsTheValueAndSettingsKeyOpensSettings() {
        // Convert puts the current value on the history line, and the wrench starts Settings.
        press(calc, digit(9), IN, R.id.Buttonconvert);
        assertEquals("9''", text(calc, R.id.texHistory));
        press(calc, R.id.Buttonwrench);
        Intent next = shadowOf(calc).getNextStartedActivity();
        assertEquals(Settings.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void comingBackFromSettingsKeepsTheListsAndTheUnitOnTheDisplay() {
        // Builds a history, a memory value and a 5 ft entry, then leaves for Settings.
        press(calc, digit(2), FT, PLUS, digit(3), FT, EQUALS, digit(7), FT, R.id.Buttonms, digit(5), FT, R.id.Buttonwrench);
        controller.pause();
        Map<String, ?> saved = new HashMap<>(settings().getAll());
        // A stop, restart, resume and pause round trip must write back exactly the same
        // preferences.
        controller.stop().restart().resume().pause();
        assertEquals(saved, settings().getAll());
        controller.resume();
        // The 5 ft entry and its unit survive, so + 2 ft = gives 7 ft.
        press(calc, PLUS, digit(2), FT, EQUALS);
        assertEquals("7'", feet());
    }

    @Test
    public void openedFromTheMainMenu() throws Exception {
        // Starts from the launcher, so the Calculator is built from the intent the menu button
        // actually sends.
        android.app.Activity menu = MainMenuTest.startLauncher();
        press(menu, R.id.butCalculator);
        Intent next = shadowOf(menu).getNextStartedActivity();
        Calculator started = org.robolectric.Robolectric.buildActivity(Calculator.class, next).setup().get();
        press(started, digit(4), EQUALS);
        assertEquals("4", text(started, R.id.texDisplay));
    }
}
