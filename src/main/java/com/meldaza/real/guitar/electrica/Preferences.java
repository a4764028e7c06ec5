/*
 * The settings screen below API 11, where fragments are missing: it shows R.xml.settings itself.
 */
package com.meldaza.real.guitar.electrica;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class Preferences extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
