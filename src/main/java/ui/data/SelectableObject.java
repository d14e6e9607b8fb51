/*
 * Contract for selectable named objects. Two objects count as the same when their object types are
 * equal and their base names match.
 */
package ui.data;

import ui.frmwork.NamedObject;

public interface SelectableObject extends NamedObject {
    public String getSelectableName(Object on);

    public ResourceBackedObject getObjectType();

    public String getTypeName();

    public String getInfo(boolean word);

    /**
     * By default the base name is the object's name
     */

    public default String getBaseName() {
        return getName();
    }

    /**
     * A null base name on this side gives false even when the other is also null; a null
     * getObjectType on this object throws NullPointerException.
     */
    public default boolean isSameNamedObject(SelectableObject aro) {
        if (!this.getObjectType().equals(aro.getObjectType())) {
            return false;
        }
        final String baseName = getBaseName();
        final String aroBaseName = aro.getBaseName();

        return (baseName != null) && (baseName.equals(aroBaseName));
    }
}
