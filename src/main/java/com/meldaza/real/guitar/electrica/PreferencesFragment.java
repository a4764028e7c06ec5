/*
 * Builds a settings screen from the settings XML and wires four entries, found by key, to actions:
 * an About dialog showing the installed version name, a Facebook page opened in its app when that
 * package is installed or else in the browser, a store rating page, and a store listing of the
 * publisher's other apps. The store links are started only after isIntentAvailable confirms some
 * activity can handle them, so on a device with no handler a tap does nothing.
 */
package com.meldaza.real.guitar.electrica;

import java.util.List;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceFragment;

public class PreferencesFragment extends PreferenceFragment {

	/**
	 * Reports whether at least one activity can handle the intent by asking the package manager
	 * for matches limited to default-category activities. An empty result gives false, which lets
	 * callers skip a startActivity that would otherwise throw.
	 */
	public boolean isIntentAvailable(Context context, Intent intent) {
		  final PackageManager packageManager = context.getPackageManager();
		  List resolveInfo =
		        packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		  if (resolveInfo.size() > 0) {
		     return true;
		  }
		  return false;
	}
	
 
	@Override
	public void onCreate(Bundle savedInstanceState) 
    { 
        super.onCreate(savedInstanceState); 
 
        addPreferencesFromResource(R.xml.settings); 
        
        // Every key looked up here must be declared in the settings XML, since findPreference
        // returns null for an unknown key and the listener call would then fail.
        Preference about = findPreference("aboutKey");
        about.setOnPreferenceClickListener(new OnPreferenceClickListener() {			
			@Override
			public boolean onPreferenceClick(Preference preference) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PreferencesFragment.this.getActivity());
                PackageInfo pInfo = null;
				try {
					// Looks up this app's own package with no extra flags, only to read its
					// versionName for the message below.
					pInfo = PreferencesFragment.this.getActivity().getPackageManager().getPackageInfo(PreferencesFragment.this.getActivity().getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
				}
				builder.setMessage("Virtual Electric Guitar \nVersion: "+pInfo.versionName+"\nDeveloped by: exampledev \nEmail: dev@mail.example").setTitle("About").setCancelable(false).setPositiveButton("Close",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                return true;
			}
		});
        
        Preference fb = findPreference("fbKey");
        fb.setOnPreferenceClickListener(new OnPreferenceClickListener() {			
			@Override
			public boolean onPreferenceClick(Preference preference) {
                try {
                    // Used as a probe: getPackageInfo throws when the app is not installed, and
                    // the catch then opens the web page instead. A failure to start the app link
                    // also lands in the same fallback.
                    PreferencesFragment.this.getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/000000000000000")));
                } catch (Exception e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/exampledev/000000000000000")));
                }
			return true;
            }
		});
        
        
        Preference rate = findPreference("rateKey");
        rate.setOnPreferenceClickListener(new OnPreferenceClickListener() {			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				final Intent rateIntent = new Intent(Intent.ACTION_VIEW);
				rateIntent.setData(Uri
						.parse("market://details?id=com.meldaza.real.guitar.electrica"));
				// Without a store handler the tap is ignored, yet true is still returned, so the
				// click counts as handled.
				if(isIntentAvailable(PreferencesFragment.this.getActivity(), rateIntent))
					startActivity(rateIntent);
			return true;
			}
		});
        
        
        Preference other = findPreference("otherKey");
        other.setOnPreferenceClickListener(new OnPreferenceClickListener() {			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				final Intent otherIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:\"exampledev\""));
				// Tries the store search first, then the web listing. If neither resolves, nothing
				// happens.
				if(isIntentAvailable(PreferencesFragment.this.getActivity(), otherIntent)){
					startActivity(otherIntent);
				}else{
					Intent webIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://market.android.com/developer?pub=exampledev"));
					if(isIntentAvailable(PreferencesFragment.this.getActivity(), webIntent))
						startActivity(webIntent);
				}
			return true;
			}
		});

    } 

}
