package ui.data;

/**
 * The object types of the report documents the report framework opens (their
 * {@code getObjectType()}), as {@link ObjectType} constants: the type gives a report its display
 * name and icon in the navigator.
 */
public final class ReportObjectType {

  /** A device utilization report (xutil / protobuf / text report files). */
  public static final ObjectType FRANK_UTILIZATION_REPORT = ObjectType.FRANK_UTILIZATION_REPORT;

  /** A run summary report. */
  public static final ObjectType FRANK_RUN_SUMMARY_REPORT = ObjectType.FRANK_RUN_SUMMARY_REPORT;

  /** The PL deadlock report of an AI-engine design. */
  public static final ObjectType FRANK_AI_ENGINE_PLDEADLOCK_REPORT = ObjectType.FRANK_AI_ENGINE_PLDEADLOCK_REPORT;

  private ReportObjectType() {
  }

  /** Whether an object type is the type of a report document. */
  public static boolean isReportType(ObjectType type) {
    return type != null && type.name().startsWith("FRANK_");
  }
}
