/*
 * Shows five fixed link rows and opens the one tapped in another app. onCreateView builds the
 * DrawerItem list, hands it to CustomDrawerAdapter for the ListView and attaches a click listener.
 * That listener maps the tapped row's position to a URL and starts an ACTION_VIEW intent for it.
 * newInstance stores a section number in the fragment's arguments, but nothing in this class reads
 * it back.
 */
package com.belletix.montesdeisrael.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belletix.montesdeisrael.CustomDrawerAdapter;
import com.belletix.montesdeisrael.R;
import com.belletix.montesdeisrael.model.DrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the fixed list of social and site links and opens the chosen one in an external app.
 */
public class LinksViewFragment extends Fragment {
    /**
     * Bundle key under which newInstance saves the section number.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Made anew on each onCreateView, so a recreated view gets a fresh adapter and list.
     */
    CustomDrawerAdapter adapter;

    List<DrawerItem> dataListLinks;

    /**
     * Android recreates fragments through a public no-argument constructor, so any input has to
     * come through the arguments bundle rather than constructor parameters.
     */
    public LinksViewFragment() {
    }

    /**
     * For example, newInstance(3) returns a fragment whose getArguments().getInt("section_number")
     * is 3; the bundle is kept when the system recreates the fragment.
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

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_listlinks, container, false);

        ListView listLinks = (ListView) rootView.findViewById(R.id.list_links);


        // The order of the items added here must match the position cases in onItemClick, so
        // reordering or inserting an item means changing the switch to match.
        dataListLinks = new ArrayList<DrawerItem>();
        DrawerItem items = new DrawerItem(R.drawable.ic_facebook, "FacebooK", "Curta nossa p\u00e1gina no Facebook.");
        dataListLinks.add(items);
        DrawerItem items1 = new DrawerItem(R.drawable.ic_twitter, "Twitter", "Siga-nos tamb\u00e9m pelo Twitter.");
        dataListLinks.add(items1);
        DrawerItem items2 = new DrawerItem(R.drawable.ic_youtube, "Nosso canal no Youtube", "Tenha acesse aos nossos v\u00eddeos");
        dataListLinks.add(items2);
        DrawerItem items3 = new DrawerItem(R.drawable.ic_site, "Acesse o Nosso Portal   ", "Tenha acesse ao nosso portal");
        dataListLinks.add(items3);
        DrawerItem items4 = new DrawerItem(R.drawable.ic_instagram, "Nosso Instagram", "Tenha Acesso as Nossos Fotos");
        dataListLinks.add(items4);

        // The adapter gets the application context, not the activity.
        adapter = new CustomDrawerAdapter(this.getActivity().getApplicationContext(), dataListLinks);
        listLinks.setAdapter(adapter);
        listLinks.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside 0 to 4 fall through the switch and do nothing.
                switch (position) {
                    case 0:

                        // The system picks an installed app that can show this URL, such as a
                        // browser.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.page"));
                        startActivity(intent);
                        break;
                    case 1:

                        Intent twitter = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://twitter.com//"));
                        startActivity(twitter);
                        break;
                    case 2:

                        Intent youtube = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.youtube.com/"));
                        startActivity(youtube);
                        break;
                    case 3:
                        Intent site = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://church.example"));
                        startActivity(site);
                        break;
                    case 4:

                        Intent instagram = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.instagram.com/"));
                        startActivity(instagram);
                        break;
                }
            }
        });


        // This view becomes the fragment's content.
        return rootView;
    }
}
