/*
 * Tests the launcher activity Main and the application's interstitial handling. launch() builds
 * Main from the launcher intent, expects create() to throw, then runs the main looper so that
 * posted work such as the consent lookup and dialogs completes. The consent location comes from
 * the system property consent.location, which clearLocation removes after every test. Ad behaviour
 * is read from log lines under the tag "Ads" through lastAdLog, which GuitarTest also uses. The
 * menu tests lay MainView out at 800 by 480, draw it to a bitmap and search rectangles for
 * expected colours.
 */
package com.meldaza.real.guitar.electrica;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {
    /** Launches Main from the launcher as Android would; its package-name check refuses this build at the end of onCreate. */
    static Main launch() {
        // The launcher intent must resolve to Main, so a manifest change that moves the launcher
        // entry fails here first.
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Main.class.getName(), launcher.getComponent().getClassName());
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class, launcher);
        try {
            // fail() throws an AssertionError, which is not a RuntimeException, so it escapes the
            // catch below and fails the test.
            controller.create();
            fail("the package-name check let this build run");
        } catch (RuntimeException refused) {
            // The refusal is expected to carry an empty message.
            assertEquals("", refused.getMessage());
        }
        // Running the looper lets work that onCreate posted, such as dialogs and ad callbacks,
        // happen before the activity is returned.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** The message of the last line the ad stand-in logged that starts with prefix, or null. */
    static String lastAdLog(String prefix) {
        String found = null;
        // Every match overwrites found, so the latest line wins; with no match the result stays
        // null.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads"))
            if (item.msg.startsWith(prefix))
                found = item.msg;
        return found;
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the handlers that the click posted.
        ShadowLooper.idleMainLooper();
    }

    static String status(Context context) {
        // Null means no consent status was ever stored.
        return context.getSharedPreferences("consent", Context.MODE_PRIVATE).getString("status", null);
    }

    @After
    public void clearLocation() {
        // System properties outlive a single test in the same JVM, so a location set by one test
        // would leak into the next.
        System.clearProperty("consent.location");
    }

    @Test
    public void launchSetsUpMenuCountsLaunchThenIsRefused() throws Exception {
        Main main = launch();
        // The launch counter in the "show" preferences reaches 1 even though create() throws at
        // its end.
        assertEquals(1, main.getSharedPreferences("show", Context.MODE_PRIVATE).getInt("number", 0));
        assertNotNull(lastAdLog("MobileAds.initialize"));
        // What the launcher shows, for a person to look at.
        Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        drawMenu(main, screen);
        // FileOutputStream throws if the target directory is missing, which fails this test.
        try (java.io.FileOutputStream png = new java.io.FileOutputStream("target/menu.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    @Test
    public void eeaFirstLaunchShowsCookieDialogAndOkLoadsNonPersonalized() {
        System.setProperty("consent.location", "eea");
        Main main = launch();
        // In the EEA the status stays EEA_NOT_SHOWED and no interstitial loads until the dialog is
        // answered.
        assertEquals("EEA_NOT_SHOWED", status(main));
        assertNull(lastAdLog("InterstitialAd.loadAd"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // A LinkMovementMethod and exactly one URLSpan make the message's single link tappable.
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals(1, ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class).length);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("EEA_SHOWED", status(main));
        // After OK the status becomes EEA_SHOWED, and the interstitial request is logged ending in
        // npa=1.
        assertTrue(lastAdLog("InterstitialAd.loadAd").endsWith("npa=1"));
    }

    @Test
    public void nonEeaLoadsPersonalizedAtOnce() {
        System.setProperty("consent.location", "non-eea");
        Main main = launch();
        // Outside the EEA no dialog is shown and the request ends in npa=null at once.
        assertEquals("NON_EEA", status(main));
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertTrue(lastAdLog("InterstitialAd.loadAd").endsWith("npa=null"));
    }

    @Test
    public void failedLookupStaysNotCheckedAndLoadsNonPersonalized() {
        // With consent.location unset, ConsentInformation reports a failed update.
        Main main = launch();
        // After the failure no status is stored, yet an interstitial still loads with npa=1.
        assertNull(status(main));
        assertTrue(lastAdLog("InterstitialAd.loadAd").endsWith("npa=1"));
    }

    @Test
    public void laterLaunchesReuseStoredStatus() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("consent", Context.MODE_PRIVATE).edit().putString("status", "EEA_NOT_SHOWED").commit();
        launch();
        assertNotNull(ShadowAlertDialog.getLatestDialog());
        assertNull(lastAdLog("InterstitialAd.loadAd"));
        // Resetting makes getLatestDialog null unless the next launch shows a dialog.
        ShadowDialog.reset();
        context.getSharedPreferences("consent", Context.MODE_PRIVATE).edit().putString("status", "EEA_SHOWED").commit();
        launch();
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertTrue(lastAdLog("InterstitialAd.loadAd").endsWith("npa=1"));
        // ConsentInformation logs under "Consent" on every request, so an empty log shows that a
        // stored status skips the lookup on both launches.
        assertTrue(ShadowLog.getLogsForTag("Consent").isEmpty());
    }

    @Test
    public void sixthLaunchShowsRatePromptOnce() {
        Context context = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 5; i++)
            launch();
        // Launches 1 to 5 show no dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        Main main = launch();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // On the sixth launch the rate prompt appears, and its positive button starts an
        // ACTION_VIEW of the app's store page.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.meldaza.real.guitar.electrica", store.getDataString());
        launch();
        // The seventh launch adds no dialog, while the counter still rises to 7.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(7, context.getSharedPreferences("show", Context.MODE_PRIVATE).getInt("number", 0));
    }

    static MainView drawMenu(Main main, Bitmap screen) {
        MainView view = (MainView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // Measuring and laying the view out at exactly the bitmap's size makes its coordinates
        // those of an 800 by 480 screen, which the pixel checks below rely on.
        view.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, screen.getWidth(), screen.getHeight());
        view.draw(new Canvas(screen));
        return view;
    }

    static void touch(View view, int action, float x, float y) {
        // This sends a single-pointer event at time 0, and callers pass the action.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Whether any pixel in the rectangle has the color. */
    static boolean shows(Bitmap screen, int color, int left, int top, int right, int bottom) {
        // Right and bottom are exclusive, and the scan stops at the first matching pixel.
        for (int x = left; x < right; x++)
            for (int y = top; y < bottom; y++)
                if (screen.getPixel(x, y) == color)
                    return true;
        return false;
    }

    @Test
    public void menuHighlightsUnderFingerAndOpensEachMode() {
        Main main = launch();
        Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        MainView view = drawMenu(main, screen);
        assertEquals(0xFF1A1A2E, screen.getPixel(790, 10));
        // Before any touch, 0xFF888844 appears nowhere over the three entries.
        assertFalse(shows(screen, 0xFF888844, 80, 144, 400, 450));
        // Solo spans y 144-240, chords 249-345 and settings 354-450, over x 80-400.
        touch(view, MotionEvent.ACTION_DOWN, 240, 200);
        view.draw(new Canvas(screen));
        assertTrue(shows(screen, 0xFF888844, 80, 144, 400, 240));
        // Moving the finger moves the highlight from Solo to Chords.
        touch(view, MotionEvent.ACTION_MOVE, 240, 300);
        view.draw(new Canvas(screen));
        assertFalse(shows(screen, 0xFF888844, 80, 144, 400, 240));
        assertTrue(shows(screen, 0xFF888844, 80, 249, 400, 345));
        // Lifting the finger over Chords starts ChordsActivity, so the entry under the finger at
        // UP decides the mode, not the one where it went down.
        touch(view, MotionEvent.ACTION_UP, 240, 300);
        assertEquals(ChordsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        touch(view, MotionEvent.ACTION_DOWN, 240, 200);
        touch(view, MotionEvent.ACTION_UP, 240, 200);
        assertEquals(VirtualGuitarActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        touch(view, MotionEvent.ACTION_DOWN, 240, 400);
        touch(view, MotionEvent.ACTION_UP, 240, 400);
        assertEquals(PreferencesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookIconOpensDialogWhoseNeutralHidesIt() {
        Main main = launch();
        // Setting fb directly makes the menu draw the icon without going through the "fb"
        // preference.
        main.fb = true;
        Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        MainView view = drawMenu(main, screen);
        // The icon spans x 8-48 and y 432-472.
        assertTrue(shows(screen, 0xFF3B5998, 8, 432, 48, 472));
        // DOWN alone on the icon opens the dialog.
        touch(view, MotionEvent.ACTION_DOWN, 20, 450);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        // Without the Facebook app installed, the positive button opens the web page.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("https://www.facebook.com/"));
        PackageInfo facebookApp = new PackageInfo();
        facebookApp.packageName = "com.facebook.katana";
        // Once a package named com.facebook.katana is installed, the same button opens the app's
        // profile URI instead.
        shadowOf(main.getPackageManager()).installPackage(facebookApp);
        touch(view, MotionEvent.ACTION_DOWN, 20, 450);
        click((AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("fb://profile/"));
        touch(view, MotionEvent.ACTION_DOWN, 20, 450);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The neutral button clears fb and stores false under "fb" in the "fb" preferences.
        click(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertFalse(main.fb);
        assertFalse(main.getSharedPreferences("fb", Context.MODE_PRIVATE).getBoolean("fb", true));
        // A fresh bitmap is used because the old one still holds the icon's pixels.
        view.draw(new Canvas(screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
        assertFalse(shows(screen, 0xFF3B5998, 8, 432, 48, 472));
        touch(view, MotionEvent.ACTION_DOWN, 20, 450);
        // The three dialogs are the three opened above, so touching the hidden icon opens none.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void interstitialShowsOncePerLoadPersonalizedOnlyOutsideEea() {
        GlobalModel model = (GlobalModel) RuntimeEnvironment.getApplication();
        // Nothing can be shown before a load.
        assertFalse(model.canShowInterstitial());
        model.initializeInterstitial();
        // With no consent status stored, the load is logged ending in npa=1.
        assertTrue(lastAdLog("InterstitialAd.loadAd").endsWith("npa=1"));
        assertTrue(model.canShowInterstitial());
        model.showInterstitial();
        // Showing uses up the loaded ad.
        assertFalse(model.canShowInterstitial());
        model.getSharedPreferences("consent", Context.MODE_PRIVATE).edit().putString("status", "NON_EEA").commit();
        model.initializeInterstitial();
        // Once NON_EEA is stored, the next load ends in npa=null and can be shown again.
        assertTrue(lastAdLog("InterstitialAd.loadAd").endsWith("npa=null"));
        assertTrue(model.canShowInterstitial());
    }
}
