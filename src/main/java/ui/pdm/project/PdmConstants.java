/*
 * Holds the fixed labels, progress messages, state and severity codes, layout sizes, colours and
 * web addresses shared by the PDM user interface, plus a small enum of panel kinds. Most values
 * are literals. The toolbar icon sizes and the tooltip delay are computed once, when the class is
 * first initialized, from the operating-system check and from Swing's shared tooltip manager.
 * Nothing here changes after initialization, and callers read the fields directly.
 */
package ui.pdm.project;

import java.awt.Color;

import javax.swing.ToolTipManager;

import ui.utils.AppEnvironment;

public class PdmConstants {

    public static final String IS_PDM_MODE_KEY = "isPdmMode";

    public static final String APP_TITLE = "Power Design Manager";
    public static final String APP_SHORT_NAME = "PDM";

    public static final String NEW_PROJECT_LABEL = "New Project";
    public static final String CREATING_PROJECT_MESSAGE = "Creating project...";
    public static final String OPEN_PROJECT_LABEL = "Open Project";
    public static final String OPENING_PROJECT_MESSAGE = "Opening project...";
    public static final String SAVE_PROJECT_LABEL = "Save Project";
    public static final String SAVING_PROJECT_MESSAGE = "Saving project...";
    public static final String SAVE_AS_PROJECT_LABEL = "Save As Project";
    public static final String CLOSE_PROJECT_LABEL = "Close Project";
    public static final String CLOSING_PROJECT_MESSAGE = "Closing project";
    public static final String IMPORT_XPE_LABEL = "Import XPE File";

    public static final String INCREMENTAL_CALCULATE_LABEL = "Incremental-Calculate";
    public static final String CLEAR_HIGHLIGHTS_LABEL = "Clear Highlights";

    public static final String REFRESH_LABEL = "Refresh";
    public static final String REFRESHING_MESSAGE = "Refreshing...";

    public static final String UPDATE_PART_LABEL = "Update Part";
    public static final String UPDATING_PART_MESSAGE = "Updating part...";

    public static final String PROJECT_SUMMARY_LABEL = "Project Summary";
    public static final String PART_LABEL = "Part";
    public static final String SELECT_PART_LABEL = "Select Vivado Part";

    public static final String ADD_CHART_LABEL = "Add Chart";
    public static final String ADD_CHART_ID = "ADD_CHART";

    /**
     * Two-value state code, 0 for idle and 1 for active, compared as plain ints rather than
     * through an enum.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;

    public static final int PROGRESS_MAX = 100;

    /**
     * The severity codes rise from info (1) through warning (2) to error (3), so comparing the
     * ints orders them by level even though they are declared out of order.
     */
    public static final int SEVERITY_WARNING = 2;
    public static final int SEVERITY_INFO = 1;
    public static final int SEVERITY_ERROR = 3;

    /**
     * Evaluated once at class initialization: 13 on Windows and 12 elsewhere. The small variant
     * below follows the same rule with 7 and 6.
     */
    public static final int TOOLBAR_ICON_SIZE = AppEnvironment.isWindowsOs() ? 13 : 12;
    public static final int TOOLBAR_ICON_SIZE_SMALL = AppEnvironment.isWindowsOs() ? 7 : 6;
    public static final int BUTTON_HEIGHT = 34;
    public static final int PANEL_WIDTH = 40;
    public static final int PANEL_HEIGHT = 40;
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_RIGHT = 1;

    public static final int DEFAULT_WIDTH = 800;
    public static final int DEFAULT_HEIGHT = 600;
    public static final int MIN_COLUMN_WIDTH = 125;
    public static final int MAX_COLUMN_WIDTH = 250;
    public static final int ROW_HEIGHT = 30;

    public static final String ID_COLUMN_KEY = "ID";

    /**
     * A near-white grey (all channels 245) and a pale green-grey tint (216, 235, 227) as RGB
     * values.
     */
    public static final Color BACKGROUND_COLOR = new Color(245, 245, 245);
    public static final Color HIGHLIGHT_COLOR = new Color(216, 235, 227);

    /**
     * Read once from Swing's shared ToolTipManager when this class loads, then capped at 250 ms.
     * With Swing's default initial delay of 750 ms the result is 250, while a lower delay such as
     * 100 is kept as it is. Later changes to the manager are not reflected here.
     */
    public static final int TOOLTIP_DELAY_MS = Math.min(250, ToolTipManager.sharedInstance().getInitialDelay());

    /**
     * The web addresses are plain string constants, so editing one here changes every reader of
     * it.
     */
    public static final String URL_POWER_DESIGN_MANAGER_EA = "https://www.vendor.example/member/som-ea-pdm.html";
    public static final String URL_POWER_ESTIMATION = "https://www.vendor.example/products/technology/power/estimation.html";
    public static final String URL_PDM_HOME = "https://www.vendor.example/pdm.html";
    public static final String URL_GETTING_STARTED = "https://www.vendor.example/products/design-tools/power-design-manager.html#getting-started";
    public static final String URL_SUPPORT = "https://support.vendor.example/s/article/Power-Design-Manager?language=en_US";
    public static final String URL_PDM_REV_HISTORY = "https://partner.vendor.example/s/article/PDM-Rev-History";
    public static final String URL_DOCS_REV_HISTORY = "https://docs.vendor.example/r/en-US/ug1556-power-design-manager/Revision-History";
    public static final String URL_VIDEO = "https://www.vendor.example/products/technology/power.html#video";
    public static final String URL_SEQUENCE = "https://www.vendor.example/products/design-tools/power-design-manager.html#sequence";
    public static final String URL_THERMAL = "https://www.vendor.example/products/technology/power.html#thermal";
    public static final String URL_KRIA = "https://www.vendor.example/products/som/kria.html";
    public static final String URL_VERSAL = "https://www.vendor.example/products/silicon-devices/acap/versal.html";

    /**
     * Panel kinds, which can be looked up by their exact constant name.
     */
    public enum PanelType {
        WIZARD,
        REPORT_SECTION_PANEL;

        /**
         * Case-sensitive lookup through Enum.valueOf: "WIZARD" returns WIZARD, while "wizard" or
         * any unknown name throws IllegalArgumentException and null throws NullPointerException.
         */
        public static PanelType fromName(String name) {
            return Enum.valueOf(PanelType.class, name);
        }
    }
}
