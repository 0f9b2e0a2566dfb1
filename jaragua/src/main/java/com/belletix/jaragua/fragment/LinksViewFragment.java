/*
 * Lists five link rows with icon, title and subtitle, built as DrawerItem objects and shown
 * through CustomDrawerAdapter. Tapping a row opens its fixed web address with an ACTION_VIEW
 * intent, left to whichever app handles it. The order in which rows are added must match the
 * positions in the click switch.
 */
package com.belletix.jaragua.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belletix.jaragua.CustomDrawerAdapter;
import com.belletix.jaragua.R;
import com.belletix.jaragua.model.DrawerItem;

import java.util.ArrayList;
import java.util.List;

public class LinksViewFragment extends Fragment {
	/**
	 * The fragment argument representing the section number for a
	 * fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";	
	/**
	 * Both the adapter and its list are rebuilt on every onCreateView.
	 */
	CustomDrawerAdapter adapter;
	List<DrawerItem> dataListLinks;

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
	
	public LinksViewFragment() {		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate and return the layout
		View rootView = inflater.inflate(R.layout.fragment_listlinks, container, false);

		ListView listLinks = (ListView)rootView.findViewById(R.id.list_links);
		
		// A new list each time keeps rows from piling up when the view is re-created.
		dataListLinks = new ArrayList<DrawerItem>();
		
		// Add order sets each row's position: this first row is position 0, matched by case 0
		// below.
		DrawerItem items = new DrawerItem(R.drawable.ic_facebook, "FacebooK", "Curta nossa página no Facebook.");
		dataListLinks.add(items);		
		
		DrawerItem items1 = new DrawerItem(R.drawable.ic_twitter, "Twitter", "Siga-nos também pelo Twitter.");
		dataListLinks.add(items1);
		
		DrawerItem items2 = new DrawerItem(R.drawable.ic_youtube, "Nosso site de videos", "Tenha acesse aos nossos vídeos");
		dataListLinks.add(items2);
		
		DrawerItem items3 = new DrawerItem(R.drawable.ic_site, "Acesse Portal da Igreja  ", "Tenha acesse ao nosso portal");
		dataListLinks.add(items3);
		
		DrawerItem items4 = new DrawerItem(R.drawable.ic_instagram, "Nosso Instagram", "Tenha Acesso as Nossos Fotos");
		dataListLinks.add(items4);
		
		// The adapter gets the application context, not the activity.
		adapter = 
				new CustomDrawerAdapter(this.getActivity().
						getApplicationContext(), dataListLinks);		

		listLinks.setAdapter(adapter);

		listLinks.setOnItemClickListener(new AdapterView.OnItemClickListener() {			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Position follows the add order; tapping the second row gives position 1 and
				// opens the Twitter page. A new row needs a matching new case here.
				switch (position) {
				case 0:
					// Each case builds an ACTION_VIEW intent for one fixed address and starts it.
					Intent intentPageFacebook = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://www.facebook.com/examplechurch"));
					startActivity(intentPageFacebook);
					break;
				case 1:
					Intent intentPageTwitter = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://twitter.com/examplechurch"));
					startActivity(intentPageTwitter);
					break;
				case 2:
					Intent intentPageVideos = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://videos.portal.example/"));
					startActivity(intentPageVideos);
					break;
				case 3:
					Intent intentPageSite = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://portal.example/"));
					startActivity(intentPageSite);
					break;
				case 4:
					Intent intentPageInstagram = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://www.instagram.com/examplechurch"));
					startActivity(intentPageInstagram);
					break;
				// Positions past the fifth row open nothing.
				default:
					break;
				}
			}
		});
		return rootView;
	}

}
