package com.weldania.nf.com.haptic.nf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.weldania.nf.R;
import com.weldania.nf.com.haptic.nf.db.UserDBHelper;
import com.weldania.nf.com.haptic.nf.searchData.SearchData;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Search screen: the text box filters the food list, and tapping a row opens AbbrevDetailActivity
 * for that row's _id.
 */
public class Main extends Activity  implements AdapterView.OnItemClickListener {
	private SimpleCursorAdapter currentAdapter;
	private ListView foodList;
	MultiAutoCompleteTextView acTV;
	public static int PREF_PICK = 0;
	public static final int MENU_ITEM_ABOUT = Menu.FIRST + 1;
	public static final int MENU_ITEM_PREFERENCES = Menu.FIRST + 3;
	public static final int MENU_ITEM_SORT = Menu.FIRST + 2;
	
	/**
	 * Rebuilds the query from the current search text. Needs foodList assigned and the database opened
	 * first. After the first call the adapter is reused and changeCursor swaps in the new cursor,
	 * closing the old one.
	 */
	public void refreshView(){
		SearchData searchData = new SearchData();
		String searchString = acTV.getText().toString();
		searchData.setSearchName(searchString);
    	Cursor c = getMyDbHelper().getAbbrev(searchData);
    			
		if (currentAdapter != null){			
			currentAdapter.changeCursor(c);			
		} else {
			// The cursor must include an "_id" column for the adapter, which getAbbrev selects.
			// ZLONG_DESC is shown in name_entry.
			currentAdapter = new SimpleCursorAdapter(this, R.layout.abbrev_list_layout, c,
					new String[]{"ZLONG_DESC"}, new int[]{R.id.name_entry});
		}
		foodList.setAdapter(currentAdapter);		
	}
     
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.Log("M","Create called");
        setContentView(R.layout.main);
        
        AdView adView = new AdView(this, AdSize.BANNER, Util.ADMOB);
        
	    LinearLayout layout = (LinearLayout)findViewById(R.id.main_view_layout);

        // Add the adView to it
        layout.addView(adView);
      //Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest();
        adRequest.setTesting(Util.ADMOBTEST);
        adView.loadAd(adRequest);
      
        UserDBHelper udb = new UserDBHelper(this);
        udb.getReadableDatabase();        
        udb.close();
        acTV = (MultiAutoCompleteTextView) findViewById(R.id.searchtext);
        acTV.setHint("search");
        // Init Global common values
        Util.setContext(this);
    	// The helper is kept in Util's static field so other activities reach the same open
    	// database.
    	setMyDbHelper(new NFDataBaseHelper(this));
     	 	
    	// Order matters: ensureDB copies the asset file when the version or file differs, then
    	// openDataBase opens it read-only. Opening first could hit a missing or stale file.
    	try {   
    		getMyDbHelper().createDataBase();
    		getMyDbHelper().ensureDB();    		
    	} catch (IOException ioe) {    	 
    		// Without the database the screen has nothing to show, so this is not recovered from.
    		throw new Error("Unable to create database");    	
    	}    	 
    	 
    	try {   	 
    		getMyDbHelper().openDataBase();
    	} catch(SQLException sqle){    	 
    		throw sqle;    	
    	}    	
        // Setup AutoCompelete to get its data from the local db
    	AbbrevAutoCompleteAdapter wordAdapter = new AbbrevAutoCompleteAdapter(this, 
    			Util.getMyDbHelper().getWords(new ArrayList<String>()));
        acTV.setAdapter(wordAdapter);
        // Commas separate terms. getAbbrev splits on commas and spaces, so each term becomes its
        // own ANDed match.
        acTV.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        acTV.setOnFocusChangeListener(new View.OnFocusChangeListener() {			
			public void onFocusChange(View v, boolean hasFocus) {
				Util.Log("Main", "Focus changed");
			}
		});
        
        acTV.setOnEditorActionListener(new TextView.OnEditorActionListener() {			
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					Util.Log("Main", "Editor Action");
				}
				else {
					Util.Log("Main", "Editor Action1 " + actionId + " = "+ EditorInfo.IME_ACTION_DONE);
				}
				refreshView();
		        InputMethodManager imm = (InputMethodManager)getSystemService(
		        	      Context.INPUT_METHOD_SERVICE);
		        	imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				return true;
			}
		});

        // Assigned before refreshView, which calls foodList.setAdapter.
        foodList = (ListView) findViewById(R.id.foodList);  
        
        refreshView();
        
        foodList.setOnItemClickListener(this);
        
     }
    
    

	/**
	 * Adds the about and preferences items to the options menu.
	 *
	 * @param menu The options menu in which you place your items.
	 *
	 * @return true so the menu is displayed
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Preferences (order 0) is listed before About (order 1).
		menu.add(0,MENU_ITEM_ABOUT,1,R.string.menu_about)
	    .setIcon(android.R.drawable.ic_menu_info_details);
		menu.add(0,MENU_ITEM_PREFERENCES,0,R.string.menu_preferences)
	    .setIcon(android.R.drawable.ic_menu_preferences);
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// MainPreferenceActivity always reports RESULT_OK, so returning from it reruns the search with
		// the new sort and baby food preferences.
		if (resultCode == RESULT_CANCELED) {

		} else {
			if (requestCode == PREF_PICK) {
				refreshView();				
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
		// Handle item selection
		boolean status = true;
		Intent i;
		// Find which menu item was selected
		switch (item.getItemId()) {
		case MENU_ITEM_ABOUT:
			i = new Intent(this, AboutActivity.class);
			startActivity(i);
			status = true;
			break;
		case MENU_ITEM_PREFERENCES:
			i = new Intent(this, MainPreferenceActivity.class);
			startActivityForResult(i,PREF_PICK);
			status = true;
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return status;
	}
	
	public void onItemClick(AdapterView<?> listView, View v, int pos, long id) {
	  		    Intent i = new Intent(this, AbbrevDetailActivity.class);
	  	        // With a cursor adapter, id is the row's _id value, passed as a string under
	  	        // Util.ID.
	  	        i.putExtra(Util.ID, "" + id);
	     	       	        
				Log.i("Main", "b4 pressed - about to launch sub-activity");
				startActivity(i);
	 } 
	public void setMyDbHelper(NFDataBaseHelper myDbHelper) {
		Util.setMyDbHelper(myDbHelper);
	}

	public NFDataBaseHelper getMyDbHelper() {
		return Util.getMyDbHelper();
	}
	@Override
	protected void onPause() {
		super.onPause();
		Util.Log("M", "Paused");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Util.Log("M", "resume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Util.Log("M", "start");		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Util.Log("M", "onDestroy");		
		// changeCursor(null) closes the last result.
		if (currentAdapter != null) {
			currentAdapter.changeCursor(null);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Util.Log("M", "onRestart");		
	}

}
