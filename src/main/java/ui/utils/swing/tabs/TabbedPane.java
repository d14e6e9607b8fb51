package ui.utils.swing.tabs;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import com.jidesoft.swing.JideTabbedPane;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.swing.ToolTips;

/**
 * The tabbed pane of views and dialogs (a JIDE tabbed pane) that carries an HResource. Each tab can
 * carry its own resource, which names the tab's component for the GUI robot.
 */
public class TabbedPane extends JideTabbedPane implements iResourceComponent {

    private static final long serialVersionUID = 1L;

    public static final int BOTTOM = SwingConstants.BOTTOM;

    private HResource m_resource;

    {
        addChangeListener(e -> onTabSelected(getSelectedIndex()));
    }

    /**
     * Called after the selected tab changed (index -1 when none). The pane itself needs nothing
     * more: subclasses override this to follow the selection (labels, toolbars, cards).
     */
    public void onTabSelected(int selectedIndex) {
    }

    public TabbedPane(HResource resource) {
        this(SwingConstants.TOP, resource);
    }

    public TabbedPane(int placement, HResource resource) {
        super(placement);
        setResource(resource);
        setShowCloseButton(false);
    }

    /**
     * @param placement tab placement (TOP 1, BOTTOM 3...)
     * @param policy    JTabbedPane.WRAP_TAB_LAYOUT (0) or SCROLL_TAB_LAYOUT (1)
     * @param showButtons whether the scroll/list buttons show
     */
    public TabbedPane(int placement, int policy, boolean showButtons, HResource resource) {
        super(placement, policy);
        setShowTabButtons(showButtons);
        setResource(resource);
    }

    public TabbedPane(Object owner, int placement, boolean showButtons, boolean hideOneTab, HResource resource) {
        this(placement, JTabbedPane.SCROLL_TAB_LAYOUT, showButtons, resource);
        setHideOneTab(hideOneTab);
    }

    private void nameTab(Component c, HResource resource) {
        if (resource != null && c != null) {
            c.setName(resource.getEnumName());
            if (c instanceof JComponent && ((JComponent) c).getToolTipText() == null) {
                String tip = resource.getDescription();
                if (tip != null && !tip.isEmpty()) ((JComponent) c).setToolTipText(tip);
            }
        }
    }

    /** Adds a tab whose component carries the resource. */
    public void addPage(String title, Component c, HResource resource) {
        nameTab(c, resource);
        addTab(title, c);
    }

    /** As addPage: a tab whose component carries the resource. */
    public void addTab(String title, Component c, HResource resource) {
        addPage(title, c, resource);
    }

    public void addResourceTab(String title, Component c, HResource resource) {
        addPage(title, c, resource);
    }

    /** Adds a panel as a tab (as addPage: its component carries the resource). */
    public void addPanel(String title, Component c, HResource resource) {
        addPage(title, c, resource);
    }

    /** Inserts a tab at the index (as addTab with an index). */
    public void insertTab(String title, Icon icon, Component c, int index, HResource resource) {
        addTab(title, icon, c, index, resource);
    }

    /** Inserts a tab at the index (at the end when out of range). */
    public void addTab(String title, Icon icon, Component c, int index, HResource resource) {
        nameTab(c, resource);
        int at = index < 0 || index > getTabCount() ? getTabCount() : index;
        insertTab(title, icon, c, null, at);
    }

    /** The component of the tab with the title, or null. */
    /** The title of the selected tab, or null when no tab is selected. */
    public String getSelectedTabTitle() {
        int i = getSelectedIndex();
        return i < 0 ? null : getTitleAt(i);
    }

    /** Removes every tab. */
    public void clearTabs() {
        removeAll();
    }

    public Component findTab(String title) {
        int i = indexOfTitle(title);
        return i < 0 ? null : getComponentAt(i);
    }

    public int indexOfTitle(String title) {
        for (int i = 0; i < getTabCount(); i++) {
            if (title != null && title.equals(getTitleAt(i))) return i;
        }
        return -1;
    }

    public Component getTabContent(int index) {
        return index >= 0 && index < getTabCount() ? getComponentAt(index) : null;
    }

    /** The bounds of the tab in the pane, read on the event thread when asked. */
    public static Rectangle getTabBounds(JTabbedPane pane, int index, boolean onEdt) {
        if (!onEdt || SwingUtilities.isEventDispatchThread()) return pane.getBoundsAt(index);
        Rectangle[] r = new Rectangle[1];
        try {
            SwingUtilities.invokeAndWait(() -> r[0] = pane.getBoundsAt(index));
        } catch (Exception e) {
            return null;
        }
        return r[0];
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }

    @Override
    public void setResource(HResource resource) {
        m_resource = resource;
        if (resource == null) return;
        setName(resource.getEnumName());
        String tip = ToolTips.textTip(null, resource);
        if (tip != null && !tip.isEmpty()) setToolTipText(tip);
    }
}
