package ui.dlg.common;

import java.awt.Window;

/** Helpers for dialogs kept between uses. */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** The dialog can be shown again: it exists and the window it belongs to is still open. */
    public static boolean isAlive(Window dialog) {
        if (dialog == null) {
            return false;
        }
        Window owner = dialog.getOwner();
        return owner == null || owner.isDisplayable();
    }
}
