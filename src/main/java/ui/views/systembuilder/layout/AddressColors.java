package ui.views.systembuilder.layout;

import java.awt.Color;

/**
 * Shared colour constants. TITLE_COLOR equals BORDER_COLOR and ALERT_COLOR equals WARNING_COLOR,
 * but each is its own field, so changing one of a pair leaves the other as it is.
 */
public class AddressColors
{
	// General colors.
	public static final java.awt.Color BORDER_COLOR = new java.awt.Color(0x41, 0x61, 0x9F);
	public static final java.awt.Color TEXT_COLOR = new java.awt.Color(0, 0, 0);
	public static final java.awt.Color BACKGROUND_COLOR = new java.awt.Color(0xED, 0xF6, 0xFE);
	public static final java.awt.Color HIGHLIGHT_BACKGROUND = new java.awt.Color(0xFA, 0xFD, 0xFE);
	public static final java.awt.Color LINK_COLOR = new java.awt.Color(0x64, 0x92, 0xF7);
	public static final java.awt.Color WARNING_COLOR = new java.awt.Color(253, 134, 43);
	public static final java.awt.Color OK_COLOR = new java.awt.Color(0x00, 0x80, 0x00);
	public static final java.awt.Color ALERT_COLOR = new java.awt.Color(253, 134, 43);
	public static final java.awt.Color DISABLED_COLOR = new java.awt.Color(0xdd, 0xd4, 0xd0);
	
	public static final Color GRAY_COLOR = new Color(0x80, 0x80, 0x80);
	public static final Color SHADOW_COLOR = new Color(0x00, 0x00,0x00);
	public static final Color ERROR_COLOR = new Color(0xFF, 0, 0);
	public static final Color SELECTION_COLOR = new Color(0x92, 0xB9, 0xf1);
	public static final Color HOVER_COLOR = new Color(0xCA, 0xdc, 0xf5);
	public static final Color TITLE_COLOR = new Color(0x41, 0x61, 0x9F);

}
