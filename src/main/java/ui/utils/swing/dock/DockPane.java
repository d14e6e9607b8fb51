package ui.utils.swing.dock;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A view area with a dockable side pane (such as an options panel): the main component in the
 * middle and the pane docked at the right, or floating in a small window of its own. The pane can be
 * shown and hidden; the property "paneVisible" tells the change.
 */
public class DockPane extends JPanel {

    private static final long serialVersionUID = 1L;

    private Component mainComponent;
    private Component pane;
    private boolean floating;
    private boolean paneVisible = true;
    private JDialog floatWindow;

    public DockPane() {
        super(new BorderLayout());
    }

    public DockPane(Component mainComponent) {
        this();
        setMainComponent(mainComponent);
    }

    public void setMainComponent(Component c) {
        if (mainComponent != null) {
            remove(mainComponent);
        }
        mainComponent = c;
        if (c != null) {
            add(c, BorderLayout.CENTER);
        }
        revalidate();
    }

    /** The dockable pane (docked at the right unless floating). */
    public void setPane(Component pane) {
        detachPane();
        this.pane = pane;
        attachPane();
    }

    public Component getPane() {
        return pane;
    }

    public boolean isFloating() {
        return floating;
    }

    /** Docks the pane, or puts it in a window of its own. */
    public void setFloating(boolean floating) {
        if (this.floating == floating) {
            return;
        }
        detachPane();
        this.floating = floating;
        attachPane();
    }

    public boolean isPaneVisible() {
        return paneVisible;
    }

    public void setPaneVisible(boolean visible) {
        boolean old = paneVisible;
        paneVisible = visible;
        if (pane != null) {
            pane.setVisible(visible);
            if (floatWindow != null) {
                floatWindow.setVisible(visible);
            }
        }
        revalidate();
        repaint();
        firePropertyChange("paneVisible", old, visible);
    }

    private void detachPane() {
        if (pane == null) {
            return;
        }
        if (floatWindow != null) {
            floatWindow.getContentPane().remove(pane);
            floatWindow.dispose();
            floatWindow = null;
        } else {
            remove(pane);
        }
    }

    private void attachPane() {
        if (pane == null) {
            return;
        }
        pane.setVisible(paneVisible);
        if (floating) {
            Window owner = SwingUtilities.getWindowAncestor(this);
            floatWindow = new JDialog(owner);
            floatWindow.setTitle(pane.getName());
            floatWindow.getContentPane().add(pane, BorderLayout.CENTER);
            floatWindow.pack();
            floatWindow.setVisible(paneVisible && isShowing());
        } else {
            add(pane, BorderLayout.EAST);
        }
        revalidate();
        repaint();
    }
}
