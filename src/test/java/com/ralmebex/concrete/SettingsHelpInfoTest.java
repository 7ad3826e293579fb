/*
 * Drives the Settings, Help and Info screens under Robolectric and checks that stored choices show
 * up on other screens: inch accuracy and locked denominator in the Areas field, decimals, number
 * format and key vibration in the Calculator, currency in the Concrete report, and the
 * start-in-calculator choice at launch. Settings are changed through the widgets of one Settings
 * instance, which is run through pause, stop and destroy before the screen under check opens, so
 * the tests depend on that order. Help and Info are checked by the intents their buttons start.
 */
package com.ralmebex.concrete;

import static com.ralmebex.concrete.Screens.answer;
import static com.ralmebex.concrete.Screens.enter;
import static com.ralmebex.concrete.Screens.message;
import static com.ralmebex.concrete.Screens.open;
import static com.ralmebex.concrete.Screens.press;
import static com.ralmebex.concrete.Screens.text;
import static com.ralmebex.concrete.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsHelpInfoTest {

    private static final int D3 = R.id.Button3, D5 = R.id.Button5, FT = R.id.Buttonft;

    /** Changes settings on the Settings screen and leaves it. */
    private static void settingsScreen(int inch, boolean lockedDen, String currency, boolean startCalc) {
        ActivityController<Settings> c = open(Settings.class);
        Settings screen = c.get();
        ((Spinner) screen.findViewById(R.id.spInch)).setSelection(inch);
        ((CheckBox) screen.findViewById(R.id.cbLockedDen)).setChecked(lockedDen);
        ((CheckBox) screen.findViewById(R.id.cbStartCalc)).setChecked(startCalc);
        type(screen, R.id.texCurrency, currency);
        // Ending the Settings screen before returning lets the next screen the caller opens see
        // the changed values; each test opens that next screen only after this step.
        c.pause().stop().destroy();
    }

    /** 5.3 ft entered in the Calculator and shown in the first field of Areas. */
    private static String areasField() {
        ActivityController<Areas> c = open(Areas.class);
        // The keys 5, decimal point, 3 and feet enter 5.3 ft, whose 0.3 ft is 3.6 inches, shown as
        // whole inches plus a fraction.
        enter(c, R.id.texDim1, D5, R.id.Buttondecimal, D3, FT);
        return text(c.get(), R.id.texDim1);
    }

    @Test
    public void inchAccuracyAndLockedDenominatorReachTheDisplays() {
        // By default the 0.6 inch goes to 32nds: 0.6 × 32 = 19.2, which gives 19/32.
        assertEquals("5' 3-19/32''", areasField());
        settingsScreen(2, false, "$", false);
        // The expected value for inch index 2 fits sixteenths: 0.6 × 16 = 9.6 rounds to 10, and
        // 10/16 reduces to 5/8.
        assertEquals("5' 3-5/8''", areasField());
        settingsScreen(2, true, "$", false);
        // With the denominator locked, the same 10/16 is left unreduced.
        assertEquals("5' 3-10/16''", areasField());
    }

    @Test
    public void decimalsNumberFormatAndVibrationReachTheCalculator() {
        ActivityController<Settings> c = open(Settings.class);
        ((Spinner) c.get().findViewById(R.id.spDec)).setSelection(0);
        ((Spinner) c.get().findViewById(R.id.spFormat)).setSelection(6);
        ((CheckBox) c.get().findViewById(R.id.cbVibe)).setChecked(false);
        c.pause().stop().destroy();
        Calculator calc = open(Calculator.class).get();
        press(calc, R.id.Button2, R.id.Buttondivide, D3, R.id.Buttonequals);
        // 2 ÷ 3 = 0.666… is shown as 0,67 under decimals index 0 and format index 6, that is, two
        // decimals and a comma separator.
        assertEquals("0,67", text(calc, R.id.texDisplay));
        // A single ACTION_DOWN touch is enough to start a key's vibration, so a 0 ms reading on
        // the shadow vibrator shows that none ran.
        calc.findViewById(D5).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(0, shadowOf((Vibrator) calc.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void keysVibrateByDefault() {
        Calculator calc = open(Calculator.class).get();
        calc.findViewById(D5).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // With no settings changed, a key touch vibrates for 28 ms.
        assertEquals(28, shadowOf((Vibrator) calc.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void currencyShowsInTheConcreteReport() {
        settingsScreen(4, false, "\u20AC", false);
        Concrete concrete = open(Concrete.class).get();
        assertEquals("\u20AC", text(concrete, R.id.texCurrencySymbol));
        press(concrete, R.id.butEquals);
        // No quantities are entered, so the total is zero, printed with the chosen symbol in
        // front.
        assertTrue(message(), message().contains("TOTAL COST = \u20AC0.00"));
    }

    @Test
    public void startInTheCalculatorOpensItFromTheMainMenu() throws Exception {
        settingsScreen(4, false, "$", true);
        Activity menu = MainMenuTest.startLauncher();
        // With start-in-calculator on, the launcher activity's next started activity is the
        // Calculator.
        assertEquals(Calculator.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsAreShownAndResetPutsTheDefaultsBack() {
        settingsScreen(1, true, "CHF", false);
        Settings screen = open(Settings.class).get();
        assertEquals(1, ((Spinner) screen.findViewById(R.id.spInch)).getSelectedItemPosition());
        assertEquals("CHF", text(screen, R.id.texCurrency));
        // The reset puts back the defaults, with inch index 4, denominator not locked and a dollar
        // symbol, and confirms this with a toast.
        press(screen, R.id.butReset);
        assertEquals("Settings have been reset to default.", ShadowToast.getTextOfLatestToast());
        assertEquals(4, ((Spinner) screen.findViewById(R.id.spInch)).getSelectedItemPosition());
        assertFalse(((CheckBox) screen.findViewById(R.id.cbLockedDen)).isChecked());
        assertEquals("$", text(screen, R.id.texCurrency));
        press(screen, R.id.butHelp);
        assertEquals(screen.getString(R.string.sHelpSettings), message());
        // The negative button of the help dialog starts the settings tutorial, whose data is the
        // sYouTubeSettings string.
        answer(DialogInterface.BUTTON_NEGATIVE);
        Intent tutorial = shadowOf(screen).getNextStartedActivity();
        assertEquals(screen.getString(R.string.sYouTubeSettings), tutorial.getDataString());
    }

    @Test
    public void helpAndInfoButtonsOpenTheirIntents() {
        Help help = open(Help.class).get();
        press(help, R.id.butWeb);
        assertEquals("https://www.maker.example", shadowOf(help).getNextStartedActivity().getDataString());
        press(help, R.id.butYouTube);
        assertEquals(help.getString(R.string.sYouTubeChannel), shadowOf(help).getNextStartedActivity().getDataString());
        press(help, R.id.butEquals);
        Intent chooser = shadowOf(help).getNextStartedActivity();
        // Sharing goes through a chooser, so the ACTION_SEND intent is the one wrapped in its
        // EXTRA_INTENT extra.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        Info info = open(Info.class).get();
        press(info, R.id.butWeb);
        assertEquals(Intent.ACTION_VIEW, shadowOf(info).getNextStartedActivity().getAction());
        press(info, R.id.butEmail);
        chooser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
