/*
 * Shows a list of five social and station links, each drawn by CustomDrawerAdapter as an icon,
 * title and subtitle, and opens the matching web address in a viewing app when a row is tapped.
 * The list is rebuilt on every onCreateView. The click handler maps rows to addresses purely by
 * position, so the order of the add calls and the case numbers must stay in step: moving or
 * inserting an item without renumbering the cases sends taps to the wrong address.
 */
package com.belletix.webmanancial.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belletix.webmanancial.CustomDrawerAdapter;
import com.belletix.webmanancial.R;
import com.belletix.webmanancial.model.DrawerItem;

import java.util.ArrayList;
import java.util.List;

public class LinksViewFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Adapter and its backing list; both are replaced on every onCreateView.
     */
    CustomDrawerAdapter adapter;
    List<DrawerItem> dataListLinks;

    public LinksViewFragment() {
    }

    /**
     * Returns a new instance of this fragment for the given section number.
     */
    public static LinksViewFragment newInstance(int sectionNumber) {
        // Stores the section number in the argument bundle, as the other fragments' newInstance
        // methods do.
        LinksViewFragment fragment = new LinksViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_listlinks, container, false);
        ListView listLinks = (ListView) rootView.findViewById(R.id.list_links);
        // A fresh list per view creation, so items never pile up when the view is rebuilt.
        dataListLinks = new ArrayList<>();
        DrawerItem items;
        // DrawerItem takes the icon resource, then the title, then the subtitle text.
        items = new DrawerItem(R.drawable.ic_facebook, "FacebooK","Curta nossa página no Facebook.");
        dataListLinks.add(items);
        items = new DrawerItem(R.drawable.ic_twitter, "Twitter","Siga-nos também pelo Twitter.");
        dataListLinks.add(items);
        items = new DrawerItem(R.drawable.ic_youtube, "Canal do Youtube","Acesse nosso Canal do Youtube");
        dataListLinks.add(items);
        items = new DrawerItem(R.drawable.ic_site, "Acesse o Site da Rádio ","Tenha acesse a Rádio Aurora");
        dataListLinks.add(items);
        items = new DrawerItem(R.drawable.ic_instagram, "Estúdio AO VIVO","Assista nosso estúdio Ao vivo");
        dataListLinks.add(items);

        // Built with the application context rather than the activity itself.
        adapter = new CustomDrawerAdapter(getActivity().getApplicationContext(), dataListLinks);
        listLinks.setAdapter(adapter);
        listLinks.setOnItemClickListener( new AdapterView.OnItemClickListener() {
                                             @Override
                                             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                 // Position is the row index in dataListLinks: 0
                                                 // Facebook, 1 Twitter, 2 YouTube, 3 the station
                                                 // site, 4 the live studio page. A row added beyond
                                                 // index 4 matches no case, so a tap on it does
                                                 // nothing.
                                                 switch (position) {
                                                     case 0:
                                                         // ACTION_VIEW on an http or https URI lets the
                                                         // system pick a browser or an app registered for
                                                         // that address.
                                                         Intent facebook = new Intent(Intent.ACTION_VIEW,
                                                                 Uri.parse("https://www.facebook.com/exampleradio/"));
                                                         startActivity(facebook);
                                                         break;
                                                     case 1:
                                                         Intent twitter = new Intent(Intent.ACTION_VIEW,
                                                                 Uri.parse("https://twitter.com/"));
                                                         startActivity(twitter);
                                                         break;
                                                     case 2:
                                                         Intent youTube= new Intent(Intent.ACTION_VIEW,
                                                                 Uri.parse("https://www.youtube.com/"));
                                                         startActivity(youTube);
                                                         break;
                                                     case 3:
                                                         Intent site = new Intent(Intent.ACTION_VIEW,
                                                                 Uri.parse("http://radio.example/"));
                                                         startActivity(site);
                                                         break;
                                                     case 4:
                                                         // The last row opens a page on the same site as case
                                                         // 3.
                                                         Intent estudio = new Intent(Intent.ACTION_VIEW,
                                                                 Uri.parse("http://radio.example/tv.php"));
                                                         startActivity(estudio);
                                                         break;
                                                 }
                                             }
                                         }
                );
        return rootView;
    }

}
