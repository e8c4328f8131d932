/*
 * Builds the about screen from its layout and puts the text that Util.loadAsset returns into the
 * disclaimer view.
 */
package com.weldania.nf.com.haptic.nf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.weldania.nf.R;

/**
 * Shows the about screen, with the disclaimer text read from the "disclaimer.txt" asset.
 */
public class AboutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		TextView disclaimer = (TextView) findViewById(R.id.disclaimer);
		// Runs after setContentView, or findViewById would find no disclaimer view.
		disclaimer.setText(Util.loadAsset("disclaimer.txt"));
	}
}
