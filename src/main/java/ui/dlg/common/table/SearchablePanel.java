/*
 * Lays out its content in a BorderLayout and puts a search bar (a label, a quick filter field and
 * a match count) to its north or south. The bar drives filtering on the first CellTypeSource found
 * among the panel's descendants. addNotify builds the bar on first use and installs listeners.
 * Filter property changes go to the table component and refresh the match count. Enter or focus
 * loss then finishes a search. Hiding the bar saves and clears the filter text, and showing it
 * restores that text. Static helpers create a toolbar toggle and bind it to one or more panels
 * through a WeakHashMap stored in the toggle's Action, so the toggle shows or hides each bound
 * panel's bar.
 */
package ui.dlg.common.table;

import com.jidesoft.grid.QuickFilterField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.WeakHashMap;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import ui.dialog.CellTypeSource;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.ComponentRegistry;
import ui.frmwork.str.robot.RobotCommands;
import ui.resource.RDIResource;
import ui.utils.StringUtils3;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.InsetBorder;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.utils.swing.panel.ToolBar;

public abstract class SearchablePanel extends BorderPanel implements iResourceComponent
{
    private static final String SEARCH_PANEL_MAP_KEY = "SearchPanelHashMap";
    
    private String searchPosition = BorderLayout.NORTH;
    private JComponent searchComponent;

    protected JLabel matchLabel = new RecordableLabel();

    private PropertyChangeListener propertyListener;

    /**
     * Holds the requested visibility until the search component exists. buildSearchBar uses it as
     * the bar's starting state.
     */
    private boolean searchVisible = false;
    /**
     * Set by any non-Enter key in the field and cleared by runSearch, so a search runs at most
     * once per edit.
     */
    private boolean searchArmed;
    /**
     * Set to the Enter event only while runSearch runs from that key press, and null otherwise.
     */
    private KeyEvent lastKeyEvent;
    private KeyAdapter fieldKeyListener;
    private FocusAdapter fieldFocusListener;
    
    private HResource m_resource;

    /**
     * Text taken from the field when the bar was last hidden. It is empty when nothing is waiting
     * to be restored.
     */
    private String savedFilterText = "";
    
    public SearchablePanel(HResource resource)
    {
        // Calls the superclass directly, because this class's setLayout ignores every call.
        super.setLayout(new BorderLayout());
        setOpaque(false);
        m_resource = resource;
    }
    
    /** The component the search bar filters (by default {@link #getSearchTarget()}). */
    public CellTypeSource getTableComponent() {
        return getSearchTarget();
    }

    /** The component the search bar filters: by default the first one inside the panel. */
    public CellTypeSource getSearchTarget() {
        return findSource(this);
    }

