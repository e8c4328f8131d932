/*
 * Holds what every screen test shares: a storage state set before each test, a way to build the
 * screen an activity asked to open, and a wait that turns a food list into its descriptions.
 */
package com.weldania.nf.com.haptic.nf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.weldania.nf.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the storage card is mounted, as on the device, and the screens' food
 * lists are read back as the descriptions that they show.
 */
public abstract class AppTest {
	@Before
	public void mountCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Starts the activity that the given one asked for last, with its intent. */
	static <T extends Activity> T startNext(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the intent it returns, so each started screen is built
		// once.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/**
	 * The descriptions that the food list shows, once FoodSearchResultActivity's worker is done
	 * and its progress bar gone.
	 */
	static List<String> foods(Activity activity) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(R.id.foodList);
		View progress = activity.findViewById(R.id.progressBar);
		// Polls at most 500 times, 10 ms apart, about five seconds in all. It stops once the list
		// has an adapter and any progress bar has left the VISIBLE state; on screens with no
		// progress bar it only waits for the adapter.
		for (int i = 0; i < 500 && (list.getAdapter() == null
				|| progress != null && progress.getVisibility() == View.VISIBLE); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<String> foods = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each item is the adapter's Cursor moved to row i, so the column is read at that
			// position.
			Cursor c = (Cursor) adapter.getItem(i);
			foods.add(c.getString(c.getColumnIndex("ZLONG_DESC")));
		}
		return foods;
	}
}
