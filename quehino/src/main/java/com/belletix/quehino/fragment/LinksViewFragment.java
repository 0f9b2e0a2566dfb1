/*
 * Shows a list of five social and portal links, each a DrawerItem of icon, title and subtitle
 * drawn by CustomDrawerAdapter, and opens the matching web address in a viewing app when a row is
 * tapped. The click handler goes by row position, so the order of the add calls in onCreateView
 * must match the case numbers in the switch.
 */
package com.belletix.quehino.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belletix.quehino.CustomDrawerAdapter;
import com.belletix.quehino.R;
import com.belletix.quehino.model.DrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A placeholder fragment containing a simple view.
 */
public class LinksViewFragment extends Fragment {

	/**
	 * The fragment argument representing the section number for a
	 * fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";

	/**
	 * Both are rebuilt on each onCreateView, so returning to this fragment creates a new list and
	 * adapter.
	 */
	CustomDrawerAdapter adapter;
	List<DrawerItem> dataListLinks;

	public LinksViewFragment() {
	}

	/**
	 * Returns a new instance of this fragment for the given section
	 * number.
	 */
	public static LinksViewFragment newInstance(int sectionNumber) {
		LinksViewFragment fragment = new LinksViewFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.fragment_listlinks, container, false);
		//Link de lista de links sociais
		ListView listLinks = (ListView)rootView.findViewById(R.id.list_links);
		// Row order is fixed by these add calls: Facebook 0, Twitter 1, YouTube 2, portal 3,
		// Instagram 4.
		dataListLinks = new ArrayList<DrawerItem>();
		DrawerItem items = new DrawerItem(R.drawable.ic_facebook, "FacebooK", "Curta nossa página no Facebook.");
		dataListLinks.add(items);
		items = new DrawerItem(R.drawable.ic_twitter, "Twitter", "Siga-nos também pelo Twitter.");
		dataListLinks.add(items);
		items = new DrawerItem(R.drawable.ic_youtube, "Nosso canal no Youtube", "Tenha acesse aos nossos vídeos");
		dataListLinks.add(items);
		items = new DrawerItem(R.drawable.ic_site, "Acesse o Nosso Portal   ", "Tenha acesse ao nosso portal");
		dataListLinks.add(items);
		items = new DrawerItem(R.drawable.ic_instagram, "Nosso Instagram", "Tenha Acesso as Nossos Fotos");
		dataListLinks.add(items);

		// The adapter gets the application context instead of the activity and reads the rows from
		// dataListLinks.
		adapter = new CustomDrawerAdapter(getActivity().getApplicationContext(), dataListLinks);
		listLinks.setAdapter(adapter);
		listLinks.setOnItemClickListener(
				new ListView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// The position is the row index in dataListLinks, e.g. tapping the third
						// row gives 2 and opens the YouTube address; there is no default case, so
						// a position above 4 opens nothing.
						switch(position){
						case 0:
							Intent facebook = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://www.facebook.com/"));
							// Each case sends an ACTION_VIEW intent with the address, letting the
							// system pick an app that can show it.
							startActivity(facebook);
							break;
						case 1:
							Intent twitter = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://twitter.com/"));
							startActivity(twitter);
							break;
						case 2:
							Intent youtube = new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://youtube.com.br/"));
							startActivity(youtube);
							break;
						case 3:
							Intent site = new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://portal.example/"));
							startActivity(site);
							break;
						case 4:
							Intent instagram = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://www.instagram.com/"));
							startActivity(instagram);
							break;
						}

					}
				}
				);

		return rootView;
		
	}//onCreateView

}
