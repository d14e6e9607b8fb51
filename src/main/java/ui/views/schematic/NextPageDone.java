package ui.views.schematic;

/**
 * Enables the next button again and refreshes the page fields once the page is shown.
 */
class NextPageDone implements Runnable {

    final NextButtonListener nextButtonListener;

    NextPageDone(NextButtonListener nextButtonListener) {
        this.nextButtonListener = nextButtonListener;
    }

    /**
     * Runs once showPage has finished. It re-enables the button that NextButtonListener disabled
     * and updates the page fields.
     */
    @Override
    public void run() {
        nextButtonListener.pageControls.nextButton.setEnabled(true);
        nextButtonListener.pageControls.refreshFields();
    }
}
