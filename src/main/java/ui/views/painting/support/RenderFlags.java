package ui.views.painting.support;

import ui.frmwork.AppSettings;

/**
 * Which optional layers the device painter draws, read from the settings (keys
 * DEVICE_SHOW_&lt;LAYER&gt;): site outlines, route items, site items and unplaced devices.
 */
public final class RenderFlags {

	public static final String SITE_OUTLINES = "DEVICE_SHOW_SITE_OUTLINES";
	public static final String ROUTE_ITEMS = "DEVICE_SHOW_ROUTE_ITEMS";
	public static final String SITE_ITEMS = "DEVICE_SHOW_SITE_ITEMS";
	public static final String UNPLACED_DEVICES = "DEVICE_SHOW_UNPLACED_DEVICES";

	private RenderFlags() {
	}

	private static boolean flag(String key, boolean dflt) {
		return AppSettings.getInstance().getBool(key, dflt);
	}

	public static boolean showSiteOutlines() {
		return flag(SITE_OUTLINES, true);
	}

	public static boolean showRouteItems() {
		return flag(ROUTE_ITEMS, true);
	}

	public static boolean showSiteItems() {
		return flag(SITE_ITEMS, true);
	}

	public static boolean showUnplacedDevices() {
		return flag(UNPLACED_DEVICES, false);
	}
}
