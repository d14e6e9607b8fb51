package ui.data.coregen.psconfig.tree;

import com.jidesoft.popup.JidePopup;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;

/** A popup with a text field for a new name (for example of a subsystem). */
@SuppressWarnings("serial")
public class InputPopup extends JidePopup {

  private final JTextField inputField = new JTextField(20);

  public InputPopup() {
    setLayout(new BorderLayout(4, 4));
    getContentPane().setLayout(new BorderLayout(4, 4));
    ((javax.swing.JComponent) getContentPane()).setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
    getContentPane().add(new JLabel("Name:"), BorderLayout.WEST);
    getContentPane().add(inputField, BorderLayout.CENTER);
    setDefaultFocusComponent(inputField);
  }

  public JTextField getInputField() {
    return inputField;
  }

  /** The entered text without surrounding blanks. */
  public String getInputText() {
    return inputField.getText().trim();
  }
}
