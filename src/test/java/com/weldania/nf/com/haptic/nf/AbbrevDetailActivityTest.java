/*
 * Drives the food detail screen in Robolectric, once reached from Main's list and once started
 * straight from an intent. It reads back the name, group, serving spinner and nutrient table to
 * check that amounts and daily-value shares scale with the chosen serving.
 */
package com.weldania.nf.com.haptic.nf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.weldania.nf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AbbrevDetailActivityTest extends AppTest {

	@Test
	public void aFoodOfTheListShowsItsTableForItsFirstWeightThenForTheChosenServing() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.foodList);
		// Position 6 of Main's full list is the egg; clicking it makes Main start the detail
		// screen, which startNext then builds.
		list.performItemClick(null, 6, list.getAdapter().getItemId(6));
		AbbrevDetailActivity detail = startNext(main, AbbrevDetailActivity.class);
		// Lets posted main-thread work, such as the spinner's selection callback, run before the
		// table is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Egg, whole, raw, fresh", text(detail, R.id.name));
		assertEquals("Dairy and Egg Products", text(detail, R.id.groupname));
		Spinner servings = (Spinner) detail.findViewById(R.id.serv_type_spinner);
		assertEquals(Arrays.asList("100 grams", "1 large (50 Grams)", "1 medium (44 Grams)"), items(servings));
		// The first weight is chosen at start, not the 100 grams that heads the list: 372 mg of
		// cholesterol per 100 g times 0.5 gives the 186 below, and 186 is 62% of a 300 mg daily
		// value.
		assertEquals("1 large (50 Grams)", servings.getSelectedItem());
		assertEquals(Arrays.asList("Name", "Amount", "", "DV%"), row(detail, 0));
		assertEquals(Arrays.asList("Calories", "72"), row(detail, "Calories"));
		assertEquals(Arrays.asList(" from fat", "43"), row(detail, " from fat"));
		assertEquals(Arrays.asList("Cholesterol", "186", "mg", "62%"), row(detail, "Cholesterol"));
		assertEquals(Arrays.asList("  Sat Fat", "1.56", "g"), row(detail, "  Sat Fat"));

		// Index 2 is the 44 g serving: 372 × 0.44 = 163.68 mg, and 163.68 / 300 rounds to 55%.
		servings.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Cholesterol", "163.68", "mg", "55%"), row(detail, "Cholesterol"));
		// Vitamin A shows only its share, with the amount and unit cells left empty.
		assertEquals(Arrays.asList("Vitamin A", "", "", "5%"), row(detail, "Vitamin A"));
		servings.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Cholesterol", "372", "mg", "124%"), row(detail, "Cholesterol"));
		assertEquals(Arrays.asList("Vitamin A", "", "", "11%"), row(detail, "Vitamin A"));
		// Shares of the calories are shown as stored, whatever the serving
		assertEquals(Arrays.asList("Percentage Fat", "62"), row(detail, "Percentage Fat"));
	}

	@Test
	public void aFoodWithoutWeightsIsShownFor100Grams() {
		// Main is set up first because starting it installs the database; the ID extra below is
		// given as a string.
		Robolectric.buildActivity(Main.class).setup();
		AbbrevDetailActivity detail = Robolectric.buildActivity(AbbrevDetailActivity.class,
				new Intent().putExtra("ID", "4")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Babyfood, fruit, applesauce, strained", text(detail, R.id.name));
		assertEquals(Arrays.asList("100 grams"), items((Spinner) detail.findViewById(R.id.serv_type_spinner)));
		assertEquals(Arrays.asList("Calories", "41"), row(detail, "Calories"));
		assertEquals(Arrays.asList("Vitamin C", "", "", "64%"), row(detail, "Vitamin C"));
	}

	private static String text(AbbrevDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	private static List<Object> items(Spinner spinner) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < spinner.getCount(); i++) {
			items.add(spinner.getItemAtPosition(i));
		}
		return items;
	}

	/** The cells of the table's row with that title. */
	private static List<String> row(AbbrevDetailActivity detail, String title) {
		TableLayout table = (TableLayout) detail.findViewById(R.id.nut_table_data);
		for (int i = 0; i < table.getChildCount(); i++) {
			// Matches the first cell exactly, leading spaces included; when no row has the title,
			// the test fails with it.
			if (row(detail, i).get(0).equals(title)) {
				return row(detail, i);
			}
		}
		throw new AssertionError("no row " + title);
	}

	/**
	 * Takes every child of the table as a TableRow and every cell as a TextView, so a row holding
	 * other views ends in a ClassCastException.
	 */
	private static List<String> row(AbbrevDetailActivity detail, int index) {
		TableRow row = (TableRow) ((TableLayout) detail.findViewById(R.id.nut_table_data)).getChildAt(index);
		List<String> cells = new ArrayList<String>();
		for (int i = 0; i < row.getChildCount(); i++) {
			cells.add(((TextView) row.getChildAt(i)).getText().toString());
		}
		return cells;
	}
}