    /**
     * Searches depth-first in component order. A container that is itself a CellTypeSource is
     * returned before its children are looked at. Returns null if no descendant qualifies.
     */
    private static CellTypeSource findSource(java.awt.Container parent) {
        for (Component c : parent.getComponents()) {
            CellTypeSource found = c instanceof CellTypeSource ? (CellTypeSource) c
                    : c instanceof java.awt.Container ? findSource((java.awt.Container) c) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public JComponent getSearchComponent()
    {
        return searchComponent;
    }

    /**
     * Determines whether the search bar is visible
     *
     * @return true if visible
     */
    public boolean isSearchShowing()
    {
        return searchComponent != null && searchComponent.isShowing();
    }

    /**
     * Turns the search panel display on or off
     *
     * @param visible true to show the search bar
     */
    public void setSearchVisible(boolean visible)
    {
        // Before the bar is built, only the flag is stored. Filtering and text handling below
        // still apply.
        if (searchComponent != null)
            searchComponent.setVisible(visible);
        else
            searchVisible = visible;
        
        assert getTableComponent() != null;
        // Saved text is put back before filtering is turned on, so the table filters on it right
        // away. Example: typing "abc" then hiding stores "abc" and empties the field. Showing
        // again puts "abc" back and clears the store.
        if (visible && savedFilterText.length() > 0)
        {
            getFilterField().getTextField().setText(savedFilterText);
            savedFilterText = "";
        }
        getTableComponent().setFilterVisible(visible);
        if (visible)
            getFilterField().getTextField().requestFocusInWindow();
        else
        {
            // Clearing the field on hide removes the filter while the bar is hidden.
            savedFilterText = getFilterField().getTextField().getText();
            getFilterField().getTextField().setText("");
        }
    }

    /**
     * Sets the component that displays the search bar.
     *
     * @param x a JComponent
     */
    public void setSearchComponent(JComponent x)
    {
        // Setting the same component again does nothing. A new one replaces the old one at the
        // current search position.
        if (x != searchComponent)
        {
            if (searchComponent != null)
                remove(searchComponent);
            searchComponent = x;
            if (x != null)
            {
                add(searchComponent, searchPosition);
            }
        }
    }

    /**
     * Shows the number of matches in the match label while filter text is entered
     */
    public void updateMatchLabel()
    {
        StringBuilder sb = new StringBuilder();

        // The label stays empty while the field has no text. Otherwise it reads, for example, "(1
        // match) " or "(3 matches) ", and 0 also takes the plural. The trailing space separates
        // the count from what follows.
        if (StringUtils3.hasText(getFilterField().getTextField().getText()))
        {
            sb.append("(");
            int matches = getTableComponent().getMatchCount();
            sb.append(matches).append(" match");
            if (matches != 1)
                sb.append("es");
            sb.append(") ");
        }
        matchLabel.setText(sb.toString());
    }

    /**
     * @return the number of matches reported by the table component
     */

    public int getMatchCount()
    {
        return getTableComponent().getMatchCount();
    }

    public JLabel getMatchLabel()
    {
        return matchLabel;
    }

    public void setSearchPosition(String position)
    {
        // Only NORTH and SOUTH are accepted. Any other value, null included, becomes NORTH.
        if (!BorderLayout.NORTH.equals(position) && !BorderLayout.SOUTH.equals(position))
        {
            position = BorderLayout.NORTH;
        }
        if (!position.equals(searchPosition))
        {
            searchPosition = position;
            if (searchComponent != null)
            {
                LayoutManager l = getLayout();
                assert l instanceof BorderLayout;
                BorderLayout layout = (BorderLayout) l;
                // Moves the bar's layout constraint without removing the component from the
                // container.
                layout.removeLayoutComponent(searchComponent);
                layout.addLayoutComponent(searchComponent, searchPosition);
            }
        }
    }

    @Override
    public void addNotify()
    {
        super.addNotify();
        // The bar is built the first time the panel is added to a displayable hierarchy. Listeners
        // are installed on every add and removed again in removeNotify, so each install has a
        // matching removal.
        if (searchComponent == null)
            setSearchComponent(createSearchComponent());
        installListeners();
    }

    @Override
    public void removeNotify()
    {
        uninstallListeners();
        super.removeNotify();
    }

    /**
     * This panel lays itself out-- no one else can.
     */
    @Override
    public final void setLayout(LayoutManager mgr) { /* no-op */ }

    /**
     * Subclasses can return their own bar. It is added at the current search position.
     */
    protected JComponent createSearchComponent()
    {
        return buildSearchBar(true);
    }

    protected JComponent buildSearchBar(boolean addLabels)
    {
        QuickFilterField field = getFilterField();
        // Capping the maximum size at the preferred size keeps the horizontal box from stretching
        // the field.
        field.setMaximumSize(field.getPreferredSize());

        JLabel label = new RecordableLabel("Search:");
        label.setLabelFor(field);
        label.setDisplayedMnemonic('S');

        if (field.getTextField() != null)
        {
            // The field's name comes from the resource's enum name, then from the panel's name
            // (each with "_SEARCH_FIELD" added), and otherwise falls back to "Search Field".
            String fName = m_resource != null ? m_resource.getEnumName() + "_SEARCH_FIELD" :
                StringUtils3.hasText(getName()) ? getName() + "_SEARCH_FIELD" : "Search Field";
            field.getTextField().setName(fName);
        }

        matchLabel.setBorder(new InsetBorder(0, 5, 0, 0));

        Box searchPanel = Box.createHorizontalBox();
        searchPanel.setBorder(new InsetBorder(4, 5, 4, 0));


        // Without labels, the "Search:" label is left out but the 5-pixel gap before the field
        // stays.
        if (addLabels)
            searchPanel.add(label);
        searchPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        searchPanel.add(wrapFilterField(field));
        searchPanel.add(matchLabel);
        
        // Starts with whatever visibility setSearchVisible asked for before the bar existed.
        searchPanel.setVisible(searchVisible);

        return searchPanel;
    }

    protected void installListeners()
    {
        final QuickFilterField field = getFilterField();
        // Without a filter field, nothing is registered.
        if (field == null)
            return;
        
        this.propertyListener = new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                // The filter is updated before the label, so the match count is read after the
                // change has taken effect.
                getTableComponent().filterChanged(evt);
                updateMatchLabel();
            }
        };
        field.addPropertyChangeListener("searchText", propertyListener);
        field.addPropertyChangeListener("caseSensitive", propertyListener);
        field.addPropertyChangeListener("fromStart", propertyListener);
        field.addPropertyChangeListener("fromEnd", propertyListener);
        field.addPropertyChangeListener("wildcardEnabled", propertyListener);
        field.addPropertyChangeListener("regexEnabled", propertyListener);
        field.addPropertyChangeListener("hideEmptyParentNode", propertyListener);
        field.addPropertyChangeListener("matchesLeafNodeOnly", propertyListener);
        field.addPropertyChangeListener("keepAllChildren", propertyListener);

        if (field.getTextField() != null)
        {
            // The key and focus listeners are attached on a later turn of the event dispatch
            // thread, not while addNotify is still running.
            SwingUtilities.invokeLater(() -> attachFieldListeners(field));
        }

    }

