package ui.utils;

import java.awt.Frame;
import java.awt.Window;

import ui.frmwork.AppContext;

/** The application window the user works in now. */
public final class WindowUtils {

    private WindowUtils() {
    }

    /** The context of the current application window, or null before there is one. */
    public static AppContext getActiveWindow() {
        return AppContext.getCurrent();
    }

    /** The focused frame, else the main frame. */
    public static Frame getActiveFrame() {
        Window w = AppContext.getActiveWindow();
        while (w != null && !(w instanceof Frame)) {
            w = w.getOwner();
        }
        return w != null ? (Frame) w : AppContext.getMainFrame();
    }
}
