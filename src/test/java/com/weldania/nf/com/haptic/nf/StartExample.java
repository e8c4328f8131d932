/*
 * Runs one launcher activity, named by the start system property, as a device would with storage
 * mounted. It prints every non-empty text on its window and draws the window into a PNG under
 * target. For TabSearch it also builds the current tab's activity by hand and places that
 * activity's window inside the tab content, so the tab shows in the output.
 */
package com.weldania.nf.com.haptic.nf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a launcher entry the way a device would, with the storage card mounted:
 * mvn test -Dtest=StartExample -Dstart=Main (or -Dstart=TabSearch). Prints the texts on the
 * screen and saves it as target/&lt;entry&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String name = System.getProperty("start", "Main");
		// The class is looked up in this test's own package; asSubclass throws ClassCastException
		// if the named class is not an Activity.
		Class<? extends Activity> cls = Class.forName(getClass().getPackage().getName() + "." + name)
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls).setup().get();
		if (activity instanceof TabSearch) {
			// The host's part: the tab host shows the tabs and runs the current tab's activity
			// inside its content.
			TabHost tabHost = ((TabSearch) activity).getTabHost();
			for (String tag : new String[] {"basic", "calbd"}) {
				System.out.println("[tab] " + shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getIndicatorLabel());
			}
			Intent content = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
			// The tab's activity is built from the spec's intent and taken through create, start
			// and resume only.
			Activity tab = Robolectric.buildActivity(Class.forName(content.getComponent().getClassName())
					.asSubclass(Activity.class), content).create().start().resume().get();
			((ViewGroup) activity.findViewById(android.R.id.tabcontent)).addView(tab.getWindow().getDecorView());
		}
		// Runs pending main-thread work so that text and layout are settled before they are read
		// and drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		printTexts(screen);
		// The bitmap takes the decor view's laid-out size.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist.
		FileOutputStream out = new FileOutputStream("target/" + name + ".png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen saved as target/" + name + ".png");
	}

	/**
	 * Walks the view tree depth first and prints texts in child order; buttons and other TextView
	 * subclasses are printed too.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
