package ui.frmwork.selection;

import ui.frmwork.events.SelectionEvent;

/** A part of a view that is told when the selection of its context changes. */
public interface SelectionSource {

    void onNotify(SelectionEvent event);
}
