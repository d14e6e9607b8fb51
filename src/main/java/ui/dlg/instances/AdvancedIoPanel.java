package ui.dlg.instances;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import ui.frmwork.messages.MessageEntry;
import ui.icon.Icons;
import ui.resource.PAResourceItoN;
import ui.views.DesignView;
import ui.views.messages.MessageType;

/**
 * The advanced I/O planner of a design view: the memory controller instances with the banks they
 * are placed on, and the byte planner of the banks they hold, with the planner's DRC messages.
 * Both panels are built again whenever a placement or an assignment changed.
 */
public class AdvancedIoPanel extends JPanel implements OwnerPanel, RefreshTarget {

    private static final long serialVersionUID = 1L;

    private final DesignView view;
    private final Placer placer;
    private final PlanningModel planningModel;
    private final JTabbedPane tabs = new JTabbedPane();
    private final JPanel plannerHost = new JPanel(new BorderLayout());
    private final DefaultListModel<MessageEntry> messages = new DefaultListModel<MessageEntry>();
    private IoInstancesPanel instancesPanel;
    private NibblePlannerDialog plannerPanel;

    public AdvancedIoPanel(DesignView view) {
        super(new BorderLayout());
        this.view = view;
        placer = new Placer(view.getDesignModel());
        planningModel = new PlanningModel(view.getDesignModel(), placer);
        instancesPanel = new IoInstancesPanel(view, this, PAResourceItoN.IOInstancesTreeTablePanel_TREE_TABLE, placer);

        JList<MessageEntry> messageList = new JList<MessageEntry>(messages);
        messageList.setCellRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
                    boolean hasFocus) {
                MessageEntry m = (MessageEntry) value;
                JLabel label = (JLabel) super.getListCellRendererComponent(list, m.getMessage(), index, isSelected,
                        hasFocus);
                label.setIcon(m.getType() == MessageType.error ? Icons.ERROR.getIcon()
                        : m.getType() == MessageType.warning ? Icons.WARNING.getIcon() : null);
                return label;
            }
        });
        JScrollPane messageScroll = new JScrollPane(messageList);
        messageScroll.setPreferredSize(new Dimension(500, 90));
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, plannerHost, messageScroll);
        split.setResizeWeight(0.8);

        tabs.addTab("I/O Instances", withToolBar(instancesPanel.getTreeTableToolBar(), instancesPanel));
        tabs.addTab("Byte Planner", split);
        add(tabs, BorderLayout.CENTER);
        buildPlanner();
        setPreferredSize(new Dimension(720, 460));
    }

    /** The planner shows the banks the instances hold now, so it is made anew. */
    private void buildPlanner() {
        plannerHost.removeAll();
        plannerPanel = new NibblePlannerDialog(view, this, PAResourceItoN.NibbleGroupsTreeTablePanel_TREE_TABLE,
                planningModel);
        plannerPanel.expandAll();
        plannerHost.add(withToolBar(plannerPanel.getTreePanel(), plannerPanel), BorderLayout.CENTER);
        messages.clear();
        List<MessageEntry> drc = plannerPanel.buildResultList();
        for (MessageEntry m : drc) {
            messages.addElement(m);
        }
        plannerHost.revalidate();
        plannerHost.repaint();
    }

    /**
     * The panel under its tool bar. The panels dock their bars in their own north slot, which their
     * search bar takes once they are shown, so the bar is docked here instead.
     */
    private static JPanel withToolBar(Component toolBar, Component panel) {
        JPanel box = new JPanel(new BorderLayout());
        box.add(toolBar, BorderLayout.NORTH);
        box.add(panel, BorderLayout.CENTER);
        return box;
    }

    @Override
    public void refresh() {
        instancesPanel.reload();
        buildPlanner();
    }

    public IoInstancesPanel getInstancesPanel() {
        return instancesPanel;
    }

    public NibblePlannerDialog getPlannerPanel() {
        return plannerPanel;
    }

    /** The planner's DRC messages, as listed below its tree. */
    public List<MessageEntry> getMessages() {
        return java.util.Collections.list(messages.elements());
    }

    public void showPlanner() {
        tabs.setSelectedIndex(1);
    }
}
