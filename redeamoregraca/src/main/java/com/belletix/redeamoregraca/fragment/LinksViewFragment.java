/*
 * Builds a fixed list of five link entries, shows them through CustomDrawerAdapter and opens a web
 * address in a viewer app when an entry is tapped. The click handler picks the address from the
 * list position alone. That means the order of the add calls and the case numbers must stay in
 * step: inserting or moving an entry changes which address every later entry opens. The list and
 * the adapter are rebuilt from scratch each time the view is created.
 */
package com.belletix.redeamoregraca.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belletix.redeamoregraca.CustomDrawerAdapter;
import com.belletix.redeamoregraca.R;
import com.belletix.redeamoregraca.model.DrawerItem;

import java.util.ArrayList;
import java.util.List;

public class LinksViewFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * These are only filled in onCreateView, so they hold the data of the most recently built
     * view.
     */
    List<DrawerItem> dataListLinks;
    CustomDrawerAdapter adapter;

    public static LinksViewFragment newInstance(int sectionNumber) {
        LinksViewFragment fragment = new LinksViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the framework.
        View rootView = inflater.inflate(R.layout.fragment_listlinks,
                container, false);

        //variaveis
        ListView listLinks;

        //Inicia a recuepracao da listView
        listLinks = (ListView) rootView.findViewById(R.id.list_links);

        //Inicia a Datalist para os dados
        dataListLinks = new ArrayList<DrawerItem>();

        //Facebook
        DrawerItem items = new DrawerItem(R.drawable.ic_facebook, "Nosso FacebooK", "Curta nossa página no Facebook.");
        // Each entry gets an icon resource and two strings; its position in the list is its index
        // in the click switch below.
        dataListLinks.add(items);

        //Twitter
        DrawerItem items1 = new DrawerItem(R.drawable.ic_twitter, "Nosso Twitter", "Siga-nos também pelo Twitter.");
        dataListLinks.add(items1);

        //Youtube
        DrawerItem items2 = new DrawerItem(R.drawable.ic_youtube, "Nosso canal no Youtube", "Tenha acesse aos nossos vídeos");
        dataListLinks.add(items2);

        //Site
        DrawerItem items3 = new DrawerItem(R.drawable.ic_site, "Acesse o Nosso Site  ", "Tenha acesse ao nosso portal");
        dataListLinks.add(items3);

        // Instagram
        DrawerItem items4 = new DrawerItem(R.drawable.ic_instagram, "Nosso Instagram", "Tenha Acesso as Nossos Fotos");
        dataListLinks.add(items4);

        //Implementa a inserção do Adapter
        adapter = new CustomDrawerAdapter(getActivity().getApplicationContext(), dataListLinks);
        listLinks.setAdapter(adapter);

        //Modifica o listener da chamada do Customselect da ListView
        listLinks.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to an address. With no default branch, any position
                // other than 0 to 4 does nothing, and only five entries are ever added.
                switch (position) {
                    case 0:
                        //Link para o Facebook
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exemplo/"));
                        // ACTION_VIEW with a parsed web address lets the system choose the app
                        // that opens it.
                        startActivity(intent);
                        break;
                    case 1:
                        // link para o site.
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://portal.example/"));
                        startActivity(intent1);
                        break;
                    case 2:
                        //Link para o Youtube
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/exemplo/"));
                        startActivity(intent2);
                        break;
                    case 3:
                        // Link site
                        Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://portal.example/"));
                        startActivity(intent3);
                        break;
                    case 4:
                        // Link site
                        Intent intent4 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://portal.example/"));
                        startActivity(intent4);
                        break;
                }
            }
        });

        return rootView;
    }
}
