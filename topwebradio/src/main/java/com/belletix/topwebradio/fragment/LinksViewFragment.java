/*
 * Shows five fixed links as a list drawn through CustomDrawerAdapter, each with an icon, a title
 * and a short line, and opens the tapped one as a web address through an ACTION_VIEW intent. The
 * list is rebuilt on every onCreateView(). The click handler maps list positions straight to
 * addresses, so the order in which items are added must match the switch cases.
 */
package com.belletix.topwebradio.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belletix.topwebradio.CustomDrawerAdapter;
import com.belletix.topwebradio.R;
import com.belletix.topwebradio.model.DrawerItem;

import java.util.ArrayList;
import java.util.List;

public class LinksViewFragment extends Fragment {
    private static final String ARG_SECTION_NUMBER  = "section_number";
    CustomDrawerAdapter adapter;
    List<DrawerItem> dataListLinks;
    
    /**
     * Stores the section number in the arguments; nothing in this class reads it back.
     */
    public static LinksViewFragment newInstance(int sectionNumber) {
    	LinksViewFragment fragment = new LinksViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }
    
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_listlinks, container, false);
      final  ListView listLinks = (ListView) rootView.findViewById(R.id.list_links);
   
      // A new list is made each time the view is created, so entries never pile up when the view
      // is recreated.
      dataListLinks = new ArrayList<DrawerItem>();
        
        // Each DrawerItem gets an icon resource and two strings; the add() order fixes positions 0
        // to 4 used by the click handler.
        DrawerItem items = new DrawerItem(R.drawable.ic_facebook, "FacebooK", "Curta nossa página no Facebook.");
        dataListLinks.add(items);
     
        DrawerItem items1 = new DrawerItem(R.drawable.ic_twitter, "Twitter", "Siga-nos também pelo Twitter.");
        dataListLinks.add(items1);
        
        DrawerItem items2 = new DrawerItem(R.drawable.ic_youtube, "Nosso canal no Youtube", "Tenha acesse aos nossos vídeos");
        dataListLinks.add(items2);
        
        DrawerItem items3 = new DrawerItem(R.drawable.ic_site, "Acesse Portal da Rádio  ", "Tenha acesse ao nosso portal");
        dataListLinks.add(items3);
        
        DrawerItem items4 = new DrawerItem(R.drawable.ic_instagram, "Nosso Instagram", "Tenha Acesso as Nossos Fotos");
        dataListLinks.add(items4);
        
           // The adapter is given the application context, not the activity.
           adapter  = new CustomDrawerAdapter(getActivity().getApplicationContext(), dataListLinks);
           listLinks.setAdapter(adapter);
           
           
           listLinks.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    			@Override
    			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
    				// Position indexes the list built above: 0 Facebook, 1 Twitter, 2 YouTube, 3
    				// the radio's portal, 4 Instagram. A new entry needs both an add() above and a
    				// case here, or tapping it does nothing.
    				switch (position) {
    				case 0:
			            // ACTION_VIEW with a web Uri lets the system open it in a browser or in an
			            // app that claims that address.
			            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
			            startActivity(intent);
    					break;
    				case 1:
    					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/"));
			            startActivity(it);
    					break;
    					case 2:
        					Intent it1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://youtube.com.br/"));
    			            startActivity(it1);
        					break;
        					case 3:
        						Intent it2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://station.example/"));
        			            startActivity(it2);
            					break;
            					case 4:
            						Intent it3 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/"));
            			            startActivity(it3);
                					break;
        				// With five items, positions past 4 do not occur; any other value lands
        				// here and does nothing.
        				default:
        					break;
        				}
    				
    			}
    			
    		});
        return rootView;
    }
}
