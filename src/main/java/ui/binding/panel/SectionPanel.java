/*
 * Builds a vertical panel from a section spec: an optional description, then one form per field
 * group, with each field turned into a widget placed in a grid row. The constructor drives
 * everything, calling addField once per field with a row counter. addField records each created
 * widget in fields and each labelled row in rowLabels. applySearch and matches read only
 * rowLabels, so unlabelled widgets and plain-text rows never match a search.
 */
package ui.binding.panel;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import ui.binding.button.ActionButton;
import ui.binding.checkbox.CheckBox;
import ui.binding.combo.ComboBox;
import ui.d.field.EditableTextField;
import ui.d.field.RangedNumericField;
import ui.d.label.LabelComponent;
import ui.dialog.FormPanel;
import ui.dialog.generic.GenericDialog;
import ui.generic.model.ComponentSpec.FieldGroupSpec;
import ui.generic.model.ComponentSpec.FieldSpec;
import ui.generic.model.ComponentSpec.SectionSpec;
import ui.utils.swing.border.TitledBorder;
import ui.utils.swing.panel.DescriptionLabel;
import ui.utils.swing.report.ContentPanel;

/**
 * One section of an engine-driven dialog: its description and its field groups, each a titled form
 * with one row per field (the field's label, then the field). The fields are the bound widgets
 * (text, number, path, check box, combo, button, spinner); each reports its edits to the dialog.
 */
public class SectionPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final GenericDialog dialog;
    private final SectionSpec spec;
    /**
     * Holds only labels of rows that have both a non-empty label and a widget; each label's
     * getLabelFor points at its widget, which applySearch uses to match field names.
     */
    private final List<JLabel> rowLabels = new ArrayList<>();
    private final List<Component> fields = new ArrayList<>();

    public SectionPanel(GenericDialog dialog, SectionSpec spec) {
        this.dialog = dialog;
        this.spec = spec;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setOpaque(false);
        // A description that is present but empty adds nothing, so no blank label with its padding
        // takes space.
        if (spec.hasDescription() && !spec.getDescription().isEmpty()) {
            DescriptionLabel description = new DescriptionLabel(spec.getDescription());
            description.setBorder(BorderFactory.createEmptyBorder(0, 3, 6, 3));
            description.setAlignmentX(LEFT_ALIGNMENT);
            add(description);
        }
        for (FieldGroupSpec group : spec.getFieldGroupsList()) {
            // An empty title is treated like no title, so the form gets a plain ContentPanel with
            // no titled border.
            FormPanel form = group.hasTitle() && !group.getTitle().isEmpty()
                    ? new ContentPanel(new TitledBorder(group.getTitle()), new Insets(3, 3, 3, 3))
                    : new ContentPanel();
            form.setAlignmentX(LEFT_ALIGNMENT);
            // The row restarts at 0 for each group because every group has its own form grid.
            int row = 0;
            for (FieldSpec field : group.getFieldsList()) {
                addField(form, row++, field);
            }
            add(form);
        }
    }

    public GenericDialog getDialog() {
        return dialog;
    }

    public SectionSpec getSpec() {
        return spec;
    }

    public String getTitle() {
        return spec.getTitle();
    }

    /** The bound widgets of the section, in order. */
    public List<Component> getFields() {
        return fields;
    }

    private void addField(FormPanel form, int row, FieldSpec field) {
        Component c;
        switch (field.getType()) {
            case TEXTFIELD:
                c = new RangedNumericField(field.getTextField());
                break;
            case PATHFIELD:
                c = new EditableTextField(form, field.getPathField());
                break;
            case CHECKBOX:
                c = new CheckBox(field.getCheckBox());
                break;
            case COMBOBOX:
                c = new ComboBox(field.getComboBox());
                break;
            case BUTTON:
                c = new ActionButton(field.getButton());
                break;
            case LABEL:
                c = new LabelComponent(field.getLabelField());
                break;
            default:
                // Any other field type shows only its label text across the row; it is added to
                // neither fields nor rowLabels, so getFields and searching skip it.
                DescriptionLabel text = new DescriptionLabel(field.getLabel());
                form.addComponent(0, row, text, true);
                return;
        }
        fields.add(c);
        // Labelled rows use two columns, label at 0 and widget at 1; an unlabelled widget takes
        // column 0, e.g. a check box with no label at row 2 sits at (0, 2).
        String label = field.hasLabel() ? field.getLabel() : "";
        if (!label.isEmpty()) {
            JLabel l = form.addLabel(0, row, label);
            l.setLabelFor(c);
            rowLabels.add(l);
            form.addComponent(1, row, c, true);
        } else {
            form.addComponent(0, row, c, true);
        }
    }

    /**
     * Marks the rows whose label or field name contains the text (ignoring case); an empty text
     * clears the marks. Returns how many rows match.
     */
    public int applySearch(String text) {
        // Null is treated like empty text, which clears every mark.
        String t = text == null ? "" : text.trim().toLowerCase();
        Color highlight = UIManager.getColor("TextField.selectionBackground");
        // Fallback colour for when the look and feel defines no selection background.
        if (highlight == null) highlight = new Color(0xB8CFE5);
        int matches = 0;
        for (JLabel l : rowLabels) {
            Component c = l.getLabelFor();
            // A row matches on its label text or its widget's component name, e.g. "path" matches
            // the label "Output Path"; empty text never matches.
            boolean hit = !t.isEmpty() && (l.getText().toLowerCase().contains(t)
                    || (c != null && c.getName() != null && c.getName().toLowerCase().contains(t)));
            // A JLabel paints its background only when opaque, so opacity follows the hit; a null
            // background on a miss falls back to the parent's colour.
            l.setOpaque(hit);
            l.setBackground(hit ? highlight : null);
            l.repaint();
            if (hit) matches++;
        }
        return matches;
    }

    /** Whether the section's title or one of its rows matches the text. */
    public boolean matches(String text) {
        String t = text == null ? "" : text.trim().toLowerCase();
        // Unlike applySearch, empty text matches every section, and only the section title and row
        // labels are checked, not field names.
        if (t.isEmpty() || spec.getTitle().toLowerCase().contains(t)) return true;
        for (JLabel l : rowLabels) {
            if (l.getText().toLowerCase().contains(t)) return true;
        }
        return false;
    }
}
