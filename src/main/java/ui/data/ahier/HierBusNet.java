package ui.data.ahier;

/** The bus that bus-bit nets belong to, as a node of the net tree. */
public class HierBusNet extends Bus {

  public HierBusNet(long handle) {
    super(handle);
  }
}
