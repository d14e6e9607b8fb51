package ui.profile.tables;

import java.awt.Container;

import ui.views.vitis.profile.tables.ProfileTypes.ReportSection;
import ui.utils.swing.sections.SectionItemSource;

public class GenericSection extends ChartContainer {

	public GenericSection(SectionItemSource source, Object content, Object viewContent) {
		super(source, content);
		// The content given to super is replaced by viewContent: a Container, or a generic table,
		// which getContent() gives as a table group (a Container) for the cast below.
		this.content = viewContent;
		contentPanel.setContentContainer((Container) this.getContent());
	}

	@Override
	protected void init() {
	}

	@Override
	protected ReportSection getType() {
		return ReportSection.GENERIC;
	}
}
