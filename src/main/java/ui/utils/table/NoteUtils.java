package ui.utils.table;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import ui.utils.swing.panel.BorderPanel;

/** Notes shown under tables and forms: a wrapped "Note:" text on a light panel. */
public final class NoteUtils {
    private static final int WIDTH = 420;

    private NoteUtils() {
    }

    public static JComponent createNote(String text) {
        // A fixed text width makes the label wrap (a plain html label keeps the text on one line).
        String html = "<html><body style='width:" + WIDTH + "px'><b>Note:</b> " + escape(text).replace("\n", "<br>") + "</body></html>";
        JLabel label = new JLabel(html);
        label.setVerticalAlignment(SwingConstants.TOP);
        label.setForeground(new Color(80, 80, 80));
        BorderPanel panel = new BorderPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        panel.add(label, BorderLayout.CENTER);
        return panel;
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
