package ui.data.timing.sdc.constraints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import engine.Engine;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.timing.TimingPath;
import ui.data.timing.constraint.model.CommitState;

/**
 * One timing constraint of a kind (a row of the constraint editor): its options with their values
 * in command order, and the command text they make. Setters take the value the way a table cell
 * gives it (text, number or enum), return false when it is not valid or not a change, and with
 * markEdited move the row to its edited state.
 */
public class ConstraintDefinition extends TimingPath {

    private final ConstraintType m_type;
    /** option name ("-from", "-jitter", "" for the trailing objects) to value */
    private final Map<String, Object> m_values = new LinkedHashMap<String, Object>();

    public ConstraintDefinition(ConstraintType type) {
        m_type = type;
        m_state = ConstraintState.NEW;
        m_commitState = CommitState.UNCOMMITTED_NEW;
    }

    public ConstraintType getConstraintType() {
        return m_type;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.XDC_COMMAND;
    }

    @Override
    public String getName() {
        return getCmdStr();
    }

    /** The value of an option, null when unset. */
    public Object getValue(String option) {
        return m_values.get(option);
    }

    /** The options that have a value, in the order they were set. */
    public String[] getOptions() {
        return m_values.keySet().toArray(new String[0]);
    }

    /** Sets an option to a value already checked (null removes it); false when nothing changed. */
    protected boolean putValue(String option, Object value, boolean markEdited) {
        Object old = m_values.get(option);
        if (value == null ? old == null : value.equals(old)) {
            return false;
        }
        if (value == null) {
            m_values.remove(option);
        } else {
            m_values.put(option, value);
        }
        if (markEdited) {
            m_state = m_state.afterEdit();
            if (m_commitState == CommitState.COMMITTED_UNMODIFIED) {
                m_commitState = CommitState.COMMITTED_MODIFIED;
            }
        }
        return true;
    }

    /** Sets an option to a value the caller has checked (null removes it); false when nothing changed. */
    public boolean setValue(String option, Object value, boolean markEdited) {
        return putValue(option, value, markEdited);
    }

    /** Reads a number from a cell value; null when it is not one. */
    public static Double toNumber(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value != null) {
            String text = value.toString().trim();
            if (text.isEmpty()) {
                return null;
            }
            try {
                return Double.valueOf(text);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /** Reads an object list from a cell value: a collection or whitespace-separated names. */
    public static List<String> toNames(Object value) {
        List<String> names = new ArrayList<String>();
        if (value instanceof Collection) {
            for (Object o : (Collection<?>) value) {
                if (o != null && !o.toString().trim().isEmpty()) {
                    names.add(o.toString().trim());
                }
            }
        } else if (value != null) {
            for (String s : value.toString().trim().split("\\s+")) {
                if (!s.isEmpty()) {
                    names.add(s);
                }
            }
        }
        return names;
    }

    /** Writes a value in the command: names as a list, enums through their toString option. */
    protected String formatValue(String option, Object value) {
        if (value instanceof List) {
            List<?> l = (List<?>) value;
            if (l.size() == 1) {
                return Engine.quote(String.valueOf(l.get(0)));
            }
            StringBuilder b = new StringBuilder("{");
            for (int i = 0; i < l.size(); i++) {
                if (i > 0) {
                    b.append(' ');
                }
                b.append(l.get(i));
            }
            return b.append('}').toString();
        }
        if (value instanceof Double) {
            double d = (Double) value;
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(d);
        }
        return Engine.quote(String.valueOf(value));
    }

    /**
     * The command text: the command, then each set option with its value, then the positional
     * arguments (options named "=..." in the order they were first set), then the objects ("").
     */
    @Override
    public String getCmdStr() {
        StringBuilder b = new StringBuilder(m_type.getCommand());
        StringBuilder positional = new StringBuilder();
        Object objects = null;
        for (Map.Entry<String, Object> e : m_values.entrySet()) {
            String option = e.getKey();
            Object value = e.getValue();
            if (option.isEmpty()) {
                objects = value;
            } else if (option.startsWith("=")) {
                positional.append(' ').append(formatValue(option, value));
            } else if (value instanceof Boolean) {
                if ((Boolean) value) {
                    b.append(' ').append(option);
                }
            } else if (value instanceof OptionValue) {
                String o = ((OptionValue) value).getOption();
                if (!o.isEmpty()) {
                    b.append(' ').append(o);
                }
            } else {
                b.append(' ').append(option).append(' ').append(formatValue(option, value));
            }
        }
        b.append(positional);
        if (objects != null) {
            b.append(' ').append(formatValue("", objects));
        }
        return b.toString();
    }

    /** A value written as its own option (such as -rise, -setup). */
    public interface OptionValue {
        String getOption();
    }
}
