package ui.utils.table.cell;

import javax.swing.BorderFactory;

import com.jidesoft.swing.ButtonStyle;
import com.jidesoft.swing.JideButton;

/**
 * The component a hyperlink cell editor-renderer hands back before it is configured: an empty
 * link (the configure step fills in its text) with the cell's text gap on each side; a click fires
 * the editor's action.
 */
public class PlaceholderComponent extends JideButton {

    public PlaceholderComponent(int gap) {
        setButtonStyle(ButtonStyle.HYPERLINK_STYLE);
        setAlwaysShowHyperlink(true);
        setHorizontalAlignment(LEADING);
        setOpaque(false);
        setBorder(BorderFactory.createEmptyBorder(0, gap, 0, gap));
    }
}
