package ui.dlg.equation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.data.place.PlaceApi;
import ui.dialog.BaseDialog;
import ui.utils.gui.message.MessageUtil;
import ui.utils.swing.text.TextField;
import ui.views.DesignView;

/**
 * Edits a LUT equation: the text with buttons that insert the inputs I0..I5, the operators and
 * parentheses, and a line that shows the INIT value the equation gives on a LUT6 (or what is wrong
 * with it). OK takes only a valid equation.
 */
public class EquationDialog extends BaseDialog {

    private static final long serialVersionUID = 1L;
    /** The widest LUT: an equation valid for it is valid for the cell type checked later. */
    static final String CHECK_TYPE = "LUT6";
    private static final String[] TOKENS = {"I0", "I1", "I2", "I3", "I4", "I5", "~", "*", "+", "@", "(", ")"};

    private final String initialEquation;
    private TextField equationField;
    private JLabel resultLabel;

    /**
     * @param view the design the cell is made in
     * @param cellType the LUT type the equation is for, or null for any LUT
     * @param equation the equation to start from
     */
    public EquationDialog(DesignView view, Object cellType, String equation) {
        super(view == null ? null : view.getFrame(), "LUT Equation");
        this.initialEquation = equation == null ? "" : equation;
        init();
    }

    @Override
    protected String getDescription() {
        return "Enter a Boolean equation of the LUT inputs I0..I5: ~ not, * and, @ xor, + or.";
    }

    @Override
    protected Component buildPanel() {
        JPanel panel = new JPanel(new BorderLayout(0, 4));
        equationField = new TextField(initialEquation, null);
        equationField.setColumns(30);
        panel.add(equationField, BorderLayout.NORTH);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
        for (String token : TOKENS) {
            JButton b = new JButton(token);
            b.setName("EquationDialog." + token);
            b.addActionListener(e -> insert(token));
            buttons.add(b);
        }
        panel.add(buttons, BorderLayout.CENTER);
        resultLabel = new JLabel(" ");
        panel.add(resultLabel, BorderLayout.SOUTH);
        equationField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                showCheck();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                showCheck();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                showCheck();
            }
        });
        showCheck();
        setInitialFocus(equationField);
        return panel;
    }

    /** Puts a token at the caret (replacing the selected text). */
    private void insert(String token) {
        equationField.replaceSelection(token);
        equationField.requestFocusInWindow();
    }

    private void showCheck() {
        String text = getEquation();
        resultLabel.setText(text.trim().isEmpty() ? " " : "INIT: " + PlaceApi.checkLutEquation(text, CHECK_TYPE));
    }

    /** The equation as typed. */
    public String getEquation() {
        return equationField == null ? initialEquation : equationField.getText();
    }

    /** An empty equation (no LUT equation) or a valid one closes the dialog; an invalid one is shown. */
    @Override
    public void onOk() {
        String text = getEquation();
        if (!text.trim().isEmpty()) {
            String result = PlaceApi.checkLutEquation(text, CHECK_TYPE);
            if (result.toLowerCase().startsWith("error")) {
                MessageUtil.showError(equationField, result);
                return;
            }
        }
        super.onOk();
    }
}
