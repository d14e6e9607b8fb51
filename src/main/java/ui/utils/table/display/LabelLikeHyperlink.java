package ui.utils.table.display;

import javax.swing.BorderFactory;

import com.jidesoft.swing.ButtonStyle;
import com.jidesoft.swing.JideButton;

/**
 * The component of a hyperlink table cell that reads like a label: the link is underlined only
 * under the mouse. A click fires the cell editor's action. The gap is the cell's text inset.
 */
public class LabelLikeHyperlink extends JideButton {

    public LabelLikeHyperlink(int gap) {
        setButtonStyle(ButtonStyle.HYPERLINK_STYLE);
        setAlwaysShowHyperlink(false);
        setHorizontalAlignment(LEADING);
        setOpaque(true);
        setBorder(BorderFactory.createEmptyBorder(0, gap, 0, gap));
    }
}
