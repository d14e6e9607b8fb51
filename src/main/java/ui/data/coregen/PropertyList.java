package ui.data.coregen;

import java.util.ArrayList;

/** A list of the settings (columns) of an object of a packaged component. */
public class PropertyList extends ArrayList<Property> {

    private static final long serialVersionUID = 1L;

    public PropertyIterator propertyIterator() {
        return new PropertyIterator(iterator());
    }
}
