/*
 * Shows a category list beside a form of style controls and writes control values back into the
 * edited schema. Selecting a category first commits the controls to the category named by shown,
 * then loads the new one; refresh rebuilds the list from categories the schema holds. The loading
 * flag keeps control and list events fired by the panel's own updates from counting as edits, so
 * programmatic loads never write back into the schema. A category's style changes only through
 * commitEdits.
 */
package ui.dlg.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.editor.SyntaxStyle;
import com.jidesoft.editor.SyntaxStyleSchema;

/**
 * Edits the text styles of a schema: the list of style categories on the left, and for the
 * selected one its foreground and background colours, bold, italic and effect (with its colour),
 * a sample and a button that puts the category back to its default style. Edits in the controls
 * go into the schema on {@link #commitEdits()} (also when another category is selected).
 */
public class SyntaxStylePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * The index of each entry is the effect code read from and written to a style, so the order
     * matters.
     */
    private static final String[] EFFECTS = {"None", "Underline", "Strike-through", "Wave"};

    private final DefaultListModel<String> categoryModel = new DefaultListModel<>();
    private final JList<String> styleList = new JList<>(categoryModel);
    private final ColorComboBox foregroundBox = new ColorComboBox();
    private final ColorComboBox backgroundBox = new ColorComboBox();
    private final JCheckBox boldBox = new JCheckBox("Bold");
    private final JCheckBox italicBox = new JCheckBox("Italic");
    private final JComboBox<String> effectBox = new JComboBox<>(EFFECTS);
    private final ColorComboBox effectColorBox = new ColorComboBox();
    private final JLabel sample = new JLabel("AaBbYyZz 0123", JLabel.CENTER);
    private final JButton defaultButton = new JButton("Default");
    private List<String> categories = new ArrayList<>();
    /**
     * An empty schema lets refresh and commitEdits run before setSchema is called.
     */
    private SyntaxStyleSchema schema = new SyntaxStyleSchema();
    private SyntaxStyleSchema defaultSchema;
    /** The category the controls show (their edits belong to it), or null. */
    private String shown;
    /**
     * True while the panel itself sets controls or clears the list; edited and commitEdits do
     * nothing then.
     */
    private boolean loading;

    public SyntaxStylePanel() {
        super(new BorderLayout(8, 0));
        styleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // the panel's own listener is the list's first one
        styleList.addListSelectionListener(e -> {
            // When a selection change fires, shown still names the previous category, so
            // commitEdits saves its edits before showSelected moves shown to the new one.
            if (!e.getValueIsAdjusting()) {
                commitEdits();
                showSelected();
            }
        });
        JScrollPane listScroll = new JScrollPane(styleList);
        listScroll.setPreferredSize(new Dimension(160, 160));
        add(listScroll, BorderLayout.WEST);

        JPanel form = new JPanel(new GridBagLayout());
        int row = 0;
        addRow(form, row++, "Foreground:", foregroundBox);
        addRow(form, row++, "Background:", backgroundBox);
        JPanel fontStyle = new JPanel(new BorderLayout());
        fontStyle.add(boldBox, BorderLayout.WEST);
        fontStyle.add(italicBox, BorderLayout.CENTER);
        addRow(form, row++, "Font style:", fontStyle);
        addRow(form, row++, "Effect:", effectBox);
        addRow(form, row++, "Effect color:", effectColorBox);
        sample.setOpaque(true);
        sample.setBorder(BorderFactory.createEtchedBorder());
        sample.setPreferredSize(new Dimension(160, 40));
        addRow(form, row++, "Sample:", sample);
        JPanel buttons = new JPanel(new BorderLayout());
        buttons.add(defaultButton, BorderLayout.EAST);
        addRow(form, row++, "", buttons);
        // The filler's weighty of 1 takes all spare height, keeping the rows at the top instead of
        // centred.
        GridBagConstraints filler = new GridBagConstraints();
        filler.gridy = row;
        filler.weighty = 1;
        form.add(new JLabel(), filler);
        add(form, BorderLayout.CENTER);

        foregroundBox.addItemListener(e -> edited());
        backgroundBox.addItemListener(e -> edited());
        boldBox.addItemListener(e -> edited());
        italicBox.addItemListener(e -> edited());
        effectBox.addItemListener(e -> edited());
        effectColorBox.addItemListener(e -> edited());
        defaultButton.addActionListener(e -> restoreDefault());
        enableControls(false);
    }

    /**
     * Puts the label in column 0 and the control in column 1, which alone stretches horizontally.
     */
    private static void addRow(JPanel form, int row, String label, JComponent c) {
        GridBagConstraints l = new GridBagConstraints();
        l.gridx = 0;
        l.gridy = row;
        l.anchor = GridBagConstraints.WEST;
        l.insets = new Insets(2, 0, 2, 6);
        form.add(new JLabel(label), l);
        GridBagConstraints v = new GridBagConstraints();
        v.gridx = 1;
        v.gridy = row;
        v.weightx = 1;
        v.fill = GridBagConstraints.HORIZONTAL;
        v.insets = new Insets(2, 0, 2, 0);
        form.add(c, v);
    }

    /** The style categories to list, in their order. */
    public void setCategories(List<String> categories) {
        // Copied, so later changes to the caller's list do nothing; the new list shows only after
        // refresh.
        this.categories = new ArrayList<>(categories);
    }

    /** The styles a category goes back to with the Default button. */
    public void setDefaultSchema(SyntaxStyleSchema defaultSchema) {
        this.defaultSchema = defaultSchema;
    }

    /** The schema to edit (edited in place). */
    public void setSchema(SyntaxStyleSchema schema) {
        // Clearing shown means control values still pending are not written into the new schema;
        // the list keeps its old entries until refresh.
        this.schema = schema != null ? schema : new SyntaxStyleSchema();
        shown = null;
    }

    public SyntaxStyleSchema getSchema() {
        return schema;
    }

    public JList<String> getStyleList() {
        return styleList;
    }

    /** Lists the categories the schema has again and shows the selected one (the first at first). */
    public void refresh() {
        String selected = styleList.getSelectedValue();
        // With shown null and loading set, selection events fired while the model is cleared
        // cannot commit; control edits not yet committed are dropped, not saved.
        shown = null;
        loading = true;
        try {
            categoryModel.clear();
            for (String name : categories) {
                // Only categories the schema has a style for are listed: with categories A, B, C
                // and no style for B, the list holds A and C.
                if (schema.getStyle(name) != null) {
                    categoryModel.addElement(name);
                }
            }
        } finally {
            loading = false;
        }
        // If the old selection, say B, is no longer listed, indexOf gives -1 and the first entry
        // is chosen instead.
        int index = selected != null ? categoryModel.indexOf(selected) : -1;
        if (index < 0 && !categoryModel.isEmpty()) {
            index = 0;
        }
        // setSelectedIndex fires the list listener only when the index changes; otherwise, or when
        // the list is empty (index -1), showSelected is called directly, which disables the
        // controls when nothing is selected.
        if (index >= 0 && styleList.getSelectedIndex() != index) {
            styleList.setSelectedIndex(index);
        } else {
            showSelected();
        }
    }

    /** Puts the controls' values into the style of the category they show. */
    public void commitEdits() {
        SyntaxStyle style = shown == null ? null : schema.getStyle(shown);
        if (style == null || loading) {
            return;
        }
        style.setForeground(foregroundBox.getSelectedColor());
        style.setBackground(backgroundBox.getSelectedColor());
        style.setBold(boldBox.isSelected());
        style.setItalic(italicBox.isSelected());
        // An effect box with no selection (index -1) is written as effect 0.
        style.setEffect(Math.max(0, effectBox.getSelectedIndex()));
        style.setEffectColor(effectColorBox.getSelectedColor());
    }

    private void showSelected() {
        String name = styleList.getSelectedValue();
        SyntaxStyle style = name == null ? null : schema.getStyle(name);
        // shown is set only when the schema has a style for the name, so commitEdits never targets
        // a missing style.
        shown = style == null ? null : name;
        enableControls(style != null);
        if (style == null) {
            return;
        }
        loading = true;
        try {
            foregroundBox.setSelectedColor(style.getForeground());
            backgroundBox.setSelectedColor(style.getBackground());
            boldBox.setSelected(style.isBold());
            italicBox.setSelected(style.isItalic());
            // An effect code outside EFFECTS, say 4, is shown as 0, and a later commit writes 0
            // back into the style.
            effectBox.setSelectedIndex(style.getEffect() >= 0 && style.getEffect() < EFFECTS.length ? style.getEffect() : 0);
            effectColorBox.setSelectedColor(style.getEffectColor());
        } finally {
            loading = false;
        }
        // Set after loading ends because edited, which normally keeps this in step, was skipped
        // while loading.
        effectColorBox.setEnabled(effectBox.getSelectedIndex() > 0);
        updateSample();
    }

    private void edited() {
        if (!loading) {
            // The effect colour is only editable when an effect other than the first entry is
            // chosen.
            effectColorBox.setEnabled(shown != null && effectBox.getSelectedIndex() > 0);
            updateSample();
        }
    }

    private void updateSample() {
        Color fg = foregroundBox.getSelectedColor();
        Color bg = backgroundBox.getSelectedColor();
        // Null colours appear as black on white in the sample only; the style keeps null until a
        // commit.
        sample.setForeground(fg != null ? fg : Color.BLACK);
        sample.setBackground(bg != null ? bg : Color.WHITE);
        // Bold and italic combine as flags: both checked gives Font.BOLD | Font.ITALIC.
        int style = (boldBox.isSelected() ? Font.BOLD : 0) | (italicBox.isSelected() ? Font.ITALIC : 0);
        sample.setFont(sample.getFont().deriveFont(style));
    }

    /** The shown category takes its default style (in the controls; committed like an edit). */
    private void restoreDefault() {
        // Does nothing without a default schema, a shown category, or a default style for that
        // category.
        SyntaxStyle dflt = defaultSchema == null || shown == null ? null : defaultSchema.getStyle(shown);
        if (dflt == null) {
            return;
        }
        // These setters fire the item listeners, so edited refreshes the sample; the style itself
        // changes only when commitEdits runs.
        foregroundBox.setSelectedColor(dflt.getForeground());
        backgroundBox.setSelectedColor(dflt.getBackground());
        boldBox.setSelected(dflt.isBold());
        italicBox.setSelected(dflt.isItalic());
        effectBox.setSelectedIndex(dflt.getEffect() >= 0 && dflt.getEffect() < EFFECTS.length ? dflt.getEffect() : 0);
        effectColorBox.setSelectedColor(dflt.getEffectColor());
    }

    private void enableControls(boolean enabled) {
        foregroundBox.setEnabled(enabled);
        backgroundBox.setEnabled(enabled);
        boldBox.setEnabled(enabled);
        italicBox.setEnabled(enabled);
        effectBox.setEnabled(enabled);
        // Follows the effect box's current index, so it must be set after that box has its value.
        effectColorBox.setEnabled(enabled && effectBox.getSelectedIndex() > 0);
        // Evaluated when controls are enabled, so a default schema set later enables the button
        // only at the next showSelected.
        defaultButton.setEnabled(enabled && defaultSchema != null);
    }
}
