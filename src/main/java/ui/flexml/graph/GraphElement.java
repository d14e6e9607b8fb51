/*
 * Base for all network graph elements, holding a mutable name, a map of attributes keyed by name,
 * and a weighted flag. Subclasses supply their params through getParams and call loadAttributes
 * from their own constructors, because the base constructor does not. loadAttributes turns each
 * ParamDef into an Attribute typed by toJavaClass and sets the weighted flag from the
 * "hidden.isWeight" param.
 */
package ui.flexml.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.core.sysdiagram.ColumnValue;
import ui.core.model.flexml.def.ParamDef;

public abstract class GraphElement implements ColumnValue, Element2 {
    private String m_name;
    /**
     * Attributes are keyed by name, so there is at most one attribute per name.
     */
    private HashMap<String, Attribute> attributes;
    private boolean weighted = false;

    GraphElement(String name) {
        this.m_name = name;
        this.attributes = new HashMap<>();
    }

    protected void loadAttributes() {
        List p = getParams();
        if(p != null) {
            for (ParamDef pd : (List<ParamDef>) p) {
                Class cls = toJavaClass(pd.getType());
                // A param whose name repeats an earlier one replaces that attribute, because
                // addAttribute puts by name.
                addAttribute(new Attribute(pd.getName(), pd.getTooltip(),
                        cls, pd.getValue()));

                if(pd.getName().equals("hidden.isWeight")) {
                    // Only the exact string "true" sets weighted, and nothing in this class resets
                    // it to false.
                    if (pd.getValue().equals("true"))  {
                        weighted = true;
                    }
                }
            }
        }
    }

    protected abstract List<ParamDef> getParams();

    @Override
    public String getName() { return m_name; }
    public void setName(String name) {
        this.m_name = name;
    }

    @Override
    public String getInfo(boolean md) {
        // Returns null unless a subclass overrides it.
        return null;
    }

    @Override
    public String getSelectableName(Object pn) {
        return getName();
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    /**
     * Matching is exact and case-sensitive. "int" gives Integer, but "Int" or an unlisted name
     * such as "bool" falls through to String.
     */
    protected Class toJavaClass(String s) {
        if(s.equals("int")) {
            return Integer.class;
        } else if(s.equals("long")) {
            return Long.class;
        } else if(s.equals("double")) {
            return Double.class;
        } else if(s.equals("float")) {
            return Float.class;
        }

        return String.class;
    }

    public ArrayList<Attribute> getAttributes() {
        // Returns a new list on each call, so changing it does not touch the map. The order
        // follows the HashMap and is not defined.
        return new ArrayList<>(attributes.values());
    }

    public Attribute getAttribute(String property) {
        return attributes.get(property);
    }

    // helper methods
    protected void addAttribute(Attribute a) {
        attributes.put(a.getName(), a);
    }

    public String getHelpText() {
        return null;
    }

    public boolean isWeighted() {
        return weighted;
    }
}
