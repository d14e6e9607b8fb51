package ui.data;

/**
 * A kind of selectable object: every type of object that views select (ResourceBackedObject:
 * ObjectType, DesignObjectType...) is one.
 */
public interface ObjectKind {

  /** The address paths of a block design. */
  ResourceBackedObject RSB_ADDR_PATH = DesignObjectType.RSB_ADDR_PATH;

  /** The address spaces of a block design. */
  ResourceBackedObject RSB_ADDR_SPACE = DesignObjectType.RSB_ADDR_SPACE;
}
