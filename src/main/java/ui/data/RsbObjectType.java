package ui.data;

import ui.frmwork.resource.HResource;
import ui.icon.Icons;

/**
 * The kinds of objects of a block design model (system, blocks, ports, interfaces, nets, address
 * spaces and paths). Each shares its name, icon and resource with the DesignObjectType of the same
 * name.
 */
public enum RsbObjectType implements ResourceBackedObject {
  RSB_SYSTEM, RSB_BLOCK, RSB_HIERBLOCK, RSB_BLOCK_INTERFACE, RSB_ADDR_SPACE, RSB_ADDR_SEGMENT, RSB_BOARD_INTERFACE,
  RSB_PLATFORM_INTERFACE, RSB_NET, RSB_INTERFACE_CONN, RSB_EXTERNAL_PORT, RSB_BLOCK_PORT, RSB_EXTERNAL_INTERFACE,
  RSB_ADDR_PATH;

  private DesignObjectType design() {
    return DesignObjectType.valueOf(name());
  }

  @Override
  public String getName() {
    return design().getName();
  }

  /** The icon of the kind (null when it has none). */
  public Icons getIcon() {
    return design().getKind();
  }

  @Override
  public Object getTypeKey() {
    return this;
  }

  @Override
  public HResource getResource() {
    return design().getResource();
  }

  @Override
  public void setResource(HResource resource) {
    design().setResource(resource);
  }

  @Override
  public String toString() {
    return getName();
  }
}
