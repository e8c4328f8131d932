/*
 * Calls the database helper directly, outside any screen. It checks when ensureDB copies the
 * database file, and how getAbbrev filters and sorts foods and getWords picks words, reading each
 * cursor back through one column.
 */
package com.weldania.nf.com.haptic.nf;

import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.weldania.nf.com.haptic.nf.searchData.SearchData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NFDataBaseHelperTest extends AppTest {
	private Context context;
	private NFDataBaseHelper helper;

	@Before
	public void openDatabase() {
		context = RuntimeEnvironment.getApplication();
		// Util gets its context before the helper runs, as ensureDB reads and writes the dbversion
		// property through Util.
		Util.setContext(context);
		helper = new NFDataBaseHelper(context);
		helper.ensureDB();
		helper.openDataBase();
	}

	@Test
	public void ensureDBCopiesOnlyForAnotherVersionOrAMissingFile() throws Exception {
		File db = new File(helper.getFullDBName());
		long size = db.length();
		assertEquals("1.8", Util.getProperty("dbversion", null));
		// Three bytes are appended so that a recopy would show as the file shrinking back to its
		// first size.
		FileOutputStream out = new FileOutputStream(db, true);
		out.write(new byte[] {1, 2, 3});
		out.close();
		helper.ensureDB();
		assertEquals(size + 3, db.length());

		// A stored version of 1.7 differs from 1.8, so the file is copied again and the property
		// set back to 1.8.
		Util.setProperty("dbversion", "1.7");
		helper.ensureDB();
		assertEquals(size, db.length());
		assertEquals("1.8", Util.getProperty("dbversion", null));

		assertTrue(db.delete());
		helper.ensureDB();
		assertEquals(size, db.length());
	}

	@Test
	public void everyTermOfTheNameMustMatchWhateverItsCase() {
		// A comma list and a doubled space both still find the apple: every term must appear in
		// the description, regardless of case.
		assertEquals(Arrays.asList("Apples, raw, with skin"), foods(search("raw, APPLE")));
		assertEquals(Arrays.asList("Apples, raw, with skin"), foods(search("with  skin")));
		assertEquals(Arrays.asList("Apples, raw, with skin", "Bananas, raw", "Broccoli, raw", "Carrots, raw",
				"Egg, whole, raw, fresh", "Fish, salmon, Atlantic, wild, raw"), foods(search("raw")));
	}

	@Test
	public void babyFoodsShowOnlyWhenAskedForOrWhenTheirGroupIsChosen() {
		SearchData apple = search("apple");
		assertEquals(Arrays.asList("Apples, raw, with skin"), foods(apple));
		// The same SearchData gives a new result after the preference changes, so getAbbrev reads
		// includeBabyFood on each call.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("includeBabyFood", true).commit();
		assertEquals(Arrays.asList("Apples, raw, with skin", "Babyfood, fruit, applesauce, strained"), foods(apple));
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("includeBabyFood", false).commit();
		// Choosing a group overrides the preference: with it off, 0300 lists the baby food, and
		// 0900 lists only the apple.
		apple.setFoodGroupKey("0300");
		assertEquals(Arrays.asList("Babyfood, fruit, applesauce, strained"), foods(apple));
		apple.setFoodGroupKey("0900");
		assertEquals(Arrays.asList("Apples, raw, with skin"), foods(apple));
	}

	@Test
	public void eachShareOfTheCaloriesIsBoundedInclusively() {
		// Each search starts from an empty name, so only the bounds set on it narrow the list of
		// every food but baby food.
		SearchData data = search("");
		data.setMaxFatPercentage(3);
		assertEquals(Arrays.asList("Apples, raw, with skin", "Bananas, raw",
				"Rice, white, long-grain, regular, enriched, cooked"), foods(data));
		data = search("");
		data.setMinFatPercentage(74);
		assertEquals(Arrays.asList("Cheese, cheddar"), foods(data));
		data = search("");
		data.setMinProPercentage(50);
		data.setMaxProPercentage(79);
		assertEquals(Arrays.asList("Fish, salmon, Atlantic, wild, raw"), foods(data));
		data = search("");
		data.setMinCarbPercentage(90);
		data.setMaxCarbPercentage(95);
		assertEquals(Arrays.asList("Bananas, raw"), foods(data));
	}

	@Test
	public void theListFollowsTheSortSetting() {
		// sortby names the column to order by, in ascending order, so the lowest-energy food comes
		// first and the highest comes last.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("sortby", "ZENERG_KCAL").commit();
		List<String> foods = foods(search(""));
		assertEquals("Broccoli, raw", foods.get(0));
		assertEquals("Nuts, almonds", foods.get(foods.size() - 1));
	}

	@Test
	public void wordsHoldEveryTextGivenAndComeFiveAtMostInOrder() {
		// An empty list matches every word, and the five returned are the first in order, with
		// "3.25%" ahead of the letters.
		assertEquals(Arrays.asList("3.25%", "added", "almonds", "apples", "applesauce"),
				words(Collections.<String>emptyList()));
		assertEquals(words(Collections.<String>emptyList()), words(Collections.<String>singletonList(null)));
		assertEquals(Arrays.asList("apples", "applesauce"), words(Arrays.asList("AP")));
		// Each text must occur somewhere in the word, case aside: "r" matches inside breast and
		// carrots, and "ap" together with "sauce" leaves only applesauce.
		assertEquals(Arrays.asList("applesauce"), words(Arrays.asList("ap", "sauce")));
		assertEquals(Arrays.asList("breast", "broccoli", "broilers", "carrots", "cheddar"), words(Arrays.asList("r")));
	}

	private SearchData search(String name) {
		SearchData data = new SearchData();
		data.setSearchName(name);
		return data;
	}

	private List<String> foods(SearchData data) {
		return column(helper.getAbbrev(data), "ZLONG_DESC");
	}

	private List<String> words(List<String> texts) {
		return column(helper.getWords(texts), "ZWORD");
	}

	/**
	 * Starts from the cursor's position before the first row and closes the cursor when done.
	 */
	private static List<String> column(Cursor c, String name) {
		List<String> values = new ArrayList<String>();
		while (c.moveToNext()) {
			values.add(c.getString(c.getColumnIndex(name)));
		}
		c.close();
		return values;
	}
}
