package ui.dlg.base.list;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import ui.frmwork.resource.HResource;

/**
 * A titled panel with a single-selection list of items (subclasses fill and render it).
 */
public class BaseListPanel extends JPanel {

    protected final DefaultListModel<Object> listModel = new DefaultListModel<>();
    protected final JList<Object> list = new JList<>(listModel);
    private final HResource resource;

    public BaseListPanel(HResource resource) {
        super(new BorderLayout());
        this.resource = resource;
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        add(new JScrollPane(list), BorderLayout.CENTER);
    }

    public HResource getResource() {
        return resource;
    }

    public void addItem(Object item) {
        listModel.addElement(item);
    }

    public void clearItems() {
        listModel.clear();
    }

    public List<Object> getItems() {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < listModel.size(); i++) {
            out.add(listModel.get(i));
        }
        return out;
    }

    public Object getSelectedItem() {
        return list.getSelectedValue();
    }

    public void setSelectedItem(Object item) {
        list.setSelectedValue(item, true);
    }

    public JList<Object> getList() {
        return list;
    }
}
