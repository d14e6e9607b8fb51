package ui.data.timing;

import ui.frmwork.AppSettings;
import ui.frmwork.event.Event2;

/**
 * Helpers of the timing views.
 */
public final class TimingUtils {

    /** The setting key that a colors event names: the timing views' colors changed. */
    public static final String TIMING_COLORS = "TIMING_COLORS";

    private TimingUtils() {
    }

    /**
     * Tells the listeners of the settings (the timing views: slack histogram, clock interaction) that
     * the colors changed, so they read them again before they paint.
     */
    public static void refreshColors() {
        AppSettings settings = AppSettings.getInstance();
        settings.fireEvent(new Event2(Event2.SETTING_CHANGED, settings, TIMING_COLORS));
    }
}
