/*
 * Fills a list with five link entries, each a DrawerItem holding an icon, a title and a subtitle,
 * and shows them through CustomDrawerAdapter. Tapping a row uses the row's position to pick a web
 * address. That address is then opened with an ACTION_VIEW intent in whatever app handles it.
 */
package com.belletix.radiogoj.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belletix.radiogoj.CustomDrawerAdapter;
import com.belletix.radiogoj.R;
import com.belletix.radiogoj.model.DrawerItem;

import java.util.ArrayList;
import java.util.List;

public class LinksViewFragment extends Fragment {

	private static final String ARG_SECTION_NUMBER = "section_number";
	CustomDrawerAdapter adapter;

	/**
	 * The section number is stored only in the arguments Bundle, so it survives the fragment being
	 * recreated.
	 */
	public static LinksViewFragment newInstance(int sectionNumber) {
		LinksViewFragment fragment = new LinksViewFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public LinksViewFragment() {

	}

	List<DrawerItem> dataListLinks;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_listlinks,
				container, false);

		final ListView listLinks = (ListView) rootView
				.findViewById(R.id.list_links);

		// The order in which items are added here fixes the click mapping, since position 0 to 4
		// in the switch below follows this order. Inserting an item in the middle would shift
		// every later link onto the wrong address.
		dataListLinks = new ArrayList<DrawerItem>();
		DrawerItem items = new DrawerItem(R.drawable.ic_facebook,
				"Nosso FacebooK","Curta nossa página no Facebook.");
		dataListLinks.add(items);
		DrawerItem items1 = new DrawerItem(R.drawable.ic_twitter, "Nosso Twitter",
				"Siga-nos também pelo Twitter.");
		dataListLinks.add(items1);
		DrawerItem items2 = new DrawerItem(R.drawable.ic_youtube, "Nosso canal no Youtube",
				"Tenha acesse aos nossos vídeos");
		dataListLinks.add(items2);
		DrawerItem items3 = new DrawerItem(R.drawable.ic_site, "Acesse o Nosso Site  ","Tenha acesse ao nosso portal");
		dataListLinks.add(items3);
		DrawerItem items4 = new DrawerItem(R.drawable.ic_instagram, "Nosso Instagram","Tenha Acesso as Nossos Fotos");
		dataListLinks.add(items4);

		// The adapter is given the application context rather than the activity.
		adapter = new CustomDrawerAdapter(getActivity().getApplicationContext(),
				dataListLinks);

		listLinks.setAdapter(adapter);
		

		listLinks.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position is the tapped row's index in dataListLinks. For example, position 2
				// is the third item added, the YouTube entry, and any position outside 0 to 4
				// matches no case and opens nothing.
				switch (position) {
				case 0:
					Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://www.facebook.com/example"));
					startActivity(intent1);
					break;

				case 1:
					Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://twitter.com"));
					startActivity(intent2);
					break;

				case 2:
					Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://youtube.com.br/"));
					startActivity(intent3);
					break;
				case 3:
					Intent intent4 = new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://station.example"));
					startActivity(intent4);
					break;
				case 4:
					Intent intent5 = new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://www.instagram.com/example/"));
					startActivity(intent5);
					break;															
				}

			}
		});
		
		
		return rootView;
	}

}
