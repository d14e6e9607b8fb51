/*
 * Subclass of SectionPanel that passes its section and separator flag on unchanged.
 */
package ui.profile.tables;

import ui.utils.swing.sections.SectionView;

public class ProfileSectionPanel extends SectionPanel {
	public ProfileSectionPanel(SectionView section, boolean separator) {
		super(section, separator);
	}
}
