package ui.utils.swing.text;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import ui.frmwork.resource.HResource;

/**
 * The title of an object in a view's title bar: the object's icon and its name, editable when the
 * view lets the object be renamed. Subclasses give the icon ({@link #getIcon()}) and hear edits
 * ({@link #documentChanged(DocumentEvent)}).
 */
@SuppressWarnings("serial")
public class TitleField extends JPanel {

  private final JLabel m_icon = new JLabel();
  private final JTextField m_text = new JTextField();

  public TitleField(HResource resource) {
    super(new BorderLayout(4, 0));
    setOpaque(false);
    if (resource != null) {
      setName(resource.getEnumName());
      m_text.setName(resource.getEnumName() + "_TEXT");
    }
    m_text.setEditable(false);
    m_text.setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
    m_text.setOpaque(false);
    m_text.getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void insertUpdate(DocumentEvent e) {
        documentChanged(e);
      }

      @Override
      public void removeUpdate(DocumentEvent e) {
        documentChanged(e);
      }

      @Override
      public void changedUpdate(DocumentEvent e) {
        documentChanged(e);
      }
    });
    add(m_icon, BorderLayout.WEST);
    add(m_text, BorderLayout.CENTER);
  }

  /** Told after each edit of the text (and after setText). */
  public void documentChanged(DocumentEvent e) {
  }

  /** The icon shown before the text (none by default). */
  public Icon getIcon() {
    return null;
  }

  public String getText() {
    return m_text.getText();
  }

  /** Shows a text (null: empty) and the current icon. */
  public void setText(String text) {
    m_icon.setIcon(getIcon());
    // the same text again is no edit: a listener that sets the text from documentChanged would
    // otherwise change the document inside its own notification
    if (!m_text.getText().equals(text == null ? "" : text)) {
      m_text.setText(text == null ? "" : text);
    }
    m_text.setCaretPosition(0);
  }

  public void setEditable(boolean editable) {
    m_text.setEditable(editable);
    m_text.setOpaque(editable);
  }

  public boolean isEditable() {
    return m_text.isEditable();
  }

  public JTextComponent getTextComponent() {
    return m_text;
  }
}
