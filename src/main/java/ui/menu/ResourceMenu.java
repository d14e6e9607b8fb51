/*
 * Builds a plain Swing menu tied to an HResource, giving it a fallback tooltip and component name,
 * and lets callers fill it with ResourceMenuItem entries. The main constructor names the menu
 * after its label and stores the resource. It then forwards mouse enter and exit events to each
 * adapter in the class-wide hover list and registers with ComponentRegistry. A menu listener added
 * by initSTRComponentListener keeps menuOpen in step with the menu, and getRobotCommand uses it to
 * pick an opened-menu or plain menu command.
 */
package ui.menu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import ui.frmwork.AppSettings;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.ComponentRegistry;
import ui.frmwork.str.RobotRecordable;
import ui.frmwork.str.robot.RobotCommands;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.swing.ToolTips;

public class ResourceMenu extends JMenu implements iResourceComponent,
	RobotRecordable {

    private boolean m_isRecordable = true;
    private HResource m_resource;

    /**
     * Separate from the hover lists of the other menu classes: an adapter added here hears only
     * ResourceMenu instances.
     */
    private static ArrayList<MouseAdapter> hoverListeners = new ArrayList();

    /**
     * The name is set from the label before setResource, so the resource's enum name takes over
     * only when StringUtils3.hasText rejects the label.
     */
    public ResourceMenu(String str, HResource m) {
        super(str);
        setName(str);
        setResource(m);
        _installListeners();
    }

    /**
     * Items are added in the order given, after the menu is fully set up; an empty argument list
     * adds nothing.
     */
    public ResourceMenu(String s, HResource m, ResourceMenuItem... members) {
        this(s, m);
        for (ResourceMenuItem i : members) {
            add(i);
        }
    }

    public void addItems(ResourceMenuItem... mis) {
        for (ResourceMenuItem i : mis) {
            add(i);
        }
    }

    public void addItemList(ArrayList<ResourceMenuItem> items) {
        for (ResourceMenuItem i : items) {
            add(i);
        }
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

    /**
     * The tooltip is dropped only when the environment switch and the user preference are both
     * off. An action's long description takes precedence over the passed text. A null text falls
     * back to the resource description before ToolTips.resolveTip combines it with the label.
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

    public static void addHoverListener(MouseAdapter ma) {
        hoverListeners.add(ma);
    }

    public static void removeHoverListener(MouseAdapter ma) {
        hoverListeners.remove(ma);
    }

    /**
     * A null resource is stored but leaves the tooltip and name as they were.
     */
    @Override
    public void setResource(HResource m_resource) {
        this.m_resource = m_resource;
        if (this.m_resource != null) {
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
     * menuSelected defers both setting menuOpen and submitting r with invokeLater. menuDeselected
     * returns early when no open was recorded. Otherwise it clears the flag and runs r straight
     * away, unless the menu sits in a JPopupMenu, which is where a submenu's parent is.
     */
    @Override
    public void initSTRComponentListener(Runnable r) {
        addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                SwingUtilities.invokeLater(() -> {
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
     * Read by getRobotCommand to decide whether the recorded command refers to an opened menu.
     */
    private boolean menuOpen;

    /**
     * Null tells the recorder to skip this menu.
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
}
