package ui.data.design;

import java.util.ArrayList;

/**
 * Collects what a design graph manager did since the last look: the entries it rebuilt (each held
 * for the one who takes it, who must release it) and the entries it released.
 */
public class DesignFlowTracker {

  private DesignGraphManager m_graphs;
  private final ArrayList<DesignEntry> m_updated = new ArrayList<>();
  private final ArrayList<DesignEntry> m_released = new ArrayList<>();

  public DesignFlowTracker(DesignGraphManager graphs) {
    m_graphs = graphs;
    if (graphs != null) {
      graphs.addTracker(this);
    }
  }

  synchronized void entryUpdated(DesignEntry entry) {
    m_updated.add(entry);
  }

  synchronized void entryReleased(DesignEntry entry) {
    m_released.add(entry);
  }

  /** The entries rebuilt since the last call (the caller now holds them). */
  public synchronized ArrayList<DesignEntry> getUpdatedEntries() {
    ArrayList<DesignEntry> out = new ArrayList<>(m_updated);
    m_updated.clear();
    return out;
  }

  /** The entries released since the last call. */
  public synchronized ArrayList<DesignEntry> getReleasedEntries() {
    ArrayList<DesignEntry> out = new ArrayList<>(m_released);
    m_released.clear();
    return out;
  }

  /** Stops listening and gives back the entries nobody took. */
  public void cleanup() {
    DesignGraphManager graphs = m_graphs;
    m_graphs = null;
    if (graphs == null) {
      return;
    }
    graphs.removeTracker(this);
    for (DesignEntry e : getUpdatedEntries()) {
      graphs.release(e);
    }
    getReleasedEntries();
  }
}
