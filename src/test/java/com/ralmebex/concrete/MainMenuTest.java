/*
 * Starts the app the way the launcher does and checks the main menu. Each button starts its
 * screen, and the upgrade button opens a store page. Legacy data files are moved into the default
 * job on start. A setting can send the user straight to the Calculator. startLauncher is shared
 * with the job tests.
 */
package com.ralmebex.concrete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /** Starts the activity the manifest's launcher entry names, as the launcher does. */
    static Activity startLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Asks the package manager for activities in this package that answer MAIN with the
        // LAUNCHER category. Exactly one must match, and it is built with the same intent a
        // launcher sends.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, PackageManager.MATCH_ALL);
        assertEquals(1, found.size());
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, main).setup().get();
    }

    @Test
    public void launcherStartsMainMenuAndEachButtonOpensItsScreen() throws Exception {
        Activity menu = startLauncher();
        assertTrue(menu instanceof MainMenu);
        // The first and last buttons must be drawn inside the window, not merely present.
        assertTrue(Screens.shown(menu, R.id.butCalculator, R.id.butAds));
        // ids and screens are paired by index; each click's started intent must name the matching
        // activity.
        int[] ids = {R.id.butCalculator, R.id.butJobs, R.id.butAreas, R.id.butVolumes, R.id.butBlock, R.id.butConcrete,
                R.id.butEstimate, R.id.butConversions, R.id.butHelp, R.id.butInfo, R.id.butSettings};
        Class<?>[] screens = {Calculator.class, Jobs.class, Areas.class, Volumes.class, Block.class, Concrete.class,
                Estimate.class, Convert.class, Help.class, Info.class, Settings.class};
        for (int i = 0; i < ids.length; i++) {
            menu.findViewById(ids[i]).performClick();
            Intent next = Shadows.shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // The ads button opens a VIEW intent whose link ends with the paid app's package id.
        menu.findViewById(R.id.butAds).performClick();
        Intent store = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().endsWith("id=com.ralmebex.concrete.paid"));
    }

    @Test
    public void firstStartMovesTheLegacyFilesIntoTheDefaultJob() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File files = context.getFilesDir();
        // Empty files with the legacy names must end up in default/ under shorter names, and the
        // menu starts nothing else.
        new FileOutputStream(new File(files, "Concrete_concrete.ser")).close();
        new FileOutputStream(new File(files, "Concrete_block.ser")).close();
        Activity menu = startLauncher();
        assertNull(Shadows.shadowOf(menu).getNextStartedActivity());
        assertTrue(new File(files, "default/concrete.ser").exists());
        assertTrue(new File(files, "default/block.ser").exists());
        assertFalse(new File(files, "Concrete_concrete.ser").exists());
    }

    @Test
    public void startInTheCalculatorSettingOpensTheCalculator() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // These are the same settings preferences that Screens.settings reads; cbStartCalc set to
        // true makes the menu start the Calculator straight away.
        context.getSharedPreferences("settings", 0).edit().putBoolean("cbStartCalc", true).commit();
        Activity menu = startLauncher();
        Intent next = Shadows.shadowOf(menu).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Calculator.class.getName(), next.getComponent().getClassName());
    }
}
