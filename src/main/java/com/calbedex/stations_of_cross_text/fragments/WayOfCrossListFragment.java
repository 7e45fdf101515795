/*
 * Shows one page of a Way of the Cross text as a ListView, with the page chosen by
 * fragmentPosition. newInstance sets the page, and onSaveInstanceState and onCreate carry it
 * across recreation. onCreateView attaches the inner adapter. The adapter's getCount fixes the row
 * count per page, and its getView builds every row from scratch, choosing the layout and text by
 * page and row and applying a font face and size read from the default SharedPreferences on each
 * call. HEADER and IMAGES are indexed by fragmentPosition, while DESCRIPTION and SONG are indexed
 * by fragmentPosition - 1, so page 0 never reads those two.
 */
package com.calbedex.stations_of_cross_text.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.calbedex.stations_of_cross_text.R;

public class WayOfCrossListFragment extends Fragment {

	/**
	 * Bundle keys for the saved state. onCreate checks only KEY_TITLE before also reading
	 * KEY_POSITION, which works because onSaveInstanceState always writes both together.
	 */
	private static final String KEY_TITLE = "WayOfCrossListFragment:Title";

	private static final String KEY_POSITION = "WayOfCrossListFragment:Position";

	/**
	 * Fifteen entries, one for each page 0 to 14, shown on row 0 of that page; a fragmentPosition
	 * outside 0..14 would index past the end and throw ArrayIndexOutOfBoundsException.
	 */
	private final int[] HEADER = { R.string.header_1, R.string.header_2,
			R.string.header_3, R.string.header_4, R.string.header_5,
			R.string.header_6, R.string.header_7, R.string.header_8,
			R.string.header_9, R.string.header_10, R.string.header_11,
			R.string.header_12, R.string.header_13, R.string.header_14,
			R.string.header_15 };

	/**
	 * Fifteen drawables for row 1, indexed by fragmentPosition: index 0 is the introduction
	 * picture and index n is the picture for page n.
	 */
	private final int[] IMAGES = { R.drawable.ic_stations_of_cross,
			R.drawable.station1, R.drawable.station2, R.drawable.station3,
			R.drawable.station4, R.drawable.station5, R.drawable.station6,
			R.drawable.station7, R.drawable.station8, R.drawable.station9,
			R.drawable.station10, R.drawable.station11, R.drawable.station12,
			R.drawable.station13, R.drawable.station14 };

	/**
	 * Fourteen entries read on row 3 at fragmentPosition - 1, so page 1 shows description1 and
	 * page 14 shows description14 at index 13; the trailing comma adds no element.
	 */
	private final int[] DESCRIPTION = { R.string.description1,
			R.string.description2, R.string.description3, R.string.description4,
			R.string.description5, R.string.description6, R.string.description7,
			R.string.description8, R.string.description9,
			R.string.description10, R.string.description11,
			R.string.description12, R.string.description13,
			R.string.description14, };

	/**
	 * Fourteen entries read on row 12 with the same offset of one, so page 7 shows song_station7
	 * at index 6.
	 */
	private final int[] SONG = { R.string.song_station1,
			R.string.song_station2, R.string.song_station3,
			R.string.song_station4, R.string.song_station5,
			R.string.song_station6, R.string.song_station7,
			R.string.song_station8, R.string.song_station9,
			R.string.song_station10, R.string.song_station11,
			R.string.song_station12, R.string.song_station13,
			R.string.song_station14 };

	private String mTitle = "";
	/**
	 * Page index from 0 to 14; it picks the row count in getCount and the branch and array entries
	 * in getView.
	 */
	private int fragmentPosition = 0;

	/**
	 * Overwritten from preferences at the start of every getView call, so these hold the values
	 * read for the most recent row.
	 */
	int fontSize, fontValue;

	/**
	 * The page is written straight into the field rather than into an arguments Bundle, so it
	 * survives recreation only through the onSaveInstanceState and onCreate pair.
	 */
	public static WayOfCrossListFragment newInstance(int fragmentPosition) {
		WayOfCrossListFragment fragment = new WayOfCrossListFragment();
		fragment.fragmentPosition = fragmentPosition;
		return fragment;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// mTitle and fragmentPosition are restored here, from the saved state.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_TITLE)) {
			mTitle = savedInstanceState.getString(KEY_TITLE);
			fragmentPosition = savedInstanceState.getInt(KEY_POSITION);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The row layouts and the adapter hang off this inflated view; its list view must carry
		// the id list_view_way_of_cross or the cast below gets null.
		View inflatedView = inflater.inflate(
				R.layout.way_of_cross_list_fragment, null);

		ListView listView = (ListView) inflatedView
				.findViewById(R.id.list_view_way_of_cross);

		// The adapter holds no backing list; getCount and getView below supply every row, and they
		// read this fragment's fields because the adapter is an inner class.
		ArrayAdapter<String> adapter = new WayOfCrossListArrayAdapter(
				getActivity());

		listView.setAdapter(adapter);

		// set correct tag to view
		inflatedView.setTag("view" + fragmentPosition);

		return inflatedView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

		// mTitle is written even when it is the empty string, so containsKey(KEY_TITLE) is true in
		// onCreate whenever this method ran.
		outState.putString(KEY_TITLE, mTitle);
		outState.putInt(KEY_POSITION, fragmentPosition);

	}

