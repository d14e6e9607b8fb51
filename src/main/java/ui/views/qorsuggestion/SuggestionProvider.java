package ui.views.qorsuggestion;

/**
 * What hosts the tables of a QoR suggestions result: the notes of its sections, the suggestions the
 * tables name, and opening a section by its link.
 */
public interface SuggestionProvider {

    /** The notes of a section, or null. */
    String getSectionNotes(String sectionName);

    /** A table names a suggestion (id and name). */
    void addSuggestion(String id, String name);

    /** Opens the section (table) a link names. */
    void openSection(String link);
}
