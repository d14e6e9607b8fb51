package ui.views.xdc.viewer.edit;

/** The editing state of a constraints window: its set of pending changes. */
public class XdcEditManager {

  private final XdcChangeSet changeSet;

  public XdcEditManager(XdcChangeSet.Applier applier) {
    changeSet = new XdcChangeSet(applier);
  }

  public XdcChangeSet getChangeSet() {
    return changeSet;
  }
}
