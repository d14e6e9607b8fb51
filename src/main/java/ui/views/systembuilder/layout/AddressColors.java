/*
 * Holds the shared color constants for the address views: general interface colors, and the node
 * fills and edge colors of the address path graph. Every field is public static final, so each
 * Color is created once when the class loads and is shared by all readers.
 */
package ui.views.systembuilder.layout;

import java.awt.Color;

public class AddressColors
{
	// General colors.
	public static final java.awt.Color BORDER_COLOR = new java.awt.Color(0x41, 0x61, 0x9F);
	/**
	 * TEXT_COLOR and SHADOW_COLOR are both black, but they are separate objects.
	 */
	public static final java.awt.Color TEXT_COLOR = new java.awt.Color(0, 0, 0);
	public static final java.awt.Color BACKGROUND_COLOR = new java.awt.Color(0xED, 0xF6, 0xFE);
	public static final java.awt.Color HIGHLIGHT_BACKGROUND = new java.awt.Color(0xFA, 0xFD, 0xFE);
	public static final java.awt.Color LINK_COLOR = new java.awt.Color(0x64, 0x92, 0xF7);
	public static final java.awt.Color WARNING_COLOR = new java.awt.Color(253, 134, 43);
	public static final java.awt.Color OK_COLOR = new java.awt.Color(0x00, 0x80, 0x00);
	/**
	 * ALERT_COLOR has the same RGB values as WARNING_COLOR but is a different object, so compare
	 * the two with equals rather than ==.
	 */
	public static final java.awt.Color ALERT_COLOR = new java.awt.Color(253, 134, 43);
	public static final java.awt.Color DISABLED_COLOR = new java.awt.Color(0xdd, 0xd4, 0xd0);
	
	public static final Color GRAY_COLOR = new Color(0x80, 0x80, 0x80);
	public static final Color SHADOW_COLOR = new Color(0x00, 0x00,0x00);
	public static final Color ERROR_COLOR = new Color(0xFF, 0, 0);
	public static final Color SELECTION_COLOR = new Color(0x92, 0xB9, 0xf1);
	public static final Color HOVER_COLOR = new Color(0xCA, 0xdc, 0xf5);
	public static final Color TITLE_COLOR = new Color(0x41, 0x61, 0x9F);

	// Address path graph: node fills of the legend (address space, assigned, excluded) and edges.
	public static final Color FILL_COLOR = new Color(0xF4, 0xF7, 0xFB);
	public static final Color ADDRESS_SPACE_COLOR = new Color(0xD6, 0xE6, 0xF8);
	public static final Color ASSIGNED_COLOR = new Color(0xCC, 0xEB, 0xC5);
	public static final Color EXCLUSION_COLOR = new Color(0xF2, 0xD0, 0xD0);
	public static final Color EXCLUDED_COLOR = new Color(0xBF, 0xBF, 0xBF);
	public static final Color SLAVE_SEGMENT_COLOR = new Color(0xFF, 0xF2, 0xCC);
	public static final Color BDC_COLOR = new Color(0xE3, 0xD7, 0xF3);
	public static final Color DFX_COLOR = new Color(0xF8, 0xE0, 0xB8);
	/**
	 * EDGE_COLOR has the same RGB values as BORDER_COLOR and TITLE_COLOR but is a separate object.
	 */
	public static final Color EDGE_COLOR = new Color(0x41, 0x61, 0x9F);
	/**
	 * edgeColor refers to the same object as EDGE_COLOR, so the two are equal even under ==.
	 */
	public static final Color edgeColor = EDGE_COLOR;
	public static final Color EMPHASIZED_COLOR = new Color(0x1A, 0x4E, 0xB0);

}
