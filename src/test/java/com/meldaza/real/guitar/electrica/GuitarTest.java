/*
 * Robolectric tests for the Solo and Chords screens that send synthetic touches to the guitar view
 * and check which raw samples the view's SoundPool shadow reports as played. guitar() finds the
 * view, touch() taps the middle of a grid cell, and played() reads and then clears the pool's
 * record, so each assertion sees only the touches since the previous call. A further test checks
 * that pressing back shows a loaded interstitial only once per load.
 */
package com.meldaza.real.guitar.electrica;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuitarTest {
    /** The guitar view under the banner of a Solo or Chords screen. */
    static <T extends GuitarView> T guitar(Activity activity) {
        // The content frame's first child is a ViewGroup whose second child is taken as the guitar
        // view; the unchecked cast lets the caller pick the type, so a wrong view fails with
        // ClassCastException at the caller's assignment.
        return (T) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    /** Touches the middle of cell (column, row) of a grid of columns by rows over the view. */
    static void touch(GuitarView view, int column, int columns, int row, int rows) {
        // For a view 840 wide, column 12 of 21 gives x = 12.5 * 840 / 21 = 500, which cell() maps
        // back as (int) (500 * 21 / 840) = 12.
        float x = (column + 0.5f) * view.getWidth() / columns, y = (row + 0.5f) * view.getHeight() / rows;
        // DOWN plays and highlights, and UP clears the highlight or pressed button, so each call
        // leaves the view idle again.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The samples of the table for sound that the view played since the last call, in table order. */
    static List<Integer> played(GuitarView view, int sound) {
        // wasResourcePlayed is asked about each resource of the given sound's table, so the list
        // comes out in table order (string e6 to e1, then fret), not touch order.
        ShadowSoundPool pool = shadowOf(view.soundPool);
        List<Integer> played = new ArrayList<>();
        for (int[] string : SoundManager.getSound(sound))
            for (int sample : string)
                if (pool.wasResourcePlayed(sample))
                    played.add(sample);
        // Clearing here makes the next call report only new plays.
        pool.clearPlayed();
        return played;
    }

    static long interstitialShows() {
        return ShadowLog.getLogsForTag("Ads").stream().filter(item -> item.msg.equals("InterstitialAd.show")).count();
    }

    @Test
    public void soloPlaysTouchedStringAtFret() {
        ActivityController<VirtualGuitarActivity> controller = Robolectric.buildActivity(VirtualGuitarActivity.class).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.solo_mode_help_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(MainTest.lastAdLog("AdView.loadAd").endsWith("npa=1"));
        VirtualGuitarView view = guitar(controller.get());
        touch(view, 0, 21, 0, 6);
        touch(view, 12, 21, 5, 6);
        touch(view, 14, 21, 2, 6);
        // The touches went e6 open, e1 fret 12, d4 fret 14, but the list follows table order, so
        // d4 comes before e1.
        assertEquals(Arrays.asList(R.raw.s0e6, R.raw.s14d4, R.raw.s12e1), played(view, 0));
        // The touched spot stays highlighted while the finger is down.
        float x = 5.5f * view.getWidth() / 21, y = 2.5f * view.getHeight() / 6;
        // With no UP following, hiliteString stays set for the draw below.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        // The sample point is 4 pixels above the circle's centre because string 2's line is 6 - 2
        // + 1 = 5 wide and is drawn over the circle at y itself.
        assertEquals(0xFFE0C020, screen.getPixel((int) x, (int) y - 4));
        assertEquals(Arrays.asList(R.raw.s5d4), played(view, 0));
        controller.pause().stop().destroy();
        // After destroy the view no longer holds a pool.
        assertNull(view.soundPool);
        Robolectric.buildActivity(VirtualGuitarActivity.class).setup();
        // getShownDialogs counts over the whole test and the first launch's help dialog is the
        // only one, so the second launch showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backShowsInterstitialOncePerLoad() {
        ((GlobalModel) RuntimeEnvironment.getApplication()).initializeInterstitial();
        // initializeInterstitial loaded one ad, and back on the Solo screen shows it.
        Robolectric.buildActivity(VirtualGuitarActivity.class).setup().get().onBackPressed();
        assertEquals(1, interstitialShows());
        // With no new load, back on the Chords screen shows nothing more.
        Robolectric.buildActivity(ChordsActivity.class).setup().get().onBackPressed();
        assertEquals(1, interstitialShows());
        ((GlobalModel) RuntimeEnvironment.getApplication()).initializeInterstitial();
        Robolectric.buildActivity(ChordsActivity.class).setup().get().onBackPressed();
        assertEquals(2, interstitialShows());
    }

    @Test
    public void chordsPlayAndEditedChordIsKept() {
        ActivityController<ChordsActivity> controller = Robolectric.buildActivity(ChordsActivity.class).setup();
        ChordsView view = guitar(controller.get());
        // Buttons stand in 4 columns by 2 rows and hold C, D, E, F, G, A, Am and Em at first.
        touch(view, 0, 4, 0, 2);
        // Button 0 holds C, {-1, 3, 2, 0, 1, 0}, so e6 is skipped and a5 fret 3, d4 fret 2, g3
        // open, b2 fret 1 and e1 open sound.
        assertEquals(Arrays.asList(R.raw.s3a5, R.raw.s2d4, R.raw.s0g3, R.raw.s1b2, R.raw.s0e1), played(view, 0));
        touch(view, 0, 4, 1, 2);
        // Button 4, the first of the second row, holds G, {3, 2, 0, 0, 0, 3}, so all six strings
        // sound.
        assertEquals(Arrays.asList(R.raw.s3e6, R.raw.s2a5, R.raw.s0d4, R.raw.s0g3, R.raw.s0b2, R.raw.s3e1), played(view, 0));
        // Menu item 1 toggles edit mode, as the silent touch after it shows; that touch moves
        // button 0 from C to D.
        shadowOf(controller.get()).clickMenuItem(1);
        touch(view, 0, 4, 0, 2);
        assertEquals(Arrays.asList(), played(view, 0));
        shadowOf(controller.get()).clickMenuItem(1);
        touch(view, 0, 4, 0, 2);
        // D is {-1, -1, 0, 2, 3, 2}, so only the four higher strings sound.
        assertEquals(Arrays.asList(R.raw.s0d4, R.raw.s2g3, R.raw.s3b2, R.raw.s2e1), played(view, 0));
        controller.pause().stop().destroy();
        view = guitar(Robolectric.buildActivity(ChordsActivity.class).setup().get());
        touch(view, 0, 4, 0, 2);
        // A new activity reads button 0 back from the "chord0" preference, so it still holds D.
        assertEquals(Arrays.asList(R.raw.s0d4, R.raw.s2g3, R.raw.s3b2, R.raw.s2e1), played(view, 0));
    }
}
