package ui.utils.callbacks;

import ui.utils.callback.ViewerCallback;

/** The callback of a report shown in an HTML viewer. */
public interface CallBack extends ViewerCallback {
}
