package ui.utils.swing.panel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import com.jidesoft.action.CommandBar;
import com.jidesoft.swing.JideButton;

import ui.frmwork.AppSettings;
import ui.frmwork.GuiCommand;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.resource.RDIResource;
import ui.utils.swing.layout.WrapLayout;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.utils.swing.toggle.ToolbarButton;

/**
 * The tool bar of views, panels and dialogs. Its buttons and toggles live in a command bar and are
 * registered under an id (such as "collapse_all"), by which they can be looked up, enabled and
 * disabled; a trailing control panel holds other components (combos, filters). Buttons created from
 * actions follow the enabled state of their action on {@link #refreshState()}.
 */
public class ToolBar extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The resource of the "scroll to selected objects" tool-bar action. */
    public static final HResource SCROLL_TO_SELECTION = RDIResource.HToolBar_SCROLL_TO_SELECTED_OBJECTS;
    public static final HResource SCROLL_TO_SELECTION_RESOURCE = SCROLL_TO_SELECTION;
    public static final HResource autoScrollResource = SCROLL_TO_SELECTION;

    /** Builds the component a drop-down button shows. */
    public abstract static class ComponentFactory {
        public abstract JComponent createComponent();
    }

    private final String title;
    private final Object owner;
    private final Object context;
    private final CommandBar commandBar;
    private final JPanel controlBox;
    private final Map<String, AbstractButton> items = new LinkedHashMap<>();
    private int orientation = SwingConstants.HORIZONTAL;
    private int gap = 2;
    private int alignment = FlowLayout.LEADING;
    private int buttonStyle = JideButton.TOOLBAR_STYLE;
    private boolean decorated = true;
    private boolean textShown = false;

    public ToolBar(String title) {
        this(title, null, null, SwingConstants.HORIZONTAL);
    }

    /** A view tool bar: the view type (or its name) and the view context. */
    public ToolBar(Object type, Object context) {
        this(type, null, context, SwingConstants.HORIZONTAL);
    }

    /**
     * @param title   the tool bar's name (or a view type)
     * @param owner   the component the tool bar acts on (or null)
     * @param context the view context (or null)
     */
    public ToolBar(Object title, Object owner, Object context) {
        this(title, owner, context, SwingConstants.HORIZONTAL);
    }

    /** As above, with the orientation (SwingConstants.HORIZONTAL or VERTICAL). */
    public ToolBar(Object title, Object owner, Object context, int orientation) {
        super(new BarLayout());
        this.title = title == null ? "" : title.toString();
        this.owner = owner;
        this.context = context;
        setName(this.title);
        commandBar = new CommandBar(this.title);
        commandBar.setFloatable(false);
        commandBar.setOpaque(false);
        commandBar.setBorder(BorderFactory.createEmptyBorder());
        controlBox = new JPanel(new FlowLayout(FlowLayout.LEADING, gap, 0));
        controlBox.setOpaque(false);
        add(commandBar, BorderLayout.CENTER);
        add(controlBox, BorderLayout.EAST);
        setOrientationMode(orientation);
    }

    public String getTitle() {
        return title;
    }

    /** A pinned tool bar is shown with its view; an unpinned one is hidden (the window's toolbar serves). */
    public void setPinned(boolean pinned) {
        setVisible(pinned);
    }

    /**
     * Selects the index-th toggle item of the tool bar (in the order added; the others of its kind
     * are deselected). Nothing happens when there is no such toggle.
     */
    public void setSelectedIndex(int index) {
        int i = 0;
        for (AbstractButton b : items.values()) {
            if (!(b instanceof javax.swing.JToggleButton)) continue;
            if (i++ == index) {
                b.setSelected(true);
                return;
            }
        }
    }

    public Object getOwner() {
        return owner;
    }

    public Object getContext() {
        return context;
    }

    /** The command bar that holds the buttons (there is one, at index 0). */
    public CommandBar getCommandBar(int index) {
        return commandBar;
    }

    /** The command bar that holds the buttons. */
    public CommandBar getCommandBar() {
        return commandBar;
    }

    // ---- icons ----

    /** The icon constant for an id such as "collapse_all" (COLLAPSE_ALL, or COLLAPSE), or null. */
    public static Icons getIconResource(String id) {
        if (id == null) return null;
        String key = id.toUpperCase().replace(' ', '_');
        String[] tries = {key, key.replace("_ALL", ""), key.replace("_", "")};
        for (String t : tries) {
            for (Icons icon : Icons.values()) {
                if (icon.name().equals(t)) return icon;
            }
        }
        return null;
    }

    public static Icon getIcon(String id) {
        Icons icon = getIconResource(id);
        return icon == null ? null : icon.getIcon();
    }

    public static Icon createIcon(String id) {
        return getIcon(id);
    }

    // ---- buttons ----

    private ToolbarButton register(String id, ToolbarButton button) {
        button.setButtonStyle(buttonStyle);
        if (id != null) {
            button.setActionCommand(id);
            if (button.getName() == null || button.getName().isEmpty()) button.setName(id);
            items.put(id, button);
        }
        // A button that has no listener or action of its own when it is clicked reports to the
        // owner the tool bar acts on, when that owner listens (its command is the button's id).
        // (the button's own toggle listener does not count)
        button.addActionListener(e -> {
            if (owner instanceof ActionListener && button.getAction() == null && button.getActionListeners().length == 2) {
                ((ActionListener) owner).actionPerformed(e);
            }
        });
        if (!textShown && button.getIcon() != null) button.setTextVisible(false);
        commandBar.add(button);
        return button;
    }

    /** A button made from the id's icon and the text (its tool tip when the icon shows), not yet added. */
    public ToolbarButton createButton(String id, String text, HResource resource, Component target, ActionListener listener,
            String key) {
        Icon icon = getIcon(id);
        ToolbarButton button = icon != null ? new ToolbarButton(icon, text, resource) : new ToolbarButton(text, resource);
        button.setText(text);
        if (key != null) button.putClientProperty("toolbar.key", key);
        if (listener != null) button.addActionListener(listener);
        return button;
    }

    public ToolbarButton addButton(String id, String text, HResource resource, Component target, ActionListener listener, String key) {
        return register(id, createButton(id, text, resource, target, listener, key));
    }

    public ToolbarButton addNamedButton(String id, String text, HResource resource, Component target, ActionListener listener,
            String key) {
        return addButton(id, text, resource, target, listener, key);
    }

    public ToolbarButton addActionButton(String id, String text, HResource resource, Component target, ActionListener listener,
            String key) {
        return addButton(id, text, resource, target, listener, key);
    }

    public ToolbarButton addItem(String id, String text, HResource resource, Component target, ActionListener listener, String key) {
        return addButton(id, text, resource, target, listener, key);
    }

    /** Runs the listener when the button is pressed; returns the button. */
    public static ToolbarButton bindAction(ActionListener listener, ToolbarButton button) {
        button.addActionListener(listener);
        return button;
    }

    /** A button with an icon and a text (the tool tip), registered under the id. */
    public ToolbarButton addButton(String id, Icons icon, String text, HResource resource) {
        ToolbarButton button = new ToolbarButton(icon, text, resource);
        button.setText(text);
        return register(id, button);
    }

    /** As addButton(String, Icons, String, HResource), with any icon. */
    public ToolbarButton addButton(String id, Icon icon, String text, HResource resource) {
        ToolbarButton button = new ToolbarButton(icon, text, resource);
        button.setText(text);
        return register(id, button);
    }

    public ToolbarButton addIconButton(String id, Icons icon, String text, HResource resource) {
        return addButton(id, icon, text, resource);
    }

    public ToolbarButton addItem(String id, String text, HResource resource) {
        return register(id, createButton(id, text, resource, null, null, null));
    }

    public ToolbarButton addButton(ToolbarButton button) {
        return register(button.getActionCommand() != null && !button.getActionCommand().isEmpty() ? button.getActionCommand()
                : button.getName(), button);
    }

    public ToolbarButton addToolbarButton(ToolbarButton button) {
        return addButton(button);
    }

    /** A button for the action; its id is the action's command key or name. */
    public ToolbarButton addAction(Action action, HResource resource) {
        ToolbarButton button = new ToolbarButton(action, resource);
        Object id = action.getValue(Action.ACTION_COMMAND_KEY);
        if (id == null) id = action.getValue(Action.NAME);
        return register(id == null ? null : id.toString(), button);
    }

    public ToolbarButton addAction(Action action) {
        return addAction(action, (HResource) null);
    }

    public ToolbarButton addButton(Action action, HResource resource) {
        return addAction(action, resource);
    }

    public ToolbarButton addToolbarButton(Action action, HResource resource) {
        return addAction(action, resource);
    }

    public ToolbarButton addActionButton(Action action, HResource resource) {
        return addAction(action, resource);
    }

    public ToolbarButton addCustomAction(Action action, HResource resource) {
        return addAction(action, resource);
    }

    /** A button whose action opens a popup under it (the action receives the button as source). */
    public ToolbarButton addPopupAction(Action action, HResource resource) {
        return addAction(action, resource);
    }

    public ToolbarButton addAction(String id, String text, HResource resource, Component target, ActionListener listener, String key) {
        return addButton(id, text, resource, target, listener, key);
    }

    /** Adds the button and the listener to it. */
    public ToolbarButton addAction(ActionListener listener, ToolbarButton button) {
        button.addActionListener(listener);
        return addButton(button);
    }

    /** A "collapse all" button for the target; the listener gets the command "collapse_all". */
    public ToolbarButton addCollapseAllAction(ActionListener listener, Component target, String key) {
        return addButton("collapse_all", "Collapse All", null, target, listener, key);
    }

    public ToolbarButton addExpandAllAction(ActionListener listener, Component target, String key) {
        return addButton("expand_all", "Expand All", null, target, listener, key);
    }

    public ToolbarButton addExpandAllButton(ActionListener listener, Component target, String key) {
        return addExpandAllAction(listener, target, key);
    }

    public ToolbarButton addCollapseAllButton(ActionListener listener, Component target, String key) {
        return addCollapseAllAction(listener, target, key);
    }

    /** A check (toggle) button registered under the id; its clicks go to the owner when it listens. */
    public ResourceToggleButton addCheckButton(String id, String text, HResource resource, boolean selected) {
        return addToggleButton(id, text, resource, selected, null, owner instanceof ActionListener ? (ActionListener) owner : null, null);
    }

    /** An expand/collapse pair: the listener gets "expand_all" or "collapse_all". */
    public ToolbarButton addAction(ActionListener listener, Component target, String key) {
        addExpandAllAction(listener, target, key);
        return addCollapseAllAction(listener, target, key);
    }

    /** A toggle that expands (selected) or collapses all; the listener gets "expand_all"/"collapse_all". */
    public ResourceToggleButton addToggleAction(ActionListener listener, Component target, String key) {
        ResourceToggleButton toggle = new ResourceToggleButton(getIcon("expand_all"), "Expand All", null);
        toggle.addActionListener(e -> listener.actionPerformed(new ActionEvent(e.getSource(), e.getID(),
                toggle.isSelected() ? "expand_all" : "collapse_all")));
        return addToggle("expand_collapse_all", toggle);
    }

    // ---- toggles ----

    private ResourceToggleButton addToggle(String id, ResourceToggleButton toggle) {
        if (id != null) {
            toggle.setActionCommand(id);
            items.put(id, toggle);
        }
        commandBar.add(toggle);
        return toggle;
    }

    /** A toggle button with a text, registered under the id (as {@link #addToggleButton(String, String, HResource, boolean)}). */
    public ResourceToggleButton addToggle(String id, String text, HResource resource, boolean selected) {
        return addToggleButton(id, text, resource, selected);
    }

    public ResourceToggleButton addToggle(ResourceToggleButton toggle) {
        return addToggle(toggle.getActionCommand(), toggle);
    }

    public ResourceToggleButton addToggle(String id, Icons icon, String tip, HResource resource) {
        return addToggle(id, new ResourceToggleButton(icon == null ? null : icon.getIcon(), tip, resource));
    }

    /** A toggle with an icon and a tool tip. */
    public ResourceToggleButton addToggle(String id, Icon icon, String tip, HResource resource, boolean selected) {
        ResourceToggleButton toggle = new ResourceToggleButton(icon, tip, selected, resource);
        toggle.setToolTipText(tip);
        return addToggle(id, toggle);
    }

    /** A toggle that shows the component while selected. */
    public ResourceToggleButton addToggle(String id, Icon icon, Component shown, HResource resource, boolean selected) {
        ResourceToggleButton toggle = new ResourceToggleButton(icon, null, selected, resource);
        if (shown != null) {
            shown.setVisible(selected);
            toggle.addActionListener(e -> shown.setVisible(toggle.isSelected()));
        }
        return addToggle(id, toggle);
    }

    public ResourceToggleButton addToggleButton(String id, String text, HResource resource, boolean selected) {
        Icon icon = getIcon(id);
        ResourceToggleButton toggle = icon != null ? new ResourceToggleButton(icon, text, selected, resource)
                : new ResourceToggleButton(text, resource);
        if (icon == null) toggle.setText(text);
        toggle.setSelected(selected);
        return addToggle(id, toggle);
    }

    /** A toggle acting on the target; the listener gets the toggle's clicks (command: the id). */
    public ResourceToggleButton addToggleButton(String id, String text, HResource resource, boolean selected, Component target,
            ActionListener listener, String key) {
        ResourceToggleButton toggle = addToggleButton(id, text, resource, selected);
        if (key != null) toggle.putClientProperty("toolbar.key", key);
        if (listener != null) {
            // The toggle's Action runs the listener (callers keep state in the Action's values, as
            // the search toggle does); the toggle keeps its own text, icon, tool tip and state.
            String label = toggle.getText();
            Icon icon = toggle.getIcon();
            String tip = toggle.getToolTipText();
            boolean on = toggle.isSelected();
            toggle.setAction(new javax.swing.AbstractAction(label, icon) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    listener.actionPerformed(e);
                }

                @Override
                public boolean isEnabled() {
                    return toggle.isEnabled();
                }
            });
            toggle.setText(label);
            toggle.setIcon(icon);
            toggle.setToolTipText(tip);
            toggle.setSelected(on);
            toggle.setActionCommand(id);
        }
        return toggle;
    }

    /** The table's "percent" toggle (values as a percent of the maximum); the listener gets its clicks. */
    public ResourceToggleButton addToggleButton(ActionListener listener) {
        return addToggleButton("percent", "Show values as percentages", (HResource) null, false, null, listener, null);
    }

    public ResourceToggleButton addToggleButton(String id, String text, HResource resource) {
        return addToggleButton(id, text, resource, false);
    }

    public ResourceToggleButton addToggleButton(String id, Icons icon, String text, HResource resource) {
        return addToggle(id, icon, text, resource);
    }

    /** A toggle not yet placed: the id's icon (else the text), the text as tool tip. */
    public ResourceToggleButton createToggleButton(String id, String text, HResource resource, boolean selected) {
        Icon icon = getIcon(id);
        ResourceToggleButton toggle = icon != null ? new ResourceToggleButton(icon, text, selected, resource)
                : new ResourceToggleButton(text, resource);
        if (icon == null) toggle.setText(text);
        toggle.setSelected(selected);
        toggle.setActionCommand(id);
        return toggle;
    }

    public ResourceToggleButton addToggleButton(String id, Icon icon, String text, HResource resource, boolean selected) {
        return addToggle(id, new ResourceToggleButton(icon, text, selected, resource));
    }

    /** Adds the components (buttons, check boxes, labels) in order. */
    public void addItems(List<? extends Component> items) {
        for (Component c : items) {
            addItem(c);
        }
    }

    /** Toggles that act like the given radio buttons (one selected at a time), placed in order. */
    public void addActions(List<? extends javax.swing.AbstractButton> buttons) {
        javax.swing.ButtonGroup group = new javax.swing.ButtonGroup();
        for (javax.swing.AbstractButton b : buttons) {
            group.add(b);
            addItem(b);
        }
    }

    /**
     * A button for the command: a click runs the command's handler of the tool bar's context when it can run;
     * else the target (an ActionListener) gets the click with the command key.
     */
    public ToolbarButton addCommandButton(GuiCommand command, Component target, String key) {
        ToolbarButton button = new ToolbarButton(command.getIcon(), command.getTooltip(), command.getResource());
        if (command.getIcon() == null) button.setText(command.getLabel());
        button.addActionListener(e -> {
            ui.frmwork.cmd.CommandHandler handler = commandHandler(command);
            if (handler != null && handler.canExecute()) handler.execute();
            else if (target instanceof ActionListener) ((ActionListener) target).actionPerformed(e);
        });
        if (key != null) button.putClientProperty("toolbar.key", key);
        return register(command.getKey(), button);
    }

    public ToolbarButton addCommandButton(String id, String text, HResource resource, Component target, ActionListener listener,
            String key) {
        return addButton(id, text, resource, target, listener, key);
    }

    /** A toggle for the command; the target (an ActionListener) gets its clicks with the command key. */
    public ResourceToggleButton addCommandToggle(GuiCommand command, Component target, String key) {
        ResourceToggleButton toggle = new ResourceToggleButton(command.getIcon(), command.getTooltip(), false, command.getResource());
        if (target instanceof ActionListener) toggle.addActionListener((ActionListener) target);
        if (key != null) toggle.putClientProperty("toolbar.key", key);
        return addToggle(command.getKey(), toggle);
    }

    /**
     * A toggle for the command whose state is kept in the application settings under the key
     * (the default when nothing is stored yet); {@code startDisabled}: it starts disabled.
     */
    /** A toggle for a command whose state is the setting under the key (off until set), registered under the command's key. */
    public ResourceToggleButton addSettingToggle(ui.frmwork.cmd.CommandDescriptor command, String settingKey) {
        boolean selected = AppSettings.getInstance().getBoolean(settingKey, false);
        ResourceToggleButton toggle = new ResourceToggleButton(command.getIcon(), command.getTooltip(), selected, command.getResource());
        toggle.addActionListener(e -> AppSettings.getInstance().setBoolean(settingKey, toggle.isSelected()));
        return addToggle(command.getKey(), toggle);
    }

    public ResourceToggleButton addSettingToggle(GuiCommand command, String settingKey, boolean defaultValue,
            boolean startDisabled) {
        boolean selected = AppSettings.getInstance().getBoolean(settingKey, defaultValue);
        ResourceToggleButton toggle = new ResourceToggleButton(command.getIcon(), command.getTooltip(), selected, command.getResource());
        toggle.addActionListener(e -> AppSettings.getInstance().setBoolean(settingKey, toggle.isSelected()));
        if (startDisabled) toggle.setEnabled(false);
        return addToggle(command.getKey(), toggle);
    }

    /** As {@link #addSettingToggle(GuiCommand, String, boolean, boolean)}: the command's toggle kept under the setting key. */
    public ResourceToggleButton addCommandToggle(GuiCommand command, String settingKey, boolean defaultValue,
            boolean startDisabled) {
        return addSettingToggle(command, settingKey, defaultValue, startDisabled);
    }

    private int currentGroup;
    private AbstractButton optionsButton;

    /** The items added from now on form the group; a group after the current one starts with a separator. */
    public void setGroup(int group) {
        if (group > currentGroup && !items.isEmpty()) {
            addSeparator();
        }
        currentGroup = group;
    }

    /** The "Options" toggle at the end of the tool bar (made on first call); its user opens and closes the options. */
    public AbstractButton getOptionsButton() {
        if (optionsButton == null) {
            Icon icon = getIcon("options");
            ResourceToggleButton toggle = new ResourceToggleButton(icon, "View options", false, null);
            if (icon == null) toggle.setText("Options");
            toggle.setActionCommand("options");
            items.put("options", toggle);
            controlBox.add(toggle);
            optionsButton = toggle;
        }
        return optionsButton;
    }

    /** The toggle that shows or hides the side panel (selected: shown). */
    public ResourceToggleButton addSidePanelToggle() {
        ResourceToggleButton toggle = new ResourceToggleButton(getIcon("side_panel"), "Show side panel", true, null);
        if (toggle.getIcon() == null) toggle.setText("Side Panel");
        return addToggle("side_panel", toggle);
    }

    /** A toggle that drops down the component the factory builds; it stays selected while the popup shows. */
    public ResourceToggleButton addDropdown(ComponentFactory factory) {
        ResourceToggleButton button = new ResourceToggleButton("\u25BE", (HResource) null);
        button.setText("\u25BE");
        button.addActionListener(e -> {
            if (!button.isSelected()) return;
            JPopupMenu popup = new JPopupMenu();
            popup.add(factory.createComponent());
            popup.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
                public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent pe) { }
                public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent pe) { button.setSelected(false); }
                public void popupMenuCanceled(javax.swing.event.PopupMenuEvent pe) { button.setSelected(false); }
            });
            popup.show(button, 0, button.getHeight());
        });
        return addToggle("dropdown", button);
    }

    /**
     * A button for the command (its own name, icon and tip) that runs it: the command's handler in the
     * context of the target's view runs it, else the target (an ActionListener) gets the click.
     */
    public ToolbarButton addCommand(GuiCommand command, Component target, String key) {
        ToolbarButton button = addCommandButton(command, null, key);
        button.addActionListener(e -> {
            ui.frmwork.cmd.CommandHandler own = commandHandler(command);
            if (own != null && own.canExecute()) return;
            ui.views.BaseView view = target instanceof ui.views.BaseView ? (ui.views.BaseView) target
                    : (ui.views.BaseView) javax.swing.SwingUtilities.getAncestorOfClass(ui.views.BaseView.class, target);
            ui.frmwork.cmd.CommandHandler handler = view == null || view.getViewContext() == null ? null
                    : view.getViewContext().findHandler(command);
            if (handler != null) {
                handler.execute();
            } else if (target instanceof ActionListener) {
                ((ActionListener) target).actionPerformed(e);
            }
        });
        return button;
    }

    /** Places a filter bar's field in this tool bar. */
    public void addFilterBar(Component filterField) {
        addComponent(filterField);
    }

    /** A toggle made from the action (its name, icon and tool tip), registered under the action's command. */
    public ResourceToggleButton addToggleButton(Action action, Component target, String key) {
        ResourceToggleButton toggle = new ResourceToggleButton(action);
        if (key != null) toggle.putClientProperty("toolbar.key", key);
        Object command = action.getValue(Action.ACTION_COMMAND_KEY);
        return addToggle(command != null ? command.toString() : (String) action.getValue(Action.NAME), toggle);
    }

    /** A button made from the id's icon and the text, registered under the id. */
    public ToolbarButton addButton(String id, String text, HResource resource) {
        return addButton(id, text, resource, this, null, null);
    }

    /** An "Options" button whose menu holds the check boxes; the listener hears the menu open and close. */
    public ToolbarButton addOptionsMenu(final List<? extends Component> options, final javax.swing.event.PopupMenuListener listener) {
        final ToolbarButton button = addButton("options", "Options", null, this, null, null);
        button.addActionListener(e -> {
            JPopupMenu menu = new JPopupMenu();
            for (Component option : options) {
                menu.add(option);
            }
            if (listener != null) menu.addPopupMenuListener(listener);
            menu.show(button, 0, button.getHeight());
        });
        return button;
    }

    /** Expand All and Collapse All buttons for the tree (collapsing keeps the root's children shown). */
    public void addTreeButtons(final javax.swing.JTree tree, final javax.swing.JScrollPane pane, Component target, String key) {
        addExpandAllAction(e -> {
            for (int row = 0; row < tree.getRowCount(); row++) {
                tree.expandRow(row);
            }
        }, target, key);
        addCollapseAllAction(e -> {
            for (int row = tree.getRowCount() - 1; row >= 0; row--) {
                tree.collapseRow(row);
            }
            if (tree.getModel() != null && tree.getModel().getRoot() != null) {
                tree.expandPath(new javax.swing.tree.TreePath(tree.getModel().getRoot()));
            }
            if (pane != null) {
                pane.getViewport().setViewPosition(new java.awt.Point(0, 0));
            }
        }, target, key);
    }

    /** An "Options" button whose menu holds the components (check boxes, menu items...). */
    public ToolbarButton setOptions(final List<?> options) {
        final ToolbarButton button = addButton("options", "Options", null, this, null, null);
        button.addActionListener(e -> {
            JPopupMenu menu = new JPopupMenu();
            for (Object option : options) {
                if (option instanceof Component) {
                    menu.add((Component) option);
                }
            }
            menu.show(button, 0, button.getHeight());
        });
        return button;
    }

    /**
     * The components stacked in one form, in a panel of their own (empty without components); the
     * panel goes into an options component.
     */
    public JComponent createComponentGroup(List<? extends Component> components) {
        JPanel group = new JPanel(new BorderLayout());
        group.setOpaque(false);
        if (components == null || components.isEmpty()) {
            return group;
        }
        ui.dialog.FormPanel form = new ui.dialog.FormPanel(false);
        for (int i = 0; i < components.size(); i++) {
            form.addComponent(0, i, components.get(i), true);
        }
        group.add(form, BorderLayout.CENTER);
        return group;
    }

    /** An "Options" button that shows the component in a popup. */
    public ToolbarButton setOptionsComponent(final Component component) {
        final ToolbarButton button = addButton("options", "Options", null, this, null, null);
        button.addActionListener(e -> {
            JPopupMenu menu = new JPopupMenu();
            menu.add(component);
            menu.show(button, 0, button.getHeight());
        });
        return button;
    }

    /** Clicking the button runs the listener with the button as source. */
    public static void registerAction(ActionListener listener, AbstractButton button) {
        button.addActionListener(listener);
    }

    public Component addItem(Component component) {
        if (component instanceof AbstractButton) {
            String id = ((AbstractButton) component).getActionCommand();
            if (id != null && !id.isEmpty()) items.put(id, (AbstractButton) component);
        }
        commandBar.add(component);
        return component;
    }

    public void addComponent(Component component) {
        controlBox.add(component);
    }

    /** The component that shows this tool bar's items (to place them in another bar). */
    public Component getMenuComponent() {
        return this;
    }

    public void addTrailingComponent(Component component) {
        controlBox.add(component);
    }

    public void addSeparator() {
        JSeparator sep = new JSeparator(orientation == SwingConstants.HORIZONTAL ? SwingConstants.VERTICAL : SwingConstants.HORIZONTAL);
        sep.setMaximumSize(orientation == SwingConstants.HORIZONTAL ? new Dimension(6, 24) : new Dimension(Integer.MAX_VALUE, 6));
        commandBar.add(sep);
    }

    /** A panel of check boxes, in a column ({@code horizontal} false) or a row. */
    public static JComponent createCheckBoxPanel(List<? extends Component> boxes, boolean horizontal) {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, horizontal ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        if (boxes != null) {
            for (Component c : boxes) panel.add(c);
        }
        return panel;
    }

    // ---- lookup and state ----

    public AbstractButton getButton(String id) {
        return items.get(id);
    }

    /** The button of a command (added with addCommandButton), or null. */
    public AbstractButton getButton(GuiCommand command) {
        return items.get(command.getKey());
    }

    public AbstractButton getItem(String id) {
        return items.get(id);
    }

    /** The item added under an id (a button, toggle or component), or null. */
    public AbstractButton getToolItem(String id) {
        return items.get(id);
    }

    public void setButtonEnabled(String id, boolean enabled) {
        AbstractButton b = items.get(id);
        if (b != null) b.setEnabled(enabled);
    }

    public void setItemEnabled(String id, boolean enabled) {
        setButtonEnabled(id, enabled);
    }

    public void setCommandEnabled(String id, boolean enabled) {
        setButtonEnabled(id, enabled);
    }

    public void setActionEnabled(String id, boolean enabled) {
        setButtonEnabled(id, enabled);
    }

    /** The panel at the trailing end for other components (combos, filters, labels). */
    public JPanel getControlBox() {
        return controlBox;
    }

    public JPanel getContentPanel() {
        return controlBox;
    }

    public JPanel getPanel() {
        return controlBox;
    }

    public JPanel getButtonPanel() {
        return controlBox;
    }

    public Container getContainer() {
        return controlBox;
    }

    public void updateState() {
        refreshState();
    }

    /** A button for the command, acting on the target (a view's scroll pane or component). */
    public ToolbarButton addButton(GuiCommand command, Component target, String key) {
        return addCommandButton(command, target, key);
    }

    /** Expand-all and collapse-all buttons of a tree (the owner is the view the tree is in). */
    public ToolbarButton addButton(final javax.swing.JTree tree, Component target, Object owner, String key) {
        return addAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                boolean expand = "expand_all".equals(e.getActionCommand());
                if (expand) {
                    for (int row = 0; row < tree.getRowCount(); row++) {
                        tree.expandRow(row);
                    }
                } else {
                    for (int row = tree.getRowCount() - 1; row >= 0; row--) {
                        tree.collapseRow(row);
                    }
                }
            }
        }, target, key);
    }

    /** A group of buttons or check boxes after a separator. */
    public void addGroup(List<? extends AbstractButton> buttons) {
        if (!items.isEmpty()) {
            addSeparator();
        }
        for (AbstractButton b : buttons) {
            addItem(b);
        }
    }

    /** Buttons made from actions take the enabled state of their action. */
    /** Brings the buttons' enable states up to date (see {@link #refreshState()}). */
    public void refresh() {
        refreshState();
    }

    public void refreshState() {
        for (AbstractButton b : items.values()) {
            Action a = b.getAction();
            if (a != null) b.setEnabled(a.isEnabled());
        }
    }

    public void updateActionStates() {
        refreshState();
    }

    public void updateActions() {
        refreshState();
    }

    public void updateButtons() {
        refreshState();
    }

    public void updateControls() {
        refreshState();
    }

    /** Ends the building: the state is refreshed and the layout redone. */
    public void finishLayout() {
        refreshState();
        revalidate();
        repaint();
    }

    public void build() {
        finishLayout();
    }

    public void finish() {
        finishLayout();
    }

    public void finishToolBar() {
        finishLayout();
    }

    public void completeLayout() {
        finishLayout();
    }

    public void initialize() {
        finishLayout();
    }

    private ToolbarButton closeButton;

    /** Whether the tool bar, as the header of a panel, has a close button that hides that panel. */
    public void setCloseable(boolean closeable) {
        if (closeable == (closeButton != null)) {
            return;
        }
        if (closeable) {
            closeButton = new ToolbarButton(Icons.CLOSE, "Close", null);
            closeButton.addActionListener(e -> {
                Container panel = getParent();
                if (panel != null) {
                    panel.setVisible(false);
                }
            });
            controlBox.add(closeButton);
        } else {
            controlBox.remove(closeButton);
            closeButton = null;
        }
        revalidate();
    }

    public boolean isCloseable() {
        return closeButton != null;
    }

    /** A view's pointer mode changed (see ObjectManager); a tool bar without mode buttons ignores it. */
    public void onInteractionModeChanged(ui.utils.InteractionMode mode) {
        // no mode buttons
    }

    /** Releases the buttons. */
    public void cleanup() {
        items.clear();
        commandBar.removeAll();
        controlBox.removeAll();
    }

    // ---- look and layout ----

    /** SwingConstants.HORIZONTAL (0) or VERTICAL (1). */
    public void setOrientationMode(int mode) {
        orientation = mode == SwingConstants.VERTICAL ? SwingConstants.VERTICAL : SwingConstants.HORIZONTAL;
        commandBar.setLayout(orientation == SwingConstants.VERTICAL ? new BoxLayout(commandBar, BoxLayout.Y_AXIS) : new RowLayout(commandBar));
        remove(controlBox);
        add(controlBox, orientation == SwingConstants.VERTICAL ? BorderLayout.SOUTH : BorderLayout.EAST);
        revalidate();
    }

    public void setToolBarOrientation(int mode) {
        setOrientationMode(mode);
    }

    public void setLayoutOrientation(int mode) {
        setOrientationMode(mode);
    }

    /** 0: the controls follow the buttons on the same line; 1: they go on a line of their own. */
    public void setLayoutMode(int mode) {
        remove(controlBox);
        add(controlBox, mode == 0 ? (orientation == SwingConstants.VERTICAL ? BorderLayout.SOUTH : BorderLayout.EAST)
                : BorderLayout.SOUTH);
        revalidate();
    }

    /** The alignment of the trailing controls (FlowLayout LEFT, CENTER, RIGHT, LEADING, TRAILING). */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
        controlBox.setLayout(new FlowLayout(alignment, gap, 0));
        revalidate();
    }

    /** The space between the trailing controls. */
    public void setGap(int gap) {
        this.gap = gap;
        controlBox.setLayout(new FlowLayout(alignment, gap, 0));
        revalidate();
    }

    /** The tool bar's look: 0 flat (no border), else a line below it. */
    public void setStyle(int style) {
        setBorder(style == 0 ? javax.swing.BorderFactory.createEmptyBorder()
                : javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, getBackground().darker()));
    }

    public void setSpacing(int spacing) {
        setGap(spacing);
    }

    /** The trailing controls in a grid of this many columns. */
    public void setButtonColumns(int columns) {
        controlBox.setLayout(new GridLayout(0, Math.max(1, columns), gap, gap));
        revalidate();
    }

    /** The trailing controls in this many rows. */
    public void setRows(int rows) {
        controlBox.setLayout(new GridLayout(Math.max(1, rows), 0, gap, gap));
        revalidate();
    }

    /** The JIDE button style of the buttons (JideButton.TOOLBAR_STYLE, TOOLBOX_STYLE...). */
    public void setButtonStyle(int style) {
        buttonStyle = style;
        for (AbstractButton b : items.values()) {
            if (b instanceof JideButton) ((JideButton) b).setButtonStyle(style);
        }
    }

    /** 0: icons only (texts are tool tips); otherwise icons and texts. */
    public void setDisplayMode(int mode) {
        textShown = mode != 0;
        for (AbstractButton b : items.values()) {
            if (b instanceof ToolbarButton && b.getIcon() != null) ((ToolbarButton) b).setTextVisible(textShown);
        }
    }

    /** Shows (true) or hides (false) the texts of the buttons that have icons. */
    public void setShowLabels(boolean show) {
        setDisplayMode(show ? 1 : 0);
    }

    /** 0: the search field goes with the trailing controls; otherwise it stands on its own line. */
    public void setSearchMode(int mode) {
        setLayoutMode(mode == 0 ? 0 : 1);
    }

    /** Where the bar sits among a view's bars: 0 is the main bar (see setLevel). */
    public void setPosition(int position) {
        setLevel(position);
    }

    /** The nesting level: 0 is a view's main bar (with a line under it), deeper levels have none. */
    public void setLevel(int level) {
        setBorder(level == 0 && decorated ? BorderFactory.createMatteBorder(0, 0, 1, 0, javax.swing.UIManager.getColor("controlShadow"))
                : BorderFactory.createEmptyBorder());
    }

    public void setFloatingEnabled(boolean enabled) {
        commandBar.setFloatable(enabled);
    }

    /** A decorated bar paints its background and a line under it. */
    public void setDecorated(boolean decorated) {
        this.decorated = decorated;
        commandBar.setOpaque(decorated);
        setLevel(decorated ? 0 : 1);
    }

    /** SwingConstants.HORIZONTAL or VERTICAL (the report sections' name for setOrientationMode). */
    public void setOrientation(int mode) {
        setOrientationMode(mode);
    }

    /** Adds a button made by the caller. */
    public ToolbarButton addButtonItem(ToolbarButton button) {
        return addButton(button);
    }

    /**
     * A button with the icon and the text (its tool tip while the bar hides texts), placed at an
     * index of the bar (a negative index: at the end).
     */
    public ToolbarButton addButton(String id, String text, Icons icon, HResource resource, Component target, ActionListener listener,
            String key, int index) {
        ToolbarButton button = addButton(id, text, resource, target, listener, key);
        if (icon != null && icon.getIcon() != null) {
            button.setIcon(icon.getIcon());
            if (!textShown) button.setTextVisible(false);
        }
        if (index >= 0 && index < commandBar.getComponentCount()) {
            commandBar.remove(button);
            commandBar.add(button, index);
        }
        return button;
    }

    /** The panel that holds the bar's buttons, with its overflow chevron when they do not fit. */
    public JComponent getOverflowPanel() {
        return commandBar;
    }

    /** The button of an id (its name), or null. */
    public AbstractButton getButtonByName(String name) {
        return getButton(name);
    }

    /** Releases the bar when its owner is done with it (see {@link #cleanup()}). */
    public void dispose() {
        cleanup();
    }

    // ---- a view's header bar (title, navigation buttons, settings menu) ----

    private List<? extends Component> menuItems = java.util.Collections.emptyList();
    private javax.swing.event.PopupMenuListener menuListener;
    private boolean collapsible = true;

    /** The bar the title and the buttons go in, in order: a title added first stays at the leading end. */
    public CommandBar getTitleBar() {
        return commandBar;
    }

    /**
     * The "settings" button whose menu holds the items (check boxes, menu items), made once; the listener
     * hears the menu open and close. Called again, the menu holds the new items.
     */
    public ToolbarButton setMenuItems(List<? extends Component> items, javax.swing.event.PopupMenuListener listener) {
        menuItems = items == null ? java.util.Collections.<Component>emptyList() : new java.util.ArrayList<>(items);
        menuListener = listener;
        AbstractButton existing = this.items.get("settings");
        if (existing instanceof ToolbarButton) {
            return (ToolbarButton) existing;
        }
        final ToolbarButton button = addButton("settings", "Settings", null, this, null, null);
        button.addActionListener(e -> {
            JPopupMenu menu = new JPopupMenu();
            for (Component item : menuItems) {
                menu.add(item);
            }
            if (menuListener != null) menu.addPopupMenuListener(menuListener);
            menu.show(button, 0, button.getHeight());
        });
        return button;
    }

    public void disableButton(String id) {
        setButtonEnabled(id, false);
    }

    public void enableButton(String id) {
        setButtonEnabled(id, true);
    }

    /** Whether the bar, as the header of a panel, may fold the panel away (a view's header may not). */
    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
    }

    public boolean isCollapsible() {
        return collapsible;
    }

    // ---- items that run commands of the tool bar's context ----

    /** A toggle (selected or not) acting on the target; the listener gets its clicks (command: the id). */
    public ResourceToggleButton addItem(String id, String text, HResource resource, boolean selected, Component target,
            ActionListener listener, String key) {
        return addToggleButton(id, text, resource, selected, target, listener, key);
    }

    /** The "scroll to selected objects" toggle (id "autoscroll_to_selection"); the listener gets its clicks. */
    public ResourceToggleButton addItem(boolean selected, Component target, ActionListener listener, String key) {
        return addToggleButton("autoscroll_to_selection", "Auto-scroll to selected objects", SCROLL_TO_SELECTION, selected,
                target, listener, key);
    }

    /**
     * A button for the command that runs it in the tool bar's context (a view context); without a
     * handler there, the target (an ActionListener) gets the click with the command key.
     */
    public ToolbarButton addItem(GuiCommand command, Component target, String key) {
        ToolbarButton button = new ToolbarButton(command.getIcon(), command.getTooltip(), command.getResource());
        if (command.getIcon() == null) button.setText(command.getLabel());
        if (key != null) button.putClientProperty("toolbar.key", key);
        button.addActionListener(e -> {
            if (!runCommand(command) && target instanceof ActionListener) {
                ((ActionListener) target).actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, command.getKey()));
            }
        });
        return register(command.getKey(), button);
    }

    /** A button that drops down a menu of the commands (each runs in the tool bar's context). */
    public ToolbarButton addItem(String id, Icons icon, String text, HResource resource, List<GuiCommand> commands, boolean showText) {
        ToolbarButton button = addButton(id, icon, text, resource);
        if (showText) button.setTextVisible(true);
        button.addActionListener(e -> {
            JPopupMenu popup = new JPopupMenu();
            for (GuiCommand command : commands) {
                javax.swing.JMenuItem item = new javax.swing.JMenuItem(command.getLabel(), command.getIcon());
                item.setEnabled(commandHandler(command) != null);
                item.addActionListener(ev -> runCommand(command));
                popup.add(item);
            }
            popup.show(button, 0, button.getHeight());
        });
        return button;
    }

    private ui.frmwork.cmd.CommandHandler commandHandler(GuiCommand command) {
        return context instanceof ui.views.ViewContext ? ((ui.views.ViewContext) context).getCommand(command) : null;
    }

    /** Runs the command's handler of the context; false when the context has none. */
    private boolean runCommand(GuiCommand command) {
        ui.frmwork.cmd.CommandHandler handler = commandHandler(command);
        if (handler == null) return false;
        handler.execute();
        return true;
    }

    // ---- fitting a narrow place ----

    /**
     * The width a horizontal bar may take: that of the first container around it that is no part of
     * a tool bar (a bar inside a bar fits the outer one's place); 0 before it is laid out.
     */
    static int availableWidth(Container target) {
        Container c = target;
        while (c.getParent() != null && (c.getParent() instanceof ToolBar || c.getParent().getParent() instanceof ToolBar)) {
            c = c.getParent();
        }
        Container p = c.getParent() != null ? c.getParent() : c;
        return p.getWidth() - p.getInsets().left - p.getInsets().right;
    }

    /** A horizontal command bar: its items in a row while they fit its width, else in as many rows as they need. */
    private static final class RowLayout extends BoxLayout {
        private static final long serialVersionUID = 1L;
        private final int[] asked = {-1};

        RowLayout(Container bar) {
            super(bar, BoxLayout.X_AXIS);
        }

        @Override
        public Dimension preferredLayoutSize(Container target) {
            Dimension row = super.preferredLayoutSize(target);
            int width = availableWidth(target);
            return width <= 0 || row.width <= width ? row : rows(target, width, false);
        }

        @Override
        public void layoutContainer(Container target) {
            if (super.preferredLayoutSize(target).width <= target.getWidth()) {
                super.layoutContainer(target);
                return;
            }
            WrapLayout.fitHeight(target, rows(target, target.getWidth(), true).height, asked);
        }

        /** Flows the shown items onto rows of the width (placing them when asked); the size they take. */
        private static Dimension rows(Container target, int width, boolean place) {
            java.awt.Insets in = target.getInsets();
            int room = Math.max(1, width - in.left - in.right);
            int x = 0, y = 0, rowHeight = 0, widest = 0;
            for (Component c : target.getComponents()) {
                if (!c.isVisible()) {
                    continue;
                }
                Dimension d = c.getPreferredSize();
                if (x > 0 && x + d.width > room) {
                    y += rowHeight;
                    x = 0;
                    rowHeight = 0;
                }
                if (place) {
                    c.setBounds(in.left + x, in.top + y, Math.min(d.width, room), d.height);
                }
                x += d.width;
                rowHeight = Math.max(rowHeight, d.height);
                widest = Math.max(widest, Math.min(x, room));
            }
            return new Dimension(widest + in.left + in.right, y + rowHeight + in.top + in.bottom);
        }
    }

    /** A bar's layout: the control box after the command bar, or on a row below it when both do not fit the width. */
    private static final class BarLayout extends BorderLayout {
        private static final long serialVersionUID = 1L;
        private final int[] asked = {-1};

        private boolean stacked(Container target, int width) {
            Component center = getLayoutComponent(CENTER);
            Component east = getLayoutComponent(EAST);
            return center != null && east != null && east.isVisible() && width > 0
                    && center.getPreferredSize().width + east.getPreferredSize().width > width - target.getInsets().left - target.getInsets().right;
        }

        @Override
        public Dimension preferredLayoutSize(Container target) {
            if (!stacked(target, availableWidth(target))) {
                return super.preferredLayoutSize(target);
            }
            Dimension c = getLayoutComponent(CENTER).getPreferredSize();
            Dimension e = getLayoutComponent(EAST).getPreferredSize();
            java.awt.Insets in = target.getInsets();
            return new Dimension(Math.max(c.width, e.width) + in.left + in.right, c.height + e.height + in.top + in.bottom);
        }

        @Override
        public void layoutContainer(Container target) {
            if (!stacked(target, target.getWidth())) {
                super.layoutContainer(target);
                return;
            }
            java.awt.Insets in = target.getInsets();
            int width = target.getWidth() - in.left - in.right;
            Component center = getLayoutComponent(CENTER);
            Component east = getLayoutComponent(EAST);
            int top = center.getPreferredSize().height;
            int bottom = east.getPreferredSize().height;
            center.setBounds(in.left, in.top, width, top);
            east.setBounds(in.left, in.top + top, width, bottom);
            WrapLayout.fitHeight(target, top + bottom + in.top + in.bottom, asked);
        }
    }
}
