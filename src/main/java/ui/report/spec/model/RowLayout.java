package ui.report.spec.model;

import java.util.ArrayList;
import java.util.List;

import ui.generic.model.ComponentSpec;

/** One row of a report section: components laid out side by side in a grid-bag row panel. */
public class RowLayout {
	private final List<ComponentSpec> components = new ArrayList<>();

	public RowLayout addComponent(ComponentSpec spec) {
		components.add(spec);
		return this;
	}

	public int getComponentCount() {
		return components.size();
	}

	public ComponentSpec getComponent(int index) {
		return components.get(index);
	}
}
