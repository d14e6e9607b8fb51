package ui.data.coregen.psconfig.tree;

/** A choice of an ItemPopup: the name it shows and the value it stands for (null: not choosable). */
public class PopupItem extends NodeData {

  private final String value;

  public PopupItem(String name, String value) {
    super(name, "ITEM");
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