	/**
	 * A non-static inner class, so it reads the outer fragment's fragmentPosition, arrays,
	 * getActivity() and getResources(), which need the fragment to be attached while rows are
	 * built.
	 */
	public class WayOfCrossListArrayAdapter extends ArrayAdapter<String> {

		private final Context context;

		public WayOfCrossListArrayAdapter(Context context) {

			// The layout given to the super constructor serves only ArrayAdapter's own getView,
			// which is overridden here; each row inflates its own layout instead.
			super(context, R.layout.list_row_way_of_cross_title);

			this.context = context;

		}

		/**
		 * The count must match the positions getView handles: page 0 covers rows 0 to 3, page 14
		 * covers rows 0 to 14, and pages 1 to 13 cover rows 0 to 12.
		 */
		@Override
		public int getCount() {
			// return no of rows to display in ListView

			// introduction section shows 4 rows only
			if (fragmentPosition == 0) {

				return 4;
			}
			// last section has more stuff
			else if (fragmentPosition == 14) {

				return 15;

			} else {

				// Pages 1 to 13 stop after row 12, the hymn verse from SONG.
				return 13;
			}

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Typeface typeface;

			// Every branch below assigns rowView, so it is non-null for any position allowed by
			// getCount.
			View rowView = null;

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Preferences are read again for every row, so a changed font choice shows up as soon
			// as rows are rebuilt.
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(getActivity());

			// Defaults are face 0 and 20 sp when nothing has been stored yet.
			fontValue = prefs.getInt("fontValue", 0);
			fontSize = prefs.getInt("fontSize", 20);

			// fontValue 0 to 4 selects a font file from the app's assets and loads it afresh for
			// this row; any other value leaves typeface null, which is then passed to setTypeface.
			if (fontValue == 0)
				typeface = Typeface.createFromAsset(getActivity().getAssets(),
						"Roboto-Regular.ttf");
			else if (fontValue == 1)
				typeface = Typeface.createFromAsset(getActivity().getAssets(),
						"HelveticaNeue_Lt.ttf");
			else if (fontValue == 2)
				typeface = Typeface.createFromAsset(getActivity().getAssets(),
						"TektonPro-Bold.otf");
			else if (fontValue == 3)
				typeface = Typeface.createFromAsset(getActivity().getAssets(),
						"Dosis_medium.ttf");
			else if (fontValue == 4)
				typeface = Typeface.createFromAsset(getActivity().getAssets(),
						"LCALLIG.TTF");
			else
				typeface = null;

			TextView textLabel;

			// The introduction page has four rows: header, picture, title, and one description.
			if (fragmentPosition == 0) {

				if (position == 0) {

					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_header, parent,
							false);

					textLabel = (TextView) rowView.findViewById(R.id.txtTitle);

					textLabel.setTypeface(typeface);
					// Title and header rows are drawn 4 sp larger than body text; with the default
					// fontSize of 20 that gives 24 sp.
					textLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							fontSize + 4);

					// For this page fragmentPosition is 0, so this reads HEADER[0].
					textLabel.setText(HEADER[fragmentPosition]);

				} else if (position == 1) {

					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_image, parent,
							false);

