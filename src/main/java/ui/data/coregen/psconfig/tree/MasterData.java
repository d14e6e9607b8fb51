package ui.data.coregen.psconfig.tree;

/** A master of a subsystem: its display name and its id (the "directory" it is stored under). */
public class MasterData extends NodeData {

  private final String directory;

  public MasterData(String name, String directory) {
    super(name, "MASTER");
    this.directory = directory == null ? "" : directory;
  }

  public String getDirectory() {
    return directory;
  }
}
