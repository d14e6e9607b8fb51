/*
 * Holds a growing list of generic tables in the inherited content field of a GENERIC_GROUP chart
 * container. addTable appends to the list, and getGenericTables returns that same list rather than
 * a copy. setupContent hands getContent(), cast to a Container, to the content panel.
 */
package ui.profile.tables;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import ui.data.vitis.protobuf.Profile.GenericTable;
import ui.views.vitis.profile.tables.ProfileTypes.ReportSection;
import ui.utils.swing.sections.SectionItemSource;

public class GenericTableContainer extends ChartContainer {

	public GenericTableContainer(SectionItemSource source) {
		super(source);
		content = new ArrayList<GenericTable>();
	}
	@Override
	protected void init() {
	}
	
	/**
	 * The unchecked cast holds only while content is still the list set in the constructor.
	 */
	@SuppressWarnings("unchecked")
	public void addTable(GenericTable table) {
		((List<GenericTable>)content).add(table);
	}

	@SuppressWarnings("unchecked")
	public List<GenericTable> getGenericTables() {
		return (List<GenericTable>)content;
	}

	@Override
	public void setupContent() {
		contentPanel.setContentContainer((Container) getContent());
	}

	@Override
	protected ReportSection getType() {
		return ReportSection.GENERIC_GROUP;
	}
}
