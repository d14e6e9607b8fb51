package ui.views.packager;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The note above a packager page about the IP's edit-IP project (hidden unless configured). */
public class StatusBanner extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JLabel text = new JLabel();

    public StatusBanner() {
        super(new BorderLayout());
        setBackground(new Color(255, 250, 205));
        setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
        add(text, BorderLayout.CENTER);
        setVisible(false);
    }

    /** Says what the page's IP has: an edit-IP project, or project changes not merged yet. */
    public void configure(boolean editIpMode) {
        text.setText(editIpMode
                ? "This project edits a packaged IP: packaging updates the IP in its repository."
                : "The IP's project has changes the packaged IP does not have yet (see Edit IP Project Changes).");
    }

    public String getText() {
        return text.getText();
    }
}
