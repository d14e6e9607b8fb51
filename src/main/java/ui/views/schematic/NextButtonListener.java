/*
 * Advances the schematic view one page on a button press, disabling the button until NextPageDone
 * re-enables it once the page is shown.
 */
package ui.views.schematic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the next page when the next button is pressed.
 */
class NextButtonListener implements ActionListener {

    final PageControls pageControls;

    NextButtonListener(PageControls pageControls) {
        this.pageControls = pageControls;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int currentPage = pageControls.view.currentPage();
        // Ignored on the last page; for example, on page 3 of 3 nothing happens.
        if (currentPage < pageControls.view.pageCount()) {
            pageControls.nextButton.setEnabled(false);
            pageControls.view.showPage(currentPage + 1, new NextPageDone(this));
        }
    }
}