    protected void uninstallListeners()
    {
        QuickFilterField field = getFilterField();
        if (field != null)
        {
            field.removePropertyChangeListener("searchText", propertyListener);
            field.removePropertyChangeListener("caseSensitive", propertyListener);
            field.removePropertyChangeListener("fromStart", propertyListener);
            field.removePropertyChangeListener("fromEnd", propertyListener);
            field.removePropertyChangeListener("wildcardEnabled", propertyListener);
            field.removePropertyChangeListener("regexEnabled", propertyListener);
            field.removePropertyChangeListener("hideEmptyParentNode", propertyListener);
            field.removePropertyChangeListener("matchesLeafNodeOnly", propertyListener);
            field.removePropertyChangeListener("keepAllChildren", propertyListener);
            if (field.getTextField() != null)
            {
                field.getTextField().removeKeyListener(fieldKeyListener);
                field.getTextField().removeFocusListener(fieldFocusListener);
            }
        }
    }

    /**
     * @return search filter
     */
    public QuickFilterField getFilterField()
    {
        // Null when the panel contains no CellTypeSource.
        return (getTableComponent() != null ?
          getTableComponent().getFilterField() : null);
    }

    /**
     * Hook for subclasses to wrap the field in another component. By default the field is placed
     * as is.
     */
    protected Component wrapFilterField(QuickFilterField filterField)
    {
        return filterField;
    }

    /**
     * Decides whether toggling the search button may show the search bar.
     */
    public interface SearchEnabledCheck
    {
        /**
         * When this returns false, pressing the toggle only turns it back off.
         */
        boolean isSearchEnabled();
    }

    /**
     * A Runnable that is run when an action event is received.
     */
    private static abstract class ActionRunnable implements Runnable
    {
        /**
         * Runs the task whatever the event was.
         */
        public void onAction(ActionEvent e)
        {
            run();
        }


    }

    /**
     * Routes action events to an ActionRunnable.
     */
    private static class ActionRunnableListener implements ActionListener
    {
        private ActionRunnable action;

        public void setAction(ActionRunnable action)
        {
            this.action = action;
        }

        public ActionRunnable getAction()
        {
            return action;
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The runnable is set after the toggle button exists, because its body refers to that
            // button. The listener itself has to be passed in while the button is being created.
            action.onAction(e);
        }
    }

