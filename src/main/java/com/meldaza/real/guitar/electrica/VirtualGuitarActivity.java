/*
 * Hosts the guitar view under a smart-banner ad and builds the ad request from a stored consent
 * status. On first launch it shows a help dialog once. A single options menu item opens settings
 * through an activity chosen by platform version, and a back press may first show an interstitial
 * through the application-wide GlobalModel. Lifecycle callbacks forward pause, resume and destroy
 * to the ad view, and onDestroy also tears down the view's sound pool and preference listener.
 */
package com.meldaza.real.guitar.electrica;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class VirtualGuitarActivity extends Activity {
	private VirtualGuitarView view;
	private Menu menu = null;
	
    public GlobalModel globalModel;
	//AdMob
    private AdView mAdView;
	
	private void settings(){

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			Intent intent = new Intent(this, Preferences.class);
			startActivity(intent); 
		}else{
			Intent intent = new Intent(this, PreferencesActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	public void onBackPressed() {
		// The interstitial is only a side step: super.onBackPressed runs whether or not it was
		// shown, so the activity still closes.
		if (globalModel.canShowInterstitial()){
			globalModel.showInterstitial();
		}    	
		super.onBackPressed();
	}
	
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Global model
		globalModel = (GlobalModel) getApplication();
    	
		view = new VirtualGuitarView(this);

		mAdView = new AdView(this);
	    mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    mAdView.setAdSize(AdSize.SMART_BANNER); 
		    
		  // The banner is added before the guitar view, so it sits on top and the view fills the
		  // space below it.
		  LinearLayout layout = new LinearLayout(this);
		  layout.setOrientation(LinearLayout.VERTICAL); 
		  layout.addView(mAdView); 
		  layout.addView(view); 
		  setContentView(layout);
	    AdRequest.Builder builder = new AdRequest.Builder();
		SharedPreferences consentPrefs = getSharedPreferences("consent",
				Context.MODE_PRIVATE);
		String loadedConsent = consentPrefs.getString("status",
				AdsConsentStatus.NOT_CHECKED.name());
		// valueOf throws IllegalArgumentException if the stored string is not the name of an
		// AdsConsentStatus constant. NOT_CHECKED is used only when the key is absent.
		AdsConsentStatus status = AdsConsentStatus.valueOf(loadedConsent);
		// Request non-personalized ads unless the user is known to be outside the EEA
		if (status != AdsConsentStatus.NON_EEA) {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
		}

	    // Start loading the ad in the background.
	    mAdView.loadAd(builder.build());
	    
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);	
	    
		SharedPreferences shp = getSharedPreferences("solo_help_showed", Context.MODE_PRIVATE);
		if(shp.getBoolean("solo_showed", false) == false){
            AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
            helpBuilder.setMessage(R.string.solo_mode_help_title).setTitle(R.string.chords_mode_help_title).setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
            AlertDialog alert = helpBuilder.create();
		    // The flag is committed before the dialog appears, so the help shows at most once,
		    // even if the activity closes while it is open.
		    shp.edit().putBoolean("solo_showed", true).commit();
            alert.show();
		}
		
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		this.menu = menu;
		menu.add(1,1,1,R.string.settings_label);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		// The listener is unregistered first, so no preference change reaches the view while its
		// sound pool is released and cleared. After that come the view's own release and the ad's
		// destroy, all before super.onDestroy.
		view.sp.unregisterOnSharedPreferenceChangeListener(view.listener);
		view.soundPool.release();
		view.soundPool = null;
		view.release();
		mAdView.destroy();
		super.onDestroy();
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {	
		
		switch (item.getItemId()) {
		// Id 1 matches the item added in onCreateOptionsMenu. True is returned for every item, so
		// all selections count as consumed.
		case 1:
			settings();
			break;
		}
	    return true;
	}

	  @Override
	  protected void onPause() {
	      // The banner is paused before super.onPause and resumed after super.onResume, so it runs
	      // only while the activity is in the foreground.
	      mAdView.pause();
	      super.onPause();
	  }

	@Override
	protected void onResume() {
		super.onResume();
	    mAdView.resume();
		view.requestFocus();
	}
	@Override
	public void openOptionsMenu() {
		Configuration config = getResources().getConfiguration();
		// Temporarily report a large screen so the options menu can open on extra-large screens
		if((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
			> Configuration.SCREENLAYOUT_SIZE_LARGE) {
			// Example: an extra-large screen has size bits 4, above LARGE's 3, so screenLayout is
			// set to LARGE only for the super call and then restored. The temporary value also
			// drops the other layout bits, which the restore brings back.
			int originalScreenLayout = config.screenLayout;
			config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
			super.openOptionsMenu();
			config.screenLayout = originalScreenLayout;        
		} else {
		    super.openOptionsMenu();        
		} 
	}    


}
