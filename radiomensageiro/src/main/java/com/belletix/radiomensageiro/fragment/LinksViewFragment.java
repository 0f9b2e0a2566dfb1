/*
 * Shows a fixed list of five links and opens the tapped one in whatever app handles ACTION_VIEW
 * for its address. onCreateView builds the DrawerItem list, hands it to CustomDrawerAdapter for
 * display and attaches a click listener. That listener picks the address from the row position
 * alone, so the order in which items are added must match the case order in the switch. Adding,
 * removing or reordering a row means changing both places together, or taps will open the wrong
 * site.
 */
package com.belletix.radiomensageiro.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belletix.radiomensageiro.CustomDrawerAdapter;
import com.belletix.radiomensageiro.R;
import com.belletix.radiomensageiro.model.DrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Este fragmento contem um listview + custom gerado programaticamente.
 * O mesmo é encaminhado a um web browser com as redes sociais ou com o site do app.
 *
 */
public class LinksViewFragment extends Fragment {


    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Both are rebuilt each time onCreateView runs, so the list never holds duplicates from an
     * earlier view.
     */
    List<DrawerItem> dataListLinks;
    CustomDrawerAdapter adapter;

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_listlinks, container, false);

        ListView listLinks=(ListView)rootView.findViewById(R.id.list_links);

        // The order of the add calls below fixes each row's position, from 0 for the first to 4
        // for the last.
        dataListLinks=new ArrayList<DrawerItem>();

        // Each item pairs a drawable resource with two display strings, a title and a description,
        // for the adapter to show.
        DrawerItem items=new DrawerItem(R.drawable.ic_facebook,"FacebooK" ,"Curta nossa página no Facebook.");
        dataListLinks.add(items);

        DrawerItem items1=new DrawerItem(R.drawable.ic_twitter,"Twitter" ,"Siga-nos também pelo Twitter.");
        dataListLinks.add(items1);

        DrawerItem items2=new DrawerItem(R.drawable.ic_youtube,"Canal do Youtube" ,"Acesse nosso Canal do Youtube");
        dataListLinks.add(items2);

        DrawerItem items3=new DrawerItem(R.drawable.ic_site,"Mensageiro da Última Hora " ,"Tenha acesse ao nosso portal");
        dataListLinks.add(items3);

        DrawerItem items4=new DrawerItem(R.drawable.ic_instagram,"Nosso Instagram" ,"Tenha Acesso as Nossos Fotos");
        dataListLinks.add(items4);

        // The adapter is given the application context rather than the activity.
        adapter =new CustomDrawerAdapter(getActivity().getApplicationContext(), dataListLinks);
        listLinks.setAdapter(adapter);
        listLinks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position is the index in dataListLinks; for example, tapping the third row gives
                // position 2 and opens the YouTube address.
                switch (position) {
                    case 0:
                        //Url do facebook
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"));
                        startActivity(intent1);
                        break;

                    case 1:
                        //Url do twitter
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/"));
                        startActivity(intent2);
                        break;

                    case 2:
                        //Url do youtube
                        Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/"));
                        startActivity(intent3);
                        break;
                    case 3:
                        //url do portal
                        Intent intent4 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://radio.example/"));
                        startActivity(intent4);
                        break;
                    case 4:
                        //Url do instagram
                        Intent intent5 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/"));
                        startActivity(intent5);
                        break;

                    // Positions outside 0 to 4 do nothing; this branch is reached only if rows are
                    // added without a matching case.
                    default:
                        break;
                }

            }
        });

        // The list and its listener are fully set up before the view is returned.
        return rootView;
    }
}
