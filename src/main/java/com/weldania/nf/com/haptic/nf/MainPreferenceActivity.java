/*
 * Loads the preference screen from R.xml.prefscreen and sets RESULT_OK up front, so leaving it
 * always reports success to the caller.
 */
package com.weldania.nf.com.haptic.nf;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.weldania.nf.R;

public class MainPreferenceActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefscreen);
		setResult(RESULT_OK);
	}
}
