package ui.utils.swing.dialog;

import java.awt.Component;

import com.jidesoft.swing.JideSplitPane;

import ui.views.ViewContext;

/**
 * A horizontal split pane that holds a view's main component and, at its right, an options panel
 * ({@link OptionsDialogBase}) that can be opened and closed. Opening or closing the side panel fires
 * the property "optionsOpened".
 */
public class DialogOwner extends JideSplitPane {

    private static final long serialVersionUID = 1L;

    /** The property fired when the options panel opens or closes. */
    public static final String OPTIONS_OPENED = "optionsOpened";

    private final Object context;
    private Component mainComponent;
    private Component sideComponent;

    public DialogOwner(ViewContext context) {
        this((Object) context);
    }

    public DialogOwner(Component parent) {
        this((Object) parent);
    }

    private DialogOwner(Object context) {
        super(HORIZONTAL_SPLIT);
        this.context = context;
        setOpaque(false);
        setContinuousLayout(true);
    }

    /** The view context or parent component the owner was made for. */
    public Object getContext() {
        return context;
    }

    /** Puts the main component at the left and the options panel at the right (shown). */
    public void setComponents(Component side, Component main) {
        removeAll();
        mainComponent = main;
        sideComponent = side;
        if (main != null) {
            addPane(main);
        }
        if (side != null) {
            addPane(side);
            if (side instanceof OptionsDialogBase) {
                ((OptionsDialogBase) side).setDialogOwner(this);
            }
        }
        revalidate();
        repaint();
    }

    /** As {@link #setComponents}: the options panel and the scroll pane of the view. */
    public void attach(OptionsDialogBase options, Component main) {
        setComponents(options, main);
    }

    public Component getMainComponent() {
        return mainComponent;
    }

    public Component getSideComponent() {
        return sideComponent;
    }

    /** The index of the divider before the side panel. */
    public int getSideDividerIndex() {
        return Math.max(0, getPaneCount() - 2);
    }

    public boolean isSidePanelVisible() {
        return sideComponent != null && sideComponent.isVisible();
    }

    public void setSidePanelVisible(boolean show) {
        if (sideComponent == null) {
            return;
        }
        boolean old = sideComponent.isVisible();
        sideComponent.setVisible(show);
        setDividersVisible();
        revalidate();
        repaint();
        if (old != show) {
            firePropertyChange(OPTIONS_OPENED, old, show);
        }
    }

    public boolean isOptionsOpen() {
        return isSidePanelVisible();
    }

    public void setOptionsOpen(boolean open) {
        setSidePanelVisible(open);
    }
}
