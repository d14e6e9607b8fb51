/*
 * Builds a radio-button menu item that joins a ButtonGroup on construction and is tied to an
 * HResource, optionally through a CommandDescriptor. Each of the three base constructors hooks
 * mouse enter and exit to the class-wide hover list and registers with ComponentRegistry.
 * setResource then sets the tooltip and, where no name is set, the component name. The command
 * constructor reuses the text constructor, then stores the command and calls setResource again so
 * the tooltip comes from the command; initSTRComponentListener and getRobotCommand serve
 * recording.
 */
package ui.menu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButtonMenuItem;

import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.keys.ShortcutRegistry;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.ComponentRegistry;
import ui.frmwork.str.RobotRecordable;
import ui.frmwork.str.robot.RobotCommands;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.swing.ToolTips;

public class ResourceRadioMenuItem extends JRadioButtonMenuItem implements
	iResourceComponent, RobotRecordable {

    /**
     * Shared by all radio items and separate from the lists in the other menu classes.
     */
    private static ArrayList<MouseAdapter> hoverListeners = new ArrayList();
    private HResource m_resource;

    public final static String DESCRIPTION_KEY =
	"HRadioButtonMenuItem.descriptionKey";
    private CommandDescriptor command;
    private Object userObject;

    /**
     * The first setResource, inside the delegated constructor, runs before command is set and
     * gives the resource description; the second gives the command's tooltip. The accelerator is
     * looked up through ShortcutRegistry.getInstance() without an availability check, and the
     * command key replaces the text as the name.
     */
    public ResourceRadioMenuItem(CommandDescriptor ds, ButtonGroup bop,
	boolean selected) {
        this(ds.getLabel(), bop, selected, ds.getResource());
        setName(ds.getKey() + "_menu");
        this.command = ds;
        setAccelerator(ShortcutRegistry.getInstance().getKeyStroke(command.getKey()));
        setResource(command.getResource());
    }

    /**
     * The group must not be null; the item joins it only after its listeners and resource are set.
     */
    public ResourceRadioMenuItem(Action action, ButtonGroup parent,
	HResource mModelItem) {
        super(action);
        installListeners();
        setResource(mModelItem);
        parent.add(this);
    }

    /**
     * selected sets the initial state before the item joins the group; if another member is
     * already selected, ButtonGroup.add clears this item's selection.
     */
    public ResourceRadioMenuItem(String text, ButtonGroup parent,
	boolean selected, HResource mr) {
        super(text, selected);

        setName(text);
        installListeners();

        setResource(mr);
        parent.add(this);
    }

    public ResourceRadioMenuItem(String s, ButtonGroup b, HResource hr) {
        super(s);
        setName(s);
        installListeners();

        setResource(hr);
        b.add(this);
    }

    public CommandDescriptor getCommand() {
        return command;
    }

    public static void addHoverListener(MouseAdapter ma) {
        hoverListeners.add(ma);
    }

    public static void removeHoverListener(MouseAdapter ma) {
        hoverListeners.remove(ma);
    }

    /**
     * A null resource keeps the current one and only the text changes.
     */
    public void setText(String text, HResource h) {
        setText(text);
        if (h != null) {
            setResource(h);
        }
    }

    /**
     * Only the environment switch is consulted here. An action's long description is used only
     * when there is no command. Otherwise a null text falls back to the resource description
     * before ToolTips.resolveTip forms the tip.
     */
    @Override
    public void setToolTipText(String text) {
        if (!AppEnvironment.isToolTipsEnabled()) {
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

    /**
     * With a command set, the command's tooltip is passed instead of the resource description; a
     * null resource changes neither tooltip nor name.
     */
    @Override
    public void setResource(HResource m_resource) {
        this.m_resource = m_resource;
        if (this.m_resource != null) {
            setToolTipText(command != null ? command.getTooltip() :
		m_resource.getDescription());
            if (!((StringUtils3) null).hasText(getName())) {
                setName(m_resource.getEnumName());
            }
        }
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }

    private void installListeners() {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent event) {
                for (MouseAdapter ma : hoverListeners) {
                    ma.mouseEntered(event);
                }
            }

            @Override
            public void mouseExited(MouseEvent event) {
                for (MouseAdapter ma : hoverListeners) {
                    ma.mouseExited(event);
                }
            }
        });

        ((ComponentRegistry) null).register(this);
    }

    private MouseEvent pressEvent;

    /**
     * Press runs r and remembers the event; release runs r only if no press was remembered, then
     * clears it, so a full click runs r once.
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

    public void setUserObject(Object b) {
        userObject = b;
    }

    public Object getUserObject() {
        return userObject;
    }

    /**
     * Always returns a command; unlike ResourceMenuItem there is no switch here to turn recording
     * off.
     */
    @Override
    public String getRobotCommand() {
        return RobotCommands.menuItemCommand(this);
    }

}
