package ui.profile.tables;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JSeparator;

import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.sections.SectionView;

/**
 * Holds one section view of a profile summary page, optionally with a separator line under it
 * (between the sections of a page).
 */
public class SectionPanel extends BorderPanel {
	private final SectionView section;

	public SectionPanel(SectionView section, boolean separator) {
		super(new BorderLayout());
		this.section = section;
		Object view = section;
		if (view instanceof Component) {
			add((Component) view, BorderLayout.CENTER);
		}
		if (separator) {
			add(new JSeparator(), BorderLayout.SOUTH);
		}
	}

	public SectionView getSection() {
		return section;
	}
}
