/*
 * Shows the attributes of one selected object in a docked panel, with one tab per property panel,
 * and lets the user edit them and move back and forward through earlier selections. Selection
 * events arrive in handleEvent and go to selectObject, which pushes a history entry and calls
 * refresh. refresh then clears the content and calls buildTabs, which binds the object to a
 * PropertySet cached per class. The history stack, historyIndex, selectedObject and
 * activePropertySet are shared state that these methods keep consistent. Subclasses decide which
 * objects are accepted, how they are resolved, and which PropertySet and icon each class gets.
 */
package ui.views;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Stack;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.dialog.DialogButtons;
import ui.dialog.PropertySet;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.Event2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.resource.HResource;
import ui.frmwork.str.robot.RobotCommands;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.AppEnvironment;
import ui.utils.table.ComponentFactory;
import ui.utils.StringUtils3;
import ui.utils.debug.ErrorReporter;
import ui.utils.swing.ToolTips;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.tabs.TabbedPane;
import ui.utils.swing.text.TextField;
import ui.utils.swing.text.TitleField;

/**
 * The properties view. A docked view that
 * lets the user view and edit the currently
 * selected object's attributes.
 * 
 * It additionally provides a different 
 * title to the dock frame
 * 
 */
public abstract class PropertiesView extends BaseView implements ActionListener, EventListener2, EventHandler2
{
    /**
     * pushHistory checks this limit before pushing, so with 51 entries the oldest is dropped,
     * leaving 50, and the push brings the stack back to 51.
     */
    private static final int MAX_HISTORY_SIZE = 50;
    protected TabbedPane tabbedPane;
    /**
     * The object currently shown; refresh reloads it from the history entry at historyIndex, and
     * removeObjects nulls it when that object is deleted.
     */
    private SelectableObject selectedObject;
    protected SelectionManager selectionManager;
    protected PropertySet activePropertySet;
    /**
     * Remembers the last tab the user picked for each object type, so buildTabs can reopen that
     * tab the next time an object of the same type is shown.
     */
    protected HashMap<ResourceBackedObject,Integer> tabIndexByType;
    /**
     * One PropertySet is kept per class returned by getObjectClass and reused for every object of
     * that class; cleanup releases each one.
     */
    protected HashMap<Class,PropertySet> propertySetsByClass;
    private Stack<HistoryEntry> history;
    /**
     * Is -1 when the history is empty; otherwise it is the position of the shown entry, and any
     * entries above it are the forward history.
     */
    private int historyIndex;
    private TitleField titleField;
    private JideButton autoUpdateButton;
    private JPanel contentPanel;
    /**
     * Set while tabs change by code, so the tab listener does not record those changes as user
     * choices in tabIndexByType.
     */
    private boolean ignoringTabChange;
    private ChangeListener tabChangeListener;
    private ToolBarBase toolBar;
    /**
     * While true, selectObject ignores requests and refresh only clears the content.
     */
    protected boolean suspended = false;
    /**
     * Records that auto update was on when editing began, so setModified(false) can switch it back
     * on.
     */
    private boolean wasAutoUpdate;
    /**
     * Set through markRefreshPending and cleared by applyPendingChanges, which then rebuilds the
     * view after the edits are applied.
     */
    private boolean refreshPending = false;
    /**
     * Wraps the content panel and shows placeholder text until an object is displayed.
     */
    private ComponentFactory overlayPanel;

    public PropertiesView(ViewContext2 context, SelectionManager selectionManager)
    {
        super(ViewType.PROPERTIES, context);

        // titleField does not exist yet at this point, so the null check in setSelectedObject
        // skips the title update.
        setSelectedObject(null);
        this.activePropertySet = null;
        initLayout();

        this.selectionManager = selectionManager;
        // Registers with the selection manager so that handleEvent receives selection changes.
        this.selectionManager.addListener(this);

        tabIndexByType = new HashMap<>();
        propertySetsByClass = new HashMap<>();

        // Starts with an empty history: a fresh stack, no selected object and historyIndex -1.
        resetHistory();
    }

    public void setSuspended(boolean status)
    {
        suspended = status;

        // Resuming rebuilds the view from the current history entry, because refresh built nothing
        // while suspended.
        if (!status)
            refresh();
    }

    public void applyChanges()
    {
        applyPendingChanges();
    }

    public void setEditable(boolean editable)
    {
        titleField.setEditable(editable);
    }

    public boolean isEditable()
    {
        return titleField.isEditable();
    }

    public String getTitleText()
    {
        return titleField.getText();
    }

    public TitleField getTitleField()
    {
        return titleField;
    }

