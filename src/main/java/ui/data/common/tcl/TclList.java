package ui.data.common.tcl;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import ui.frmwork.rsbcmdi;

/**
 * A Tcl list of strings: built up word by word and written as one Tcl list (each word quoted as
 * needed), or read from the engine's string list under a handle (the arguments of an event).
 */
public class TclList {

    private final ArrayList<String> m_items = new ArrayList<>();

    public TclList() {
    }

    /**
     * The strings of the engine list under a handle.
     *
     * @param release whether the engine list is deleted once read
     */
    public TclList(long handle, boolean release) {
        if (handle != 0) {
            m_items.addAll(rsbcmdi.HRSBList_strings(handle));
            if (release) {
                rsbcmdi.HRSBList_delete(handle);
            }
        }
    }

    /** The words of a Tcl list text. */
    public TclList(String text) {
        if (text != null) {
            m_items.addAll(Engine.split(text));
        }
    }

    public void add(String item) {
        m_items.add(item == null ? "" : item);
    }

    public int size() {
        return m_items.size();
    }

    public String get(int index) {
        return m_items.get(index);
    }

    public ArrayList<String> toList() {
        return new ArrayList<>(m_items);
    }

    /** The list as Tcl text: the words, each quoted as needed, separated by spaces. */
    public String toTclString() {
        List<String> quoted = new ArrayList<>();
        for (String s : m_items) {
            quoted.add(Engine.quote(s));
        }
        return String.join(" ", quoted);
    }

    @Override
    public String toString() {
        return toTclString();
    }
}
