package ui.utils.swing.dock;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.utils.swing.toggle.ToolbarButton;

/**
 * A panel shown in a {@link DockPane}, with a title and a small tool bar (for the trailing side of
 * its tabs) that holds a reset button and a close button. Closing hides the pane by default.
 */
public class DockablePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final String title;
    private final DockPane owner;

    public DockablePanel(String title, DockPane owner) {
        super(new BorderLayout());
        this.title = title;
        this.owner = owner;
        setName(title);
    }

    public String getTitle() {
        return title;
    }

    public DockPane getDockPane() {
        return owner;
    }

    /** The tool bar with the reset and close buttons (those that exist). */
    protected JComponent createTabToolbar() {
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.TRAILING, 1, 0));
        bar.setOpaque(false);
        ToolbarButton reset = createResetButton();
        if (reset != null) {
            bar.add(reset);
        }
        ToolbarButton close = createCloseButton();
        if (close != null) {
            bar.add(close);
        }
        return bar;
    }

    /** The close button: hides the pane of the owner. */
    protected ToolbarButton createCloseButton() {
        return makeCloseButton(new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                if (owner != null) {
                    owner.setPaneVisible(false);
                }
            }
        });
    }

    /** The reset button; none unless a subclass has something to reset. */
    protected ToolbarButton createResetButton() {
        return null;
    }

    /** A close button that runs the action. */
    protected ToolbarButton makeCloseButton(Action action) {
        return makeButton(action, Icons.CLOSE, "Close");
    }

    /** A reset button that runs the action. */
    protected ToolbarButton makeResetButton(Action action) {
        return makeButton(action, Icons.UNDO, "Restore defaults");
    }

    private static ToolbarButton makeButton(Action action, Icons icon, String hint) {
        ToolbarButton b = new ToolbarButton(icon, hint, (HResource) null);
        b.addActionListener(action);
        return b;
    }
}
