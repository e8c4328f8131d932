/*
 * Shows the foods matching a SearchData received in the starting intent's extras. refreshView
 * shows a progress bar, runs the database query on a new thread, then on the UI thread hands the
 * cursor to a SimpleCursorAdapter (created on the first run, given the new cursor on later runs),
 * hides the progress bar and shows a toast when nothing matched. Tapping a row opens
 * AbbrevDetailActivity with that row's id. A non-cancelled return from preferences runs the query
 * again with the same SearchData, and onDestroy releases the last cursor.
 */
package com.weldania.nf.com.haptic.nf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.weldania.nf.R;
import com.weldania.nf.com.haptic.nf.searchData.SearchData;

public class FoodSearchResultActivity extends Activity implements AdapterView.OnItemClickListener{
	
    public static final int MENU_ITEM_ABOUT = Menu.FIRST + 1;
    public static final int MENU_ITEM_PREFERENCES = Menu.FIRST + 3;
    public static final int MENU_ITEM_SORT = Menu.FIRST + 2;
	public static int PREF_PICK = 0;
	/**
	 * Created and updated only inside the UI-thread runnable, so a second refresh reuses it;
	 * onDestroy reads it to release the cursor.
	 */
	private SimpleCursorAdapter currentAdapter;
	private ListView foodList;
	/**
	 * Set in onCreate before refreshView, because the worker thread reads it for the query.
	 */
	private SearchData searchData;
	
	public void refreshView() {
    	((ProgressBar)findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
    	
    	//Query off the UI thread, then update the list on it
    	
    	final Activity activity = this;
    	// The query runs on this thread so the UI stays responsive; refreshView returns as soon as
    	// the thread starts.
    	Thread thread = new Thread(new Runnable() { 
    		public void run() {

    
    			// Uses the helper that a search screen stored in Util, so that helper must already
    			// be installed and open.
    			final Cursor cursor  = Util.getMyDbHelper().getAbbrev(searchData);
    	    	
    			// Adapter and view changes are posted back to the UI thread, since Android views
    			// may only be touched there.
    			activity.runOnUiThread(new Runnable() {
    				public void run() {
    					Util.Log("X", "R");
    			    	if(currentAdapter != null) {
    			    		// changeCursor closes the previous cursor, so repeated refreshes do
    			    		// not leave old results open.
    			    		currentAdapter.changeCursor(cursor);
    			    	} else {
	    					// CursorAdapter needs an "_id" column in the cursor; its value is the
	    					// id that onItemClick later receives.
	    					currentAdapter = new SimpleCursorAdapter(
	    	    				activity, R.layout.abbrev_list_layout ,             
	    	    				 cursor,                                           
	    	    				 new String[] {"ZLONG_DESC"},
	    	    				 new int[] {R.id.name_entry});  
    			    	}
    			    	Util.Log("X", "R2");
    					foodList.setAdapter(currentAdapter);
    			    	((ProgressBar)findViewById(R.id.progressBar)).setVisibility(View.GONE);
    			    	// An empty result still gets an adapter and list; the toast is the only
    			    	// sign nothing matched.
    			    	if(cursor.getCount() < 1) {
    			    		Toast toast = Toast.makeText(activity, "No data to display", Toast.LENGTH_SHORT);
    			    	    toast.show();
    			    	}
    			    	Util.Log("X", "R3");
    				}
    			});
    		}
    	});
    	
    	thread.start();
    	
    	
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	Bundle bundle = this.getIntent().getExtras();
     	
    	// Requires the starting intent to carry extras holding a SearchData under SearchData's
    	// class name, as both search screens put it.
    	this.searchData = (SearchData)bundle.get(SearchData.class.getName());
    	
    	Util.Log("FSR", "Create called");
    	setContentView(R.layout.food_search_results);
    	AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
    	 LinearLayout layout = (LinearLayout)findViewById(R.id.main_view_layout);
    	 layout.addView(adView);
    	     AdRequest adRequest = new AdRequest();
    	     adRequest.setTesting(true);
    	     adView.loadAd(adRequest);
    	
    	// Found before refreshView so that the UI-thread runnable has a list to set the adapter
    	// on.
    	foodList = (ListView) findViewById(R.id.foodList); 
    	
    	Util.Log("X", "ST");
    	refreshView();
    	Util.Log("X", "EN");
    	foodList.setOnItemClickListener(this);
    	
    
    }
    
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        menu.add(0, MENU_ITEM_ABOUT, 1, R.string.menu_about).setIcon(android.R.drawable.ic_menu_info_details);
        menu.add(0, MENU_ITEM_PREFERENCES, 0, R.string.menu_preferences).setIcon(android.R.drawable.ic_menu_preferences);
        return true;
	}


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  
    	if(resultCode != Activity.RESULT_CANCELED){

			if(requestCode == PREF_PICK) {
				
		    	// Runs the same SearchData query again so results reflect the new preferences.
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
           	  
                startActivityForResult(i, PREF_PICK);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    public void onItemClick(AdapterView<?> parent, final View view,
    		int position, long id) {
  
    	  
    	Intent i = new Intent(this, AbbrevDetailActivity.class);  	 	
    	  
    	// The row id travels as a string under Util.ID, for example 1234 becomes "1234".
    	i.putExtra(Util.ID, "" + id);
  				
    	startActivity(i);
  				
    }
    
    /**
     * Stores the helper in Util, where the query in refreshView reads it.
     */
    public void setMyDbHelper(NFDataBaseHelper myDbHelper) {
    	Util.setMyDbHelper(myDbHelper);
    }
    
    protected void onPause() {
    	super.onPause();
    	Util.Log("FSR", "Paused");	
    }
    
    protected void onResume() {
    	super.onResume();
    	Util.Log("FSR", "resume");	
    }
    
    protected void onStart() {
    	super.onStart();
    	Util.Log("FSR", "start");	
    }
    
    protected void onDestroy() {
    	super.onDestroy();
    	Util.Log("FSR", "onDestroy");	
    	// changeCursor(null) closes the last result.
    	if(currentAdapter != null) {
    		currentAdapter.changeCursor(null);
    	}
    }
    
    protected void onRestart() {
    	super.onRestart();
    	Util.Log("FSR", "onRestart");	
    }
}
