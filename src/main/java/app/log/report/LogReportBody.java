package app.log.report;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.sun.javafx.application.PlatformImpl;

/**
 * The find bar of a log report panel: the text to find, match case and backwards options, find
 * next and close. The text and options are kept in the panel's model; the search runs in the
 * page of the panel's HTML viewer (window.find), so the found text is selected there.
 */
public class LogReportBody extends JPanel {

  private static final long serialVersionUID = 1L;

  private final LogReportPanel panel;
  private final JTextField searchField = new JTextField(24);
  private final JCheckBox caseBox = new JCheckBox("Match case");
  private final JCheckBox backwardsBox = new JCheckBox("Backwards");
  private final JButton nextButton = new JButton("Find");
  private final JButton closeButton = new JButton("Close");
  private final JLabel statusLabel = new JLabel();
  private boolean active;
  private boolean refreshing;

  public LogReportBody(LogReportPanel panel) {
    super(new FlowLayout(FlowLayout.LEFT, 4, 2));
    this.panel = panel;
    setName("log_report_find_bar");
    searchField.setName("log_report_find_text");
    add(new JLabel("Find:"));
    add(searchField);
    add(caseBox);
    add(backwardsBox);
    add(nextButton);
    add(closeButton);
    add(statusLabel);
    setVisible(false);

    searchField.getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void insertUpdate(DocumentEvent e) {
        textChanged();
      }

      @Override
      public void removeUpdate(DocumentEvent e) {
        textChanged();
      }

      @Override
      public void changedUpdate(DocumentEvent e) {
        textChanged();
      }
    });
    searchField.addActionListener((ActionEvent e) -> findNext());
    searchField.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          panel.hideFind();
        }
      }
    });
    caseBox.addActionListener(e -> {
      if (!refreshing) {
        panel.setCaseSensitive(caseBox.isSelected());
      }
    });
    backwardsBox.addActionListener(e -> {
      if (!refreshing) {
        panel.setBackwards(backwardsBox.isSelected());
      }
    });
    nextButton.addActionListener(e -> findNext());
    closeButton.addActionListener(e -> panel.hideFind());
  }

  private void textChanged() {
    if (!refreshing) {
      panel.setFindText(searchField.getText());
    }
  }

  /** Finds the next (or previous) place of the text in the page and selects it. */
  public void findNext() {
    if (!active) {
      return;
    }
    final String text = panel.getFindText();
    if (text.isEmpty()) {
      statusLabel.setText("");
      return;
    }
    final String script = "window.find(" + jsString(text) + ", " + panel.isCaseSensitive() + ", "
        + panel.isBackwards() + ", true, false, false, false)";
    PlatformImpl.startup(() -> {
      Object found = panel.getHtmlViewer() == null ? null : panel.getHtmlViewer().executeScript(script);
      boolean ok = Boolean.TRUE.equals(found);
      javax.swing.SwingUtilities.invokeLater(() -> statusLabel.setText(ok ? "" : "Not found"));
    });
  }

  static String jsString(String s) {
    StringBuilder b = new StringBuilder("'");
    for (char c : s.toCharArray()) {
      if (c == '\'' || c == '\\') {
        b.append('\\');
      }
      if (c == '\n') {
        b.append("\\n");
      } else {
        b.append(c);
      }
    }
    return b.append('\'').toString();
  }

  /** Lets the bar search (it searches only while the find bar is open). */
  public void activate() {
    active = true;
    refresh();
  }

  public void deactivate() {
    active = false;
    statusLabel.setText("");
  }

  public void focusSearchField() {
    searchField.requestFocusInWindow();
    searchField.selectAll();
  }

  /** Shows the model's find text and options; after a reload, finds the text again. */
  public void refresh() {
    refreshing = true;
    try {
      if (!searchField.getText().equals(panel.getFindText())) {
        searchField.setText(panel.getFindText());
      }
      caseBox.setSelected(panel.isCaseSensitive());
      backwardsBox.setSelected(panel.isBackwards());
    } finally {
      refreshing = false;
    }
    if (active && !panel.getFindText().isEmpty()) {
      findNext();
    }
  }

  public JTextField getSearchField() {
    return searchField;
  }
}
