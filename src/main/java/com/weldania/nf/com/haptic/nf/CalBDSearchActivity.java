/*
 * Sets up a food search by fat, protein and carbohydrate percentage ranges and hands it to the
 * results screen. On creation it adds an ad banner, prepares the user database and the shared
 * nutrient database helper through Util in the same order as the name search screen, then wires
 * six seek bars as a minimum and maximum for each nutrient. Any bar change rewrites the three
 * range labels from all six bars. The search button packs an empty name and the six bar values
 * into a SearchData and starts FoodSearchResultActivity with it; the options menu opens the about
 * or preferences screen.
 */
package com.weldania.nf.com.haptic.nf;

import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.weldania.nf.R;
import com.weldania.nf.com.haptic.nf.db.UserDBHelper;
import com.weldania.nf.com.haptic.nf.searchData.SearchData;

import java.io.IOException;

public class CalBDSearchActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	
    /**
     * Menu ids shared by onCreateOptionsMenu and onOptionsItemSelected.
     */
    public static final int MENU_ITEM_ABOUT = Menu.FIRST + 1;
    public static final int MENU_ITEM_PREFERENCES = Menu.FIRST + 3;
	public static int PREF_PICK = 0;

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	Util.Log("BASIC_SEARCH", "Create called");
    	setContentView(R.layout.cbd_search);
    	AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
    	LinearLayout layout = (LinearLayout)findViewById(R.id.main_view_layout);
    	 layout.addView(adView);
    	     AdRequest adRequest = new AdRequest();
    	     adRequest.setTesting(true);
    	     adView.loadAd(adRequest);
    	// Getting a readable database makes the helper create or upgrade the user database before
    	// it is closed again.
    	UserDBHelper udb = new UserDBHelper(this);
    	udb.getReadableDatabase();
    	udb.close();
    	 	
        // Util must hold the context and helper before the database calls, since getMyDbHelper
        // reads the helper from Util.
        Util.setContext(this);
        setMyDbHelper(new NFDataBaseHelper(this));
    	// An IOException from createDataBase or ensureDB becomes an Error, and a SQLException on
    	// opening is rethrown, so either failure ends creation.
    	try {
   		 getMyDbHelper().createDataBase();  
   		 getMyDbHelper().ensureDB();
   	 } catch (IOException e) {
   		 
   		 throw new Error("Unable to create database");
   	 }
   	 
   	 try {
   		 
   		 getMyDbHelper().openDataBase();
   		
   	 }catch(SQLException sqle){
   		 
   		 throw sqle;
   		 
   	 }
 
    	Button search = (Button)findViewById(R.id.search);
    	search.setOnClickListener(this);
    	SeekBar fatSeek = (SeekBar)findViewById(R.id.seekfatMax);
    	// The listener is attached before setProgress, so a changed value refreshes the labels
    	// through onProgressChanged.
    	fatSeek.setOnSeekBarChangeListener(this);
    	// Maximum bars start at 100 and minimum bars at 0, so each label starts as a 0 - 100%
    	// range.
    	fatSeek.setProgress(100);
    	
        fatSeek = (SeekBar)findViewById(R.id.seekfatMin);
    	fatSeek.setOnSeekBarChangeListener(this);
    	fatSeek.setProgress(0);
    	
    	SeekBar proSeek = (SeekBar)findViewById(R.id.seekProtMax);
    	proSeek.setOnSeekBarChangeListener(this);
    	proSeek.setProgress(100);
        
		proSeek = (SeekBar)findViewById(R.id.seekProtMin);
    	proSeek.setOnSeekBarChangeListener(this);
    	proSeek.setProgress(0);
    	
    	SeekBar carbSeek = (SeekBar)findViewById(R.id.seekCarbsMax);
    	carbSeek.setOnSeekBarChangeListener(this);
    	carbSeek.setProgress(100);
  
    	carbSeek = (SeekBar)findViewById(R.id.seekCarbsMin);
    	carbSeek.setOnSeekBarChangeListener(this);
    	carbSeek.setProgress(0);

    }
    
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        menu.add(0, MENU_ITEM_ABOUT, 1, R.string.menu_about).setIcon(android.R.drawable.ic_menu_info_details);
        menu.add(0, MENU_ITEM_PREFERENCES, 0, R.string.menu_preferences).setIcon(android.R.drawable.ic_menu_preferences);
        return true;
	}


    /**
     * Left empty, so coming back from the preferences screen changes nothing on this screen.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	    super.onPrepareOptionsMenu(menu);
	    return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        Intent i;
        switch (item.getItemId()) {

            case MENU_ITEM_ABOUT:
            	 i = new Intent(this, AboutActivity.class);  	
            	  
                startActivity(i);
                result = true;
                break;
            
            case MENU_ITEM_PREFERENCES:
                  	 //Show the preferences for this activity
            	 i = new Intent(this, MainPreferenceActivity.class);  	
           	  
                // Started for a result, though the empty onActivityResult ignores it.
                startActivityForResult(i, PREF_PICK);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Opens AbbrevDetailActivity with the row id as a string under Util.ID, for example id 42
     * becomes "42".
     */
    public void onItemClick(AdapterView<?> parent, final View view,
    		int position, long id) {
  
    	  
    	Intent i = new Intent(this, AbbrevDetailActivity.class);  	 	
    	  
    	i.putExtra(Util.ID, "" + id);
    	Log.i("Main", "b4 pressed - about to launch sub-activity");	
  				
    	startActivity(i);
  				
    }
    
    /**
     * The helper lives in Util, shared with every other screen that reads it there.
     */
    public void setMyDbHelper(NFDataBaseHelper myDbHelper) {
    	Util.setMyDbHelper(myDbHelper);
    }
    
    public NFDataBaseHelper getMyDbHelper(){
    	return Util.getMyDbHelper();
    }
    
    protected void onPause() {
    	super.onPause();
    	Util.Log("BASIC_SEARCH", "Paused");	
    }
    
    protected void onResume() {
    	super.onResume();
    	Util.Log("BASIC_SEARCH", "resume");	
    }
    
    protected void onStart() {
    	super.onStart();
    	Util.Log("BASIC_SEARCH", "start");	
    }
    
    protected void onDestroy() {
    	super.onDestroy();
    	Util.Log("BASIC_SEARCH", "onDestroy");	
    }
    
    protected void onRestart() {
    	super.onRestart();
    	Util.Log("BASIC_SEARCH", "onRestart");	
    }

	@Override
	public void onClick(View v) {
		SearchData searchData = new SearchData();
		
		// No name text is used on this screen; the six bounds below carry the search.
		searchData.setSearchName("");
	
		
		SeekBar fatSeek = (SeekBar)findViewById(R.id.seekfatMax);
		// Each bound is read straight from its bar's current progress, so the values match what
		// the labels show.
		searchData.setMaxFatPercentage(fatSeek.getProgress());
		
		fatSeek = (SeekBar)findViewById(R.id.seekfatMin);
		searchData.setMinFatPercentage(fatSeek.getProgress());
		
		//pro
		SeekBar proSeek = (SeekBar)findViewById(R.id.seekProtMax);
		searchData.setMaxProPercentage(proSeek.getProgress());
		
		proSeek = (SeekBar)findViewById(R.id.seekProtMin);
		searchData.setMinProPercentage(proSeek.getProgress());
		
		//carb
		
		SeekBar carbSeek = (SeekBar)findViewById(R.id.seekCarbsMax);
		searchData.setMaxCarbPercentage(carbSeek.getProgress());
		
		carbSeek = (SeekBar)findViewById(R.id.seekCarbsMin);
		searchData.setMinCarbPercentage(carbSeek.getProgress());

		Intent i = new Intent(this, FoodSearchResultActivity.class);
		i.putExtra(SearchData.class.getName(), searchData);  	 	
				
		startActivity(i);
	}

	/**
	 * Ignores which bar moved and its value; it re-reads all six bars and rewrites all three
	 * labels, for example fat min 10 and max 40 gives "Fat: 10 - 40%".
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		SeekBar fatMaxSeek = (SeekBar)findViewById(R.id.seekfatMax);
		SeekBar proMaxSeek = (SeekBar)findViewById(R.id.seekProtMax);
		SeekBar carbMaxSeek = (SeekBar)findViewById(R.id.seekCarbsMax);
		TextView textView;
		
		
		SeekBar fatMinSeek = (SeekBar)findViewById(R.id.seekfatMin);
		SeekBar proMinSeek = (SeekBar)findViewById(R.id.seekProtMin);
		SeekBar carbMinSeek = (SeekBar)findViewById(R.id.seekCarbsMin);
		
		textView = (TextView) findViewById(R.id.maxfat);
		textView.setText("Fat: " + fatMinSeek.getProgress() + " - " + fatMaxSeek.getProgress() + "%");
		
		textView = (TextView) findViewById(R.id.maxProt);
		textView.setText("Protein: " + proMinSeek.getProgress() + " - " + proMaxSeek.getProgress() + "%");
		
		textView = (TextView) findViewById(R.id.maxCarb);
		textView.setText("Carbs: " + carbMinSeek.getProgress() + " - " + carbMaxSeek.getProgress() + "%");
		
	}
	
	
	

	/**
	 * Required by SeekBar.OnSeekBarChangeListener; the labels are updated in onProgressChanged
	 * alone.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}


	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
    
    
}
