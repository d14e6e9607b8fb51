/*
 * Wraps a Swing check-box menu item so it can be named, labelled and tooltipped from a resource or
 * command descriptor, gated by a shared enablement rule, and observed by shared mouse listeners
 * and a recording callback. Every constructor runs installListeners and setResource, so each
 * instance forwards hover events to the static adapter list, registers with ComponentRegistry, and
 * builds its tooltip. When a command is bound it supplies the tooltip text, and the resource
 * supplies the fallback description. Enablement combines the per-item enabledByUser flag with an
 * environment check, in isEnabled and in any model installed through setModel.
 */
package ui.menu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JToggleButton;

import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.keys.ShortcutRegistry;
import ui.frmwork.str.ComponentRegistry;
import ui.frmwork.str.RobotRecordable;
import ui.frmwork.str.robot.RobotCommands;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.swing.ToolTips;

public class ResourceCheckBoxMenuItem extends JCheckBoxMenuItem
        implements EnableStateHolder, iResourceComponent, RobotRecordable
{
    public static final String DESCRIPTION_KEY = "HCheckBoxMenuItem.descriptionKey";
    /**
     * Shared by every instance and read at event time, so an adapter added here receives the
     * entered and exited events of all items in insertion order, and an adapter added twice fires
     * twice.
     */
    private static ArrayList<MouseAdapter> globalMouseAdapters = new ArrayList<MouseAdapter>();

    /**
     * Starts true; the Action constructor overwrites it from the action when that action is itself
     * an EnableStateHolder.
     */
    private boolean enabledByUser = true;
    private CommandDescriptor command;
    private HResource m_resource;
    private Object userObject;
    private String robotName;
    private MouseEvent pressEvent;

    public ResourceCheckBoxMenuItem(CommandDescriptor acmd, boolean selected)
    {
        // The chained constructor applied the resource while command was still null, so the
        // tooltip then came from the resource description; the steps below rename the item to the
        // key plus "_menu", bind the command, and apply the resource again so the command's
        // tooltip is used.
        this(acmd.getLabel(), selected, acmd.getResource());

        setName(acmd.getKey() + "_menu");
        command = acmd;
        setAccelerator(ShortcutRegistry.instance().shortcutFor(command.getKey()));
        setResource(command.getResource());
    }

    public ResourceCheckBoxMenuItem(Action action, HResource defaultSrc)
    {
        super(action);
        installListeners();
        setResource(defaultSrc);
    }

    public ResourceCheckBoxMenuItem(String text, boolean selected, HResource defaultSrc)
    {
        super(text, selected);
        setName(text);
        installListeners();
        setResource(defaultSrc);
    }

    public ResourceCheckBoxMenuItem(String text, HResource resource)
    {
        super(text);
        setName(text);
        installListeners();
        setResource(resource);
    }

    @Override
    public boolean isEnabledByUser() { return enabledByUser; }
    @Override
    public void setEnabledByUser(boolean enablement) { enabledByUser = enablement; }
    public CommandDescriptor getCommand() { return command; }

    public static void addGlobalMouseAdapter(MouseAdapter mouseAdapter)
    {
        globalMouseAdapters.add(mouseAdapter);
    }

    public static void removeGlobalMouseAdapter(MouseAdapter mouseAdapter)
    {
        globalMouseAdapters.remove(mouseAdapter);
    }

    public void setText(String text, HResource resource)
    {
        setText(text);

        // A null resource leaves the current resource and its tooltip in place; only the text
        // changes.
        if (resource != null)
            setResource(resource);
    }

    public void setRobotName(String name)
    {
        robotName = name;
    }

    public String getRobotName()
    {
        return robotName;
    }

    public void setToolTipText(String tip)
    {
        // With tooltips disabled the passed tip is dropped, so a later call is needed to show it
        // again.
        if (!AppEnvironment.areToolTipsEnabled())
        {
            super.setToolTipText(null);
            return;
        }
        // An action's long description wins unless the item is bound to a command
        if (getAction() != null && getAction().getValue("LongDescription") != null && command == null)
            tip = ToolTips.getActionDescription(getAction());
        else if (tip == null && m_resource != null)
            tip = m_resource.getDescription();
        super.setToolTipText(ToolTips.buildToolTip(tip, getText(), m_resource));
    }

    public void setResource(HResource resource)
    {
        // The field is set even to null, but only a non-null resource refreshes the tooltip and
        // may supply a name.
        m_resource = resource;
        if (m_resource != null)
        {
            setToolTipText(command != null? command.getTooltip() : m_resource.getDescription() );
            // The enum name is used only when no name was set, as with the Action constructor,
            // which never calls setName.
            if ( !StringUtils3.hasText(getName()) )
                setName(resource.getEnumName());
        }
    }

    public HResource getResource()
    {
        return m_resource;
    }

    private void installListeners()
    {
        addMouseListener(new MouseAdapter()
        {
            public void mouseEntered(MouseEvent e)
            {
                for (MouseAdapter mouseAdapter : globalMouseAdapters)
                    mouseAdapter.mouseEntered(e);
            }

            public void mouseExited(MouseEvent e)
            {
                for (MouseAdapter mouseAdapter : globalMouseAdapters)
                    mouseAdapter.mouseExited(e);
            }
        });

        // Only the Action constructor has an action here; the text constructors leave the default.
        if ( getAction() instanceof EnableStateHolder)
        {
            enabledByUser = ((EnableStateHolder) getAction()).isEnabledByUser();
        }

        ComponentRegistry.register(this);
    }

    public void setModel(ButtonModel newModel)
    {
        // The new model applies the same gate as isEnabled below, so callers that query the model
        // get the same answer as callers that query the item.
        super.setModel(new JToggleButton.ToggleButtonModel()
        {
            public boolean isEnabled()
            {
                return (! enabledByUser || (! AppEnvironment.isCodeEditorRodin()))
                    && super.isEnabled();
            }
        });
    }

    /**
     * False only when enabledByUser and isCodeEditorRodin() are both true; with enabledByUser
     * false the result is super.isEnabled().
     */
    public boolean isEnabled()
    {
        return (! enabledByUser || (! AppEnvironment.isCodeEditorRodin()))
            && super.isEnabled();
    }

    /**
     * Runs the callback once per click: the press stores the event and runs it, and the matching
     * release only clears it. A release with no recorded press runs the callback itself.
     */
    public void initSTRComponentListener(final Runnable callback)
    {
        addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                pressEvent = e;
                callback.run();
            }

            public void mouseReleased(MouseEvent e)
            {
                if(pressEvent == null)
                    callback.run();
                pressEvent = null;
            }
        });
    }

    public void setUserObject(Object u)
    {
        userObject = u;
    }

    public Object getUserObject()
    {
        return userObject;
    }

    public String getRobotCommand()
    {
        return RobotCommands.toRobotCommand(this);
    }
}
