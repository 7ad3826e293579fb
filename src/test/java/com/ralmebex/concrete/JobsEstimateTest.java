/*
 * Exercises job folders and the estimate screen. Jobs are directories under the app's files
 * directory. The selected job is kept as sDirectory in the settings preferences, and screens save
 * their objects inside it. The helpers find a job row by its tag, check whether its first child
 * has the selected colour, answer the name dialog and tap like a finger. The estimate tests
 * compute a slab in one job, then check that Estimate lists it, adds the typed entries and saves
 * them.
 */
package com.ralmebex.concrete;

import static com.ralmebex.concrete.Screens.answer;
import static com.ralmebex.concrete.Screens.dialog;
import static com.ralmebex.concrete.Screens.enter;
import static com.ralmebex.concrete.Screens.message;
import static com.ralmebex.concrete.Screens.open;
import static com.ralmebex.concrete.Screens.press;
import static com.ralmebex.concrete.Screens.settings;
import static com.ralmebex.concrete.Screens.text;
import static com.ralmebex.concrete.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class JobsEstimateTest {

    /**
     * Returns the list row whose tag equals the job name, or null when no row has that tag; the
     * delete checks rely on the null.
     */
    private static ViewGroup row(Jobs jobs, String name) {
        LinearLayout list = jobs.findViewById(R.id.llObjectList);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(list.getChildAt(i).getTag())) {
                return (ViewGroup) list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A row counts as selected when its first child's background is the colSelected colour.
     */
    private static boolean highlighted(Jobs jobs, String name) {
        return ((ColorDrawable) row(jobs, name).getChildAt(0).getBackground()).getColor() == jobs.getColor(R.color.colSelected);
    }

    /** Types a name into the dialog on screen and presses OK. */
    private static void name(String name) {
        ((EditText) shadowOf(dialog()).getView()).setText(name);
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /** Touches a view and lets go, as a finger does. */
    private static void tap(View view) {
        // A down event and, 10 ms later, an up event make a real touch. performClick, by contrast,
        // goes straight to the click listener and skips touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        Screens.idle();
    }

    private static File job(String name) {
        return new File(Screens.app().getFilesDir(), name);
    }

    @Test
    public void jobsAreCreatedRenamedSelectedAndDeleted() throws Exception {
        // Runs the launcher first; the list then holds a default job that is already selected.
        MainMenuTest.startLauncher();
        Jobs jobs = open(Jobs.class).get();
        assertTrue(highlighted(jobs, "default"));

        // A new job becomes a directory and the selected job at once; a second job with the same
        // name is refused.
        press(jobs, R.id.butNew);
        name("garage");
        assertTrue(job("garage").isDirectory());
        assertEquals("garage", settings().getString("sDirectory", ""));
        assertTrue(highlighted(jobs, "garage"));
        assertFalse(highlighted(jobs, "default"));
        press(jobs, R.id.butNew);
        name("garage");
        assertEquals("Job name already exists.  Please use a unique name.", ShadowToast.getTextOfLatestToast());

        // Renaming moves the directory. The check against existing names ignores case, so DEFAULT
        // clashes with default, and its toast wording differs from the one for new jobs.
        tap(row(jobs, "garage").getChildAt(0));
        name("Shed");
        assertTrue(job("Shed").isDirectory());
        assertFalse(job("garage").exists());
        row(jobs, "Shed").getChildAt(0).performClick();
        name("DEFAULT");
        assertEquals("Job name already exists.  Please use a unique job name.", ShadowToast.getTextOfLatestToast());

        // Child 1 selects a job. Child 2 deletes it after the confirm dialog, even when the
        // directory holds a file.
        row(jobs, "default").getChildAt(1).performClick();
        assertEquals("default", settings().getString("sDirectory", ""));
        assertTrue(highlighted(jobs, "default"));

        new File(job("Shed"), "concrete.ser").createNewFile();
        row(jobs, "Shed").getChildAt(2).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(job("Shed").exists());
        assertNull(row(jobs, "Shed"));

        // With one job left, deleting is refused with a message and the directory stays.
        row(jobs, "default").getChildAt(2).performClick();
        assertTrue(message().startsWith("You cannot delete the last file"));
        assertTrue(job("default").isDirectory());
    }

    @Test
    public void deletingAJobRemovesAllItHolds() throws Exception {
        MainMenuTest.startLauncher();
        Jobs jobs = open(Jobs.class).get();
        press(jobs, R.id.butNew);
        name("garage");
        press(jobs, R.id.butNew);
        // A name with a slash creates a nested directory. Deleting the parent must remove it and
        // its file too.
        name("garage/bay");
        new File(job("garage/bay"), "concrete.ser").createNewFile();
        new File(Screens.app().getFilesDir(), "notes.txt").createNewFile();
        row(jobs, "garage").getChildAt(2).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(job("garage").exists());
        assertNull(row(jobs, "garage"));

        // Plain files in the files directory also appear as rows and can be deleted the same way.
        row(jobs, "notes.txt").getChildAt(2).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(job("notes.txt").exists());
        assertNull(row(jobs, "notes.txt"));
    }

    @Test
    public void estimateTotalsTheCalculatedObjectsAndTheEntries() {
        // Selecting the job house before the Concrete screen opens makes the slab result and the
        // estimate save under that folder.
        settings().edit().putString("sDirectory", "house").commit();
        ActivityController<Concrete> c = open(Concrete.class);
        Concrete concrete = c.get();
        Screens.choose(concrete, R.id.spContainer, 1);
        Screens.choose(concrete, R.id.spVolumeUnit, 2);
        int d0 = R.id.Button0, mm = R.id.Buttonmm;
        // 5 m × 2 m × 0.1 m is 1 m³, so a cost of 100 and labour of 8 per m³ give the 100.00 and
        // 8.00 the estimate shows.
        enter(c, R.id.texSlabLength, R.id.Button5, d0, d0, d0, mm);
        enter(c, R.id.texSlabWidth, R.id.Button2, d0, d0, d0, mm);
        enter(c, R.id.texSlabThick, R.id.Button1, d0, d0, mm);
        type(concrete, R.id.texCostM, "100");
        type(concrete, R.id.texLabourM, "8");
        press(concrete, R.id.butEquals);
        c.pause().stop().destroy();

        ActivityController<Estimate> e = open(Estimate.class);
        Estimate estimate = e.get();
        assertEquals(1, ((LinearLayout) estimate.findViewById(R.id.llObjectList)).getChildCount());
        type(estimate, R.id.texMatQuotedMat, "50");
        type(estimate, R.id.texMatMarkup, "10");
        type(estimate, R.id.texLabTravelTime, "2");
        type(estimate, R.id.texLabLabourRate, "30");
        type(estimate, R.id.texLabMarkup, "20");
        type(estimate, R.id.texExpPermit, "25");
        type(estimate, R.id.texResTaxPerc, "5");
        assertEquals("100.00", text(estimate, R.id.texMatStandardMat));
        assertEquals("8.00", text(estimate, R.id.texLabTotalLab));
        // The total is the subtotal plus 5% tax: 550 × 1.05 = 577.50.
        assertEquals("550.00", text(estimate, R.id.texResSubTotal));
        assertEquals("577.50", text(estimate, R.id.texResTotal));
        press(estimate, R.id.texResTotal);
        assertTrue(message().startsWith("This text field contains a calculated result"));
        e.pause().stop().destroy();

        assertTrue(new File(job("house"), "estimate.ser").exists());
        Estimate again = open(Estimate.class).get();
        assertEquals("30", text(again, R.id.texLabLabourRate));
        assertEquals("577.50", text(again, R.id.texResTotal));
        // After the reset is confirmed, the typed entries return to 0, while the calculated slab's
        // 100.00 remains as the total.
        press(again, R.id.butReset);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", text(again, R.id.texLabLabourRate));
        assertEquals("100.00", text(again, R.id.texResTotal));
    }

    @Test
    public void estimateWithNothingCalculatedSaysSo() {
        Estimate estimate = open(Estimate.class).get();
        // With no calculated object saved, the list is empty and a dialog explains why.
        assertEquals(0, ((LinearLayout) estimate.findViewById(R.id.llObjectList)).getChildCount());
        assertTrue(message().startsWith("You have no calculated individual estimates"));
    }
}
