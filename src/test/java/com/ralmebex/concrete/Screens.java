package com.ralmebex.concrete;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** What the tests share: starting screens, pressing Calculator keys, reading dialogs. */
final class Screens {

    private Screens() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences settings() {
        return app().getSharedPreferences("settings", 0);
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        ShadowChoreographer.setPaused(true);
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        idle();
        return controller;
    }

    /**
     * Lets 100 ms pass on the main looper. Frames run only as time passes, as the diagrams of
     * Areas, Volumes and Concrete ask for a new layout on every layout.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens the Calculator, presses the keys and leaves it, which hands the display back. */
    static void calculator(Intent intent, int... keys) {
        ActivityController<Calculator> calc = Robolectric.buildActivity(Calculator.class, intent).setup();
        idle();
        press(calc.get(), keys);
        calc.pause().stop().destroy();
    }

    static void press(Activity screen, int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
        }
        idle();
    }

    /** Taps a field that opens the Calculator, enters the keys there and comes back. */
    static void enter(ActivityController<? extends Activity> controller, int field, int... keys) {
        controller.get().findViewById(field).performClick();
        controller.pause();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        if (!started.getComponent().getClassName().equals(Calculator.class.getName())) {
            throw new AssertionError("the field opened " + started);
        }
        calculator(started, keys);
        controller.resume();
        idle();
    }

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Whether each view is drawn inside the window, at least in part. */
    static boolean shown(Activity screen, int... ids) {
        for (int id : ids) {
            if (!screen.findViewById(id).getGlobalVisibleRect(new Rect())) {
                return false;
            }
        }
        return true;
    }

    static String text(Activity screen, int field) {
        return ((android.widget.TextView) screen.findViewById(field)).getText().toString();
    }

    /** Chooses a spinner entry as a user does: a touch, then the selection. */
    static void choose(Activity screen, int spinner, int position) {
        Spinner sp = screen.findViewById(spinner);
        sp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        sp.setSelection(position);
        idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Presses a button of the dialog on screen, such as DialogInterface.BUTTON_POSITIVE. */
    static void answer(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }
}
