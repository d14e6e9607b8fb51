package ui.utils.swing.sections;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The view of one section of a report page: a bold title above the section's content.
 */
@SuppressWarnings("serial")
public class SectionView extends JPanel {
	private final JLabel titleLabel;
	private Component content;

	public SectionView(String title, Component content) {
		super(new BorderLayout(0, 4));
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		titleLabel = new JLabel(title == null ? "" : title);
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		add(titleLabel, BorderLayout.NORTH);
		setContent(content);
	}

	public String getTitle() {
		return titleLabel.getText();
	}

	public Component getContent() {
		return content;
	}

	/** Replaces the section's content (null shows only the title). */
	public void setContent(Component content) {
		if (this.content != null) {
			remove(this.content);
		}
		this.content = content;
		if (content != null) {
			add(content, BorderLayout.CENTER);
		}
		revalidate();
		repaint();
	}
}
