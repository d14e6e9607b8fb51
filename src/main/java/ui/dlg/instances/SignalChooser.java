package ui.dlg.instances;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import ui.data.device.io.ByteGroup;
import ui.data.signal.Net;
import ui.utils.swing.SwingUtils;

/**
 * A modal list of the signal groups the byte planner plans, each with the byte group it is placed
 * in. Opened for a byte group, it chooses the signal group to place there ("&lt;none&gt;" clears
 * it); OK takes the choice, Cancel keeps the current one. Opened without a byte group it only
 * shows where the signal groups are.
 */
public class SignalChooser extends JDialog {

    private static final long serialVersionUID = 1L;
    static final String NONE = "<none>";

    private final Net current;
    private Net selected;
    private final JList<Object> list;

    public SignalChooser(NibblePlannerDialog owner, Window parent, Net current, ByteGroup byteGroup) {
        super(parent, byteGroup == null ? "Signal Groups" : "Choose Signal Group for " + byteGroup.getName(),
                ModalityType.APPLICATION_MODAL);
        this.current = current;
        this.selected = current;
        PlanningModel planningModel = findPlanningModel(owner);
        List<Object> entries = new ArrayList<Object>();
        if (byteGroup != null) {
            entries.add(NONE);
        }
        if (planningModel != null) {
            entries.addAll(planningModel.getSignalGroups());
        }
        list = new JList<Object>(entries.toArray());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean isSelected,
                    boolean hasFocus) {
                String text = String.valueOf(value);
                if (value instanceof Net && planningModel != null) {
                    ByteGroup at = planningModel.getByteGroup((Net) value);
                    text += "  (" + (at == null ? "unplaced" : at.getName()) + ")";
                }
                return super.getListCellRendererComponent(l, text, index, isSelected, hasFocus);
            }
        });
        list.setSelectedValue(current == null ? (byteGroup == null ? null : NONE) : current, true);
        list.setEnabled(byteGroup != null);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        if (byteGroup != null) {
            JButton ok = new JButton("OK");
            ok.addActionListener(e -> {
                Object value = list.getSelectedValue();
                selected = value instanceof Net ? (Net) value : null;
                dispose();
            });
            buttons.add(ok);
            getRootPane().setDefaultButton(ok);
        }
        JButton cancel = new JButton(byteGroup == null ? "Close" : "Cancel");
        cancel.addActionListener(e -> dispose());
        buttons.add(cancel);

        JPanel content = new JPanel(new BorderLayout(0, SwingUtils.scale(6)));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(new JLabel(byteGroup == null ? "Signal groups and their byte groups:" : "Signal group:"),
                BorderLayout.NORTH);
        content.add(new JScrollPane(list), BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(parent);
    }

    /** The planning model of the planner's rows; null while the planner shows no byte group. */
    private static PlanningModel findPlanningModel(NibblePlannerDialog owner) {
        for (Object row : owner.treeModel.getRows(true)) {
            if (row instanceof SignalRow) {
                return ((SignalRow) row).getPlanningModel();
            }
        }
        return null;
    }

    public void showDialog() {
        setVisible(true);
    }

    /** The chosen signal group: null for "&lt;none&gt;"; the current one until OK is pressed. */
    public Net getSelectedSignal() {
        return selected;
    }

    /** The signal group the chooser was opened with. */
    public Net getCurrentSignal() {
        return current;
    }
}
