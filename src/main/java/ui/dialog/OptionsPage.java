package ui.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * A page of the Tools > Options dialog (colors, text editor...). The dialog builds the page when it
 * is first shown ({@link #initComponents()}), asks it to apply its values ({@link #apply()}) or to go
 * back to the defaults, and listens to it: a change marks the page changed, and the page can turn
 * the dialog's buttons on and off ({@link #fireButtonEvent(int, String)}).
 */
public abstract class OptionsPage extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Button event id: the named button (APPLY, OK, CANCEL) is turned on. */
    public static final int BUTTON_ENABLE = 3301;
    /** Button event id: the named button is turned off. */
    public static final int BUTTON_DISABLE = 3302;

    private final String title;
    private final Icon icon;
    private final List<ActionListener> buttonListeners = new CopyOnWriteArrayList<>();
    private boolean initialized;
    private boolean changed;

    public OptionsPage(String title, Icon icon) {
        super(new BorderLayout());
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public Icon getIcon() {
        return icon;
    }

    /** Builds the page's components; subclasses build theirs after calling this. */
    public void initComponents() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Shows the page's content. */
    protected void setContentPanel(Component content) {
        removeAll();
        add(content, BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    /** Shows the page's content (the same as setContentPanel). */
    protected void setContent(Component content) {
        setContentPanel(content);
    }

    /** Something on the page changed (the same as onChanged). */
    protected void fireOptionsChanged() {
        onChanged();
    }

    /** Something on the page changed: it has values to apply, and the dialog's Apply is turned on. */
    public void onChanged() {
        changed = true;
        fireButtonEvent(BUTTON_ENABLE, "APPLY");
    }

    public boolean isChanged() {
        return changed;
    }

    /** Puts the page's values back to the defaults; nothing by default. */
    protected void resetToDefaults() {
        // a page without defaults of its own
    }

    /** Writes the page's values to the settings; false when a value is refused (the page stays). */
    protected boolean applyChanges() {
        return true;
    }

    /** Reads the page's values from the settings again; nothing by default. */
    protected void loadSettings() {
        // a page without values of its own
    }

    /** Tells the dialog to turn a button on ({@link #BUTTON_ENABLE}) or off ({@link #BUTTON_DISABLE}). */
    protected void fireButtonEvent(int id, String button) {
        ActionEvent event = new ActionEvent(this, id, button);
        for (ActionListener l : buttonListeners) {
            l.actionPerformed(event);
        }
    }

    public void addButtonListener(ActionListener l) {
        buttonListeners.add(l);
    }

    public void removeButtonListener(ActionListener l) {
        buttonListeners.remove(l);
    }

    /** Applies a built page's values; false when the page refused them. */
    public boolean apply() {
        if (!initialized) {
            return true;
        }
        if (!applyChanges()) {
            return false;
        }
        changed = false;
        return true;
    }

    /** Puts the page back to the defaults (the Restore Defaults button). */
    public void restoreDefaults() {
        resetToDefaults();
        onChanged();
    }
}
