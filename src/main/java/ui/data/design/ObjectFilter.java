package ui.data.design;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.model.Automation;
import ui.frmwork.rsbcmdi;

/**
 * The objects an engine event names (its payload: design objects, handles or full names), to test
 * objects against. With resolve true, handles become design objects; else they stay full names.
 */
public class ObjectFilter extends ArrayList<Object> {

    public ObjectFilter(Object payload, boolean resolve) {
        add(payload, resolve);
    }

    private void add(Object payload, boolean resolve) {
        if (payload == null) {
            return;
        }
        if (payload instanceof Collection) {
            for (Object o : (Collection<?>) payload) {
                add(o, resolve);
            }
        } else if (payload instanceof Object[]) {
            for (Object o : (Object[]) payload) {
                add(o, resolve);
            }
        } else if (payload instanceof long[]) {
            for (long h : (long[]) payload) {
                add(Long.valueOf(h), resolve);
            }
        } else if (payload instanceof Long) {
            long h = (Long) payload;
            Automation a = Automation.wrap(h);
            if (resolve && a != null) {
                super.add(a);
            } else {
                super.add(rsbcmdi.HRSBObject_getPath(h));
            }
        } else {
            super.add(payload);
        }
    }
}
