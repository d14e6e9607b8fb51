/*
 * Holds one profile report section for a section list: its section type, the summary it came from,
 * an optional file name, an optional name override, and tables added through addTable. The display
 * name appends an estimate note for some hardware emulation sections. The summary is exposed as
 * the user object. The has* flags return false no matter which tables are held.
 */
package ui.profile.tables;

import java.util.ArrayList;
import java.util.List;

import ui.data.vitis.protobuf.Profile;
import ui.views.vitis.profile.tables.ProfileTypes;
import ui.data.vitis.protobuf.Profile.GenericTable;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.utils.swing.sections.SectionItemSource;

public class ReportSection implements SectionItemSource {

  private ProfileTypes.ReportSection section;
  private ProfileSummary summary;
  private String fileName;
  private String sectionNameOverride;

  /**
   * Filled only through addTable; getTables returns this same list, not a copy.
   */
  private List<GenericTable> tables = new ArrayList<>();

  public ReportSection(ProfileTypes.ReportSection section, ProfileSummary summary) {
    // The shorter constructors pass null, which leaves the file name unset and makes
    // getSectionName fall back to the section's own name.
    this(section, summary, null);
  }

  public ReportSection(
      ProfileTypes.ReportSection section, ProfileSummary summary, String fileName) {
    this(section, summary, fileName, null);
  }

  public ReportSection(
      ProfileTypes.ReportSection section,
      ProfileSummary summary,
      String fileName,
      String sectionNameOverride) {
    this.section = section;
    this.summary = summary;
    this.fileName = fileName;
    this.sectionNameOverride = sectionNameOverride;
  }

  public static String getEstimateNote(
      ProfileSummary summary, ProfileTypes.ReportSection section) {

    // Any target other than hardware emulation gets no note.
    if (!summary.getSettings().getTarget().equals(Profile.VitisTarget.HARDWARE_EMULATION)) {
      return "";
    }

    switch (section) {
      case KERNEL_EXEC:
      case CU_UTIL:
        // Non-breaking spaces keep the note together when the name wraps; for example KERNEL_EXEC
        // under hardware emulation gets this suffix, while other sections get none.
        return " (includes\u00a0estimated\u00a0device\u00a0times)";
      default:
        return "";
    }
  }

  public ProfileTypes.ReportSection getSection() {
    return section;
  }

  public void addTable(GenericTable table) {
    tables.add(table);
  }

  public List<GenericTable> getTables() {
    return tables;
  }

  @Override
  public String getSectionName() {
    return sectionNameOverride != null ? sectionNameOverride : section.getName();
  }

  @Override
  public String getDisplayName() {
    return section.getDisplayName() + getEstimateNote(summary, section);
  }

  @Override
  public boolean hasText() {
    // Reports no text, table or chart even when tables have been added.
    return false;
  }

  @Override
  public boolean hasTable() {
    return false;
  }

  @Override
  public boolean hasChart() {
    return false;
  }

  @Override
  public String getFileName() {
    return fileName;
  }

  @Override
  public Object getUserObject() {
    // The profile summary serves as the user object, so consumers can reach the data behind this
    // section.
    return summary;
  }
}
