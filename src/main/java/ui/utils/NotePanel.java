package ui.utils;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

/** A note shown under a table or form: its text component on a light background with a top rule. */
public class NotePanel extends JPanel {

  private static final long serialVersionUID = 1L;

  private final JComponent note;

  public NotePanel(JComponent note) {
    super(new BorderLayout());
    this.note = note;
    Color bg = UIManager.getColor("info");
    setBackground(bg != null ? bg : new Color(255, 255, 225));
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.LIGHT_GRAY),
        BorderFactory.createEmptyBorder(4, 6, 4, 6)));
    note.setOpaque(false);
    add(note, BorderLayout.CENTER);
  }

  /** A note of a text (HTML allowed; line ends kept). */
  public NotePanel(String text) {
    this(new javax.swing.JLabel(StringUtils3.isHtml(text) ? text
        : "<html>" + StringUtils3.escape(text == null ? "" : text).replace("\n", "<br>") + "</html>"));
  }

  public JComponent getNote() {
    return note;
  }
}
