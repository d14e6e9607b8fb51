package ui.data.ahier;

/** A netlist node as the engine knows it: its handle. */
public interface iHierNode {
  long getHandle();
}
