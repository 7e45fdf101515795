package com.calbedex.stations_of_cross_text;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calbedex.stations_of_cross_text.fragments.WayOfCrossListFragment;

import java.util.Arrays;

/**
 * Launcher screen: the fifteen pages of the Way of the Cross in a pager, page 0 first, and the
 * menu where the reader picks the font and the text size that the pages read from the preferences.
 */
public class MainActivity extends FragmentActivity {

	private static final int MENU_FONT = 1, MENU_SIZE = 2;

	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		pager = (ViewPager) findViewById(R.id.pager);

		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
				FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

			@Override
			public Fragment getItem(int position) {
				return WayOfCrossListFragment.newInstance(position);
			}

			@Override
			public int getCount() {
				// the introduction, then the fourteen stations
				return 15;
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(0, MENU_FONT, 0, R.string.font);
		menu.add(0, MENU_SIZE, 0, R.string.text_size);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		final boolean font = item.getItemId() == MENU_FONT;

		// The font is stored as its index in the list, the size as the number of sp.
		final String[] sizes = getResources().getStringArray(R.array.font_sizes);
		String[] choices = font ? getResources().getStringArray(R.array.fonts) : sizes;
		int checked = font ? prefs.getInt("fontValue", 0) : Arrays.asList(sizes)
				.indexOf(String.valueOf(prefs.getInt("fontSize", 20)));

		new AlertDialog.Builder(this).setTitle(item.getTitle())
				.setSingleChoiceItems(choices, checked, (dialog, which) -> {

					if (font)
						prefs.edit().putInt("fontValue", which).apply();
					else
						prefs.edit().putInt("fontSize", Integer.parseInt(sizes[which])).apply();

					dialog.dismiss();

					refreshPages();
				}).show();

		return true;
	}

	/**
	 * Rebuilds the rows of every page the pager holds, the one on screen and its neighbours, so
	 * that they read the new setting.
	 */
	private void refreshPages() {

		for (int i = 0; i < pager.getChildCount(); i++) {

			ListView listView = (ListView) pager.getChildAt(i)
					.findViewById(R.id.list_view_way_of_cross);

			((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
		}

	}

}
