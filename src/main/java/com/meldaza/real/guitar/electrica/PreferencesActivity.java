/*
 * The settings screen from API 11 up: it shows PreferencesFragment.
 */
package com.meldaza.real.guitar.electrica;

import android.app.Activity;
import android.os.Bundle;

public class PreferencesActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getFragmentManager().beginTransaction().replace(android.R.id.content, new PreferencesFragment()).commit();
	}
}
