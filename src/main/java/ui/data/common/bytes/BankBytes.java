package ui.data.common.bytes;

import java.util.List;

import ui.data.common.artifact.ArtifactRef;

/**
 * The bank bytes the I/O placer lets the byte planner use, as the engine lists them
 * ("bank:byte" names, the names of the byte groups).
 */
public class BankBytes
{
  private final ArtifactRef names;

  public BankBytes(ArtifactRef names)
  {
    this.names = names;
  }

  /** Adds the names to the list, in the engine's order. */
  public void fillNames(List<String> out)
  {
    for (String name : names) out.add(name);
  }
}
