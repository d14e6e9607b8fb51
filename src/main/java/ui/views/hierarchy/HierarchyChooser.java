package ui.views.hierarchy;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

import ui.data.Design;
import ui.data.ahier.HierInstance;
import ui.utils.swing.text.TextField;
import ui.views.DesignView;

/**
 * Chooses an instance of a design's hierarchy by its hierarchical name: an empty name stands for
 * the top of the design. The choice committed last in a design is where the next chooser of that
 * design starts.
 */
public class HierarchyChooser extends JPanel {

    private static final long serialVersionUID = 1L;
    /** The last committed name per design (by the design's handle). */
    private static final Map<Long, String> LAST_CHOICE = new HashMap<>();

    private final Design design;
    private final TextField nameField = new TextField(null);

    private HierarchyChooser(Design design) {
        super(new BorderLayout());
        this.design = design;
        nameField.setName("HierarchyChooser.name");
        nameField.setColumns(24);
        nameField.setToolTipText("Hierarchical name of the instance (empty for the top)");
        add(nameField, BorderLayout.CENTER);
        String last = design == null ? null : LAST_CHOICE.get(design.getHandle());
        if (last != null && findInstance(last) != null) {
            nameField.setText(last);
        }
    }

    /** A chooser over the hierarchy of a design view's design. */
    public static HierarchyChooser create(DesignView view) {
        return new HierarchyChooser(view == null ? null : view.getDesignModel());
    }

    private HierInstance findInstance(String name) {
        if (design == null) {
            return null;
        }
        Object cell = design.findCell(name, null);
        return cell instanceof HierInstance ? (HierInstance) cell : null;
    }

    private String getText() {
        return nameField.getText().trim();
    }

    /** The chosen instance, or null for the top of the design (or a name that is not found). */
    public HierInstance getSelectedInstance() {
        String text = getText();
        return text.isEmpty() ? null : findInstance(text);
    }

    /** The name is empty (the top) or names an instance of the design. */
    public boolean isSelectionValid() {
        String text = getText();
        return text.isEmpty() || findInstance(text) != null;
    }

    public void setSelectedInstance(HierInstance instance) {
        nameField.setText(instance == null || design == null ? "" : design.getHierName(instance));
    }

    /** Hears the typing of the name. */
    public void addDocumentListener(DocumentListener listener) {
        nameField.getDocument().addDocumentListener(listener);
    }

    /** Remembers the choice for the next chooser of the design. */
    public void commitSelection() {
        if (design != null && isSelectionValid()) {
            LAST_CHOICE.put(design.getHandle(), getText());
        }
    }
}
