/*
 * Shows the nutrition table for one food record whose id arrives as a string extra under Util.ID.
 * Nutrient values are stored per 100 grams, and every displayed amount is scaled by wGrams, the
 * weight of the chosen serving. onCreate loads the record and its serving weights and fills the
 * spinner with "100 grams" followed by one entry per weight. Selecting an entry, or a
 * non-cancelled WEIGHT_PICK result, sets cWeight and wGrams, and then fillData clears and rebuilds
 * the table rows.
 */
package com.weldania.nf.com.haptic.nf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.weldania.nf.R;
import com.weldania.nf.com.haptic.nf.nfdb.Abbrev;
import com.weldania.nf.com.haptic.nf.nfdb.FdGroup;
import com.weldania.nf.com.haptic.nf.nfdb.Weight;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class AbbrevDetailActivity extends Activity {
  private SharedPreferences mPrefs;
  private int mCurViewMode;
  private int abbrev_id;
  NumberFormat formatDot2, formatSimple;
  /**
   * Grams in the current serving; at 100, amounts are shown as stored. Always set together with
   * cWeight.
   */
  private double wGrams;
  private float fServings=1f;
  /**
   * Static, so it is shared by every instance; applied to each text view made by newTV and
   * setTextView.
   */
  public static float TSIZE=18;
  public static int WEIGHT_PICK=0;
  private List<Weight> weights=null;
  Spinner spinner=null;
  /**
   * Selected serving weight, or null while the "100 grams" entry is in use; onStart maps it back
   * to a spinner position.
   */
  private Weight cWeight;

  private void setTextView(int id, String value) {
    TextView textView = (TextView) findViewById(id);
    textView.setTextSize(TSIZE);
    textView.setText(value);
  }

  /**
   * Adds a two-column row: the label on the left and the already formatted value right-aligned.
   */
  private void addFormattedRow(String titleColumn,String formattedAmount) {
	 TableLayout tl=(TableLayout)findViewById(R.id.nut_table_data);	 
     TableRow tr=new TableRow(this);
     tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.WRAP_CONTENT));

     tr.addView(newTV(""));
     ((TextView)tr.getChildAt(0)).setText(titleColumn);
     
     tr.addView(newTV(""));
     ((TextView)tr.getChildAt(1)).setGravity(Gravity.RIGHT);
     ((TextView)tr.getChildAt(1)).setPadding(0,2,5,2);
     ((TextView)tr.getChildAt(1)).setText(formattedAmount);
     
     tl.addView(tr,new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));

  }
  
  private TextView newTV(String text) {
    TextView tName=new TextView(this);
    tName.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
      TableRow.LayoutParams.WRAP_CONTENT));
    tName.setTextSize(TSIZE);
    tName.setText(text);
	return tName;
  }
  /**
   * Adds a four-column row: title, amount, unit and percent of daily value. When unit is null, the
   * amount and unit cells stay empty. All four vitamin and mineral rows in fillData are added this
   * way, so they show only the percentage.
   */
  private void addPercDV(String title,float amnt, String unit, double dvAmount) {
	 TableLayout tl=(TableLayout)findViewById(R.id.nut_table_data);	 
     TableRow tr=new TableRow(this);
     tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.WRAP_CONTENT));

     tr.addView(newTV(title));
     tr.addView(newTV(""));
     ((TextView)tr.getChildAt(1)).setGravity(Gravity.RIGHT);

     ((TextView)tr.getChildAt(1)).setText("");
     if(unit !=null)
    	 ((TextView)tr.getChildAt(1)).setText(formatAmount(amnt));
     tr.addView(newTV(""));
     if(unit !=null)
    	 ((TextView)tr.getChildAt(2)).setText(unit);
     tr.addView(newTV(""));
     
     ((TextView)tr.getChildAt(3)).setGravity(Gravity.RIGHT);
     ((TextView)tr.getChildAt(3)).setPadding(0,2,5,2);
     ((TextView)tr.getChildAt(3)).setText(formatDVPerc(amnt,dvAmount));
     
     tl.addView(tr,new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));

  }  
  /**
   * Overload without a daily value: -1 fails the dvAmount > 0 check, so the row gets no DV% cell.
   */
  private void addNutRow(String title,double val,String unit) {
	  addNutRow(title,val,unit,-1);
  }  
  /**
   * Header row in the title color; the second and fourth columns are right-aligned to sit over the
   * amount and DV% cells of the nutrient rows.
   */
  private void addTitleRow(String title,String t2,String t3,String t4) {
	 TableLayout tl=(TableLayout)findViewById(R.id.nut_table_data);	 
     TableRow tr=new TableRow(this);
     tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.WRAP_CONTENT));

     tr.addView(newTV(""));
     Resources res=getResources();
     ((TextView)tr.getChildAt(0)).setTextColor(res.getColor(R.color.titleColor));
     
     ((TextView)tr.getChildAt(0)).setText(title);
     
     tr.addView(newTV(""));
     ((TextView)tr.getChildAt(1)).setTextColor(res.getColor(R.color.titleColor));
     ((TextView)tr.getChildAt(1)).setGravity(Gravity.RIGHT);
     ((TextView)tr.getChildAt(1)).setPadding(0,2,5,2);
     ((TextView)tr.getChildAt(1)).setText(t2);

     tr.addView(newTV(""));
     ((TextView)tr.getChildAt(2)).setTextColor(res.getColor(R.color.titleColor));
     ((TextView)tr.getChildAt(2)).setText(t3);
     
     tr.addView(newTV(""));
     ((TextView)tr.getChildAt(3)).setText(t4);
     ((TextView)tr.getChildAt(3)).setTextColor(res.getColor(R.color.titleColor));
     ((TextView)tr.getChildAt(3)).setGravity(Gravity.RIGHT);
     ((TextView)tr.getChildAt(3)).setPadding(0,2,5,2);
     
     tl.addView(tr,new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));    
  }
  /**
   * The amount cell is scaled to the serving and shown with up to two decimals, e.g. 3.456 g per
   * 100 g at a 100 g serving gives "3.46".
   */
  private void addNutRow(String title,double val,String unit,int dvAmount) {
 TableLayout tl=(TableLayout)findViewById(R.id.nut_table_data);	 
 TableRow tr=new TableRow(this);
 tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.WRAP_CONTENT));
 tr.addView(newTV(""));
 ((TextView)tr.getChildAt(0)).setText(title);
 
 tr.addView(newTV(""));
 ((TextView)tr.getChildAt(1)).setGravity(Gravity.RIGHT);
 ((TextView)tr.getChildAt(1)).setPadding(0,2,5,2);
 ((TextView)tr.getChildAt(1)).setText(formatAmount(val));

 tr.addView(newTV(""));
 ((TextView)tr.getChildAt(2)).setText(unit);
 ((TextView)tr.getChildAt(2)).setPadding(0,2,5,2);
 
 // Daily value column only for nutrients with a known daily amount
 if(dvAmount > 0) {
	 tr.addView(newTV(""));
	 ((TextView)tr.getChildAt(3)).setText(formatDVPerc(val,dvAmount));
	 ((TextView)tr.getChildAt(3)).setGravity(Gravity.RIGHT);
	 ((TextView)tr.getChildAt(3)).setPadding(0,2,5,2);	 
 }
 
 tl.addView(tr,new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));

  }  

  @Override
  protected void onActivityResult(int requestCode,int resultCode, Intent data) {
	// A cancelled pick keeps the current serving.
	if(resultCode==RESULT_CANCELED)
		return;
	if(requestCode==WEIGHT_PICK) {
		// An empty string here means the "100 grams" choice; otherwise the chosen Weight comes in
		// the extras under Weight.TABLE. Any non-cancelled result must carry extras holding
		// Util.ID.
		String val=(String)data.getExtras().get(Util.ID);
		if(val.length()==0) {
			wGrams=100;
			cWeight=null;
		} else {
			Weight w=(Weight)data.getExtras().get(Weight.TABLE);
			cWeight=w;
			wGrams=w.zgm_wgt;			
		}
	    fillData(null);
	}
	  
  }
  /**
   * Rebuilds the whole table for the current wGrams. A null argument reloads the record by
   * abbrev_id; every shown caller passes null, so each serving change reads the record again.
   */
  private void fillData(Abbrev abbrev) {
	  if(abbrev==null) {
		  abbrev=new Abbrev();
		  abbrev.load(abbrev_id);
	  }
	  
	  TableLayout layout=(TableLayout)findViewById(R.id.nut_table_data);
	  // Old rows are removed first so that repeated selections do not stack duplicate tables.
	  while(layout.getChildCount() > 0){
		  layout.removeViewAt(0);
	  }
	    setTextView(R.id.name, abbrev.zlong_desc);

	    FdGroup fdGroup=new FdGroup();
	    fdGroup.loadByGroupCode(abbrev.zfdgrp_cd);
	    setTextView(R.id.groupname, fdGroup.zfdgrp_desc);
	    Util.Log("M", "Group: " + fdGroup.zfdgrp_desc);
	    
	    addTitleRow("Name", "Amount", "", "DV%");
	    addFormattedRow("Food Score", formatInt(abbrev.zscore));
	    addFormattedRow("Calories",formatSimple.format(amountForServing(abbrev.zenerg_kcal)));
	    // Calories from fat count 9 kcal per gram of fat: 10 g of fat per 100 g at a 50 g serving
	    // is 5 g, shown as 45.
	    addFormattedRow(" from fat", formatSimple.format(amountForServing(abbrev.zlipid_tot)*9));
	    
	    // The last argument is the daily value in the row's unit; rows without one get no DV%
	    // cell.
	    addNutRow("Total Fat", abbrev.zlipid_tot,"g",65);
	    addNutRow("  Sat Fat", abbrev.zfa_sat, "g");
	    addNutRow("Cholesterol", abbrev.zcholestrl, "mg",300);
	    addNutRow("Sodium", abbrev.zsodium, "mg",2400);
	    addNutRow("Total Carbohydrates", abbrev.zcarbohydrt, "g",300);
	    addNutRow("Fiber", abbrev.zfiber_td, "g",25);
	    addNutRow("Sugars", abbrev.zsugar_tot, "g");
	    addNutRow("Protein", abbrev.zprotein, "g",50);
	    addPercDV("Vitamin A", abbrev.zvit_a_iu, null, 5000);
	    addPercDV("Vitamin C", abbrev.zvit_c, null, 60);
	    addPercDV("Calcium", abbrev.zcalcium, null, 1000);
	    addPercDV("Iron", abbrev.ziron, null, 18);
	    addFormattedRow("Percentage Fat", formatPercentage(abbrev.zpercfat));
	    addFormattedRow("       Carbs", formatPercentage(abbrev.zperccarb));
	    addFormattedRow("       Protein", formatPercentage(abbrev.zpercprot));    
  }
  /**
   * Percent of daily value for the serving, rounded to a whole number: 10 g of fat per 100 g at a
   * 50 g serving is 5 g, and 5 / 65 * 100 = 7.69 is shown as "8%".
   */
  private String formatDVPerc(double amt,double tot ) {
	  return formatPercentage(amountForServing(amt)/tot*100) + "%";
  }
  private String formatInt(double val) {
    return formatSimple.format(val);	  
  }
  private String formatPercentage(double val) {
     return formatSimple.format(val);	  
  }
  private String formatAmount(double valPer100g) {
	  return formatDot2.format(amountForServing(valPer100g));
  }
  // Scales a per-100g value to the selected serving weight
  private double amountForServing(double valPer100g)  {
	  // e.g. 250 mg per 100 g at a 40 g serving gives 0.4 * 250 = 100 mg.
	  return wGrams/100d * valPer100g;	  
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Util.Log("DET" ,"Create");
    mPrefs = getPreferences(MODE_PRIVATE);
    // Up to two decimals for nutrient amounts; whole numbers for the score, calories and
    // percentages.
    formatDot2=new DecimalFormat("###.##");    
    formatSimple=new DecimalFormat("###");    
   
    setContentView(R.layout.abbrev_detail);
    // The id comes as a string extra and must parse as an int, or parseInt throws
    // NumberFormatException here.
    abbrev_id=Integer.parseInt(getIntent().getExtras().getString(Util.ID));
    // Adds a banner ad into the admob container; Util.ADMOBTEST decides whether the request is
    // made in test mode.
    AdView adView = new AdView(this, AdSize.BANNER, Util.ADMOB);
	LinearLayout layout = (LinearLayout)findViewById(R.id.admob);
	layout.addView(adView);
	AdRequest adRequest = new AdRequest();
	adRequest.setTesting(Util.ADMOBTEST);
	adView.loadAd(adRequest);  
	
    Abbrev abbrev = new Abbrev();
    abbrev.load(abbrev_id);
    Weight weight=new Weight();
    // Serving weights are looked up by the record's zndb_no, not by abbrev_id. The first weight
    // becomes the default serving; with none, amounts stay per 100 grams.
    weights= weight.loadForNDB(abbrev.zndb_no);
    if(weights.size() > 0) {
    	 cWeight=weights.get(0); 
      wGrams=cWeight.zgm_wgt;    	
    } else {
    	 cWeight=null;
    	wGrams=100d;    	
    }

    spinner = (Spinner) findViewById(R.id.serv_type_spinner);
    // Index 0 is always "100 grams", and index k shows weights.get(k - 1) as its description plus
    // grams, e.g. "cup (128 Grams)".
    List<String> vis=new ArrayList<String>();    
    vis.add("100 grams");
    for(Weight w: weights) 
      vis.add(w.zmsre_desc + " ("+formatSimple.format(w.zgm_wgt) + " Grams)");      

    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
    		R.layout.weight_list_layout,R.id.name_entry,vis);
     spinner.setAdapter(adapter);
          spinner.setOnItemSelectedListener(new OnItemSelectedListener(){


			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			// ArrayAdapter returns the position as the item id, so id equals the spinner position
			// here.
			Util.Log("M", "Item selected: " + id);
			// Entry 0 is "100 grams", the rest map onto weights
			if(id==0){
				wGrams=100;
				cWeight=null;
			} else {
				Weight w=weights.get((int)id-1);
				cWeight=w;
		    wGrams=w.zgm_wgt;
			}
		    fillData(null);
				
			}


			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
          });
          
        
  }
  @Override
  protected void onPause() {
	    super.onPause();
	    Util.Log("DET", "Paused");
	  }
  @Override
  protected void onResume() {
	    super.onResume();
	    Util.Log("DET", "resume");
	  }  
  @Override
  protected void onStart() {
	    super.onStart();
	    Util.Log("DET", "start");
	    // When cWeight is null, indexOf gives -1 and the selection below becomes 0, the "100
	    // grams" entry.
	    Util.Log("DET", "Spinner count: " + spinner.getChildCount());
	    // Selects the current serving each time the activity starts: the first weight, the onCreate
	    // default, at the first start. onItemSelected then draws the table.
	    if(weights.size() > 0)
	    spinner.setSelection(weights.indexOf(cWeight) + 1);
	    
	  }  
  @Override
	  protected void onDestroy() {
	    super.onDestroy();
	    Util.Log("DET", "onDestroy");
	  }
  @Override
  protected void onRestart() {
	    super.onRestart();
	    Util.Log("DET", "onRestart");
	  }  

}
