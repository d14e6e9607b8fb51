package ui.dlg.panels.links;

import javax.swing.BorderFactory;

import com.jidesoft.swing.ButtonStyle;
import com.jidesoft.swing.JideButton;

/**
 * The link of a design object in a table cell or a form: its name reads as a hyperlink and a click
 * fires the action of the cell editor (or of whoever listens), which selects or opens the object.
 * The gap is the inset of the text on both sides.
 */
public class CellPanel extends JideButton {

    private static final long serialVersionUID = 1L;

    public CellPanel(int gap) {
        setButtonStyle(ButtonStyle.HYPERLINK_STYLE);
        setAlwaysShowHyperlink(true);
        setHorizontalAlignment(LEADING);
        setOpaque(true);
        setBorder(BorderFactory.createEmptyBorder(0, gap, 0, gap));
    }
}
