/*
 * Sets up a food search screen by name and food group, then hands the search to the results
 * screen. On creation it adds an ad banner, prepares the user database, installs the shared
 * nutrient database helper in Util, and fills a comma-aware autocomplete field and a food group
 * spinner. The search button packs the typed text and the chosen group code into a SearchData and
 * starts FoodSearchResultActivity with it. The options menu opens the about or preferences screen;
 * a non-cancelled return from preferences rebuilds or removes the autocomplete suggestions. The
 * spinner positions and foodGroups share one order, offset by the leading "All groups" entry.
 */
package com.weldania.nf.com.haptic.nf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.weldania.nf.R;
import com.weldania.nf.com.haptic.nf.db.UserDBHelper;
import com.weldania.nf.com.haptic.nf.nfdb.FdGroup;
import com.weldania.nf.com.haptic.nf.searchData.SearchData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BasicSearchActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	
    /**
     * Menu ids used both when building the menu and when matching the chosen item in
     * onOptionsItemSelected, so the two must stay in step.
     */
    public static final int MENU_ITEM_ABOUT = Menu.FIRST + 1;
    public static final int MENU_ITEM_PREFERENCES = Menu.FIRST + 3;
	/**
	 * Request code passed to startActivityForResult for the preferences screen and checked again
	 * in onActivityResult; it is static and not final, so any change affects both ends.
	 */
	public static int PREF_PICK = 0;
    /**
     * Shared by onCreate, onActivityResult (which swaps its suggestion adapter) and onClick (which
     * reads its text).
     */
    MultiAutoCompleteTextView acTV;
	
	//Food groups backing the spinner entries (after "All groups")
    private List<FdGroup> foodGroups = null;
    /**
     * Its selected position is read in onClick to choose the group key.
     */
    private Spinner spinner = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	Util.Log("BASIC_SEARCH", "Create called");
    	setContentView(R.layout.basic_search);
    	// The banner is appended after the layout's existing children, so it sits at the end of
    	// main_view_layout.
    	AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
    	LinearLayout layout = (LinearLayout)findViewById(R.id.main_view_layout);
    	 layout.addView(adView);
    	     AdRequest adRequest = new AdRequest();
    	     // Marks the ad request as a test request.
    	     adRequest.setTesting(true);
    	     adView.loadAd(adRequest);
    	UserDBHelper udb = new UserDBHelper(this);
    	// Opened only to get the user database ready at startup, then closed.
    	udb.getReadableDatabase();
    	udb.close();
    	acTV = (MultiAutoCompleteTextView)this.findViewById(R.id.name_search);
    	acTV.setHint("search");
        // Util must hold the context and the helper before the database calls below, because
        // getMyDbHelper reads the helper back from Util and later code reaches it through
        // Util.getMyDbHelper().
        Util.setContext(this);
        setMyDbHelper(new NFDataBaseHelper(this));
    	// createDataBase runs before ensureDB; an IOException from either is turned into an Error,
    	// which stops the activity from being created.
    	try {
   		 getMyDbHelper().createDataBase();  
   		 getMyDbHelper().ensureDB();
   	 } catch (IOException e) {
   		 
   		 throw new Error("Unable to create database");
   	 }
   	 
   	 try {
   		 
   		 getMyDbHelper().openDataBase();
   		
   	 }catch(SQLException sqle){
   		 
   		 // The SQLException is passed on unchanged, so a failure to open also ends creation.
   		 throw sqle;
   		 
   	 }
    	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	   	 
   		// A missing "searchSuggestions" key counts as true, so suggestions are on until the user
   		// turns them off.
   		boolean useSearchSuggestions = settings.getBoolean("searchSuggestions", true);
   		if(useSearchSuggestions) {
   			  
   			 // The word list is loaded once here from getWords with an empty list; later changes
   			 // show up only when onActivityResult builds a new adapter.
   			 AbbrevAutoCompleteAdapter adapter = new AbbrevAutoCompleteAdapter(this, Util.getMyDbHelper().getWords(new ArrayList<String>()));
 	    		acTV.setAdapter(adapter); 
   			 
   		}
    
    	// With the comma tokenizer each comma starts a new term, so typing "apple, ba" offers
    	// completions for "ba" alone.
    	acTV.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
    	
    	acTV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
               public void onFocusChange(View v, boolean hasFocus) {
               	Util.Log("Main", "Focus changed");
               }
           });
    	
    	acTV.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			// Every action hides the keyboard whatever its id; only the log text differs.
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				 // Every action hides the keyboard. Returning true consumes the action in both
				 // cases.
				 if (actionId == EditorInfo.IME_ACTION_DONE) {
					 Util.Log("Main", "Editor Action"); 
					 
	                } else {
	                    Util.Log("Main", "Editor Action1 " + actionId + " = " + EditorInfo.IME_ACTION_DONE); 
	                }
	                InputMethodManager imm = (InputMethodManager)getSystemService(
	                	      INPUT_METHOD_SERVICE);
	                	imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			       return true;
			}
		});
    	Button search = (Button)findViewById(R.id.search);
    	search.setOnClickListener(this);
    	
    	//set up spinner    	   	

    	
    	FdGroup baseSearch = new FdGroup();
        // The order returned here fixes the spinner order, and onClick relies on it to map a
        // position back to a group.
        foodGroups = baseSearch.loadAll();
        spinner = (Spinner)findViewById(R.id.spinner1);
	         
        List<String> spinnerArray =  new ArrayList<String>();
        // Position 0 is the extra "All groups" entry, which onClick turns into a null group key.
        spinnerArray.add("All groups");
        
        for(FdGroup fg: foodGroups){
            spinnerArray.add(fg.zfdgrp_desc);
        }
       
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.weight_list_layout, R.id.name_entry , spinnerArray);
        
        spinner.setAdapter(spinnerArrayAdapter);
        
        //end setup spinner
    }
    
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        menu.add(0, MENU_ITEM_ABOUT, 1, R.string.menu_about).setIcon(android.R.drawable.ic_menu_info_details);
        menu.add(0, MENU_ITEM_PREFERENCES, 0, R.string.menu_preferences).setIcon(android.R.drawable.ic_menu_preferences);
        return true;
	}


    /**
     * Acts only on a non-cancelled result whose request code is PREF_PICK, then reapplies the
     * suggestion setting read from the preferences.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  
    	if(resultCode != Activity.RESULT_CANCELED){
    		
			if(requestCode == PREF_PICK) {
				
	    		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		   	 
	    		boolean useSearchSuggestions = settings.getBoolean("searchSuggestions", true);
	    		if(useSearchSuggestions) {
	    			  
	    			 AbbrevAutoCompleteAdapter adapter = new AbbrevAutoCompleteAdapter(this, Util.getMyDbHelper().getWords(new ArrayList<String>()));
	  	    		acTV.setAdapter(adapter); 
	    			 
	    		} else {
	    			// A null adapter turns off suggestions for the field.
	    			acTV.setAdapter(null); 
	    		}
	    		
	    		
			}			 
    	}
    	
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
           	  
                // Started for a result so that onActivityResult runs when the preferences screen
                // closes.
                startActivityForResult(i, PREF_PICK);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Opens AbbrevDetailActivity with the row id as a string under Util.ID, for example id 1234
     * becomes "1234".
     */
    public void onItemClick(AdapterView<?> parent, final View view,
    		int position, long id) {
  
    	  
    	Intent i = new Intent(this, AbbrevDetailActivity.class);  	 	
    	  
    	i.putExtra(Util.ID, "" + id);
    	Log.i("Main", "b4 pressed - about to launch sub-activity");	
  				
    	startActivity(i);
  				
    }
    
    /**
     * The helper is kept in Util rather than in this activity, so every screen that calls
     * Util.getMyDbHelper() shares it.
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
		// Worked case: with spinner position 3 selected, the key is foodGroups.get(2).zfdgrp_cd;
		// at position 0 the key is null.
		SearchData searchData = new SearchData();
		
		// The whole field text goes in as typed, commas included, so "apple, banana" is one search
		// name.
		searchData.setSearchName(acTV.getText().toString());
		if(spinner.getSelectedItemPosition() == 0) {
			searchData.setFoodGroupKey(null);
		} else {
			//spinner position 0 is "All groups", so groups are shifted by one
			searchData.setFoodGroupKey(foodGroups.get(spinner.getSelectedItemPosition() - 1).zfdgrp_cd);
		}
			
	
		Intent i = new Intent(this, FoodSearchResultActivity.class);
		i.putExtra(SearchData.class.getName(), searchData);  	 	
				
		startActivity(i);
	}
    
    
}
