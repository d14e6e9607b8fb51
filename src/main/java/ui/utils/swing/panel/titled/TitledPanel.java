package ui.utils.swing.panel.titled;

import java.awt.BorderLayout;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A panel with a titled border around its content (a section of a dialog or options page).
 */
public class TitledPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public TitledPanel(String title) {
        this(title, new BorderLayout());
    }

    public TitledPanel(String title, LayoutManager layout) {
        super(layout);
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(title),
                BorderFactory.createEmptyBorder(2, 4, 4, 4)));
    }

    /** The title shown in the border. */
    public String getTitle() {
        javax.swing.border.Border b = getBorder();
        if (b instanceof javax.swing.border.CompoundBorder
                && ((javax.swing.border.CompoundBorder) b).getOutsideBorder() instanceof javax.swing.border.TitledBorder) {
            return ((javax.swing.border.TitledBorder) ((javax.swing.border.CompoundBorder) b).getOutsideBorder()).getTitle();
        }
        return "";
    }
}
