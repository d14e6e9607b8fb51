package ui.dlg.instances;

/**
 * The view that hosts the I/O instance panels: it rebuilds them after a placement changed.
 */
public interface OwnerPanel {

    /** Reads the placement again and shows it. */
    void refresh();
}
