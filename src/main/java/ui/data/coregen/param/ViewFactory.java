package ui.data.coregen.param;

import javax.swing.JComponent;

import ui.customizerjni.HACGCGuiParam;

/**
 * The editor a customizer builds for one GUI parameter (combo box, text box, check box, radio
 * buttons): the component to place in a page, the parameter it edits and the value it shows.
 */
public interface ViewFactory
{
    /** The component to add to a page. */
    JComponent getView();

    /** The GUI parameter the editor is bound to. */
    HACGCGuiParam getGuiParam();

    /** The value the editor shows, as the parameter stores it. */
    String getValue();

    /** Re-reads the parameter (value, choices, enabled state) from the model. */
    void refresh();
}
