package ui.views.editor.popup;

import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import ui.frmwork.AppSettings;

/**
 * The Tabs options of the text editor: whether Tab inserts a tab character or spaces, the tab
 * size (1 to 16), and whether Tab indents the whole line when text is selected. The controls are
 * applied to the settings by {@link #applySettings()} and read again by {@link #reloadSettings()}.
 * Each control tells its listeners (bound properties useTabs, tabSize, alwaysTabLineIfSelection)
 * whether it now differs from the settings (Boolean).
 */
public class TabsOptionsPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public static final String USE_TABS_KEY = "CODE_EDITOR_USE_TABS";
    public static final String TAB_SIZE_KEY = "CODE_EDITOR_TAB_SIZE";
    public static final String TAB_LINE_KEY = "CODE_EDITOR_ALWAYS_TAB_LINE_IF_SELECTION";

    private final JCheckBox useTabsBox = new JCheckBox("Use tab character (otherwise spaces)");
    private final JSpinner tabSizeSpinner = new JSpinner(new SpinnerNumberModel(4, 1, 16, 1));
    private final JCheckBox tabLineBox = new JCheckBox("Tab indents the whole line when text is selected");
    private boolean loading;

    public TabsOptionsPanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        JPanel size = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        size.add(new JLabel("Tab size: "));
        size.add(tabSizeSpinner);
        useTabsBox.setAlignmentX(LEFT_ALIGNMENT);
        size.setAlignmentX(LEFT_ALIGNMENT);
        tabLineBox.setAlignmentX(LEFT_ALIGNMENT);
        add(useTabsBox);
        add(size);
        add(tabLineBox);
        reloadSettings();
        useTabsBox.addActionListener(e -> changed("useTabs", useTabsBox.isSelected() != isUseTabs()));
        tabSizeSpinner.addChangeListener(e -> changed("tabSize", getTabSizeValue() != getTabSize()));
        tabLineBox.addActionListener(e -> changed("alwaysTabLineIfSelection", tabLineBox.isSelected() != isAlwaysTabLineIfSelection()));
    }

    private void changed(String property, boolean differs) {
        if (!loading) {
            firePropertyChange(property, null, differs);
        }
    }

    private int getTabSizeValue() {
        return ((Number) tabSizeSpinner.getValue()).intValue();
    }

    /** Whether Tab inserts a tab character (the setting). */
    public static boolean isUseTabs() {
        return AppSettings.getInstance().getBoolean(USE_TABS_KEY, false);
    }

    /** The tab size in columns (the setting). */
    public static int getTabSize() {
        int size = AppSettings.getInstance().getInt(TAB_SIZE_KEY, 4);
        return size < 1 || size > 16 ? 4 : size;
    }

    /** Whether Tab indents the selected lines instead of replacing the selection (the setting). */
    public static boolean isAlwaysTabLineIfSelection() {
        return AppSettings.getInstance().getBoolean(TAB_LINE_KEY, true);
    }

    /** Writes the controls into the settings. */
    public void applySettings() {
        AppSettings settings = AppSettings.getInstance();
        settings.setBoolean(USE_TABS_KEY, useTabsBox.isSelected());
        settings.setInt(TAB_SIZE_KEY, getTabSizeValue());
        settings.setBoolean(TAB_LINE_KEY, tabLineBox.isSelected());
    }

    /** Puts the settings into the controls again (their unapplied changes are dropped). */
    public void reloadSettings() {
        loading = true;
        try {
            useTabsBox.setSelected(isUseTabs());
            tabSizeSpinner.setValue(getTabSize());
            tabLineBox.setSelected(isAlwaysTabLineIfSelection());
        } finally {
            loading = false;
        }
    }
}
