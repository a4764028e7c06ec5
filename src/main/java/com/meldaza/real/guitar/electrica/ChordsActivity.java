/*
 * Hosts the chords screen: a vertical layout with a banner ad above a ChordsView, and an options
 * menu that toggles the view's edit mode or opens settings. The banner request follows the consent
 * status that Main saved. When the user backs out, the interstitial held by the GlobalModel
 * application is shown at most once. The ad view follows the activity through pause, resume and
 * destroy, and onDestroy also tears down the chords view's listener and sound resources.
 */
package com.meldaza.real.guitar.electrica;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ChordsActivity extends Activity {
    public GlobalModel globalModel;
    private Menu menu = null;
    private ChordsView view;
    private AdView mAdView;

    /**
     * Picks the settings screen by platform level: Preferences below API 11, PreferencesActivity
     * from 11 up; MainView.start uses the same split.
     */
    private void settings() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            intent = new Intent(this,Preferences.class);
        else
            intent = new Intent(this,PreferencesActivity.class);
        startActivity(intent);
    }

   @Override
   public void onBackPressed() {
       // Shows an ad only when one has loaded and none has been shown since the last
       // initializeInterstitial; the activity still finishes through super either way.
       if(globalModel.canShowInterstitial())
           globalModel.showInterstitial();
       super.onBackPressed();
   }
    /** Called when the activity is first created. */
   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the application object is a GlobalModel.
        globalModel = (GlobalModel)getApplication();
        view = new ChordsView(this);

        mAdView = new AdView(this);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mAdView.setAdSize(AdSize.SMART_BANNER);
        // The banner is added first, so it sits above the chords view in the vertical layout.
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.addView(mAdView);
        ll.addView(view);
        setContentView(ll);

        SharedPreferences prefs = getSharedPreferences("consent", Context.MODE_PRIVATE);
        // A missing status defaults to NOT_CHECKED; valueOf accepts only enum names, and only
        // name() values are ever written under this key.
        String status = prefs.getString("status", AdsConsentStatus.NOT_CHECKED.name());
        AdRequest.Builder b = new AdRequest.Builder();
        // Only non-personalized ads unless the user is known to be outside the EEA
        if(AdsConsentStatus.valueOf(status) != AdsConsentStatus.NON_EEA) {
            // "npa" set to "1" is the AdMob extra for non-personalized ads; it applies to
            // NOT_CHECKED, EEA_NOT_SHOWED and EEA_SHOWED alike.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            b.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        mAdView.loadAd(b.build());

        // Focusable in touch mode, so the requestFocus in onResume can actually give the view
        // focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }
   @Override
    public boolean onCreateOptionsMenu(Menu m) {
      super.onCreateOptionsMenu(m);
      menu=m;
      // Item ids 1 and 2 must match the cases in onOptionsItemSelected.
      menu.add(1, 1, 1, R.string.edit_label);
      menu.add(1, 2, 2, R.string.settings_label);
      return true;
    }
   @Override
   protected void onDestroy() {

     // Teardown order: stop listening for preference changes, release the view, release the sound
     // pool and drop the reference, then destroy the ad before super.
     view.sp.unregisterOnSharedPreferenceChangeListener(view.listener);
     view.release();
     view.soundPool.release();
     view.soundPool = null;
     mAdView.destroy();
     super.onDestroy();
   }

   	@Override
   	public boolean onOptionsItemSelected(MenuItem item) {
   		// Unknown ids fall through and still report the event as handled.
   		switch(item.getItemId()) {
   		case 1:
   			view.turnEditMode();
   			break;
   		case 2:
   			settings();
   			break;
   		}
   		return true;
   	}
   @Override
    protected void onPause() {
       // The ad is paused before super.onPause and resumed after super.onResume, mirroring the
       // lifecycle order.
       mAdView.pause();
      super.onPause();
    }
   @Override
    protected void onResume() {
      super.onResume();
        mAdView.resume();
      view.requestFocus();
    }
   // On screens larger than "large" the menu is opened as if the screen were "large"
   @Override
    public void openOptionsMenu() {
    	Configuration config = getResources().getConfiguration();
    	if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
    		// Replaces the whole screenLayout value, not only its size bits, for the length of
    		// super.openOptionsMenu, then restores it; e.g. XLARGE (4) is greater than LARGE (3),
    		// so an xlarge screen takes this branch.
    		int originalScreenLayout = config.screenLayout;
        	config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
    		super.openOptionsMenu();
    		config.screenLayout = originalScreenLayout;
    	}
    	else
    		super.openOptionsMenu();
    }
}
