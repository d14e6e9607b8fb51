package ui.dlg.report;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

import ui.utils.swing.Dialogs;

/**
 * Shows two report files side by side (the same report of two runs or steps), with the lines that
 * are not common to both highlighted. The dialog is not modal.
 */
public class DiffReportDialog extends JDialog {

  /** Above this many lines per side, lines are compared by position instead of by a full diff. */
  static final int MAX_DIFF_LINES = 4000;

  private static final Color CHANGED = new Color(255, 220, 220);

  private final JTextArea m_left = new JTextArea();
  private final JTextArea m_right = new JTextArea();

  /**
   * @param owner the component or context the dialog belongs to (any object; a component's window
   *        becomes the owner)
   */
  public DiffReportDialog(Object owner, File first, File second) {
    super(owner instanceof Component ? SwingUtilities.getWindowAncestor((Component) owner) : (Window) null,
        "Compare: " + first.getName(), ModalityType.MODELESS);
    List<String> a = read(first);
    List<String> b = read(second);
    BitSet[] diff = diff(a, b);
    JPanel left = side(m_left, first, a, diff[0]);
    JPanel right = side(m_right, second, b, diff[1]);
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
    split.setResizeWeight(0.5);
    getContentPane().add(split, BorderLayout.CENTER);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setPreferredSize(new Dimension(1000, 650));
    pack();
    setLocationRelativeTo(getOwner());
  }

  /** Shows the dialog (not when dialogs are suppressed). */
  public void display() {
    if (!Dialogs.isSuppressed()) {
      setVisible(true);
    }
  }

  /** The lines of a file; a file that cannot be read gives one line that says so. */
  static List<String> read(File f) {
    try {
      return Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
    } catch (IOException | RuntimeException e) {
      return Collections.singletonList("<cannot read " + f.getPath() + ">");
    }
  }

  /**
   * The lines of each side that have no partner in the other (a longest-common-subsequence diff;
   * by position for long files).
   */
  static BitSet[] diff(List<String> a, List<String> b) {
    BitSet da = new BitSet();
    BitSet db = new BitSet();
    int n = a.size();
    int m = b.size();
    if (n > MAX_DIFF_LINES || m > MAX_DIFF_LINES) {
      for (int i = 0; i < Math.max(n, m); i++) {
        if (i >= n || i >= m || !a.get(i).equals(b.get(i))) {
          if (i < n) da.set(i);
          if (i < m) db.set(i);
        }
      }
      return new BitSet[] {da, db};
    }
    int[][] lcs = new int[n + 1][m + 1];
    for (int i = n - 1; i >= 0; i--) {
      for (int j = m - 1; j >= 0; j--) {
        lcs[i][j] = a.get(i).equals(b.get(j)) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
      }
    }
    int i = 0;
    int j = 0;
    while (i < n && j < m) {
      if (a.get(i).equals(b.get(j))) {
        i++;
        j++;
      } else if (lcs[i + 1][j] >= lcs[i][j + 1]) {
        da.set(i++);
      } else {
        db.set(j++);
      }
    }
    da.set(i, n);
    db.set(j, m);
    return new BitSet[] {da, db};
  }

  private static JPanel side(JTextArea area, File f, List<String> lines, BitSet changed) {
    area.setEditable(false);
    area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, area.getFont().getSize()));
    area.setText(String.join("\n", lines));
    area.setCaretPosition(0);
    DefaultHighlighter.DefaultHighlightPainter painter = new DefaultHighlighter.DefaultHighlightPainter(CHANGED);
    for (int i = changed.nextSetBit(0); i >= 0 && i < lines.size(); i = changed.nextSetBit(i + 1)) {
      try {
        area.getHighlighter().addHighlight(area.getLineStartOffset(i), area.getLineEndOffset(i), painter);
      } catch (BadLocationException e) {
        break;
      }
    }
    JPanel p = new JPanel(new BorderLayout());
    p.add(new JLabel(f.getPath()), BorderLayout.NORTH);
    p.add(new JScrollPane(area), BorderLayout.CENTER);
    return p;
  }
}
