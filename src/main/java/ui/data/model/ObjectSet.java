package ui.data.model;

import java.util.ArrayList;

import ui.frmwork.rsbcmdi;

/**
 * The objects an engine event carries in a list (the objects added or removed): their full
 * names, and with resolve the objects that still exist.
 */
public class ObjectSet extends ArrayList<Object> {

    public ObjectSet(long list, boolean resolve) {
        for (String path : rsbcmdi.HRSBList_strings(list)) {
            add(path);
        }
        for (long h : rsbcmdi.HRSBList_items(list)) {
            Automation a = resolve ? Automation.wrap(h) : null;
            if (a != null && a.exists()) {
                add(a);
            } else if (!contains(rsbcmdi.HRSBObject_getPath(h)) && !rsbcmdi.HRSBObject_getPath(h).isEmpty()) {
                add(rsbcmdi.HRSBObject_getPath(h));
            }
        }
    }
}
