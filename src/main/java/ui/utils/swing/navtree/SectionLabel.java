package ui.utils.swing.navtree;

/**
 * The label of a node of a report's section tree: the section name and an optional count shown after
 * it (e.g. the number of rows or of failures), as "name (count)".
 */
public class SectionLabel {
	private final String name;
	private Integer count;

	public SectionLabel(String name, Integer count) {
		this.name = name;
		this.count = count;
	}

	public String getName() {
		return name;
	}

	/** The count shown after the name, or null for none. */
	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	@Override
	public String toString() {
		return count == null ? String.valueOf(name) : name + " (" + count + ")";
	}
}
