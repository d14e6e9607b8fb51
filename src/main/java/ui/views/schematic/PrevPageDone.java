package ui.views.schematic;

/**
 * Enables the previous button again and refreshes the page fields once the page is shown.
 */
class PrevPageDone implements Runnable {

    final PrevButtonListener prevButtonListener;

    PrevPageDone(PrevButtonListener prevButtonListener) {
        this.prevButtonListener = prevButtonListener;
    }

    /**
     * Runs once showPage has finished. It re-enables the button that PrevButtonListener disabled
     * and updates the page fields.
     */
    @Override
    public void run() {
        prevButtonListener.pageControls.prevButton.setEnabled(true);
        prevButtonListener.pageControls.refreshFields();
    }
}
