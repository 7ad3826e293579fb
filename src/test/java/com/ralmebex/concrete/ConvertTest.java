/*
 * Checks the unit converter screen, where a category spinner chooses which pair of from/to
 * spinners is shown and the result field follows the typed value. The helper picks a category,
 * looks up that category's two spinners by an id built from a letter, sets both, types a value and
 * reads the result. Other tests cover input that is not a number, the send button, and state
 * restored after the screen is destroyed.
 */
package com.ralmebex.concrete;

import static com.ralmebex.concrete.Screens.open;
import static com.ralmebex.concrete.Screens.press;
import static com.ralmebex.concrete.Screens.text;
import static com.ralmebex.concrete.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

    /**
     * JUnit makes a new instance for each test, so each test starts its own Convert screen.
     */
    private final ActivityController<Convert> controller = open(Convert.class);
    private final Convert convert = controller.get();

    /**
     * Letter i names the spinner ids of category position i. Position 6, for example, uses
     * Spinner1g and Spinner2g.
     */
    private static final String CATEGORIES = "abcdefghijkl";

    private void select(int spinner, int position) {
        ((Spinner) convert.findViewById(spinner)).setSelection(position);
        Screens.idle();
    }

    /** Chooses a category by its position and its from/to units, types the value, reads the result. */
    private String convert(int category, int from, int to, String value) {
        select(R.id.Spinner03, category);
        String c = String.valueOf(CATEGORIES.charAt(category));
        select(convert.getResources().getIdentifier("Spinner1" + c, "id", convert.getPackageName()), from);
        select(convert.getResources().getIdentifier("Spinner2" + c, "id", convert.getPackageName()), to);
        type(convert, R.id.EditText01, value);
        return text(convert, R.id.EditText02);
    }

    @Test
    public void lengthShowsItsOwnSpinnersAndLabels() {
        // For length, 2 feet to centimeters is 2 × 30.48 = 60.96, and the labels name the chosen
        // units.
        assertEquals("60.96", convert(6, 2, 0, "2"));
        assertEquals(View.VISIBLE, convert.findViewById(R.id.Spinner1g).getVisibility());
        assertEquals(View.GONE, convert.findViewById(R.id.Spinner1a).getVisibility());
        assertEquals("foot", text(convert, R.id.TextView03));
        assertEquals("centimeter", text(convert, R.id.TextView09));
    }

    @Test
    public void temperatureVolumeAndATableIndexedToFrom() {
        // 100 becomes 212, which matches 100 × 9/5 + 32.
        assertEquals("212.00", convert(10, 0, 1, "100"));
        assertEquals("24.00", convert(11, 5, 13, "3"));
        assertEquals("3000.00", convert(2, 0, 2, "3"));
    }

    @Test
    public void eachTableCellReadsItsOwnFactor() {
        assertEquals("0.00", convert(11, 11, 1, "1"));
        assertEquals("0.75", convert(11, 14, 8, "100"));
        // The inputs are picked so that several results come out at exactly 1.00. This shows that
        // each from-unit reads its own factor and not a neighbour's.
        assertEquals("1.00", convert(0, 1, 5, "100"));
        assertEquals("1.00", convert(0, 2, 5, "5400"));
        assertEquals("1.00", convert(0, 6, 5, "324000"));
        assertEquals("39369.96", convert(6, 5, 4, "1"));
    }

    @Test
    public void loneMinusWaitsAndTextThatIsNoNumberGivesZero() {
        assertEquals("60.96", convert(6, 2, 0, "2"));
        // A lone minus counts as unfinished input and keeps the last result. Text that is not a
        // number gives 0.00 and a toast.
        type(convert, R.id.EditText01, "-");
        assertEquals("60.96", text(convert, R.id.EditText02));
        type(convert, R.id.EditText01, "abc");
        assertEquals("0.00", text(convert, R.id.EditText02));
        assertEquals("Failed to convert number properly.  Returning zero value.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailResetAndStateKeptAcrossReopening() {
        convert(6, 2, 0, "2");
        press(convert, R.id.butEquals);
        // The send button starts a chooser that wraps an ACTION_SEND intent.
        Intent send = shadowOf(convert).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        controller.pause().stop().destroy();

        Convert again = open(Convert.class).get();
        // Reopening restores the category, the unit spinner, the input and the result. Reset then
        // sets the input to 0 and the category to position 0.
        assertEquals(6, ((Spinner) again.findViewById(R.id.Spinner03)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) again.findViewById(R.id.Spinner1g)).getSelectedItemPosition());
        assertEquals("2", text(again, R.id.EditText01));
        assertEquals("60.96", text(again, R.id.EditText02));
        press(again, R.id.butReset);
        assertEquals("0", text(again, R.id.EditText01));
        assertEquals(0, ((Spinner) again.findViewById(R.id.Spinner03)).getSelectedItemPosition());
    }
}