    /**
     * ToggleButtonSync keeps a toggle button's selection in step with the search bar of a panel
     * when the panel is shown.
     */
    private static class ToggleButtonSync extends ComponentAdapter
    {
        /**
         * A weak reference, so the panel's listener does not keep the button alive.
         */
        private WeakReference<AbstractButton> buttonRef;

        public ToggleButtonSync(AbstractButton button)
        {
            buttonRef = new WeakReference<AbstractButton>(button);
        }

        @Override
        public void componentShown(ComponentEvent e)
        {
            Object s = e.getSource();
            if (s instanceof SearchablePanel)
            {
                SearchablePanel p = (SearchablePanel) s;
                AbstractButton b = buttonRef.get();
                // When the panel becomes visible, the toggle is flipped if its state doesn't match
                // whether the bar is showing. Focus then moves to the filter field.
                if (b != null && p.isSearchShowing() != b.isSelected())
                {
                    b.setSelected(!b.isSelected());
                }
                QuickFilterField field = p.getFilterField();
                if (field != null)
                {
                    field.getTextField().requestFocusInWindow();
                }

            }
        }
    }

    public static ResourceToggleButton attachSearchAction(SearchablePanel panel,
      ToolBar toolbar, JComponent searchComponent, String group)
    {
        return attachSearchAction(panel, toolbar, searchComponent, group, false);
    }

    /**
     * Creates the toggle, binds it to the panel and sets the panel's bar to the starting state, so
     * the toggle and the bar start out in agreement.
     */
    public static ResourceToggleButton attachSearchAction(SearchablePanel panel,
      ToolBar toolbar, JComponent searchComponent, String group, boolean startVisible)
    {
        ResourceToggleButton s = createSearchAction(toolbar, searchComponent, group, startVisible);
        bindSearchButton(s, panel);
        panel.setSearchVisible(startVisible);
        return s;
    }


    public static ResourceToggleButton createSearchAction(ToolBar toolbar, JComponent searchComponent, String group)
    {
        return createSearchAction(toolbar, searchComponent, group, false);
    }

    public static ResourceToggleButton createSearchAction(ToolBar toolbar, JComponent searchComponent, String group, boolean toggleState)
    {
        return createSearchAction(toolbar, searchComponent, group, toggleState, null);
    }

    public static ResourceToggleButton createSearchAction(ToolBar toolbar, JComponent searchComponent, String group, boolean toggleState, SearchEnabledCheck searchEnabledCheck)
    {
        ActionRunnableListener actionListener = new ActionRunnableListener();
        String description = "Show Search";
        // The toggle starts in toggleState, and its action events go through the listener that is
        // filled in below.
        final ResourceToggleButton searchButton = toolbar.addToggleButton("search", "Search",  RDIResource.AbstractSearchablePanel_SHOW_SEARCH, toggleState, searchComponent, actionListener, group);
        
        actionListener.setAction(new SearchablePanel.ActionRunnable()
        {
            @Override
            public void run()
            {
                try
                {
                    boolean searchEnabled = searchEnabledCheck == null || searchEnabledCheck.isSearchEnabled();
                    if (searchEnabled)
                    {
                        // Goes through every panel bound to this button. Only panels on screen are
                        // updated. Hidden panels catch up through their ToggleButtonSync when
                        // shown. Panels that have been garbage collected drop out of the weak map.
                        WeakHashMap map = (WeakHashMap) searchButton.getAction().getValue(SEARCH_PANEL_MAP_KEY);
                        if (map != null)
                        {
                            for (Iterator i = map.keySet().iterator(); i.hasNext();)
                            {
                                SearchablePanel p = (SearchablePanel) i.next();
                                if (p != null && p.isShowing())
                                {   
                                    p.setSearchVisible(searchButton.isSelected());
                                }
                            }
                        }
                    }
                    else
                    {
                        searchButton.setSelected(false);
                    }
                }
                catch (ClassCastException e) { /* NO-OP */ }
            }
        });

        return searchButton;
    }

