package ui.utils.swing.sections;

/**
 * What a section of a report shows and where it comes from: its name (the key in the report's section
 * tree), the name shown, which kinds of content it has, its file and the object behind it.
 */
public interface SectionItemSource {

	String getSectionName();

	String getDisplayName();

	boolean hasText();

	boolean hasTable();

	boolean hasChart();

	/** The file the section was read from, or null. */
	String getFileName();

	/** The object the section shows (e.g. the summary or the report). */
	Object getUserObject();
}
