/*
 * Lists five links as DrawerItem rows in a CustomDrawerAdapter and opens the matching web address
 * with ACTION_VIEW when a row is tapped. The click handler picks the address from the row position
 * alone, so the order the rows are added in must match its case numbers.
 */
package com.belletix.mmgp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belletix.mmgp.CustomDrawerAdapter;
import com.belletix.mmgp.R;
import com.belletix.mmgp.model.DrawerItem;

import java.util.ArrayList;
import java.util.List;

public class LinksViewFragment extends Fragment {
	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";

	CustomDrawerAdapter adapter;
    List<DrawerItem> dataListLinks;

	public LinksViewFragment() {
	}

	/**
	 * Returns a new instance of this fragment for the given section number.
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

		ListView listLinks = (ListView) rootView.findViewById(R.id.list_links);

        // A new list on every onCreateView, so returning to this fragment does not add the five
        // rows twice.
        dataListLinks = new ArrayList<DrawerItem>();

        // Each row gets a drawable and two strings; its index in this list is the position the
        // click handler switches on, 0 for this first one.
        DrawerItem items =  new DrawerItem(R.drawable.ic_facebook, "FacebooK", "Curta nossa página no Facebook.");
        dataListLinks.add(items);
        DrawerItem items1 =  new DrawerItem(R.drawable.ic_twitter, "Twitter", "Siga-nos também pelo Twitter.");
        dataListLinks.add(items1);
        DrawerItem items2 =  new DrawerItem(R.drawable.ic_youtube, "Nosso canal no Youtube", "Tenha acesse aos nossos vídeos");
        dataListLinks.add(items2);
        DrawerItem items3 =  new DrawerItem(R.drawable.ic_site, "Acesse o Nosso Portal   ", "Tenha acesse ao nosso portal");
        dataListLinks.add(items3);
        DrawerItem items4 =  new DrawerItem(R.drawable.ic_instagram, "Nosso Instagram", "Tenha Acesso as Nossos Fotos");
        dataListLinks.add(items4);

        adapter = new CustomDrawerAdapter(getActivity().getApplicationContext(), dataListLinks);

        // The adapter is set after all five rows are added, so the list shows them on first draw
        // without a change notification.
        listLinks.setAdapter(adapter);

		listLinks.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 4 follow the order rows were added above, e.g. tapping the fourth
                // row (position 3) opens the portal; any other position opens nothing.
                switch (position) {
                    case 0: {
                        // ACTION_VIEW with a web Uri lets the system choose a browser or a
                        // matching app to show the page.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage"));
                        startActivity(intent);
                    }
                    break;

                    case 1: {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/"));
                        startActivity(intent);
                    }
                    break;

                    case 2: {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://youtube.com.br/"));
                        startActivity(intent);
                    }
                    break;

                    case 3: {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://portal.example/"));
                        startActivity(intent);
                    }
                    break;

                    case 4: {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/"));
                        startActivity(intent);
                    }
                    break;
                }
            }
        });
		return rootView;
	}

}
