package com.belletix.radiogoj.model;

/**
 * One row of CustomDrawerAdapter: an icon, a title and a subtitle.
 */
public class DrawerItem {
	private int icon;
	private String title;
	private String subtitle;

	public DrawerItem(int icon, String title, String subtitle) {
		this.icon = icon;
		this.title = title;
		this.subtitle = subtitle;
	}

	public int getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}
}
