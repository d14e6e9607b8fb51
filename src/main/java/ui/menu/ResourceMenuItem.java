/*
 * Builds a menu item bound to an HResource and optionally to a CommandDescriptor, layering several
 * behaviours over JMenuItem. Most constructors funnel into the private label, icon and resource
 * constructor, which supplies a default icon, installs the shared listeners and registers the
 * item. Command constructors then store the command and call setResource again, so the tooltip
 * comes from the command. While gated, both isEnabled and the replacement button model report
 * disabled during a background task. Listeners also drive an optional wait cursor, hover
 * notification, recording hooks and the onAction hook, and setAutoEnabled can pin the enabled
 * state against action changes.
 */
package ui.menu;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import ui.data.common.BuildInfo;
import ui.frmwork.AppSettings;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.keys.ShortcutRegistry;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.ComponentRegistry;
import ui.frmwork.str.RobotRecordable;
import ui.frmwork.str.robot.RobotCommands;
import ui.icon.Icons;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.debug.ErrorReporter;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.ToolTips;
import ui.views.ViewContext2;

public class ResourceMenuItem extends JMenuItem implements EnableStateHolder,
	iResourceComponent, RobotRecordable {

    public final static String DESCRIPTION_KEY = "HMenuItem.descriptionKey";
    private HResource m_resource;
    private CommandDescriptor command;
    private Object userObject;

    /**
     * One list shared by all ResourceMenuItems; hoverEnabled decides per item whether it is
     * consulted.
     */
    private static ArrayList<MouseAdapter> hoverListeners = new ArrayList();
    /**
     * Set by the recording press handler and cleared on release, so a release can tell whether its
     * press was seen.
     */
    private MouseEvent pressEvent;

    private boolean waitCursorEnabled;
    /**
     * Cursor to restore after a wait-cursor click; starts as the default cursor and is overwritten
     * on each press that switches to the wait cursor.
     */
    private Cursor savedCursor = SwingUtils.DEFAULT_CURSOR;

    /**
     * Full text as last given to setText; truncateLabel changes only the displayed text, so this
     * keeps the untruncated label.
     */
    private String label;
    private String shortcut;

    /**
     * When set, the item is disabled while a background task is running.
     */
    private boolean gated = true;

    /** When cleared, the shared hover listeners (status bar text) are not told about this item. */
    private boolean hoverEnabled = true;

    public void setHoverEnabled(boolean enabled) {
        hoverEnabled = enabled;
    }

    /**
     * When no handler is found, the error is reported and construction still completes: the action
     * then does nothing and the item starts disabled. This constructor takes the enabled state
     * once, from canExecute, and does not refresh it.
     */
    public ResourceMenuItem(CommandDescriptor command, ViewContext2 context) {
        CommandHandler ch = context.findHandler(command);
        if (ch == null) {
            ErrorReporter.report("could not find CommandHandler " +
                "for " + command.getLabel(), true);
        }
        super.setAction(new AbstractAction() {
            {
                putValue(Action.NAME, command.getLabel());
                putValue(Action.SHORT_DESCRIPTION, command.getLabel());
                putValue(Action.LONG_DESCRIPTION, command.getDescription());
                putValue(Action.SMALL_ICON, iconOf(command.getIconKind()));
            }
            @Override
            public void actionPerformed(ActionEvent event) {
                if (ch != null) {
                    ch.execute();
                }
            }
        });
        setEnabled(ch != null && ch.canExecute());
        setResource(command.getResource());
        _installListeners();
    }

    public ResourceMenuItem(CommandDescriptor command, ViewContext2 context,
	Icon icon) {

        this(command, context);
        setIcon(icon);
    }

    public ResourceMenuItem(Action action, HResource m_resource) {
        super(action);
        _installListeners();
        setResource(m_resource);
    }

    public ResourceMenuItem(CommandDescriptor m) {
        this(m.getLabel(), m, (Icon) null);
    }

    /**
     * A null override icon falls back to the command's icon kind, and if that is null too the
     * private constructor supplies the default icon. The accelerator is looked up only when
     * ShortcutRegistry is available.
     */
    public ResourceMenuItem(String label, CommandDescriptor cmd, Icon overrideIcon) {
        this(label, overrideIcon == null ? iconOf(cmd.getIconKind()) :
		defaultIcon(overrideIcon), cmd.getResource());
        // Replaces the name the private constructor took from the label.
        setName(cmd.getKey() + "_menu");
        this.command = cmd;
        if (ShortcutRegistry.isAvailable()) {
            setAccelerator(ShortcutRegistry.getInstance().getKeyStroke(command.getKey()));
        }
        // The private constructor already called setResource while command was null, giving the
        // resource description; this second call, with command set, makes setToolTipText use the
        // command's tooltip.
        setResource(cmd.getResource());
    }

    public ResourceMenuItem(String s, Icons icons, HResource hResource) {
        this(s, iconOf(icons), hResource);
    }

    public ResourceMenuItem(String name, HResource hr) {
        this(name, (Icons)null, hr);
    }

    public ResourceMenuItem(String name, HResource hr, ResourceMenu menu) {
        this(name, hr, menu, null);
    }

    /**
     * Adds the item to the menu and attaches the listener only when each is non-null; the item is
     * fully built before it joins the menu.
     */
    public ResourceMenuItem(String name, HResource hr, ResourceMenu menu, ActionListener l) {
        this(name, (Icons)null, hr);

        if (menu != null) {
            menu.add(this);
        }

        if (l != null) {
            addActionListener(l);
        }
    }

    /**
     * A null icon is replaced by the icon of Icons.getDefault(), and an icon is set only if that
     * lookup gives one. The name comes from the label before setResource, so the resource's enum
     * name is used only when the label has no text.
     */
    private ResourceMenuItem(String label, Icon ii, HResource hr) {
        super(label);
        if (ii == null) {
            ii = defaultIcon(ii);
        }
        if (ii != null) {
            setIcon(ii);
        }
        setName(label);
        _installListeners();
        setResource(hr);
    }

    /**
     * Hover events go to the shared list only while hoverEnabled is set; otherwise an empty list
     * is iterated, so no adapter is told.
     */
    private void _installListeners() {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent event) {
                for (MouseAdapter ma : hoverEnabled ? hoverListeners : new ArrayList<MouseAdapter>()) {
                    ma.mouseEntered(event);
                }
            }

            @Override
            public void mouseExited(MouseEvent event) {
                for (MouseAdapter ma : hoverEnabled ? hoverListeners : new ArrayList<MouseAdapter>()) {
                    ma.mouseExited(event);
                }
            }

            // Skips saving when the wait cursor is already showing, so a second press cannot
            // overwrite the saved cursor with the wait cursor.
            @Override
            public void mousePressed(MouseEvent e) {
                if (waitCursorEnabled) {
                    Cursor c = getCursor();
                    if (c != SwingUtils.WAIT_CURSOR) {
                        savedCursor = c;
                        setCursor(SwingUtils.WAIT_CURSOR);
                    }
                }
            }
        });
        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (waitCursorEnabled) {
                    // The restore is queued with invokeLater so it runs after the current event
                    // has been handled, keeping the wait cursor up while the remaining action
                    // listeners run.
                    SwingUtilities.invokeLater(() ->
                        setCursor(savedCursor));
                }
                // onAction is empty here; a subclass can override it to react after the cursor
                // restore has been queued.
                onAction(ae);
            }
        });
        // The gated flag is copied from the action only here, at install time; an action set later
        // through setAction does not change it.
        if (getAction() instanceof EnableStateHolder) {
            gated = ((EnableStateHolder)getAction()).isGated();
        }
        ((ComponentRegistry) null).register(this);
    }

    private Icon m_hiddenIcon;

    /** Shows or hides the item's icon; a hidden icon is kept and comes back when shown again. */
    public void setIconVisible(boolean visible) {
        // Hiding with no icon does nothing, and showing when nothing was hidden leaves the current
        // icon alone; a second hide finds no icon and so keeps the first saved one.
        if (!visible && getIcon() != null) {
            m_hiddenIcon = getIcon();
            setIcon(null);
        } else if (visible && m_hiddenIcon != null) {
            setIcon(m_hiddenIcon);
            m_hiddenIcon = null;
        }
    }

    private javax.swing.KeyStroke m_hiddenAccelerator;

    /**
     * Shows or hides the item's shortcut text (its accelerator); a hidden shortcut is kept and
     * comes back when shown again. The item's label always shows.
     */
    public void setTextVisible(boolean visible) {
        // Follows the same rule as setIconVisible: a repeated hide sees no accelerator and keeps
        // the one saved first.
        if (!visible && getAccelerator() != null) {
            m_hiddenAccelerator = getAccelerator();
            setAccelerator(null);
        } else if (visible && m_hiddenAccelerator != null) {
            setAccelerator(m_hiddenAccelerator);
            m_hiddenAccelerator = null;
        }
    }

    public CommandDescriptor getCommand() {
        return command;
    }

    public String getShortcut() {
        return shortcut;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }

    private boolean m_isRecordable = true;

    /**
     * Null when recording is off, so the recorder skips the item.
     */
    @Override
    public String getRobotCommand() {
        return m_isRecordable ? RobotCommands.menuItemCommand(this) : null;
    }

     /**
      * Returning null when there is no tooltip text lets Swing use its default placement.
      * Otherwise the tip sits 10 right and 15 below the pointer, so a pointer at (40, 5) puts it
      * at (50, 20).
      */
     @Override
    public Point getToolTipLocation(MouseEvent e) {
        if (getToolTipText(e) == null) {
            return null;
        }
        int x = e.getX();
        int y = e.getY();
        return new Point(x + 10, y + 15);
    }

    public Object getUserObject() {
        return userObject;
    }

    /**
     * r runs on press and the event is remembered. On release, r runs again only if no press was
     * remembered, as when the press began elsewhere, so a normal click calls r once.
     */
    @Override
    public void initSTRComponentListener(Runnable r) {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                pressEvent = e;
                r.run();
            }
            @Override
            public void mouseReleased(MouseEvent e) {
                if (pressEvent == null) {
                    r.run();
                }
                pressEvent = null;
            }
        });
    }

    /**
     * Gating applies only while a background task runs; otherwise the ordinary enabled state is
     * returned.
     */
    @Override
    public boolean isEnabled() {
        if (gated && AppEnvironment.isBackgroundTask()) {
            return false;
        }
        return super.isEnabled();
    }

    public void onAction(ActionEvent ae) {

    }

    @Override
    public boolean isGated() {
        return gated;
    }

    /**
     * Re-applies the resource so the tooltip is recomputed against the new action, but only for
     * items without a command, whose tooltip comes from the command instead.
     */
    @Override
    public void setAction(Action a) {
        super.setAction(a);
        if (m_resource != null && command == null) {
            setResource(m_resource);
        }
    }

    /**
     * The command must not be null. Its label becomes both text and name, and setResource then
     * sets the tooltip from the command.
     */
    public void setCommand(CommandDescriptor command) {
        this.command = command;
        setText(command.getLabel());
        setName(command.getLabel());
        setResource(command.getResource());
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    // the given model is replaced by one that honours the gated state
    @Override
    public void setModel(ButtonModel newModel) {
        // The argument is not used: each call installs a fresh DefaultButtonModel, so selection or
        // group state held by the passed model is not carried over.
        super.setModel(new DefaultButtonModel() {
            @Override
            public boolean isEnabled() {
                if (gated && AppEnvironment.isBackgroundTask()) {
                    return false;
                }
                return super.isEnabled();
            }
        });
    }

    /**
     * Turning recording off also clears gating, so an unrecorded item stays enabled during
     * background tasks; turning recording back on leaves gating off.
     */
    public void setRecordable(boolean b) {
        m_isRecordable = b;
        if (!b) {
            setGated(false);
        }
    }

    /**
     * A checkable item shows its state like a check item (the selected state is painted); a color
     * item of the Highlight menu is not checkable.
     */
    public void setCheckable(boolean checkable) {
        putClientProperty("ResourceMenuItem.checkable", checkable);
        if (!checkable) {
            setSelected(false);
        }
    }

    public boolean isCheckable() {
        // True only when the property holds Boolean.TRUE; an item never marked checkable reports
        // false.
        return Boolean.TRUE.equals(getClientProperty("ResourceMenuItem.checkable"));
    }

    /** As setCheckable: a toggleable item shows a selected state; false clears it. */
    public void setToggleable(boolean toggleable) {
        setCheckable(toggleable);
    }

    @Override//implement EnableStateHolder
    public void setGated(boolean b) {
        gated = b;
    }

    /**
     * A command's tooltip takes precedence over the resource description. A null resource is
     * stored without touching the tooltip or name.
     */
    @Override
    public void setResource(HResource m_resource) {
        this.m_resource = m_resource;
        if (m_resource != null) {
            setToolTipText(this.command != null ? command.getTooltip() : m_resource.getDescription());
            if (!((StringUtils3) null).hasText(getName())) {
                setName(m_resource.getEnumName());
            }
        }
    }

    public void setWaitCursor(boolean b) {
        waitCursorEnabled = b;
    }

    /**
     * changes the text, but retains the help if we have it
     */
    @Override
    public void setText(String text) {
        this.label = text;
        super.setText(text);
    }

    /**
     * changes the text and the help resource associated with this item
     */
    public void setText(String text, HResource h) {
        setText(text);
        if (h != null) {
            setResource(h);
        }
    }

    /**
     * In a debug build with a session, an item with a command shows the command key as its
     * tooltip. Otherwise tooltips are cleared only when the environment switch and the preference
     * are both off. An action's long description is used only when there is no command, and a null
     * text falls back to the resource description before ToolTips.resolveTip builds the final tip.
     */
    @Override
    public void setToolTipText(String text) {
        if (AppEnvironment.hasSession() && BuildInfo.isDebugBuild()) {
            if (command != null) {
                super.setToolTipText(command.getKey());
                return;
            }
        }
        if (!AppEnvironment.isToolTipsEnabled() && !((AppSettings) null).getPreferences().isShowToolTips()) {
            super.setToolTipText(null);
            return;
        }
        if (getAction() != null && getAction().getValue(Action.LONG_DESCRIPTION) != null
            && command == null) {
            text = ToolTips.actionTip(getAction());
        } else {
            if (text == null && m_resource != null) {
                text = m_resource.getDescription();
            }
        }

        text = ToolTips.resolveTip(text, getText(), m_resource);
        super.setToolTipText(text);
    }

    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    /**
     * Leaves the text alone when StringUtils3 says no truncation is needed. Otherwise it shows the
     * label truncated with a limit of 150 through super.setText, so label keeps the full text and
     * a later setText replaces the truncated one.
     */
    public void truncateLabel() {
        if (!((StringUtils3) null).needsTruncation(label, true)) {
            return;
        }
        int miw = 150;
        String tmp = ((StringUtils3) null).truncate(label, miw, true);
        super.setText(tmp);
    }

    public static void addHoverListener(MouseAdapter ma) {
        hoverListeners.add(ma);
    }

    public static void removeHoverListener(MouseAdapter ma) {
        hoverListeners.remove(ma);
    }

    /**
     * A null icon kind gives a null icon, which the private constructor then replaces with the
     * default icon.
     */
    private static Icon iconOf(Icons i) {
        return i == null ? null : i.getIcon();
    }

    /**
     * Returns the given icon unchanged, or the default kind's icon when it is null.
     */
    private static Icon defaultIcon(Icon ii) {
        return ii == null ? Icons.iconFor(Icons.getDefault()) : ii;
    }


    private boolean autoEnabled = true;
    /**
     * Listener and action registered by setAutoEnabled, kept so the next call can detach them.
     */
    private java.beans.PropertyChangeListener autoEnabledListener;
    private Action autoEnabledAction;

    private boolean requiresSelection = true;

    /** Whether the item needs a selection to be enabled (true by default); false enables it. */
    public void setRequiresSelection(boolean requires) {
        requiresSelection = requires;
        // Clearing the requirement enables the item; setting it again does not disable it.
        if (!requires) {
            setEnabled(true);
        }
    }

    public boolean isRequiresSelection() {
        return requiresSelection;
    }

    /**
     * Whether the item follows the enabled state of its action when the action changes (true by
     * default); false keeps the state the item was given.
     */
    public void setAutoEnabled(boolean auto) {
        autoEnabled = auto;
        // Any earlier listener is removed first, so at most one is attached, and it is removed
        // from the same action it was added to.
        if (autoEnabledAction != null) {
            autoEnabledAction.removePropertyChangeListener(autoEnabledListener);
            autoEnabledAction = null;
            autoEnabledListener = null;
        }
        if (!auto) {
            // Captures the current state without the gate, then re-applies it whenever the action
            // reports an enabled change. With no action, only the flag changes. The captured value
            // comes from this call, so later setEnabled calls are not what gets restored.
            final boolean fixed = super.isEnabled();
            Action a = getAction();
            if (a != null) {
                autoEnabledListener = e -> {
                    if ("enabled".equals(e.getPropertyName()) && !autoEnabled) {
                        ResourceMenuItem.super.setEnabled(fixed);
                    }
                };
                autoEnabledAction = a;
                a.addPropertyChangeListener(autoEnabledListener);
            }
        }
    }

    public boolean isAutoEnabled() {
        return autoEnabled;
    }
}
