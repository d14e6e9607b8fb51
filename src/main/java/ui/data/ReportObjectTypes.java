package ui.data;

/** The object types of the analyzer's reports that report views tell apart. */
public final class ReportObjectTypes {

    public static final ObjectType FRANK_FLEXML_MAPPED_GRAPH_REPORT = ObjectType.FRANK_FLEXML_MAPPED_GRAPH_REPORT;

    private ReportObjectTypes() {
    }
}
