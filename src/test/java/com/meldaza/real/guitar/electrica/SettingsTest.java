/*
 * Opens PreferencesActivity and taps entries in the list of its PreferencesFragment, then checks
 * the About dialog, the pages the entries start and the sound choice. Store and web intents are
 * resolved through the package manager shadow, which installFor fills, so each test controls which
 * URIs have a handler. The last test opens Solo and Chords screens before picking a sound and
 * checks that both reload the new table through their preference listeners.
 */
package com.meldaza.real.guitar.electrica;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own activity.
     */
    private final PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();

    /** Taps the settings entry at position: 0 sound, 1 About, 2 Facebook, 3 Rate, 4 Other apps. */
    private void tap(int position) {
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        // The item is clicked by position and id, and the looper runs afterwards so that posted
        // dialogs and activity starts take place.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    private Intent started() {
        // This takes the next started intent off the queue, or null if none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void installFor(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "Viewer";
        // Registering a handler for this exact VIEW URI makes the package manager resolve it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void entriesOpenAboutAndTheirPages() {
        tap(1);
        // The About dialog's message includes the version line.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Version: 1.0\n"));
        tap(2);
        assertTrue(started().getDataString().startsWith("https://www.facebook.com/"));
        // With no store installed, Rate opens nothing instead of failing.
        shadowOf(activity.getApplication()).checkActivities(true);
        tap(3);
        assertNull(started());
        installFor("market://details?id=com.meldaza.real.guitar.electrica");
        tap(3);
        // Once the store URI resolves, Rate starts it.
        assertEquals("market://details?id=com.meldaza.real.guitar.electrica", started().getDataString());
    }

    @Test
    public void otherAppsTriesStoreThenWebThenNothing() {
        tap(4);
        // With no handler for either the store search or the developer's web page, nothing starts.
        assertNull(started());
        installFor("http://market.android.com/developer?pub=exampledev");
        tap(4);
        // When only the web page resolves, it is used.
        assertEquals("http://market.android.com/developer?pub=exampledev", started().getDataString());
        installFor("market://search?q=pub:\"exampledev\"");
        tap(4);
        // When the store search also resolves, it is preferred over the web page.
        assertEquals("market://search?q=pub:\"exampledev\"", started().getDataString());
    }

    @Test
    public void choosingMetalMakesOpenGuitarsPlayMetal() {
        VirtualGuitarView solo = GuitarTest.guitar(Robolectric.buildActivity(VirtualGuitarActivity.class).setup().get());
        ChordsView chords = GuitarTest.guitar(Robolectric.buildActivity(ChordsActivity.class).setup().get());
        // Both views exist before the sound changes, so the result depends on their listeners
        // reloading.
        tap(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ShadowLooper.idleMainLooper();
        // Item 2 stores "2" under soundKey.
        assertEquals("2", solo.sp.getString("soundKey", null));
        GuitarTest.touch(solo, 3, 21, 1, 6);
        // Column 3 of row 1 is string a5 at fret 3, taken from table 2.
        assertEquals(Arrays.asList(R.raw.d3a5), GuitarTest.played(solo, 2));
        GuitarTest.touch(chords, 2, 4, 0, 2);
        // Button 2 holds E, {0, 2, 2, 1, 0, 0}, so all six strings sound from table 2.
        assertEquals(Arrays.asList(R.raw.d0e6, R.raw.d2a5, R.raw.d2d4, R.raw.d1g3, R.raw.d0b2, R.raw.d0e1), GuitarTest.played(chords, 2));
    }
}
