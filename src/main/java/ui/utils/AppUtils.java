package ui.utils;

import java.awt.Component;

import ui.data.common.Params;
import ui.frmwork.AppSettings;

/**
 * Program-wide switches of the block design views: the product name, the editions and modes
 * (lite, VSI), the optional NDPA feature (a tool parameter), how board connections are drawn
 * (user settings) and the busy check before a command.
 */
public final class AppUtils {

    /** Tool parameter that turns the NoC/NDPA performance dashboard on. */
    public static final String NDPA_PARAM = "gui.enableNdpa";
    /** Setting: board connections are not marked in the trees and icons. */
    public static final String HIDE_BOARD_CONNECTIONS = "RSB_HIDE_BOARD_CONNECTIONS";
    /** Setting: the board component icons are not shown. */
    public static final String HIDE_BOARD_COMPONENT_ICONS = "RSB_HIDE_BOARD_COMPONENT_ICONS";

    private AppUtils() {
    }

    public static String getProductName() {
        return AppEnvironment.getProductDisplayName();
    }

    public static boolean isNdpaEnabled() {
        return Params.getInstance().isEnabled(NDPA_PARAM);
    }

    public static boolean isLiteMode() {
        return AppEnvironment.isLiteEdition();
    }

    public static boolean isVsiEnabled() {
        return AppEnvironment.isVsiMode();
    }

    /**
     * Tells the user when the program is busy (a task is running).
     *
     * @return true when busy, so the caller does not go on
     */
    public static boolean checkBusy(Component parent) {
        return AppEnvironment.warnIfBusy(parent);
    }

    public static boolean hideBoardConnections() {
        return AppSettings.getInstance().getBoolean(HIDE_BOARD_CONNECTIONS, false);
    }

    public static boolean hideBoardComponentIcons() {
        return AppSettings.getInstance().getBoolean(HIDE_BOARD_COMPONENT_ICONS, false);
    }
}
