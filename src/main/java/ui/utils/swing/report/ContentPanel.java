package ui.utils.swing.report;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.border.Border;

import ui.dialog.FormPanel;
import ui.utils.swing.panel.ToolBar;
import ui.views.ViewContext2;

/**
 * The form that holds the content of a report or dialog section: no border of its own unless one is
 * given, with the given cell insets. Made for a report (with a context and a heading), it shows the
 * section's header tool bar (createSectionHeader) above its content (createContentComponent).
 */
public class ContentPanel extends FormPanel {

    private static final long serialVersionUID = 1L;

    public ContentPanel() {
        super(false);
    }

    public ContentPanel(Border border, Insets insets) {
        super(border, insets);
    }

    /** The context of the window that shows the report section (report sections only). */
    protected ViewContext2 viewContainer;
    /** The section's content, as createContentComponent made it. */
    protected Component contentComponent;
    /** The section's header tool bar, as createSectionHeader made it. */
    protected ToolBar toolBar;
    private String heading;
    private final Map<String, Component> registered = new LinkedHashMap<>();

    /**
     * A report section: its content is made first (createContentComponent), then its header tool
     * bar (createSectionHeader), which may name components of the content.
     */
    public ContentPanel(ViewContext2 viewContainer, String heading) {
        this((Border) null, new Insets(0, 0, 0, 0));
        remove(contentPanel);
        this.viewContainer = viewContainer;
        this.heading = heading;
        setName(heading);
        Component content = createContentComponent();
        if (content != null) {
            add(content, BorderLayout.CENTER);
        }
        ToolBar header = createSectionHeader();
        if (header != null) {
            add(header, BorderLayout.NORTH);
        }
    }

    public String getTitle() {
        return heading;
    }

    public void setTitle(String title) {
        heading = title;
        setText(title);
    }

    /** Makes the section's content; by default the panel of createPanel. */
    protected Component createContentComponent() {
        contentComponent = createPanel();
        return contentComponent;
    }

    /** The section's panel (null: none). */
    protected Component createPanel() {
        return null;
    }

    /** The section's header tool bar (null: none). */
    protected ToolBar createSectionHeader() {
        return null;
    }

    /** Names a component of the section so that header actions can find it. */
    public void registerComponent(String name, Component component) {
        if (component != null) {
            registered.put(name, component);
        }
    }

    public Component getRegisteredComponent(String name) {
        return registered.get(name);
    }

    /** Expands every tree of the content. */
    public void expandAll() {
        expandTrees(contentComponent, true);
    }

    /** Collapses every tree of the content. */
    public void collapseAll() {
        expandTrees(contentComponent, false);
    }

    private static void expandTrees(Component c, boolean expand) {
        if (c instanceof JTree) {
            JTree t = (JTree) c;
            for (int i = expand ? 0 : t.getRowCount() - 1; expand ? i < t.getRowCount() : i >= 0; i += expand ? 1 : -1) {
                if (expand) {
                    t.expandRow(i);
                } else {
                    t.collapseRow(i);
                }
            }
        } else if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                expandTrees(child, expand);
            }
        }
    }

    /** Brings the header's buttons up to date. */
    public void updateButtonStates() {
        if (toolBar != null) {
            toolBar.updateButtons();
        }
    }

    @Override
    public void cleanup() {
        registered.clear();
        super.cleanup();
    }
}
