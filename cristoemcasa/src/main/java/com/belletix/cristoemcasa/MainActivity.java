/*
 * Builds three drawer rows, and a tap on row N calls selectItem, which replaces the content_frame
 * fragment with the matching section, checks the row and closes the drawer. onCreate looks up
 * mDrawerLayout and mDrawerList, and both selectItem and the home-button handler use them, so they
 * depend on onCreate having run. Every section fragment receives position + 1 as its section
 * number.
 */
package com.belletix.cristoemcasa;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belletix.cristoemcasa.fragment.AudioViewFragment;
import com.belletix.cristoemcasa.fragment.ContatoViewFragment;
import com.belletix.cristoemcasa.fragment.LinksViewFragment;
import com.belletix.cristoemcasa.model.DrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a navigation drawer whose rows switch the content frame between the radio,
 * the links and the contact form. It opens on the radio.
 */
public class MainActivity extends FragmentActivity {
	/**
	 * Set in onCreate; selectItem and onOptionsItemSelected both rely on them.
	 */
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		// The row order is the section order in selectItem.
		List<DrawerItem> dataList = new ArrayList<DrawerItem>();
		dataList.add(new DrawerItem(android.R.drawable.ic_media_play, "Rádio", "Ouça ao vivo"));
		dataList.add(new DrawerItem(android.R.drawable.ic_menu_share, "Links", "Nossas redes"));
		dataList.add(new DrawerItem(android.R.drawable.ic_dialog_email, "Contato", "Fale conosco"));
		mDrawerList.setAdapter(new CustomDrawerAdapter(this, dataList));

		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});

		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// On recreation the fragment manager brings back the fragment that was shown, so selecting
		// row 0 again would discard it.
		if (savedInstanceState == null) {
			selectItem(0);
		}
	}

	/**
	 * Position 1 gives the links, 2 the contact form, and anything else, 0 included, the radio;
	 * e.g. row 2 builds ContatoViewFragment with section number 3.
	 */
	private void selectItem(int position) {
		Fragment fragment;
		switch (position) {
		case 1:
			fragment = LinksViewFragment.newInstance(position + 1);
			break;
		case 2:
			fragment = ContatoViewFragment.newInstance(position + 1);
			break;
		default:
			fragment = AudioViewFragment.newInstance(position + 1);
		}
		// replace with no back-stack entry removes the old fragment, so leaving the radio runs
		// AudioViewFragment.onDestroy and its player is released.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();

		mDrawerList.setItemChecked(position, true);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's home button opens and closes the drawer.
		if (item.getItemId() == android.R.id.home) {
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);
			}
			// Returning true marks the press handled, so the superclass is never asked.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