					ImageView imageView = (ImageView) rowView
							.findViewById(R.id.img);
					// Glide loads the drawable resource into the ImageView asynchronously, so the
					// row is returned before the picture appears.
					Glide.with(context).load(IMAGES[fragmentPosition])
							.into(imageView);
				} else if (position == 2) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_title, parent,
							false);

					textLabel = (TextView) rowView.findViewById(R.id.txtTitle);
					textLabel.setTypeface(typeface);
					textLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							fontSize + 4);

					textLabel
							.setText(getResources().getString(
									R.string.introduction_title2));

				} else{
					// getCount returns 4 here, so this branch serves only position 3.
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_description, parent,
							false);

					TextView textDesc = (TextView) rowView
							.findViewById(R.id.txtDescription);

					textDesc.setTypeface(typeface);
					textDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

					// The two strings are joined with no separator, so any spacing between them
					// must be inside the string resources.
					textDesc.setText(getResources().getString(
							R.string.introduction_desc2)
							+ getResources().getString(
									R.string.introduction_desc3));

				}

			} else if (fragmentPosition == 14) {

				// Rows 0 to 12 on the last page match those of pages 1 to 13; rows 13 and 14 add
				// the concluding title and text.
				if (position == 0) {

					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_header, parent,
							false);

					textLabel = (TextView) rowView.findViewById(R.id.txtTitle);

					textLabel.setTypeface(typeface);
					textLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							fontSize + 4);

					textLabel.setText(HEADER[fragmentPosition]);

				} else if (position == 1) {

					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_image, parent,
							false);

					ImageView imageView = (ImageView) rowView
							.findViewById(R.id.img);
					Glide.with(context).load(IMAGES[fragmentPosition])
							.into(imageView);

				} else if (position == 2) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_description, parent,
							false);

					TextView textDesc = (TextView) rowView
							.findViewById(R.id.txtDescription);

					textDesc.setTypeface(typeface);
					textDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

					textDesc.setText(getResources()
							.getString(R.string.first_text3));
				} else if (position == 3) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_description, parent,
							false);

					TextView textDesc = (TextView) rowView
							.findViewById(R.id.txtDescription);

					textDesc.setTypeface(typeface);
					textDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

					// On this page fragmentPosition is 14, so this reads DESCRIPTION[13], the last
					// entry.
					textDesc.setText(getResources().getString(
							DESCRIPTION[fragmentPosition - 1]));

				} else if (position == 4) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_title, parent,
							false);

					textLabel = (TextView) rowView.findViewById(R.id.txtTitle);
					textLabel.setTypeface(typeface);
					textLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							fontSize + 4);

					textLabel
							.setText(getResources().getString(
									R.string.title3_prayer));
				} else if (position == 5) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_description, parent,
							false);

					TextView textDesc = (TextView) rowView
							.findViewById(R.id.txtDescription);

					textDesc.setTypeface(typeface);
					textDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

					textDesc.setText(getResources().getString(R.string.desc3_prayer));
				}else if (position == 6) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_title, parent,
							false);

					textLabel = (TextView) rowView.findViewById(R.id.txtTitle);
					textLabel.setTypeface(typeface);
					textLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							fontSize + 4);

					textLabel
							.setText(getResources().getString(
									R.string.title4_prayer));
				} else if (position == 7) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_description, parent,
							false);

					TextView textDesc = (TextView) rowView
							.findViewById(R.id.txtDescription);

					textDesc.setTypeface(typeface);
					textDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

					textDesc.setText(getResources().getString(R.string.desc4_prayer));
				}else if (position == 8) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_title, parent,
							false);

					textLabel = (TextView) rowView.findViewById(R.id.txtTitle);
					textLabel.setTypeface(typeface);
					textLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							fontSize + 4);

					textLabel
							.setText(getResources().getString(
									R.string.title5_prayer));
				} else if (position == 9) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_description, parent,
							false);

					TextView textDesc = (TextView) rowView
							.findViewById(R.id.txtDescription);

					textDesc.setTypeface(typeface);
					textDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

					textDesc.setText(getResources().getString(R.string.desc5_prayer));
				}
				else if (position == 10) {
					// Row 10 is a body-text row with no title row of its own, placed right after
					// the desc5_prayer row.
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_description, parent,
							false);

					TextView textDesc = (TextView) rowView
							.findViewById(R.id.txtDescription);

					textDesc.setTypeface(typeface);
					textDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

					textDesc.setText(getResources().getString(R.string.crucified_prayer));
				}else if (position == 11) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_title, parent,
							false);

					textLabel = (TextView) rowView.findViewById(R.id.txtTitle);
					textLabel.setTypeface(typeface);
					textLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							fontSize + 4);

					textLabel
							.setText(getResources().getString(
									R.string.stabat_mater));
				} else if (position == 12) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_description, parent,
							false);

					TextView textDesc = (TextView) rowView
							.findViewById(R.id.txtDescription);

					textDesc.setTypeface(typeface);
					textDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

					// Reads SONG[13], the last entry, for page 14.
					textDesc.setText(getResources().getString(
							SONG[fragmentPosition - 1]));
				} else if (position == 13) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_title, parent,
							false);

					textLabel = (TextView) rowView.findViewById(R.id.txtTitle);
					textLabel.setTypeface(typeface);
					textLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							fontSize + 4);

					// Row 13 exists only on this page, because getCount gives 15 rows here and 13
					// elsewhere.
					textLabel.setText(getResources().getString(R.string.concluding_title));
				} else {
					// Reached only for position 14, the final row counted by getCount.
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_description, parent,
							false);

					TextView textDesc = (TextView) rowView
							.findViewById(R.id.txtDescription);

					textDesc.setTypeface(typeface);
					textDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

					textDesc.setText(getResources().getString(R.string.concluding_desc));

				}

			} else {
				// Pages 1 to 13; for example, page 5 shows HEADER[5], IMAGES[5], DESCRIPTION[4] on
				// row 3 and SONG[4] on row 12.
				if (position == 0) {

					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_header, parent,
							false);

					textLabel = (TextView) rowView.findViewById(R.id.txtTitle);

					textLabel.setTypeface(typeface);
					textLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							fontSize + 4);

					textLabel.setText(HEADER[fragmentPosition]);

				} else if (position == 1) {

					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_image, parent,
							false);

					ImageView imageView = (ImageView) rowView
							.findViewById(R.id.img);
					Glide.with(context).load(IMAGES[fragmentPosition])
							.into(imageView);
				} else if (position == 2) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_description, parent,
							false);

					TextView textDesc = (TextView) rowView
							.findViewById(R.id.txtDescription);

					textDesc.setTypeface(typeface);
					textDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

					textDesc.setText(getResources()
							.getString(R.string.first_text3));
				} else if (position == 3) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_description, parent,
							false);

					TextView textDesc = (TextView) rowView
							.findViewById(R.id.txtDescription);

					textDesc.setTypeface(typeface);
					textDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

					// The offset of one lines up the 14-entry DESCRIPTION array with pages 1 to
					// 14.
					textDesc.setText(getResources().getString(
							DESCRIPTION[fragmentPosition - 1]));
				} else if (position == 4) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_title, parent,
							false);

					textLabel = (TextView) rowView.findViewById(R.id.txtTitle);
					textLabel.setTypeface(typeface);
					textLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							fontSize + 4);

					textLabel
							.setText(getResources().getString(
									R.string.title3_prayer));
				} else if (position == 5) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_description, parent,
							false);

					TextView textDesc = (TextView) rowView
							.findViewById(R.id.txtDescription);

					textDesc.setTypeface(typeface);
					textDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

					textDesc.setText(getResources().getString(R.string.desc3_prayer));
				}else if (position == 6) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_title, parent,
							false);

					textLabel = (TextView) rowView.findViewById(R.id.txtTitle);
					textLabel.setTypeface(typeface);
					textLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							fontSize + 4);

					textLabel
							.setText(getResources().getString(
									R.string.title4_prayer));
				} else if (position == 7) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_description, parent,
							false);

					TextView textDesc = (TextView) rowView
							.findViewById(R.id.txtDescription);

					textDesc.setTypeface(typeface);
					textDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

					textDesc.setText(getResources().getString(R.string.desc4_prayer));
				}else if (position == 8) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_title, parent,
							false);

					textLabel = (TextView) rowView.findViewById(R.id.txtTitle);
					textLabel.setTypeface(typeface);
					textLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							fontSize + 4);

					textLabel
							.setText(getResources().getString(
									R.string.title5_prayer));
				} else if (position == 9) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_description, parent,
							false);

					TextView textDesc = (TextView) rowView
							.findViewById(R.id.txtDescription);

					textDesc.setTypeface(typeface);
					textDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

					textDesc.setText(getResources().getString(R.string.desc5_prayer));
				}
				else if (position == 10) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_description, parent,
							false);

					TextView textDesc = (TextView) rowView
							.findViewById(R.id.txtDescription);

					textDesc.setTypeface(typeface);
					textDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

					textDesc.setText(getResources().getString(R.string.crucified_prayer));
				}else if (position == 11) {
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_title, parent,
							false);

					textLabel = (TextView) rowView.findViewById(R.id.txtTitle);
					textLabel.setTypeface(typeface);
					textLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							fontSize + 4);

					textLabel
							.setText(getResources().getString(
									R.string.stabat_mater));
				} else  {
					// With 13 rows on these pages, this branch serves only position 12.
					rowView = inflater.inflate(
							R.layout.list_row_way_of_cross_description, parent,
							false);

					TextView textDesc = (TextView) rowView
							.findViewById(R.id.txtDescription);

					textDesc.setTypeface(typeface);
					textDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

					textDesc.setText(getResources().getString(
							SONG[fragmentPosition - 1]));
				}
			}

			// The finished row goes straight to the ListView; nothing is cached, so scrolling back
			// rebuilds the row and reloads its typeface and preferences.
			return rowView;
		}

	}

}
