/*
 * Builds a JIDE-styled menu that is tied to an HResource, which supplies its fallback tooltip and
 * component name. Every constructor ends in initResource, which stores the resource, forwards
 * mouse enter and exit events to each adapter in the class-wide hover list, and registers the menu
 * with ComponentRegistry. initSTRComponentListener adds a menu listener that keeps menuOpen in
 * step with the menu. getRobotCommand reads that flag to choose between an opened-menu command and
 * a plain menu command.
 */
package ui.menu;

import com.jidesoft.swing.JideMenu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import ui.frmwork.AppSettings;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.ComponentRegistry;
import ui.frmwork.str.RobotRecordable;
import ui.frmwork.str.robot.RobotCommands;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.swing.ToolTips;

public class JideResourceMenu extends JideMenu implements
	iResourceComponent, RobotRecordable {

    private HResource m_resource;
    private boolean m_isRecordable = true;

    /**
     * Shared by every instance of this class, so one adapter added here hears hover events from
     * all such menus. The list is iterated directly, so adapters should not add or remove entries
     * from inside their callbacks.
     */
    private static ArrayList<MouseAdapter> hoverListeners = new ArrayList();

    public JideResourceMenu(String str, HResource r) {
        super(str);
        initResource(r);
    }

    public JideResourceMenu(HResource m) {
        initResource(m);
    }

    public JideResourceMenu(Action action, HResource m) {
        super(action);
        initResource(m);
    }

    /**
     * Builds the menu from a command's label and resource, then sets the command's icon; the icon
     * is applied after initResource has already run.
     */
    public JideResourceMenu(CommandDescriptor m) {
        this(m.getLabel(), m.getResource());
        setIcon(commandIcon(m));
    }

    private Icon commandIcon(CommandDescriptor ds) {
        return ds.getIcon();
    }

    public JideResourceMenu(String str, boolean b, HResource r) {
        super(str, b);
        initResource(r);
    }

    private void initResource(HResource m) {
        setResource(m);
        _installListeners();
    }

    /**
     * Tooltips are dropped only when both AppEnvironment and the user preference turn them off.
     * Otherwise an action with a long description wins; failing that, a null text falls back to
     * the resource description, and ToolTips.resolveTip makes the final text from that, the menu
     * label and the resource.
     */
    @Override
    public void setToolTipText(String text) {
        if (!AppEnvironment.isToolTipsEnabled() && !((AppSettings) null).getPreferences().isShowToolTips()) {
            super.setToolTipText(null);
            return;
        }
        if (getAction() != null && getAction().getValue(Action.LONG_DESCRIPTION) != null) {
            text = ToolTips.actionTip(getAction());
        } else {
            if (text == null && m_resource != null) {
                text = m_resource.getDescription();
            }
        }
        text = ToolTips.resolveTip(text, getText(), m_resource);

        super.setToolTipText(text);
    }

    @Override
    public void setMnemonic(char m) {
        super.setMnemonic(m);
    }

    public static void addHoverListener(MouseAdapter ma) {
        hoverListeners.add(ma);
    }

    public static void removeHoverListener(MouseAdapter ma) {
        hoverListeners.remove(ma);
    }

    /**
     * Called from initResource, so every constructor sets the tooltip from the resource
     * description. The enum name becomes the component name only when no name is set yet, so a
     * name given earlier is kept. A null resource is stored but changes neither the tooltip nor
     * the name.
     */
    @Override
    public void setResource(HResource m_resource) {
        this.m_resource = m_resource;
        if (m_resource != null) {
            setToolTipText(m_resource.getDescription());
            if (!((StringUtils3) null).hasText(getName())) {
                setName(m_resource.getEnumName());
            }
        }
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }

    /**
     * Opening the menu sets menuOpen and submits r later on the event thread through invokeLater,
     * so the flag is set after the selection event has finished. Closing runs r directly only if
     * an open was recorded. It also runs only when the menu's parent is not a JPopupMenu, which is
     * where a submenu sits.
     */
    @Override
    public void initSTRComponentListener(Runnable r) {
        addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                SwingUtilities.invokeLater( () -> {
                    menuOpen = true;
                    ((ComponentRegistry) null).submit(r, false); });
            }

            @Override
            public void menuCanceled(MenuEvent e) {
            }

            @Override
            public void menuDeselected(MenuEvent e) {
                if (!menuOpen) {
                    return;
                }
                menuOpen = false;
                if (!(getParent() instanceof JPopupMenu)) {
                    r.run();
                }
            }
        });
    }

    /**
     * True between a recorded open and the matching close; read by getRobotCommand.
     */
    private boolean menuOpen;

    /**
     * Returns null when recording is off, so callers should treat null as nothing to record.
     */
    @Override
    public String getRobotCommand() {
        if (!m_isRecordable) {
            return null;
        }

        if (menuOpen) {
            return RobotCommands.openedMenuCommand(this);
        }
        return RobotCommands.menuCommand(this);
    }

    public void setRecordable(boolean b) {
        this.m_isRecordable = b;
    }

    private void _installListeners() {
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
}
