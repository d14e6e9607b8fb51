package ui.report.spec.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.generic.model.ComponentSpec;

/**
 * How a report section places its components: the components on the section's grid (each with its
 * own grid position), rows of components below them, and whether components marked "in tab" go to
 * named tabs (a tabbed layout with its tab names).
 */
public class SectionLayout {
	private final List<ComponentSpec> components = new ArrayList<>();
	private final List<RowLayout> rows = new ArrayList<>();
	private final List<String> tabNames = new ArrayList<>();
	private boolean tabbedLayout;

	public SectionLayout addComponent(ComponentSpec spec) {
		components.add(spec);
		return this;
	}

	public SectionLayout addRow(RowLayout row) {
		rows.add(row);
		return this;
	}

	/** Makes the layout tabbed, with these tabs. */
	public SectionLayout setTabs(List<String> names) {
		tabNames.clear();
		if (names != null) {
			tabNames.addAll(names);
		}
		tabbedLayout = !tabNames.isEmpty();
		return this;
	}

	public int getComponentCount() {
		return components.size();
	}

	public ComponentSpec getComponent(int index) {
		return components.get(index);
	}

	public int getRowCount() {
		return rows.size();
	}

	public RowLayout getRow(int index) {
		return rows.get(index);
	}

	public boolean isTabbedLayout() {
		return tabbedLayout;
	}

	public boolean hasTabDefinitions() {
		return !tabNames.isEmpty();
	}

	public List<String> getTabNames() {
		return Collections.unmodifiableList(tabNames);
	}

	/** Every component of the layout: the grid's, then the rows' in order. */
	public List<ComponentSpec> getAllComponents() {
		List<ComponentSpec> all = new ArrayList<>(components);
		for (RowLayout row : rows) {
			for (int i = 0; i < row.getComponentCount(); i++) {
				all.add(row.getComponent(i));
			}
		}
		return all;
	}
}
