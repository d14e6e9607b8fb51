package ui.views.schematic;

/**
 * Refreshes the page fields once the entered page is shown.
 */
class PageFieldDone implements Runnable {

    final PageFieldKeyListener pageFieldKeyListener;

    PageFieldDone(PageFieldKeyListener pageFieldKeyListener) {
        this.pageFieldKeyListener = pageFieldKeyListener;
    }

    /**
     * Called after showPage completes, so the fields match the page actually shown.
     */
    @Override
    public void run() {
        pageFieldKeyListener.pageControls.refreshFields();
    }
}
