/*
 * Shows five social and site links in a list through CustomDrawerAdapter and opens the tapped one
 * with whatever app handles ACTION_VIEW for web addresses. The list is rebuilt on each
 * onCreateView. The click handler matches items by list position, so the order of the add calls
 * and the order of the switch cases must stay in step.
 */
package com.belletix.cristoemcasa.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belletix.cristoemcasa.CustomDrawerAdapter;
import com.belletix.cristoemcasa.R;
import com.belletix.cristoemcasa.model.DrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * LinksViewFragment
 * 
 *          List of links that open in the browser.
 */
public class LinksViewFragment extends Fragment {
	
	/**
	 * Both fields are rebuilt each time the view is created.
	 */
	CustomDrawerAdapter adapter;
	List<DrawerItem> dataListLinks;
	
	private static final String ARG_SECTION_NUMBER = "section_number";

	/**
	 * Stores the section number in the fragment arguments, which are kept when the system
	 * recreates the fragment.
	 */
	public static LinksViewFragment newInstance(int sectionNumber) {
		LinksViewFragment fragment = new LinksViewFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_listlinks, container, false);
		//Send links social
		ListView listLinks=(ListView)rootView.findViewById(R.id.list_links); 

		// Items are added in display order, so the first one added sits at position 0; the switch
		// below relies on this.
		dataListLinks = new ArrayList<DrawerItem>();
		DrawerItem items = new DrawerItem(R.drawable.ic_facebook,"Nosso FacebooK","Curta nossa página no Facebook.");
		dataListLinks.add(items);
 
		
		DrawerItem items1 = new DrawerItem(R.drawable.ic_twitter,"Nosso Twitter","Siga-nos também pelo Twitter.");
		dataListLinks.add(items1);
		
		DrawerItem items2 = new DrawerItem(R.drawable.ic_youtube,"Nosso canal no Youtube","Tenha acesse aos nossos vídeos");
		dataListLinks.add(items2);

		DrawerItem items3 = new DrawerItem(R.drawable.ic_site,"Acesse o Nosso Site  ","Tenha acesse ao nosso portal");
		dataListLinks.add(items3);
		
		DrawerItem items4 = new DrawerItem(R.drawable.ic_instagram,"Nosso Instagram","Tenha Acesso as Nossos Fotos");
		dataListLinks.add(items4);
 
		// The adapter draws its rows from dataListLinks, so its positions follow the add order
		// above.
		adapter = new CustomDrawerAdapter(getActivity().getApplicationContext(),dataListLinks);
        listLinks.setAdapter(adapter);
        // Opens the link of the tapped item
        listLinks.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Positions 0 to 4 map to the five items in the order they were added; a position
				// outside that range falls through with no action.
				switch (position) {
				case 0:
			        // Each case builds its own VIEW intent from a fixed address and starts it at
			        // once.
			        Intent intentFacebook = new Intent(Intent.ACTION_VIEW, Uri.parse("http://producer.example")); 
					startActivity(intentFacebook);
					break;
				case 1:	
					Intent intentTwitter = new Intent(Intent.ACTION_VIEW, Uri.parse("http://producer.example/"));
					startActivity(intentTwitter);
					break;
				case 2:
					Intent intentYoutube = new Intent(Intent.ACTION_VIEW, Uri.parse("http://producer.example"));
					startActivity(intentYoutube);
					break;
				case 3:
					Intent intenSite = new Intent(Intent.ACTION_VIEW, Uri.parse("http://producer.example/"));
					startActivity(intenSite);
					break;
                case 4:
                	Intent intentInstagram = new Intent(Intent.ACTION_VIEW, Uri.parse("http://producer.example/"));
					startActivity(intentInstagram);
					break;

				}
			}
        	
        });
		return rootView;
	}
 
}
