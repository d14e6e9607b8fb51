package ui.project;

/** A simulator of the project's simulator registry, as SimulatorIter.nextEntry hands it out. */
public class SimulatorEntry extends ProjectRef {

  public SimulatorEntry(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }
}
