package ui.dialog;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.utils.swing.scroll.MarginPanel;

/**
 * A page built around a form: the main form scrolls in the middle of the page (or sits there without
 * a scroll pane) and a footer below it holds buttons or status. The page itself is a border-layout
 * panel, so more can be added around the form.
 */
public class FormPanel2 extends JPanel {

    private static final long serialVersionUID = 1L;

    private final FormPanel form;
    private final JPanel footer;
    private final JScrollPane scrollPane;

    public FormPanel2() {
        this(true, true);
    }

    /** @param bordered whether the form has the standard border */
    public FormPanel2(boolean bordered) {
        this(bordered, true);
    }

    public FormPanel2(boolean bordered, Insets insets) {
        this(new FormPanel(bordered, insets), true);
    }

    /**
     * @param bordered whether the form has the standard border
     * @param scroll   whether the form scrolls
     */
    public FormPanel2(boolean bordered, boolean scroll) {
        this(new FormPanel(bordered), scroll);
    }

    private FormPanel2(FormPanel form, boolean scroll) {
        super(new BorderLayout());
        this.form = form;
        if (scroll) {
            scrollPane = new MarginPanel(form);
            add(scrollPane, BorderLayout.CENTER);
        } else {
            scrollPane = null;
            add(form, BorderLayout.CENTER);
        }
        footer = new JPanel(new BorderLayout());
        footer.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        add(footer, BorderLayout.SOUTH);
    }

    /** The form. */
    public FormPanel getForm() {
        return form;
    }

    public FormPanel getFormPanel() {
        return form;
    }

    public FormPanel getMainForm() {
        return form;
    }

    public FormPanel getContentPanel() {
        return form;
    }

    /** The panel below the form. */
    public JPanel getFooter() {
        return footer;
    }

    /** The page itself. */
    public JPanel getPanel() {
        return this;
    }

    public JPanel getRootPanel() {
        return this;
    }

    /** Empties the form (see {@link FormPanel#clearGrid()}). */
    public void clearGrid() {
        form.clearGrid();
    }

    /** The scroll pane of the form (null when the form does not scroll). */
    public JScrollPane getScrollPane() {
        return scrollPane;
    }
}
