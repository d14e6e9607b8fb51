package ui.core.reports.profile.tables;

import ui.utils.swing.navtree.SectionLabel;
import ui.utils.swing.navtree.SectionNode;

/**
 * A group node of the profile summary tree made for tables that other modules add (their first
 * section names no group of the report); the report places these groups after its own.
 */
@SuppressWarnings("serial")
public class ModuleAssociation extends SectionNode {

	public ModuleAssociation(SectionLabel label, boolean allowsChildren) {
		super(label, allowsChildren);
	}
}
