/*
 * Robolectric tests that start MainActivity as a user would, page through its pager and check the
 * rows each page shows. Most tests reach a page through page(n), which moves the pager and runs
 * the main looper so the page's fragment builds its list. Rows are then read with text(), which
 * asks the list's adapter for a fresh view, or through assertRows, which walks pairs of a string
 * id and a size in sp. choose() drives the options menu and its dialog. That writes preferences
 * which later pages read; chosenFontAndSizeShowOnThePageAndLastAfterARestart swaps the controller
 * field for a new activity to show that they persist.
 */
package com.calbedex.stations_of_cross_text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app as its users start it: the launcher activity, its pages and its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class WayOfCrossTest {

	/**
	 * Generated resource ids are positive, so -1 cannot be mistaken for a string id in the pairs
	 * given to assertRows.
	 */
	private static final int IMAGE = -1;

	private final Resources res = RuntimeEnvironment.getApplication().getResources();

	/**
	 * setup() takes each test's activity through create, start and resume before any test code
	 * runs.
	 */
	private ActivityController<MainActivity> controller = Robolectric
			.buildActivity(MainActivity.class).setup();

	@Test
	public void opensOnTheIntroductionAndPagesThroughFifteenPages() {
		ViewPager pager = pager();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(15, pager.getAdapter().getCount());
		for (int n = 0; n < 15; n++) {
			// The introduction has 4 rows and each station page has 13. The last page has 15: its
			// 13 station rows plus the two closing rows.
			assertEquals(n == 0 ? 4 : n == 14 ? 15 : 13, page(n).getAdapter().getCount());
		}
	}

	@Test
	public void introductionShowsItsFourRows() {
		ListView list = page(0);
		// The pairs map to positions 0, 1 and 2: the header at 24 sp, the image row and the second
		// title at 24 sp. Row 3 is checked on its own because its text joins two strings.
		assertRows(list, 0, R.drawable.ic_stations_of_cross, R.string.header_1, 24, IMAGE, 0,
				R.string.introduction_title2, 24);
		assertEquals(res.getString(R.string.introduction_desc2) + res.getString(R.string.introduction_desc3),
				text(list, 3).getText().toString());
		// With nothing chosen, body text is 20 sp in the first font, matching the defaults that
		// MainActivity reads from the preferences.
		assertEquals(px(20), text(list, 3).getTextSize(), 0.01f);
		assertSame(font("Roboto-Regular.ttf"), text(list, 3).getTypeface());
	}

	@Test
	public void eachStationPageShowsItsStation() {
		for (int n = 1; n <= 13; n++)
			assertStation(page(n), n);
	}

	@Test
	public void lastPageShowsTheLastStationAndTheClosingRows() {
		ListView list = page(14);
		assertStation(list, 14);
		// The station fills rows 0 to 12, so the closing title and text follow at 13 and 14. No
		// IMAGE pair is given, so the image argument is 0.
		assertRows(list, 13, 0, R.string.concluding_title, 24, R.string.concluding_desc, 20);
	}

	@Test
	public void chosenFontAndSizeShowOnThePageAndLastAfterARestart() {
		// Font choice 2 is TektonPro. After the size choice the body is expected at 28 sp and the
		// header at 32, keeping the header 4 sp larger, as with 24 and 20 at the defaults.
		choose(0, 2);
		choose(1, 5);
		TextView header = (TextView) page(0).getChildAt(0);
		assertSame(font("TektonPro-Bold.otf"), header.getTypeface());
		assertEquals(px(32), header.getTextSize(), 0.01f);

		// The activity is destroyed and rebuilt, so the font and size can only come back through
		// the stored preferences.
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		TextView body = text(page(3), 2);
		assertSame(font("TektonPro-Bold.otf"), body.getTypeface());
		assertEquals(px(28), body.getTextSize(), 0.01f);
	}

	@Test
	public void fontValueNamesOneOfFiveFontsOrTheDefault() {
		String[] files = { "Roboto-Regular.ttf", "HelveticaNeue_Lt.ttf", "TektonPro-Bold.otf",
				"Dosis_medium.ttf", "LCALLIG.TTF" };
		// Values 0 to 4 name the five files in order. Value 5 is past the list and must leave the
		// typeface null.
		for (int value = 0; value <= 5; value++) {
			PreferenceManager.getDefaultSharedPreferences(controller.get()).edit()
					.putInt("fontValue", value).commit();
			Typeface shown = text(page(0), 0).getTypeface();
			if (value < 5)
				assertSame(files[value], font(files[value]), shown);
			else
				assertNull(shown);
		}
	}

	@Test
	public void recreatedPagesKeepTheirStationsAndTitle() {
		pager().setCurrentItem(7, false);
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(7, pager().getCurrentItem());
		int shown = 0;
		for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
			// Page tags read "view" plus the page number, so substring(4) leaves the number.
			int n = Integer.parseInt(((String) fragment.getView().getTag()).substring(4));
			ListView list = (ListView) fragment.getView();
			assertEquals(res.getString(id("header_" + (n + 1), "string")), text(list, 0).getText().toString());
			Bundle state = new Bundle();
			fragment.onSaveInstanceState(state);
			assertEquals("", state.getString("WayOfCrossListFragment:Title"));
			shown += n;
		}
		// With page 7 shown, the pager keeps only it and its two neighbours, so the page numbers
		// sum to 6 + 7 + 8.
		assertEquals(6 + 7 + 8, shown);
		assertStation(page(7), 7);
	}

	/** The 13 rows of station n's page: the first commit's order, sizes and resources. */
	private void assertStation(ListView list, int n) {
		assertRows(list, 0, id("station" + n, "drawable"), id("header_" + (n + 1), "string"), 24, IMAGE, 0,
				R.string.first_text3, 20, id("description" + n, "string"), 20,
				R.string.title3_prayer, 24, R.string.desc3_prayer, 20,
				R.string.title4_prayer, 24, R.string.desc4_prayer, 20,
				R.string.title5_prayer, 24, R.string.desc5_prayer, 20,
				R.string.crucified_prayer, 20, R.string.stabat_mater, 24,
				id("song_station" + n, "string"), 20);
	}

	/**
	 * Checks rows from position first on, in pairs of string and size in sp; IMAGE stands for the
	 * row that shows the drawable image.
	 */
	private void assertRows(ListView list, int first, int image, int... rows) {
		for (int i = 0; i < rows.length; i += 2) {
			// Each pair fills one row, so i = 4 checks row first + 2.
			int position = first + i / 2;
			if (rows[i] == IMAGE) {
				// Only the centre pixel of the decoded drawable and of the shown bitmap is
				// compared.
				assertEquals(centre(BitmapFactory.decodeResource(res, image)), shownImageCentre(list, position));
				continue;
			}
			TextView row = text(list, position);
			assertEquals("row " + position, res.getString(rows[i]), row.getText().toString());
			assertEquals(px(rows[i + 1]), row.getTextSize(), 0.01f);
		}
	}

	private int id(String name, String type) {
		return res.getIdentifier(name, type, RuntimeEnvironment.getApplication().getPackageName());
	}

	private ViewPager pager() {
		return (ViewPager) controller.get().findViewById(R.id.pager);
	}

	private ListView page(int n) {
		pager().setCurrentItem(n, false);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) pager().findViewWithTag("view" + n);
		assertNotNull("page " + n, list);
		return list;
	}

	private TextView text(ListView list, int position) {
		// A null convertView makes the adapter build a new row, so the row reflects the current
		// preferences even when it is off screen.
		return (TextView) list.getAdapter().getView(position, null, list);
	}

	/** Glide loads into the row on screen, once it is laid out. */
	private int shownImageCentre(ListView list, int position) {
		// A ListView only has children for rows on screen, so the child index is the position
		// minus the first visible position.
		ImageView image = (ImageView) list.getChildAt(position - list.getFirstVisiblePosition());
		// Waits at most 500 rounds of 10 ms, about five seconds, for the image to load.
		for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return centre(((BitmapDrawable) image.getDrawable()).getBitmap());
	}

	private static int centre(Bitmap bitmap) {
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** Picks a choice in the dialog of menu item 0 (font) or 1 (size). */
	private void choose(int item, int choice) {
		Menu menu = new RoboMenu(controller.get());
		assertTrue(controller.get().onCreateOptionsMenu(menu));
		assertTrue(controller.get().onOptionsItemSelected(menu.getItem(item)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The click fires the dialog's single-choice listener, which stores the choice, dismisses
		// the dialog and refreshes the pages.
		dialog.getListView().performItemClick(null, choice, choice);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Typeface font(String file) {
		return Typeface.createFromAsset(res.getAssets(), file);
	}

	private float px(int sp) {
		// getTextSize reports pixels, so sizes in sp are converted with the display metrics before
		// comparing.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, res.getDisplayMetrics());
	}

}
