/*
 * Holds one lint result, or a tree node that groups results, as a row in the lint tree table. The
 * report constructor fills every field plus an RtlInfo with the waiver-option RTL values. The
 * String constructor makes a plain parent node that shows only its ID. The LabelNode constructor
 * makes a group node that shows its label and child count. getCellValue maps RuleTableModel column
 * indexes to the fields. The node also acts as its own selectable data object for selection,
 * details and waiver code.
 */
package ui.views.lint;

import java.nio.file.Paths;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.common.LabelNode;
import ui.utils.table.grid.ExpandableDataRow;

/**
 * Tree table row for a lint rule, or for a group of lint rules
 */
public class LintRuleNode extends ExpandableDataRow implements SelectableObject {

    /**
     * Stays -1 for nodes built from a name or a label; only the report constructor sets the report
     * index.
     */
    private Integer index = -1;
    /**
     * Null for parent and group nodes, so getCellValue shows no "#" suffix for them.
     */
    private Integer occurrence;

    private String ruleId;
    private String rtlName;
    private String rtlHierarchy;
    private String messageBody;
    private String filePath;
    private Integer lineNumber;
    private String longHelp;

    private LintRuleNode.RtlInfo rtlInfo;
    /**
     * Report-manager handle the row was read from; it is null for nodes not built from a report.
     */
    private Long linterHandle;
    /**
     * Non-null only for nodes built with the LabelNode constructor, and isGroup depends on that.
     */
    private LabelNode namedObject; // used when this node is a group
    private Boolean waived = false;

    public LintRuleNode(String name) {
        this.ruleId = name;
    }

    public LintRuleNode(
        Long linterHandle,
        Integer index,
		Integer occurrence,
        String ruleId,
        String rtlName,
        String rtlHierarchy,
        String messageBody,
        String filePath,
        Integer lineNumber,
        String longHelp,
        String waivedRtlName,
        String waivedRtlFile,
        String waivedRtlHierarchy,
        boolean isWaived) {
        this.linterHandle = linterHandle;
        this.index = index;
		this.occurrence = occurrence;
        this.ruleId = ruleId;
        this.rtlName = rtlName;
        this.rtlHierarchy = rtlHierarchy;
        this.messageBody = messageBody;
        this.filePath = filePath;
        this.lineNumber = lineNumber;
        this.longHelp = longHelp;
        // RtlInfo keeps the waiver-option values, which can differ from the displayed rtlName and
        // rtlHierarchy; toWaiverEntry copies from it rather than from those fields.
        this.rtlInfo = new RtlInfo(ruleId, waivedRtlHierarchy, waivedRtlFile, waivedRtlName);
        this.waived = isWaived;
    }

    /**
     * Create a group node
     *
     * @param namedObject Label of the group
     */
    public LintRuleNode(LabelNode namedObject) {
        this.namedObject = namedObject;
    }

    /**
     * Ignores forHtml; a LabelNode group has a null ruleId here.
     */
    @Override
    public String getDisplayText(boolean forHtml) {
        return ruleId;
    }

    /**
     * Get the cell value for a column
     *
     * @param column Column
     */
    @Override
    public Object getCellValue(int column) {
        // Columns without a case, including COL_EXTRA, give null.
        switch (column) {
            // name
            case RuleTableModel.COL_RULE_ID:
                // Only LabelNode groups take this branch; parents built from a name show just
                // their ID, because occurrence is null.
                if (isGroup()) {

                    // get count if we have children
                    int count = getChildrenCount();
                    String text = namedObject.getName();
                    // For example a group labelled "Waived" with three children reads "Waived
                    // (3)".
                    if (count >= 0) {
                        text += " (" + count + ")";
                    }
                    return text;
                } else {
                    // A result with ID "A" and occurrence 2 shows "A# 2".
                    return ruleId + (occurrence != null ? "# " + occurrence : "");
                }

            case RuleTableModel.COL_RTL_NAME:
                return rtlName;

            case RuleTableModel.COL_RTL_HIERARCHY:
                return rtlHierarchy;

            case RuleTableModel.COL_MESSAGE_BODY:
                return messageBody;

            case RuleTableModel.COL_FILE_NAME:
                return filePath!=null?(getFileBaseName() + " : " + lineNumber) : "";

            default:
                return null;
        }
    }

    public String getFileBaseName() {
        // Needs a non-null filePath; callers check getFileName first.
        return Paths.get(filePath).getFileName().toString();
    }

    public Integer getOccurrence() {
		return occurrence;
	}

	public void setOccurrence(Integer occurrence) {
		this.occurrence = occurrence;
	}

	public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setRtlName(String rtlName) {
        this.rtlName = rtlName;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public void setFileName(String fileName) {
        this.filePath = fileName;
    }

    public void setLineNumber(Integer lineNumber) {
        this.lineNumber = lineNumber;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getRtlName() {
        return rtlName;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public String getFileName() {
        return filePath;
    }

    public Integer getLineNumber() {
        return lineNumber;
    }

    public String getLongHelp() {
        return longHelp;
    }

    public RtlInfo getRtlInfo() {
        return rtlInfo;
    }

    public boolean isWaived() {
        return waived;
    }

    public void setWaived(boolean waived) {
        this.waived = waived;
    }

    public Integer getIndex() {
        return index;
    }

    /*
	 * Is this a grouping node?
	 */
    public boolean isGroup() {
        // Parents built with the String constructor, including the ID-prefix groups in
        // LintTreeTablePanel, answer false here.
        return (namedObject != null);
    }

    /**
     * Get the group object
     */
    public LabelNode getNamedObject() {
        return namedObject;
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }

    @Override
    public SelectableObject getData() {
        // The node is its own data, which lets collectRules find results through getData.
        return this;
    }

    @Override
    public String getSelectableName(Object o) {
        // The argument is ignored; every node gives the LINT_RULE type name.
        return getObjectType().getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.LINT_RULE;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean forHtml) {
        return getMessageBody();
    }

    @Override
    public String getName() {
        return ruleId;
    }

    /**
     * Inner class holding the RTL name, file and hierarchy that a waiver for this result would
     * use.
     */
    public class RtlInfo {

        private String ruleId;
        private String rtlHierarchy;
        private String rtlFile;
        private String rtlName;

        public RtlInfo(String ruleId, String rtlHierarchy, String rtlFile, String rtlName) {
            this.ruleId = ruleId;
            this.rtlHierarchy = rtlHierarchy;
            this.rtlFile = rtlFile;
            this.rtlName = rtlName;
        }

        public String getRuleId() {
            return ruleId;
        }

        public void setRuleId(String ruleId) {
            this.ruleId = ruleId;
        }

        public String getRtlHierarchy() {
            return rtlHierarchy;
        }

        public void setRtlHierarchy(String rtlHierarchy) {
            this.rtlHierarchy = rtlHierarchy;
        }

        public String getRtlFile() {
            return rtlFile;
        }

        public void setRtlFile(String rtlFile) {
            this.rtlFile = rtlFile;
        }

        public String getRtlName() {
            return rtlName;
        }

        public void setRtlName(String rtlName) {
            this.rtlName = rtlName;
        }
    }
}
