package ui.views.trigger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ui.data.labtools.IlaCore;

/**
 * Says which logic-analyzer cores the next trigger command (run, immediate, stop, compile state
 * machine) works on: a trigger panel locks its core(s) before it runs the command, and the
 * command's handler reads them. One controller per view context.
 */
public class TriggerController {

  private final List<IlaCore> m_cores = new ArrayList<>();
  private Object m_owner;

  /** The next command works on these cores (none: on no core), for the given panel. */
  public synchronized void lockFor(Collection<IlaCore> cores, Object owner) {
    m_cores.clear();
    if (cores != null) {
      for (IlaCore c : cores) {
        if (c != null && !m_cores.contains(c)) {
          m_cores.add(c);
        }
      }
    }
    m_owner = owner;
  }

  public synchronized List<IlaCore> getLockedCores() {
    return Collections.unmodifiableList(new ArrayList<>(m_cores));
  }

  /** The panel that locked the cores, or null. */
  public synchronized Object getOwner() {
    return m_owner;
  }

  /** Forgets the cores once the command ran. */
  public synchronized void unlock() {
    m_cores.clear();
    m_owner = null;
  }
}
