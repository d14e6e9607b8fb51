package ui.utils.callback;

import ui.utils.swing.html.fx.HtmlFxViewer;

/** Told by an HTML viewer when it was added to the screen (and its page can be scripted). */
public interface ViewerCallback {

  /** The viewer was shown; nothing by default. */
  default void onAddNotify(HtmlFxViewer viewer) {
  }
}
