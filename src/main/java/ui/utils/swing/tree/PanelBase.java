package ui.utils.swing.tree;

import java.awt.Component;

/**
 * A section panel of a report tab: the tab's section registry keeps it under its id (the section
 * name of its tree node) and shows its content when the section is selected.
 */
public interface PanelBase {

    /** The id the panel is registered under: the section name of its tree node. */
    String getKey();

    /** The component the report tab shows for the section (the panel itself, usually). */
    Component getContent();

    /** Releases the panel when the report tab drops it. */
    void cleanup();
}