    /**
     * The toggle button is hidden; the menu checkbox clicks it, so the button remains the single
     * store of the auto-update state.
     */
    public boolean isAutoUpdate()
    {
        return autoUpdateButton.isSelected();
    }

    @Override
    public void cleanup()
    {
        // reset runs first because it still uses the history and the toolbar. The collections are
        // set to null afterwards, so the view must not be used after cleanup.
        reset();
        AppContext.getInstance().removeListener(this);
        selectionManager.removeListener(this);
        AppSettings.getInstance().removeListener(this);
        history.clear();
        history = null;
        tabIndexByType.clear();
        tabIndexByType = null;

        for (PropertySet ps : propertySetsByClass.values())
            ps.cleanup();

        propertySetsByClass.clear();
        propertySetsByClass = null;
        super.cleanup();
    }

    @Override
    public String getDisplayName()
    {
        return viewInfo.getName();
    }

    /**
     * Returns the cached set for the class if there is one. Otherwise it asks the subclass to
     * create one, connects it to the tab pane and header toolbar, and caches it; the selectable is
     * only used when a set is created.
     */
    protected PropertySet getOrCreatePropertySet(Class resourceBackedType, SelectableObject selectable)
    {
        PropertySet ps = propertySetsByClass.get(resourceBackedType);

        if (ps != null)
            return ps;

        PropertySet newProps = createPropertySet(resourceBackedType, selectable);
        newProps.setTabbedPane(tabbedPane);
        newProps.setToolBar(headerToolBar);
        propertySetsByClass.put(resourceBackedType, newProps);
        return newProps;
    }

    public PropertySet getActivePropertySet()
    {
        return activePropertySet;
    }

    public TabbedPane getTabbedPane()
    {
        return tabbedPane;
    }

    /**
     * Subclass hook that builds the property panels for a class; getOrCreatePropertySet calls it
     * once per class.
     */
    protected abstract PropertySet createPropertySet(Class resourceBackedType, SelectableObject selectable);

    /**
     * Supplies the icon shown in the title field for the selected object.
     */
    protected abstract Icon getIconFor(SelectableObject selectedObject);

