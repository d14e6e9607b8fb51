package ui.views.messages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ui.data.Design;
import ui.data.msgmgr.messagemanageri;
import ui.frmwork.messages.GroupRef;
import ui.frmwork.messages.MessageHandle;
import ui.project.DesignNode;
import ui.project.Project;
import ui.utils.collections.pairs.Pair2;

/**
 * Which message sources a Messages view shows and how it filters them (suppressed, of a changed
 * severity). Changes are bracketed by {@link #beginUpdate()} / {@link #endUpdate()}: when the last
 * update ends and something changed, the listener is given the sources to collect.
 */
public class MessageFilterModel {

  /** The view that collects and shows the messages of the sources. */
  public interface Listener {
    void addMessages(Collection<Pair2<Object, MessageHandle>> messages, boolean showIgnoredAndSuppressed);

    void refreshIfPending();
  }

  private static volatile boolean s_netlistUpdated;

  private final Project m_project;
  private final ViewMode m_mode;
  private final List<MessageHandle> m_handles = new ArrayList<>();
  private final Set<Design> m_designs = new LinkedHashSet<>();
  private Listener m_listener;
  private Design m_runDesign;
  private int m_updateDepth = 1;
  private boolean m_dirty = true;
  private boolean m_showSuppressed;
  private boolean m_showUnsuppressed = true;
  private boolean m_showModified = true;
  private boolean m_showUnmodified = true;

  /** A model of a mode; it starts inside an update, which the view ends once it is built. */
  public MessageFilterModel(Project project, ViewMode mode, Listener listener) {
    m_project = project;
    m_mode = mode == null ? ViewMode.ALL : mode;
    m_listener = listener;
    if (m_mode == ViewMode.RUN && project != null) {
      m_runDesign = project.getActiveRun();
    }
  }

  /** A model of the given message sources (HANDLE_LIST). */
  public MessageFilterModel(Project project, List<MessageHandle> handles, Listener listener) {
    this(project, ViewMode.HANDLE_LIST, listener);
    m_handles.addAll(handles);
  }

  public ViewMode getViewMode() {
    return m_mode;
  }

  /** Whether a netlist update was reported (any model). */
  public static boolean isNetlistUpdated() {
    return s_netlistUpdated;
  }

  public static void setNetlistUpdated(boolean updated) {
    s_netlistUpdated = updated;
  }

  // ---- updates -------------------------------------------------------------------------------

  public synchronized void beginUpdate() {
    m_updateDepth++;
  }

  /** Ends an update; the last one hands the sources to the listener if something changed. */
  public void endUpdate() {
    boolean publish;
    synchronized (this) {
      if (m_updateDepth > 0) {
        m_updateDepth--;
      }
      publish = m_updateDepth == 0 && m_dirty;
    }
    if (publish) {
      publish();
    }
  }

  public synchronized boolean isUpdating() {
    return m_updateDepth > 0;
  }

  /** Asks for the messages again: now, or when the current update ends. */
  public void requestMessages() {
    synchronized (this) {
      m_dirty = true;
      if (m_updateDepth > 0) {
        return;
      }
    }
    publish();
  }

  /** Something changed that the next end of an update publishes. */
  public synchronized void markDirty() {
    m_dirty = true;
  }

  private void publish() {
    Listener l;
    synchronized (this) {
      m_dirty = false;
      l = m_listener;
    }
    if (l != null) {
      l.addMessages(getSources(), m_showSuppressed);
    }
  }

  /** The sources the view shows now, each with the owner of its group. */
  public synchronized List<Pair2<Object, MessageHandle>> getSources() {
    List<Pair2<Object, MessageHandle>> out = new ArrayList<>();
    if (m_mode == ViewMode.HANDLE_LIST) {
      for (MessageHandle h : m_handles) {
        out.add(new Pair2<>(h.getKey(), h));
      }
      return out;
    }
    if (m_mode == ViewMode.RUN) {
      if (m_runDesign != null) {
        out.add(new Pair2<>(m_runDesign, MessageHandle.of(m_runDesign.getNativeHandle(), m_runDesign.getName())));
      }
      return out;
    }
    out.add(new Pair2<>(GroupRef.GENERAL_GROUP, new MessageHandle(messagemanageri.getRootMsgSrcHandle())));
    for (Design d : m_designs) {
      out.add(new Pair2<>(d, MessageHandle.of(d.getNativeHandle(), d.getName())));
    }
    if (m_project != null) {
      for (DesignNode n : m_project.getDesignNodes()) {
        if (n.isLoaded()) {
          out.add(new Pair2<>(n, n.getMessageHandle()));
        }
      }
    }
    return out;
  }

  // ---- designs -------------------------------------------------------------------------------

  /** Shows one design's messages instead of the others (null: none); in RUN mode it is the run. */
  public synchronized void setDesign(Design design) {
    m_designs.clear();
    if (design != null) {
      m_designs.add(design);
    }
    if (m_mode == ViewMode.RUN) {
      m_runDesign = design;
    }
    m_dirty = true;
  }

  public synchronized void addDesign(Design design) {
    if (design != null && m_mode != ViewMode.HANDLE_LIST) {
      m_designs.add(design);
      if (m_mode == ViewMode.RUN && m_runDesign == null) {
        m_runDesign = design;
      }
      m_dirty = true;
    }
  }

  public synchronized void clearDesigns() {
    m_designs.clear();
    m_dirty = true;
  }

  public synchronized Design getRunDesign() {
    return m_runDesign;
  }

  /** The synthesis runs' messages are read again at the end of the update. */
  public synchronized void updateSynthesisState() {
    for (Design d : m_designs) {
      if (d.isSynthesis()) {
        m_dirty = true;
      }
    }
  }

  // ---- filters -------------------------------------------------------------------------------

  public boolean isShowingSuppressed() {
    return m_showSuppressed;
  }

  public void setShowSuppressed(boolean show) {
    m_showSuppressed = show;
  }

  public boolean isShowingUnsuppressed() {
    return m_showUnsuppressed;
  }

  public void setShowUnsuppressed(boolean show) {
    m_showUnsuppressed = show;
  }

  public boolean isShowingModified() {
    return m_showModified;
  }

  public void setShowModified(boolean show) {
    m_showModified = show;
  }

  public boolean isShowingUnmodified() {
    return m_showUnmodified;
  }

  public void setShowUnmodified(boolean show) {
    m_showUnmodified = show;
  }

  /** Whether a message of these states passes the suppression and severity-change filters. */
  public boolean accepts(boolean suppressed, boolean modified) {
    boolean s = suppressed ? m_showSuppressed : m_showUnsuppressed;
    boolean m = modified ? m_showModified : m_showUnmodified;
    return s && m;
  }

  public synchronized void cleanup() {
    m_listener = null;
    m_designs.clear();
    m_handles.clear();
  }
}
