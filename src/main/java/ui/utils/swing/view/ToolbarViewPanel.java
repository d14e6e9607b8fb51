package ui.utils.swing.view;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.tree.PanelBase;
import ui.views.ViewContext2;

/**
 * A view panel with an action tool bar above its content, shown as a section of a report tab (it is
 * registered there under its id). Subclasses call {@link #initPanel()} once their fields are set;
 * it configures the panel, builds the tool bar ({@link #buildActionPanel()}) and the content
 * ({@link #createContent()}).
 */
@SuppressWarnings("serial")
public abstract class ToolbarViewPanel extends JPanel implements PanelBase {
    /** The view context of the panel's view. */
    protected final ViewContext2 viewContext;
    /** The id the panel is registered under (the section name of its tree node). */
    protected String panelId;
    /** The title of the panel. */
    protected final String panelTitle;
    private final boolean showToolBar;
    private ToolBar actionPanel;
    private Component content;
    private boolean initialized;

    /**
     * @param parentView the view context
     * @param viewId the panel's id
     * @param viewTitle the panel's title
     * @param showToolBar whether the action tool bar is built above the content
     */
    protected ToolbarViewPanel(ViewContext2 parentView, String viewId, String viewTitle, boolean showToolBar) {
        super(new BorderLayout());
        this.viewContext = parentView;
        this.panelId = viewId;
        this.panelTitle = viewTitle;
        this.showToolBar = showToolBar;
    }

    /** Builds the panel once: configuration, tool bar, content. */
    protected void initPanel() {
        if (initialized) {
            return;
        }
        initialized = true;
        configurePanel();
        if (showToolBar) {
            actionPanel = buildActionPanel();
            if (actionPanel != null) {
                add(actionPanel, BorderLayout.NORTH);
            }
        }
        content = createContent();
        if (content != null) {
            add(content, BorderLayout.CENTER);
        }
    }

    /** Sets the panel up before its parts are built (its name is its id). */
    protected void configurePanel() {
        setName(panelId);
    }

    /** Makes the id the one the panel is registered and found under. */
    protected void registerPanel(String id) {
        panelId = id;
        setName(id);
    }

    /** The action tool bar (none by default). */
    protected ToolBar buildActionPanel() {
        return null;
    }

    /** The content below the tool bar. */
    protected abstract Component createContent();

    public ToolBar getActionPanel() {
        return actionPanel;
    }

    public String getTitle() {
        return panelTitle;
    }

    public ViewContext2 getViewContext() {
        return viewContext;
    }

    /** The window the panel is shown in, else its view context's window. */
    public java.awt.Window getParentWindow() {
        java.awt.Window w = javax.swing.SwingUtilities.getWindowAncestor(this);
        return w != null || viewContext == null ? w : viewContext.getWindow();
    }

    @Override
    public String getKey() {
        return panelId;
    }

    /** The id, as the name of the panel's section. */
    public String getSectionName() {
        return panelId;
    }

    /** The panel itself (tool bar and content). */
    @Override
    public Component getContent() {
        return this;
    }

    @Override
    public void cleanup() {
        removeAll();
        actionPanel = null;
        content = null;
    }
}
