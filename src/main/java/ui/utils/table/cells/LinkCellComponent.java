package ui.utils.table.cells;

import javax.swing.BorderFactory;

import com.jidesoft.swing.ButtonStyle;
import com.jidesoft.swing.JideButton;

/**
 * The component of a hyperlink table cell: an always underlined link with the cell's text inset
 * (gap) on both sides. A click fires the cell editor's action.
 */
public class LinkCellComponent extends JideButton {

    public LinkCellComponent(int gap) {
        setButtonStyle(ButtonStyle.HYPERLINK_STYLE);
        setAlwaysShowHyperlink(true);
        setHorizontalAlignment(LEADING);
        setOpaque(true);
        setBorder(BorderFactory.createEmptyBorder(0, gap, 0, gap));
    }
}
