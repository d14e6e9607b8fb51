/*
 * A combo box offering the two logical operators AND and OR, with AND selected on construction and
 * boolean queries and setters for the current choice.
 */
package ui.utils.swing.combo;

import ui.frmwork.resource.HResource;

public class LogicComboBox extends ComboBox {

    public static enum Operator {
        AND,
        OR;

        /**
         * Matches the exact constant name, so "AND" parses but "and" throws
         * IllegalArgumentException, and a null string throws NullPointerException.
         */
        public static Operator parse(String valueAsString) {
            return Enum.valueOf(Operator.class, valueAsString);
        }
    }

    public LogicComboBox(String name, HResource resource) {
        super(name, resource);
        addItem(Operator.AND);
        addItem(Operator.OR);
        // Runs after both items are added, so the box starts with AND chosen.
        selectAnd();
    }

    public boolean isAnd() {
        return getSelectedItem().equals(Operator.AND);
    }

    public boolean isOr() {
        return getSelectedItem().equals(Operator.OR);
    }

    public void selectAnd() {
        setSelectedItem(Operator.AND);
    }
    
    public void selectOr() {
        setSelectedItem(Operator.OR);
    }

}