    /** The search toggle of a tree table's toolbar: it also shows or hides the tree's search panel, if it has one. */
    public static ResourceToggleButton createSearchAction(ExpandableTreeTable tree, ToolBar toolbar, JComponent searchComponent, String group, boolean toggleState)
    {
        // The tree's search panel is bound only if one has been set. The toggle is created either
        // way.
        ResourceToggleButton searchButton = createSearchAction(toolbar, searchComponent, group, toggleState);
        if (tree != null && tree.getSearchPanel() != null)
        {
            bindSearchButton(searchButton, tree.getSearchPanel());
        }
        return searchButton;
    }

    /** The search toggle of a toolbar (the form other callers name it by). */
    public static ResourceToggleButton addFilterToggle(ToolBar toolbar, JComponent searchComponent, String group, boolean startVisible)
    {
        return createSearchAction(toolbar, searchComponent, group, startVisible);
    }

    /** Binds a search toggle to a panel (the form other callers name it by). */
    public static void bindFilterPanel(AbstractButton searchButton, SearchablePanel panel)
    {
        bindSearchButton(searchButton, panel);
    }

    public static void attachToPanel(AbstractButton searchButton, SearchablePanel panel)
    {
        bindSearchButton(searchButton, panel);
    }

    /** Shows or hides the search bar together with the panel's detail. */
    public void setDetailVisible(boolean visible)
    {
        setSearchVisible(visible);
    }

    public static void bindSearchButton(AbstractButton searchButton, SearchablePanel panel)
    {
        // The map lives on the button's Action, so every panel bound to the same button shares one
        // map. The sync listener is stored as the map value under its panel.
        assert panel != null;
        try
        {
            Action a = searchButton.getAction();
            WeakHashMap map = (WeakHashMap) a.getValue(SEARCH_PANEL_MAP_KEY);
            if (map == null)
                a.putValue(SEARCH_PANEL_MAP_KEY, (map = new WeakHashMap()));

            SearchablePanel.ToggleButtonSync sync = new SearchablePanel.ToggleButtonSync(searchButton);
            panel.addComponentListener(sync);
            map.put(panel, sync);
        }
        catch (ClassCastException e)
        { /* NO-OP */ }
    }

    @Override
    public void setResource(HResource r)
    {
        m_resource = r;
        // The panel takes the resource's enum name only if it has no name yet.
        if (m_resource != null && ! StringUtils3.hasText(getName()))
            setName(m_resource.getEnumName());
    }

    @Override
    public HResource getResource()
    {
        return m_resource;
    }

    private void attachFieldListeners(QuickFilterField field)
    {
        // Any earlier listeners are removed first, so attaching again after another addNotify does
        // not add duplicates.
        field.getTextField().removeKeyListener(fieldKeyListener);
        field.getTextField().removeFocusListener(fieldFocusListener);
        fieldKeyListener = new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                if (SwingUtils.isEnterKey(e))
                {
                    // Enter runs the search only if some other key came first. The Enter event is
                    // visible to runSearch during this call only.
                    if (searchArmed)
                    {
                        lastKeyEvent = e;
                        runSearch();
                    }

                } else
                    searchArmed = true;
                // Always cleared afterwards, so a later focus-loss search never sees an old Enter
                // event.
                lastKeyEvent = null;
            }
        };
        field.getTextField().addKeyListener(fieldKeyListener);

        // Update immediately on focus lost
        fieldFocusListener = new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent e)
            {
                // Focus loss finishes a pending search as if Enter had not been pressed.
                if (searchArmed)
                {
                    lastKeyEvent = null;
                    runSearch();
                }
            }
        };
        field.getTextField().addFocusListener(fieldFocusListener);

    }


    public void runSearch()
    {
        if (!searchArmed || getFilterField() == null || getFilterField().getTextField() == null)
            return;
        // Disarms before recording, so a repeated Enter or focus loss with no new typing does
        // nothing.
        searchArmed = false;

        // The second argument to textCommand is true only when the search came from Enter and
        // recording is not suppressed for this panel.
        if (!SwingUtils.isEnterKey(lastKeyEvent) || RobotCommands.isSuppressed(this))
            ((ComponentRegistry) null).record(RobotCommands.wrap( RobotCommands.textCommand(getFilterField().getTextField(),false), null) );
        else
            ((ComponentRegistry) null).record(RobotCommands.wrap( RobotCommands.textCommand(getFilterField().getTextField(),true), null) );
    }
}
