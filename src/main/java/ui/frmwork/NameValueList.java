package ui.frmwork;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of names with their values (the parameters of an option holder, collected for a
 * Tcl command). Adding a name that is already there replaces its value in place.
 */
public class NameValueList {

    private final List<NameValuePair> pairs = new ArrayList<>();

    public void add(String name, String value) {
        for (int i = 0; i < pairs.size(); i++) {
            if (pairs.get(i).getFirst().equals(name)) {
                pairs.set(i, new NameValuePair(name, value));
                return;
            }
        }
        pairs.add(new NameValuePair(name, value));
    }

    public int getCount() {
        return pairs.size();
    }

    public NameValuePair getPair(int index) {
        return pairs.get(index);
    }

    public boolean isEmpty() {
        return pairs.isEmpty();
    }

    public void clear() {
        pairs.clear();
    }
}
