/*
 * Supplies autocomplete suggestions from a database cursor whose rows carry a word in the
 * Word.ZWORD column. For each typed text, runQueryOnBackgroundThread returns a new cursor. newView
 * builds each row's container, bindView fills its text, and convertToString gives the word put
 * into the input when a suggestion is picked. The searchSuggestions preference, read in newView,
 * decides whether a row gets a text view at all.
 */
package com.weldania.nf.com.haptic.nf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.CursorAdapter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldania.nf.com.haptic.nf.nfdb.Word;

import java.util.ArrayList;
import java.util.List;

public class AbbrevAutoCompleteAdapter extends CursorAdapter implements Filterable {
 Activity _main;
 /**
  * Reassigned by every newView call, so it only ever refers to the most recently built row.
  */
 private TextView mName;

 private ContentResolver mContent;


 public AbbrevAutoCompleteAdapter(Context context, Cursor c) {

  super(context, c);
  mContent = context.getContentResolver();
 }


 @Override
 public View newView(Context context, Cursor cursor, ViewGroup parent) {

    // Row layout: child 0 is the word's TextView and child 1 an empty horizontal layout; bindView
    // relies on child 0 being the text view.
    LinearLayout ret = new LinearLayout(context);
    SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    // Rows stay empty when search suggestions are turned off
    if(mPrefs.getBoolean("searchSuggestions", true)) {
            LayoutInflater inflater = LayoutInflater.from(context);

            mName = (TextView) inflater.inflate(
              android.R.layout.simple_dropdown_item_1line, parent,false);

       ret.setOrientation(LinearLayout.VERTICAL);

       LinearLayout horizontal = new LinearLayout(context);
       horizontal.setOrientation(LinearLayout.HORIZONTAL);

       // Set the data behind the LinearLayout
       int nameIdx = cursor.getColumnIndexOrThrow(Word.ZWORD);
       String name = cursor.getString(nameIdx);
       mName.setText(name);
       ret.addView(mName, new LinearLayout.LayoutParams(
         LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
       ret.addView(horizontal, new LinearLayout.LayoutParams(
         LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    }

   return ret;
 }


 @Override
public void bindView(View view, Context context, Cursor cursor) {
 // Assign the name
  int nameIdx = cursor.getColumnIndexOrThrow(Word.ZWORD);
  String name = cursor.getString(nameIdx);
  // Child 0 is missing when newView ran with suggestions off, so the row stays blank instead of
  // calling setText on null.
  View child = ((LinearLayout)view).getChildAt(0);
  if (child != null) {
   ((TextView)child).setText(name);
  }

}

 @Override
 public String convertToString(Cursor cursor) {
  final int wordIdx = cursor.getColumnIndexOrThrow(Word.ZWORD);
  return cursor.getString(wordIdx);
 }

 @Override
 public Cursor runQueryOnBackgroundThread(CharSequence constraint) {

  // A filter query provider, when set, replaces the default lookup. Otherwise the constraint goes
  // to the database helper as a one-element list, holding null when there is no constraint.
  if (getFilterQueryProvider() != null) {
     return getFilterQueryProvider().runQuery(constraint);
  }
  List<String> arg = new ArrayList<String>();
  arg.add(constraint == null ? null : constraint.toString());
  return Util.getMyDbHelper().getWords(arg);

    }



}
