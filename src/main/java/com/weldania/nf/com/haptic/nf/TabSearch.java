package com.weldania.nf.com.haptic.nf;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TabHost;

import com.weldania.nf.R;

/**
 * Tabbed search screen with a basic search and a calorie breakdown search.
 * 
 */
public class TabSearch extends TabActivity {	

	/**
	 * Called when the activity is first created. This is where you should do
	 * all of your normal static set up: create views, bind data to lists, and
	 * so on. This method is passed a Bundle object containing the activity's
	 * previous state, if that state was captured. Always followed by
	 * onStart().
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.Log("TAB_SEARCH", "Create called");
		setContentView(R.layout.tab_search);
		Resources res = getResources(); // Resource object to get Drawables
		TabHost tabHost = getTabHost(); // The activity TabHost
		TabHost.TabSpec spec; // Resusable TabSpec for each tab
		Intent intent; // Reusable Intent for each tab

		// Create an Intent to launch an Activity for the tab (to be reused)
		intent = new Intent().setClass(this, BasicSearchActivity.class);

		// Initialize a TabSpec for each tab and add it to the TabHost
		spec = tabHost.newTabSpec("basic").setIndicator("Basic",
				res.getDrawable(R.drawable.search)).setContent(intent);
		// The tags "basic" and "calbd" identify the tabs. Each tab runs its own activity from its
		// intent, so the intent variable can be replaced after addTab.
		tabHost.addTab(spec);

		// Do the same for the other tabs
		
		intent = new Intent().setClass(this, CalBDSearchActivity.class);
		spec = tabHost.newTabSpec("calbd").setIndicator("Calorie Breakdown",
				res.getDrawable(R.drawable.pie)).setContent(intent);
		tabHost.addTab(spec);

		// Opens on the first tab added, the basic search.
		tabHost.setCurrentTab(0);
	}

	/**
	 * The lifecycle overrides below only log.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Util.Log("TAB_SEARCH", "Paused");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Util.Log("TAB_SEARCH", "resume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Util.Log("TAB_SEARCH", "start");		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Util.Log("TAB_SEARCH", "onDestroy");		
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Util.Log("TAB_SEARCH", "onRestart");		
	}
}
