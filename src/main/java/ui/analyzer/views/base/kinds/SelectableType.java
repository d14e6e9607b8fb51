package ui.analyzer.views.base.kinds;

/**
 * The kinds of items of the analyzer's summary trees.
 */
public enum SelectableType {
	SUMMARY("Summary"),
	RUN("Run"),
	LINK_STRATEGY("Link Strategy"),
	REPORT("Report");

	private final String label;

	SelectableType(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public String toString() {
		return label;
	}
}
