package ui.views.hardware.sioscan.plots;

import ui.views.sioscan.ScanPlotsView;

/** One plot of a scan plots view: its plot type (key), redrawing, and an undo/redo of its zoom. */
public interface PlotComponent {

    String getKey();

    /** Reads the scan again and redraws. */
    void update();

    void undo();

    void redo();

    boolean canUndo();

    boolean canRedo();

    void onAttach(ScanPlotsView<?> view);

    void onDetach(ScanPlotsView<?> view);
}
