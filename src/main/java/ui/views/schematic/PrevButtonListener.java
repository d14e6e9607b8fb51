/*
 * Moves the schematic view back one page, disabling the button while the page loads; PrevPageDone
 * re-enables it and refreshes the page fields.
 */
package ui.views.schematic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the previous page when the previous button is pressed.
 */
class PrevButtonListener implements ActionListener {

    final PageControls pageControls;

    PrevButtonListener(PageControls pageControls) {
        this.pageControls = pageControls;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int currentPage = pageControls.view.currentPage();
        // Does nothing on page 1, so this listener never requests a page below 1.
        if (currentPage > 1) {
            pageControls.prevButton.setEnabled(false);
            pageControls.view.showPage(currentPage - 1, new PrevPageDone(this));
        }
    }
}
