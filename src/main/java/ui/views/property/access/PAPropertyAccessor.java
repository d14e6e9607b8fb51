package ui.views.property.access;

import ui.views.tclobject.PropertyAccessor;

/**
 * The property accessor of an open design's objects: reads the engine properties of cells, nets
 * and route items of the design whose property store it is made on (see PropertyAccessor).
 */
public class PAPropertyAccessor extends PropertyAccessor {

    public PAPropertyAccessor(Object propertyStore) {
        super(propertyStore);
    }
}
