/*
 * Shows a fixed list of five social and site links, drawn by CustomDrawerAdapter from DrawerItem
 * entries, and opens the tapped entry's address with an ACTION_VIEW intent. The handler picks the
 * address only by row position, so the add order in onCreateView and the position cases in the
 * click handler must stay in step.
 */
package com.belletix.avozdafe.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belletix.avozdafe.CustomDrawerAdapter;
import com.belletix.avozdafe.R;
import com.belletix.avozdafe.model.DrawerItem;

import java.util.ArrayList;
import java.util.List;

public class LinksViewFragment extends Fragment{
    private static final String ARG_SECTION_NUMBER = "section_number";
    CustomDrawerAdapter adapter;
    List<DrawerItem> dataListLinks;
    
    /**
     * Stores the section number in the arguments Bundle, which the framework keeps when it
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	View rootView = inflater.inflate(R.layout.fragment_listlinks, container, false);
    	final ListView listLinks = (ListView) rootView.findViewById(R.id.list_links);
    	
    	  // The list and the adapter are rebuilt on each onCreateView, so coming back to this
    	  // fragment creates fresh rows instead of appending to the old ones.
    	  dataListLinks = new ArrayList<DrawerItem>();
          
          // Added first, so this row is position 0 and must match case 0 below.
          DrawerItem items = new DrawerItem(R.drawable.ic_facebook, "FacebooK", "Curta nossa página no Facebook.");
          dataListLinks.add(items);
          DrawerItem items1 = new DrawerItem(R.drawable.ic_twitter, "Twitter", "Siga-nos também pelo Twitter.");
          dataListLinks.add(items1);
          DrawerItem items2 = new DrawerItem(R.drawable.ic_youtube, "Canal do Youtube", "Acesse nosso Canal do Youtube");
          dataListLinks.add(items2);
          DrawerItem items3 = new DrawerItem(R.drawable.ic_site, "Acesse o Site da Rádio ", "Tenha acesse a Rádio Manancial");
          dataListLinks.add(items3);
          DrawerItem items4 = new DrawerItem(R.drawable.ic_instagram, "Nosso Instagram", "Tenha Acesso as Nossos Fotos");
          dataListLinks.add(items4);
          
          
          
          adapter = new CustomDrawerAdapter(getActivity().getApplicationContext(), dataListLinks);
          
          // Setting the adapter renders the rows in the order they were added.
          listLinks.setAdapter(adapter);
        
          
          listLinks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
              @Override
              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  // Positions 0 to 4 follow the add order above; tapping the third row, position
                  // 2, opens the YouTube address. Any other position falls through the switch, and
                  // nothing opens.
                  switch (position) {
                      case 0:
                          // ACTION_VIEW with a web URI lets the system pick a browser or a
                          // matching app to show the page.
                          final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.facebook.com/ExamplePage/"));
                          startActivity(intent);
                          break;
                      case 1:
                    	  final Intent intent1 = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://twitter.com/exampleuser"));
                             startActivity(intent1);
                          break;
                      case 2:
                    	  final Intent intent2 = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.youtube.com/"));
                           startActivity(intent2);
                          break;
                      case 3:
                    	  
                    	  // The site entry is position 3, the fourth row added above.
                    	  final Intent intent3 = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://radio.example/"));
                          startActivity(intent3);                	  
                          break;
                      case 4:
                    	  final Intent intent4 = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.instagram.com/exampleuser"));
                          startActivity(intent4); 
                          break;
                  }
              }
          });
              
          return rootView;
    }
}
