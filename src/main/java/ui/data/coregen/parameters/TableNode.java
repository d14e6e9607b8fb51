package ui.data.coregen.parameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * A node of a parameter table definition: the root, a group row (a title over its children) or
 * an item row (cells by column index, each a ParamRef or a literal text). Any node may carry
 * conditions; all of them must hold for the node and its subtree to be shown.
 */
public class TableNode {

    /** A condition "parameter operator value", operator "equals" or "notequals" (ignoring case). */
    public static class NodeCondition {
        private final String paramName;
        private final String operator;
        private final String value;

        public NodeCondition(String paramName, String operator, String value) {
            this.paramName = paramName;
            this.operator = operator == null || operator.isEmpty() ? "equals" : operator;
            this.value = value == null ? "" : value;
        }

        public String getParamName() {
            return paramName;
        }

        public String getOperator() {
            return operator;
        }

        public String getValue() {
            return value;
        }

        /** Whether the condition holds for the parameter's current value. */
        public boolean holds(String currentValue) {
            boolean same = value.equalsIgnoreCase(currentValue == null ? "" : currentValue);
            return operator.equalsIgnoreCase("notequals") ? !same : same;
        }
    }

    private final String name;
    private final String group;
    private final boolean item;
    private final TreeMap<Integer, Object> cells = new TreeMap<>();
    private final List<Object> children = new ArrayList<>();
    private final List<NodeCondition> conditions = new ArrayList<>();

    private TableNode(String name, String group, boolean item) {
        this.name = name == null ? "" : name;
        this.group = group;
        this.item = item;
    }

    public static TableNode root() {
        return new TableNode("", null, false);
    }

    public static TableNode group(String name) {
        return new TableNode(name, name == null ? "" : name, false);
    }

    public static TableNode item(String name) {
        return new TableNode(name, null, true);
    }

    public String getName() {
        return name;
    }

    /** The group title of a group row; null for the root and item rows. */
    public String getGroup() {
        return group;
    }

    public boolean isItemRow() {
        return item;
    }

    public TreeMap<Integer, Object> getCells() {
        return cells;
    }

    public void setCell(int column, Object value) {
        cells.put(column, value);
    }

    public List<Object> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public void addChild(TableNode child) {
        children.add(child);
    }

    public boolean hasConditions() {
        return !conditions.isEmpty();
    }

    public List<NodeCondition> getConditions() {
        return conditions;
    }

    public void addCondition(NodeCondition condition) {
        conditions.add(condition);
    }
}
