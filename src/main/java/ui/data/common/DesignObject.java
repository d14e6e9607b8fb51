package ui.data.common;

import ui.data.DataObject;

/**
 * A design-model object whose properties are described by option definitions of its type name
 * (see ui.data.PropertyMetadata#getOptionsForObject).
 */
public interface DesignObject extends DataObject {
}