    private void initLayout()
    {
        // create the title/name combo
        titleField = new TitleField((HResource) null)
        {
            @Override
            public void documentChanged(DocumentEvent e)
            {
                // Each text change copies the property set's modified state into setModified,
                // which adds or removes the '*' marker and locks or unlocks navigation.
                if (activePropertySet != null)
                    PropertiesView.this.setModified(activePropertySet.isModified());
            }

            @Override
            public Icon getIcon()
            {
                if (PropertiesView.this.getSelectedObject() != null)
                    return getIconFor(PropertiesView.this.getSelectedObject());
                return null;
            }

            @Override
            public Dimension getMinimumSize()
            {
                Dimension sd = super.getMinimumSize();
                // Keeps the preferred height but allows a width of only 5 pixels, so the title can
                // shrink when the header is narrow.
                return new Dimension(5, sd.height);
            }
        };
        titleField.setText(getSelectedObject() != null ? getSelectedObject().getName() : null);

        // create the tabbed pane
        String tabLabel = "Tabbed Pane";
        tabbedPane = new TabbedPane(RDIResource.PropertiesView_TABBED_PANE);
        tabbedPane.setShowTabButtons(false);
        tabbedPane.setHideOneTab(true);
        tabChangeListener = new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                // Only tab changes made by the user while an object is shown are stored under that
                // object's type.
                if (!ignoringTabChange && getSelectedObject() != null)
                {
                    // add the index to the indices attached to this objects type
                    ResourceBackedObject type = getSelectedObject().getObjectType();
                    tabIndexByType.put(type, tabbedPane.getSelectedIndex());
                }
            }
        };
        tabbedPane.addChangeListener(tabChangeListener);

        JPanel tabedPaneAndToolBar = new JPanel(new BorderLayout());
        tabedPaneAndToolBar.add(tabbedPane, BorderLayout.CENTER);
        // A second toolbar for the active property set's actions; setActions hides it when there
        // are no actions.
        toolBar = new ToolBarBase(false);
        tabedPaneAndToolBar.add(toolBar, BorderLayout.NORTH);

        // create the tool bar
        initToolBar();
        // Needs the headerToolBar that initToolBar just created.
        this.configureAutoUpdate();

        contentPanel = new JPanel(new BorderLayout(0, 0));
        contentPanel.add(tabedPaneAndToolBar, BorderLayout.CENTER);

        // The overlay wraps contentPanel, so it can cover the tabs with the placeholder text until
        // buildTabs hides it.
        overlayPanel = new ComponentFactory(contentPanel, false);

        overlayPanel.setBackground(ColorScheme.getPanelBackground());
        overlayPanel.setOverlayText(
                "Select an object to see properties");

        setLayout(new BorderLayout());
        add(overlayPanel, BorderLayout.CENTER);
        add(headerToolBar, BorderLayout.NORTH);
    }

    private void initToolBar()
    {
        headerToolBar = new ToolBar(ViewType.PROPERTIES, this, mainWindow)
        {
            @Override
            public void paintComponent(Graphics g)
            {
                // Draws nothing while the view is hidden.
                if (PropertiesView.this.isViewHidden())
                    return;

                super.paintComponent(g);
            }
        };

        headerToolBar.getTitleBar().add(titleField);
        headerToolBar.getTitleBar().addExpansion();

        headerToolBar.addButton("backward", "Previous object", RDIResource.PropertiesView_PREVIOUS_OBJECT);
        headerToolBar.addSeparator();
        headerToolBar.addButton("forward", "Next object", RDIResource.PropertiesView_NEXT_OBJECT);

        HResourceUtils.ms_tipUseCaption = "Automatically update the contents of this window when new objects are selected";
        autoUpdateButton = headerToolBar.addToggleButton("autoupdate",
                "Update", RDIResource.PropertiesView_UPDATE, true);
        // The menu checkbox below is the control the user sees, and it toggles this button through
        // doClick.
        autoUpdateButton.setVisible(false);// not visible by default

        headerToolBar.addSeparator();
        final ArrayList list = new ArrayList<>();
        final ResourceCheckBox autoUpdateItem = new ResourceCheckBox("Automatically update",
                isAutoUpdate(), RDIResource.PropertiesView_AUTOMATICALLY_UPDATE);
        autoUpdateItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                autoUpdateButton.doClick();
            }
        });
        list.add(autoUpdateItem);

        headerToolBar.setMenuItems(list, new PopupMenuListener()
        {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e)
            {
                // Each time the menu opens, the checkbox copies the button's current state,
                // because the button can change elsewhere (for example in setModified).
                autoUpdateItem.setSelected(isAutoUpdate());
                autoUpdateItem.setEnabled(autoUpdateButton.isEnabled());
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
            {
            }

            public void popupMenuCanceled(PopupMenuEvent e)
            {
            }
        });
    }

    /**
     * Example: with title "Pump" and modified true, the title becomes "Pump*". Navigation is
     * disabled and auto update is switched off and locked, and its earlier state is remembered.
     * With modified false, auto update is unlocked and restored, and the '*' marker is removed.
     */
    public void setModified(boolean modified)
    {
        setHistoryButtonsEnabled(!modified);

        String title = titleField.getText();

        if (modified)
        {
            // remember if we were auto updating or not
            if (isAutoUpdate())
            {
                wasAutoUpdate = true;
                // doClick switches the toggle off through its normal action path.
                autoUpdateButton.doClick();
            }

            autoUpdateButton.setEnabled(false);

            if (!StringUtils3.isEmpty(title))
            {
                String star = Character.toString('*');
                // The '*' is added only once, so repeated document changes do not pile up markers.
                if (!title.endsWith(star))

                // show the title as modified...
                {
                    titleField.setText(title + star);
                }
            }
        } else
        {
            autoUpdateButton.setEnabled(true);

            // put us back the way we were
            if (wasAutoUpdate)
            {
                wasAutoUpdate = false;
                autoUpdateButton.doClick();
            }

            if (!StringUtils3.isEmpty(title))
            {
                titleField.setText(StringUtils3.removeChar(title, '*'));
            }
        }

    }

    /**
     * When enabling, the back and forward buttons follow the history position. Example: at index 0
     * of 3 entries, back is off and forward is on. The autoupdate button is enabled again in
     * setModified, not here.
     */
    private void setHistoryButtonsEnabled(boolean onOff)
    {
        if (!onOff)
        {
            headerToolBar.disableButton("backward");
            headerToolBar.disableButton("forward");
            headerToolBar.disableButton("autoupdate");
            headerToolBar.disableButton("select");
        } else
        {
            headerToolBar.setButtonEnabled("backward", historyIndex > 0);
            headerToolBar.setButtonEnabled("forward", historyIndex < history.size() - 1);
            headerToolBar.enableButton("select");
        }
    }

    private void configureAutoUpdate()
    {
        headerToolBar.setCollapsible(false);
        headerToolBar.setButtonEnabled("autoupdate", true);
    }

    public void actionPerformed(ActionEvent e)
    {
        final String s = e.getActionCommand();
        // The commands are the button names registered in initToolBar.
        switch (s)
        {
            case "forward":
                goForward();
                break;
            case "backward":
                goBack();
                break;
            case "select":
                // Toggles whether the shown object is in the selection. Passing this as the source
                // lets isOwnEvent recognize the resulting event, so auto update does not react to
                // it.
                if (selectionManager.isSelected(getSelectedObject()))
                    selectionManager.deselect(getSelectedObject(), this);
                else
                    selectionManager.select(getSelectedObject(), this);
                break;
        }
    }

    /**
     * The index is moved first, refresh rebuilds from the new entry, the entry's related objects
     * are selected again, and then the buttons are updated. The forward button is only enabled
     * when there is an entry above the index.
     */
    private void goForward()
    {
        historyIndex++;
        refresh();
        replayHistoryEntry();
        updateControls();
    }

    /**
     * Same sequence as goForward, one entry back; the back button is only enabled when
     * historyIndex > 0.
     */
    private void goBack()
    {
        historyIndex--;
        refresh();
        replayHistoryEntry();
        updateControls();
    }

    protected void setActions(ArrayList<LimitButton> actions)
    {
        if (toolBar != null && actions != null)
        {
            toolBar.setActions(actions);
            // An empty action list hides the toolbar; clearContent relies on this.
            toolBar.setVisible(actions.size() > 0);
            toolBar.refreshLayout();
        }
    }

    protected void addToolBarAction(ToolBarBase.ToolBarAction toolBarAction)
    {
        if (toolBar != null)
            toolBar.addAction(toolBarAction);
    }

    /**
     * Filter applied in handleEvent before a selected object is shown automatically.
     */
    protected abstract boolean acceptsObject(SelectableObject obj);

    /**
     * Returns to the empty state: unmodified, no tabs, empty history, overlay shown and the
     * generic title.
     */
    public void reset()
    {
        setModified(false);
        clearContent();
        resetHistory();
        updateControls();
        overlayPanel.setOverlayVisible(true);
        updateTitle();
    }

    public interface ObjectFilter
    {
        boolean accept(SelectableObject obj);
    }

    /**
     * Collects every history object and related object that matches the predicate, then removes
     * them all through removeObjects, which also adjusts historyIndex.
     */
    protected void removeMatchingObjects(ObjectFilter predicate)
    {
        // walk the history looking for items that match.
        Iterator i = history.iterator();
        Collection<SelectableObject> victims = new ArrayList<>();
        while (i.hasNext())
        {
            HistoryEntry entry = (HistoryEntry) i.next();
            SelectableObject obj = entry.getObject();

            if (predicate.accept(obj))
            {
                victims.add(obj);
            }
            // also look in the history entry's related objects
            Iterator relatedStuff = entry.getRelatedObjects();
            while (relatedStuff.hasNext())
            {
                obj = (SelectableObject) relatedStuff.next();
                if (predicate.accept(obj))
                {
                    victims.add(obj);
                }
            }
        }
        removeObjects(victims);
    }

    /**
     * Accepts a collection or a single object; anything else is reported through ErrorReporter.
     */
    protected void removeAny(Object deadStuff)
    {
        if (deadStuff instanceof Collection)
            removeObjects((Collection) deadStuff);
        else if (deadStuff instanceof SelectableObject)
            removeObject((SelectableObject) deadStuff);
        else
            ErrorReporter.report("must be Selectable or Collection", true);
    }

    protected void removeObject(SelectableObject victim)
    {
        removeObjects(Collections.singletonList(victim));
    }

    /**
     * Example: history [A, B, A, C] at index 3 (C) with victim A. Two A entries lie below the
     * index, so the index becomes 1. After both A entries are removed, the history is [B, C] and C
     * is still shown. If the history ends up empty the view is reset; otherwise the index is
     * clamped into range and the view refreshed.
     */
    protected void removeObjects(Collection victims)
    {
        // nothing to do without victims or history
        if (victims.size() == 0)
            return;
        if (history.size() == 0)
            return;

        for (Object o : victims)
        {
            int delta = 0;
            SelectableObject victim = (SelectableObject) o;
            // does the to-be-deleted object equal the selected object?
            if (selectedObject != null && selectedObject.equals(victim))
            // make sure we don't refer to a non-existent object after we refresh
            {
                // Cleared so that the refresh at the end does not show a removed object.
                selectedObject = null;
            }
            // how many entries before the current index are removed?
            for (int i = 0; i < historyIndex; i++)
            {
                // HistoryEntry.equals also accepts a plain SelectableObject, so each entry can be
                // compared with the victim directly.
                if (history.get(i).equals(victim))
                    delta++;
            }
            historyIndex -= delta;

            // get rid of all of the history entries that equal the deleted object
            boolean success = true;
            while (success)
            {
                // Each call removes the first entry whose object equals the victim, so the loop
                // runs until no match is left.
                success = history.remove(new HistoryEntry(victim));
            }

            // delete this object from each HistoryEntry's relatedObjects
            Iterator i = history.iterator();
            while (i.hasNext())
            {
                HistoryEntry entry = (HistoryEntry) i.next();
                entry.removeRelatedObject(victim);

            }
        }
        // make sure we don't exceed the extremes of the history stack
        if (history.size() == 0)
            reset();
        else
        {
            // For example, an index of 3 with only 2 entries left becomes 1.
            historyIndex = Math.min(history.size() - 1, historyIndex);
            historyIndex = Math.max(0, historyIndex);
            refresh();
        }
    }

    /**
     * Returns true for events raised by this view, by DialogButtons, or by a component whose
     * nearest ViewOwner ancestor reports this view as owner. A null source returns false.
     */
    private boolean isOwnEvent(Event2 evt)
    {
        Object source = evt.getSource();
        if (source == null)
            return false;

        if (source == this)
            return true;

        if (source instanceof DialogButtons)
            return true;

        if (!(source instanceof ViewOwner))
        {
            if (source instanceof Component)
            {
                // dig up the ancestor until you get to a component that knows
                // its owning view
                Component parentView = (Component) source;
                // Walks up the component's parents to the first ViewOwner; the result is null if
                // there is none.
                source = SwingUtilities.getAncestorOfClass(ViewOwner.class,
                        parentView);
            }
        }

        // if we can't cast the source as an object with an owner, this
        // isn't an event that this view would care about
        if (!(source instanceof ViewOwner))
            return false;
        // find if the event came from this view
        return (this == ((ViewOwner) source).getOwnerView());
    }

    private void clearContent()
    {
        // removeAll fires tab change events, and the flag keeps them from overwriting the stored
        // tab index for the current type.
        ignoringTabChange = true;

        tabbedPane.removeAll();
        ignoringTabChange = false;

        // The old set is cleared but stays in propertySetsByClass for reuse.
        if (activePropertySet != null)
            activePropertySet.clear();

        activePropertySet = null;
        setActions(new ArrayList<>());
    }

    protected abstract SelectableObject resolveObject(SelectableObject o);

    /**
     * Requests are ignored while suspended or for null. mapObject and resolveObject may replace
     * the object, and resolveObject may reject it by returning null. An object equal to the shown
     * one is only refreshed; any other object becomes a new history entry.
     */
    public void selectObject(SelectableObject obj)
    {
        if (suspended || obj == null)
            return;

        obj = mapObject(obj);
        obj = resolveObject(obj);

        if (obj == null)
            return;

        if (getSelectedObject() != null && getSelectedObject().equals(obj))
        {
            refresh();
            updateControls();
        } else
        {
            pushHistory(obj);
            refresh();
            updateControls();
        }

    }

    public void selectObjectTab(SelectableObject obj, int tabIndex)
    {
        selectObject(obj);
        // Runs after selectObject has rebuilt the tabs, so it overrides the tab restored from
        // tabIndexByType. An index outside the tab range leaves the selection unchanged.
        setSelectedIndex(tabIndex);
    }

    public void selectObjectTabByName(SelectableObject obj, String tabName)
    {
        selectObject(obj);
        int index = tabbedPane.indexOfTab(tabName);
        setSelectedIndex(index);
    }

    public boolean isModified()
    {
        return false;
    }

    private void applyPendingChanges()
    {
        // While the main window is locked, the edits are not applied; the view is rebuilt from the
        // bound object instead.
        if (mainWindow.isLocked())
        {
            refresh();
            return;
        }

        if (activePropertySet == null)
            return;

        int i, count = activePropertySet.getPanelCount();

        ArrayList<Integer> changed = new ArrayList<>();

        PropertySet set = activePropertySet;
        // If any panel fails validation, all modified panels are reverted and nothing is applied.
        if (!set.validatePanels())
        {
            discardChanges();
            return;
        }

        // Modified panel indices are collected first, and each one is checked again just before
        // applyPanel.
        for (i = 0; i < count; i++)
        {
            boolean modified = set.isPanelModified(i);
            if (modified)
                changed.add(i);
        }

        for (int changedIndex : changed)
        {
            i = changedIndex;
            if (set.isPanelModified(i))
                set.applyPanel(i);
        }

        if (refreshPending)
        {
            refreshPending = false;
            // Rebuilds after applying, so the panels show the values as they stand after the
            // edits.
            refresh();
        }

        mainWindow.getController().updateActions();
    }

    /**
     * Reverts every modified panel, then tells the set which tab is showing so its remembered
     * panel stays in step.
     */
    private void discardChanges()
    {
        if (activePropertySet == null)
            return;

        int i, count = activePropertySet.getPanelCount();

        ArrayList<Integer> changed = new ArrayList<>();

        PropertySet set = activePropertySet;
        for (i = 0; i < count; i++)
        {
            boolean modified = set.isPanelModified(i);
            if (modified)
                changed.add(i);
        }

        for (int changedIndex : changed)
        {
            i = changedIndex;
            if (set.isPanelModified(i))
                set.revertPanel(i);
        }

        set.setSelectedPanel(tabbedPane.getSelectedIndex());

        mainWindow.getController().updateActions();
    }

    @Override
    public void updateControls()
    {
        // Example: with 3 entries at index 2, forward is off and backward is on.
        headerToolBar.setButtonEnabled("forward", historyIndex < history.size() - 1);
        headerToolBar.setButtonEnabled("backward", historyIndex > 0);
        headerToolBar.setButtonEnabled("select", getSelectedObject() != null);
        headerToolBar.setButtonEnabled("settings", autoUpdateButton.isEnabled());

        if (activePropertySet != null)
        {
            // save the selected index as the last selected index...
            activePropertySet.setSelectedPanel(tabbedPane.getSelectedIndex());
        }

        super.updateControls();
    }

    /**
     * Makes the next applyPendingChanges rebuild the view once the edits are applied.
     */
    protected void markRefreshPending()
    {
        refreshPending = true;
    }

    public void refresh()
    {
        // The content is cleared even while suspended, so a suspended view shows no stale panels.
        clearContent();

        if (suspended)
            return;

        // A negative index means the history is empty, so the selection is reset to nothing
        // instead of reading an entry.
        if (historyIndex >= 0)
            setSelectedObject(history.get(historyIndex).getObject());
        else
            resetHistory();

        buildTabs();
    }

    protected void refreshOrDefer(boolean deferred)
    {
        if (!deferred)
        {
            refresh();
            return;
        }

        // The deferred form runs refresh later on the Swing event thread through invokeLater.
        SwingUtilities.invokeLater(() -> refresh());
    }

    /**
     * The class used as the key for the property set cache; overriding it lets several classes
     * share one PropertySet.
     */
    protected Class getObjectClass(SelectableObject obj)
    {
        return obj.getClass();
    }

    protected void commitSelection()
    {
        if (getSelectedObject() != null && activePropertySet != null)
            activePropertySet.commitObject(getSelectedObject());
    }

    /**
     * Binds the shown object to the active set again without rebuilding the tabs.
     */
    public void reloadSelectedObject()
    {
        if (getSelectedObject() != null && activePropertySet != null)
            bindObject(getSelectedObject());
    }

    protected void buildTabs()
    {
        // no selection?
        if (getSelectedObject() == null)
            return;

        // A history of one entry means this is the first object shown since the last reset, so the
        // placeholder overlay is removed.
        if (history.size() == 1)
        {
            // hide the placeholder overlay
            overlayPanel.setOverlayVisible(false);
        }

        refreshTitleAndField();

        Class resourceBackedType = getObjectClass(getSelectedObject());

        // get or build the property set
        activePropertySet = getOrCreatePropertySet(resourceBackedType, getSelectedObject());

        if (activePropertySet != null && activePropertySet.getPanelCount() > 0)
        {
            int i = 0;
            // for each tab/propertySet...
            for (; i < activePropertySet.getPanelCount(); i++)
            {
                // Installs tooltips on each panel, passing TextField.class.
                ToolTips.install(activePropertySet.getPanel(i), TextField.class); // add tooltips
            }
        }

        // The object is bound before the panels are added as tabs.
        bindObject(getSelectedObject());

        // stop listening for change events
        tabbedPane.removeChangeListener(tabChangeListener);

        // wipe out all the tabs
        tabbedPane.removeAll();

        // add all the tabs
        int pidx = 0, peCount = activePropertySet.getPanelCount();
        for (pidx = 0; pidx < peCount; pidx++)
        {
            JPanel peCtrl = activePropertySet.getPanel(pidx);
            String tabCaption = activePropertySet.getPanelTitle(pidx);

            tabbedPane.addResourceTab(tabCaption, peCtrl, (HResource) null);

            // apply tool tip at the tab level
            HResource res = activePropertySet.getPanelResource(pidx);
            if (res != null)
            {
                // The tooltip is only set when the tab at this index was actually added.
                if (tabbedPane.getTabCount() > pidx)
                    tabbedPane.setToolTipTextAt(pidx, res.getDescription());
            }
        }

        // add our custom actions to the toolbar
        setActions(activePropertySet.getActions());
        addToolBarAction(activePropertySet.getToolBarAction());

        // select the last index that this object had selected
        ResourceBackedObject type = getSelectedObject().getObjectType();

        // Falls back to the first tab when this type has no stored index.
        int index = 0;
        if (tabIndexByType.containsKey(type))
            index = tabIndexByType.get(type);

        setSelectedIndex(index);

        // Activated only after the tab to show has been chosen.
        activePropertySet.activate();

        // start listening again
        tabbedPane.addChangeListener(tabChangeListener);

        // Hook that runs once the tabs are in place and the listener is attached again.
        activePropertySet.afterTabsBuilt();

        updateControls();
        revalidate();
        repaint();
    }

    private void bindObject(SelectableObject obj)
    {
        activePropertySet.setObject(obj);
    }

    protected void setSelectedIndex(int index)
    {
        // Only a different index inside the tab range changes the tab, and the flag keeps that
        // change out of tabIndexByType.
        if (index != tabbedPane.getSelectedIndex() &&
                index >= 0 && index < tabbedPane.getTabCount())
        {
            // do not listen to state change events otherwise we'll end up storing the value
            ignoringTabChange = true;
            tabbedPane.setSelectedIndex(index);
            ignoringTabChange = false;
            updateControls();
        }
        // Robot command code
        if (AppEnvironment.isRobotRunning())
        {
            // When robot commands are running, every call is logged with the object name and the
            // tab title, whether or not the tab changed.
            RobotCommands.logCommand("Properties View Index Set for " +
                    selectedObject.getName() + " : " +
                    tabbedPane.getTitleAt(index));
        }
    }

    private void refreshTitleAndField()
    {
        updateTitle();
        titleField.revalidate();
    }

    /**
     * Example: for an object whose type name is "Pump" the title is "Pump Properties"; with no
     * selection it is just "Properties". The title goes to both the view and its dock tab.
     */
    protected void updateTitle()
    {
        String windowTitle = ViewType.PROPERTIES.getName();
        if (getSelectedObject() != null)
        {
            windowTitle = getSelectedObject().getTypeName() + " " + windowTitle;
        }

        setTitle(windowTitle);
        setPropertiesTabTitle(windowTitle);
    }

    protected void setPropertiesTabTitle(String tabTitle)
    {
        // Looks up the registered view by the "Properties" display name and sets its tab title.
        mainWindow.getViewManager().getView(ViewType.PROPERTIES.getName()).setTabTitle(tabTitle);
    }

    /**
     * A new stack is created instead of clearing the old one, and historyIndex -1 marks it as
     * empty.
     */
    private void resetHistory()
    {
        this.history = new Stack<>();
        this.setSelectedObject(null);
        this.historyIndex = -1;
    }

    /**
     * Example: history [A, B, C] at index 0 and a push of D. C and B are popped, D is pushed, and
     * the result is [A, D] at index 1. Pushing the object already at the current index does
     * nothing. Each entry also stores a snapshot of the current selection.
     */
    private void pushHistory(SelectableObject obj)
    {
        // don't do anything if this is already the most recent history item
        if (historyIndex >= 0 && history.get(historyIndex).equals(obj))
            return;

        // we need to clear all subsequent history items while historyIndex < history.size()-1
        while (history.size() > historyIndex + 1)
        {
            history.pop();
        }

        // drop the oldest entry above the limit
        if (history.size() > MAX_HISTORY_SIZE)
            history.remove(0);

        HistoryEntry nuEntry = new HistoryEntry(obj);
        nuEntry.addRelatedObjects(selectionManager.getSelection());

        history.push(nuEntry);
        historyIndex = history.size() - 1;
    }

    /**
     * Selects the entry's related objects again between beginUpdate and endUpdate. handleEvent
     * skips auto update while the selection manager reports isUpdating, and this view is the event
     * source.
     */
    private void replayHistoryEntry()
    {
        // obtain the history item
        HistoryEntry entry = history.get(historyIndex);

        // replay the selection of the entry's related objects
        selectionManager.beginUpdate();
        selectionManager.selectAll(entry.getRelatedObjects(), this);
        selectionManager.endUpdate();
    }

    /**
     * Presets the tab that buildTabs restores for objects of this type.
     */
    public void setTabIndexForType(ResourceBackedObject type, int idx)
    {
        tabIndexByType.put(type, idx);
    }

    /**
     * A history entry holds one shown object and the selection at the time it was pushed. Equality
     * compares only the shown object, and a plain SelectableObject also counts as equal, so
     * history searches in pushHistory and removeObjects can use raw objects.
     */
    private static class HistoryEntry
    {
        private SelectableObject object;
        private Collection<SelectableObject> relatedObjects;

        public HistoryEntry(SelectableObject obj)
        {
            this.object = obj;
            // A hash set, so each related object is stored only once.
            relatedObjects = new HashSet<>(32);
        }

        public SelectableObject getObject()
        {
            return object;
        }

        /**
         * Returns an iterator over the live related set.
         */
        public Iterator getRelatedObjects()
        {
            return relatedObjects.iterator();
        }

        public void addRelatedObjects(Collection<SelectableObject> otherObjects)
        {
            relatedObjects.addAll(otherObjects);
        }

        @Override
        public boolean equals(Object other)
        {
            // An entry with a null object equals nothing.
            if (object != null)
            {
                // no need to compare related objects
                if (other instanceof HistoryEntry)
                {
                    HistoryEntry e = (HistoryEntry) other;
                    return object.equals(e.getObject());
                } else if (other instanceof SelectableObject)
                {
                    return object.equals(other);
                }
            }
            return false;
        }

        public void removeRelatedObject(SelectableObject object)
        {
            relatedObjects.remove(object);
        }

        /**
         * Replaces the object wherever it appears, as the shown object or as a related object.
         */
        public void replaceObject(SelectableObject object,
                                  SelectableObject newObject)
        {
            if (this.object.equals(object))
                this.object = newObject;

            if (relatedObjects.contains(object))
            {
                relatedObjects.remove(object);
                relatedObjects.add(newObject);
            }
        }
    }

    @Override
    public void attachToFrame(DockableFrame frame)
    {
        // The frame gets the current title before the superclass attaches it.
        frame.setTitle(getTitle());
        super.attachToFrame(frame);
    }

    @Override
    public void handleTclEvent(TclEvent event)
    {
        // no-op
    }

    @Override
    public void handleEvent(Event2 event)
    {
        // A hidden view ignores all events.
        if (isViewHidden())
            return;

        SelectableObject selectedObject;
        switch (event.getType())
        {
            // For type 5, the last selected object is shown only if auto update is on, the event
            // did not come from this view, and the subclass accepts the object.
            case 5:
                selectedObject = mapObject(selectionManager.getLastSelected());
                if (isAutoUpdate() &&
                        selectedObject != null &&
                        !isOwnEvent(event) &&
                        acceptsObject(selectedObject))
                {
                    selectObject(selectedObject);
                }
                break;
            // Type 7 uses the same checks as type 5, and also requires that the selection manager
            // is not updating and that the object differs from the one shown. The view always
            // repaints and updates its controls.
            case 7:
                selectedObject = mapObject(selectionManager.getLastSelected());
                if (isAutoUpdate() &&
                        selectedObject != null &&
                        !isOwnEvent(event) &&
                        acceptsObject(selectedObject) &&
                        !selectionManager.isUpdating() &&
                        (this.selectedObject == null || !this.selectedObject.equals(selectedObject)))
                {
                    selectObject(selectedObject);
                }
                repaint();
                updateControls();
                break;
            case 85:
                repaint();
                updateControls();
                break;
            default:
                break;
        }
    }

    /**
     * Hook that returns the object unchanged by default. It runs both in handleEvent and again in
     * selectObject.
     */
    public SelectableObject mapObject(SelectableObject obj)
    {
        return obj;
    }

    /**
     * Also clears the title field's tooltip and shows the new object's name, or null when nothing
     * is selected.
     */
    protected void setSelectedObject(SelectableObject selectedObject)
    {
        this.selectedObject = selectedObject;
        if (titleField != null)
        {
            titleField.getTextComponent().setToolTipText("");
            titleField.setText(getSelectedObjectName());
        }
    }

    protected String getSelectedObjectName()
    {
        return selectedObject != null ? selectedObject.getName() : null;
    }

    public SelectableObject getSelectedObject()
    {
        return selectedObject;
    }

    // sets the selectedObject to null without refreshing the view
    public void clearSelectedObject()
    {
        selectedObject = null;
    }

    /**
     * Returns 0 when no property set is active.
     */
    public int getPropertyCount()
    {
        return this.activePropertySet == null ? 0 :
                this.activePropertySet.getPanelCount();
    }
}
