/*
 * Runs the app's screens under Robolectric against the bundled database. It covers the first start
 * and its install, Main's list and name search, word suggestions, the tab host, the basic and
 * calorie-breakdown forms, the results screen, and the preferences and about menus that every
 * screen shares. Each test drives views and menus as a user would and reads results through
 * AppTest's helpers, which wait for the results worker.
 */
package com.weldania.nf.com.haptic.nf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CursorAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.weldania.nf.R;
import com.weldania.nf.com.haptic.nf.searchData.SearchData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest extends AppTest {

	@Test
	public void firstStartInstallsTheDatabase() throws Exception {
		// Setting up Main is enough to install the database and record its version.
		Robolectric.buildActivity(Main.class).setup();
		assertEquals("1.8", Util.getProperty("dbversion", null));
		assertTrue(new File(Util.getMyDbHelper().getFullDBName()).length() > 0);

		// A props file that can't be written leaves the settings in memory, and the app starts
		File props = RuntimeEnvironment.getApplication().getFileStreamPath("props");
		// Replacing the props file with a directory makes every write of it fail.
		assertTrue(props.delete() && props.mkdir());
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals("1.8", Util.getProperty("dbversion", null));
		// The in-memory version still reads 1.8, and the list still loads all 11 foods.
		assertEquals(11, foods(main).size());
	}

	@Test
	public void mainListsEveryFoodButBabyFoodThenSearchesByName() throws Exception {
		ActivityController<Main> started = Robolectric.buildActivity(Main.class).setup();
		Main main = started.get();
		List<String> all = foods(main);
		// Eleven foods: the twelve in the database, less the baby food, which the preference hides
		// by default.
		assertEquals(11, all.size());
		assertEquals("Apples, raw, with skin", all.get(0));

		MultiAutoCompleteTextView box = (MultiAutoCompleteTextView) main.findViewById(R.id.searchtext);
		box.setText("RAW, skin");
		// The keyboard's search action runs the name search; below, the done action does too.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(Arrays.asList("Apples, raw, with skin"), foods(main));

		ListView list = (ListView) main.findViewById(R.id.foodList);
		list.performItemClick(null, 0, list.getAdapter().getItemId(0));
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(AbbrevDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The extra is the apple's row id as a string, not its list position, which is 0.
		assertEquals("6", detail.getStringExtra(Util.ID));

		box.setText("banana");
		box.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(Arrays.asList("Bananas, raw"), foods(main));
		assertDestroyClosesTheList(started);
	}

	@Test
	public void searchBoxesSuggestWordsAndTheBasicTabFollowsItsSetting() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		MultiAutoCompleteTextView box = (MultiAutoCompleteTextView) main.findViewById(R.id.searchtext);
		box.requestFocus();
		// Typing "egg, a" and then appending "p" leaves "ap" as the token after the last comma,
		// and only that token is matched: it gives apples and applesauce.
		box.setText("egg, a");
		box.setSelection(box.length());
		box.append("p");
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric reports the window as gone, so the list of suggestions is opened by hand.
		box.showDropDown();
		assertEquals(2, box.getAdapter().getCount());
		((ListPopupWindow) ReflectionHelpers.getField(box, "mPopup")).performItemClick(1);
		// Picking item 1 replaces just the token with "applesauce" and adds the comma separator,
		// keeping "egg, ".
		assertEquals("egg, applesauce, ", box.getText().toString());

		PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("searchSuggestions", false).commit();
		BasicSearchActivity basic = Robolectric.buildActivity(BasicSearchActivity.class).setup().get();
		MultiAutoCompleteTextView name = (MultiAutoCompleteTextView) basic.findViewById(R.id.name_search);
		assertNull(name.getAdapter());
		PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("searchSuggestions", true).commit();
		// Coming back from the preferences re-reads searchSuggestions, so the adapter is set or
		// removed without restarting the screen.
		returnFromPreferences(basic);
		assertNotNull(name.getAdapter());
		PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("searchSuggestions", false).commit();
		returnFromPreferences(basic);
		assertNull(name.getAdapter());
	}

	@Test
	public void tabSearchOpensOnBasicAndRunsEachSearchInItsTab() {
		TabSearch tabs = Robolectric.buildActivity(TabSearch.class).setup().get();
		TabHost host = tabs.getTabHost();
		// The tab host opens on the basic tab; each tab has a label, an icon and an intent naming
		// the activity it runs.
		assertEquals("basic", host.getCurrentTabTag());
		String[][] expected = {{"basic", "Basic", BasicSearchActivity.class.getName()},
				{"calbd", "Calorie Breakdown", CalBDSearchActivity.class.getName()}};
		for (String[] tab : expected) {
			TabHost.TabSpec spec = shadowOf(host).getSpecByTag(tab[0]);
			assertEquals(tab[1], shadowOf(spec).getIndicatorLabel());
			assertNotNull(shadowOf(spec).getIndicatorIcon());
			assertEquals(tab[2], shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
	}

	@Test
	public void basicSearchListsGroupsAndSearchesWithinTheChosenOne() throws Exception {
		BasicSearchActivity basic = Robolectric.buildActivity(BasicSearchActivity.class).setup().get();
		Spinner groups = (Spinner) basic.findViewById(R.id.spinner1);
		// Nine entries: "All groups" first, then the eight food groups.
		assertEquals(9, groups.getCount());
		assertEquals("All groups", groups.getItemAtPosition(0));
		assertEquals("Baby Foods", groups.getItemAtPosition(1));
		assertEquals("Vegetables and Vegetable Products", groups.getItemAtPosition(8));

		// Group 1 is Baby Foods; with an empty name, choosing it lists the baby food even though
		// the preference hides it elsewhere.
		groups.setSelection(1);
		basic.findViewById(R.id.search).performClick();
		assertEquals(Arrays.asList("Babyfood, fruit, applesauce, strained"),
				foods(startNext(basic, FoodSearchResultActivity.class)));

		groups.setSelection(0);
		((TextView) basic.findViewById(R.id.name_search)).setText("raw");
		basic.findViewById(R.id.search).performClick();
		// Back on all groups, "raw" finds the same six foods as in the helper test.
		assertEquals(6, foods(startNext(basic, FoodSearchResultActivity.class)).size());
	}

	@Test
	public void calorieBreakdownLabelsFollowTheBarsAndBoundTheSearch() throws Exception {
		CalBDSearchActivity cbd = Robolectric.buildActivity(CalBDSearchActivity.class).setup().get();
		// Each label shows its share's range as "min - max%", which reads 0 - 100 before any bar
		// moves.
		assertEquals("Fat: 0 - 100%", ((TextView) cbd.findViewById(R.id.maxfat)).getText().toString());
		assertEquals("Protein: 0 - 100%", ((TextView) cbd.findViewById(R.id.maxProt)).getText().toString());
		assertEquals("Carbs: 0 - 100%", ((TextView) cbd.findViewById(R.id.maxCarb)).getText().toString());

		((SeekBar) cbd.findViewById(R.id.seekfatMin)).setProgress(40);
		((SeekBar) cbd.findViewById(R.id.seekCarbsMax)).setProgress(20);
		// Moving the fat minimum to 40 and the carbs maximum to 20 rewrites only those ends of the
		// labels.
		assertEquals("Fat: 40 - 100%", ((TextView) cbd.findViewById(R.id.maxfat)).getText().toString());
		assertEquals("Carbs: 0 - 20%", ((TextView) cbd.findViewById(R.id.maxCarb)).getText().toString());
		// The search carries both bounds, so it keeps foods with at least 40% fat and at most 20%
		// carbs.
		cbd.findViewById(R.id.search).performClick();
		assertEquals(Arrays.asList("Cheese, cheddar", "Egg, whole, raw, fresh", "Fish, salmon, Atlantic, wild, raw",
				"Nuts, almonds"), foods(startNext(cbd, FoodSearchResultActivity.class)));
	}

	@Test
	public void resultsFillFromTheWorkerOrSayThereIsNoData() throws Exception {
		Robolectric.buildActivity(Main.class).setup();
		SearchData none = new SearchData();
		none.setSearchName("no such food");
		// The results screen takes its SearchData from the intent; a name that matches nothing
		// leaves the list empty and shows a toast.
		FoodSearchResultActivity results = results(none).get();
		assertTrue(foods(results).isEmpty());
		assertEquals("No data to display", ShadowToast.getTextOfLatestToast());

		SearchData fruit = new SearchData();
		fruit.setSearchName("");
		fruit.setFoodGroupKey("0900");
		ActivityController<FoodSearchResultActivity> started = results(fruit);
		results = started.get();
		assertEquals(Arrays.asList("Apples, raw, with skin", "Bananas, raw"), foods(results));
		// Once the worker is done, the progress bar is GONE, not just hidden.
		assertEquals(View.GONE, results.findViewById(R.id.progressBar).getVisibility());
		((ListView) results.findViewById(R.id.foodList)).performItemClick(null, 1, 7);
		// The clicked row id, 7, becomes the ID extra, not the position 1.
		assertEquals("7", shadowOf(results).getNextStartedActivity().getStringExtra("ID"));
		assertDestroyClosesTheList(started);
	}

	@Test
	public void preferencesHoldThreeSettingsAndRerunTheListsOnReturn() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		SearchData all = new SearchData();
		all.setSearchName("");
		FoodSearchResultActivity results = results(all).get();
		foods(results);
		for (Activity screen : new Activity[] {main, results,
				Robolectric.buildActivity(BasicSearchActivity.class).setup().get(),
				Robolectric.buildActivity(CalBDSearchActivity.class).setup().get()}) {
			// Every screen's preferences item starts MainPreferenceActivity for a result, so the
			// screen hears when it closes.
			shadowOf(screen).clickMenuItem(Main.MENU_ITEM_PREFERENCES);
			ShadowActivity.IntentForResult asked = shadowOf(screen).peekNextStartedActivityForResult();
			assertEquals(MainPreferenceActivity.class.getName(), asked.intent.getComponent().getClassName());
		}
		MainPreferenceActivity prefs = Robolectric.buildActivity(MainPreferenceActivity.class).setup().get();
		// Three preferences, one for each setting key below.
		assertEquals(3, prefs.getPreferenceScreen().getPreferenceCount());
		for (String key : new String[] {"sortby", "includeBabyFood", "searchSuggestions"}) {
			assertNotNull(prefs.findPreference(key));
		}

		PreferenceManager.getDefaultSharedPreferences(main).edit().putString("sortby", "ZPERCPROT")
				.putBoolean("includeBabyFood", true).commit();
		for (Activity screen : new Activity[] {main, results}) {
			// Returning reruns each list: sorting by ZPERCPROT with baby food included puts the
			// applesauce first and the roasted chicken breast last of twelve.
			returnFromPreferences(screen);
			List<String> foods = foods(screen);
			assertEquals(12, foods.size());
			assertEquals("Babyfood, fruit, applesauce, strained", foods.get(0));
			assertEquals("Chicken, broilers or fryers, breast, meat only, cooked, roasted", foods.get(11));
		}
	}

	@Test
	public void aboutOpensFromEachScreenAndShowsItsText() {
		SearchData all = new SearchData();
		all.setSearchName("");
		Activity main = Robolectric.buildActivity(Main.class).setup().get();
		for (Activity screen : new Activity[] {main, results(all).get(),
				Robolectric.buildActivity(BasicSearchActivity.class).setup().get(),
				Robolectric.buildActivity(CalBDSearchActivity.class).setup().get()}) {
			// peekNextStartedActivity leaves the intent queued, which is why startNext can still
			// build Main's about screen below.
			shadowOf(screen).clickMenuItem(Main.MENU_ITEM_ABOUT);
			assertEquals(AboutActivity.class.getName(),
					shadowOf(screen).peekNextStartedActivity().getComponent().getClassName());
		}
		AboutActivity about = startNext(main, AboutActivity.class);
		assertTrue(((TextView) about.findViewById(R.id.disclaimer)).getText().toString().contains("USDA"));
	}

	private static ActivityController<FoodSearchResultActivity> results(SearchData searchData) {
		// The SearchData travels as an extra keyed by its class name.
		Intent intent = new Intent().putExtra(SearchData.class.getName(), searchData);
		return Robolectric.buildActivity(FoodSearchResultActivity.class, intent).setup();
	}

	/** Destroys the screen and checks that the cursor its food list showed is closed. */
	private static void assertDestroyClosesTheList(ActivityController<? extends Activity> started) {
		ListView list = (ListView) started.get().findViewById(R.id.foodList);
		// The cursor is taken before destroy, since the check is on the one the list showed.
		Cursor shown = ((CursorAdapter) list.getAdapter()).getCursor();
		started.destroy();
		assertTrue(shown.isClosed());
	}

	private static void returnFromPreferences(Activity screen) {
		shadowOf(screen).clickMenuItem(Main.MENU_ITEM_PREFERENCES);
		// Taking the intent and sending RESULT_OK back with no data plays the user leaving the
		// preferences screen.
		Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
	}
}
