package ui.utils.graph.style;

import java.awt.Color;

import ui.frmwork.AppSettings;

/**
 * The colours the graph views share. The selection colour is the user's graph selection colour
 * setting (GE_SELECTION), so every graph view highlights its selection alike.
 */
public final class Manager {

    private Manager() {
    }

    public static Color getSelectionColor() {
        return AppSettings.getInstance().getColor(AppSettings.ColorKey.GE_SELECTION);
    }
}
