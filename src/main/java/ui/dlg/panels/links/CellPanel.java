package ui.dlg.panels.links;

import javax.swing.BorderFactory;

import com.jidesoft.swing.ButtonStyle;
import com.jidesoft.swing.JideButton;

import ui.data.HierNode;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.ahier.Hierarchy;
import ui.frmwork.AppContext;
import ui.views.ViewContext;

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

    /** What a click on the link selects (a selectable object), else null: the link is plain text. */
    private Object linkTarget;
    /** The context whose selection a click goes to; null: the window's current context. */
    private ViewContext linkContext;

    /**
     * A link in a form of a properties page: the cell of a pin, and the base of the other object
     * links (net, site, tile, BEL...). A click selects the object in the context given (a view
     * context; else the window's current context).
     */
    public CellPanel(Object context, java.awt.Component frame) {
        this(0);
        linkContext = context instanceof ViewContext ? (ViewContext) context : null;
        addActionListener(e -> followLink());
    }

    /** Shows an object: its text, and what a click selects (plain text when it cannot be selected). */
    public void setLink(String text, Object object) {
        linkTarget = object;
        setText(text == null ? "" : text);
        boolean link = object instanceof SelectableObject;
        setAlwaysShowHyperlink(link);
        setRolloverEnabled(link);
        setFocusable(link);
    }

    public Object getLinkTarget() {
        return linkTarget;
    }

    /** Selects the link's object in the selection of the link's context (the window's current one without). */
    protected void followLink() {
        if (!(linkTarget instanceof SelectableObject)) {
            return;
        }
        ViewContext context = linkContext != null ? linkContext : AppContext.getViewContext();
        SelectionManager selection = context == null ? null : context.getSelectionManager();
        if (selection != null) {
            selection.select((SelectableObject) linkTarget, this);
        }
    }

    /** Shows a cell by its hierarchical name in a netlist (its own name without one). */
    public void setCell(Hierarchy names, HierNode cell) {
        setLink(cell == null ? "" : names != null ? names.getName(cell) : cell.getName(), cell);
    }
}
