package ui.views.messages;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import com.jidesoft.grid.QuickFilterField;

import ui.data.Design;
import ui.data.msgmgr.messagemanageri;
import ui.dialog.CellTypeSource;
import ui.dlg.common.table.SearchablePanel;
import ui.dlg.settings.pages.DisplayPage;
import ui.frmwork.messages.GroupRef;
import ui.icon.Icons;
import ui.frmwork.messages.MessageEntry;
import ui.frmwork.messages.MessageHandle;
import ui.frmwork.messages.MessageList;
import ui.menu.ResourceCheckBoxMenuItem;
import ui.project.DesignNode;
import ui.resource.PAResourceItoN;
import ui.utils.collections.tuples.Triple;
import ui.utils.swing.tree.TreeValidator;
import ui.views.container.ViewContainer;

/**
 * The tree of the Messages view: one group per message source (general messages, a run, an open
 * design, a packager page), inside it the messages, optionally under their id or the file they
 * name. It shows the severities that are switched on and the messages that match the search text
 * and the suppression filters. While line wrapping is on, at most {@link #getLimit()} messages of
 * one id are shown.
 */
@SuppressWarnings("serial")
public class MessageTree extends SearchablePanel {

  /** The most messages of one id shown while line wrapping is on. */
  public static final int DEFAULT_LIMIT = 100;
  private static final Pattern FILE_REF = Pattern.compile("\\[([^\\[\\]:]+\\.[A-Za-z0-9]+)(?::\\d+)?\\]");

  /** The messages of one source. */
  private static final class Group {
    final Object owner;
    final MessageHandle handle;
    final MessageList messages;

    Group(Object owner, MessageHandle handle, MessageList messages) {
      this.owner = owner;
      this.handle = handle;
      this.messages = messages;
    }
  }

  private final MessageView m_view;
  private final MessageFilterModel m_filterModel;
  private final MessageTreeModel.UpdateListener m_updater;
  private final Map<String, Group> m_groups = new LinkedHashMap<>();
  private final Map<MessageType, Boolean> m_visible = new EnumMap<>(MessageType.class);
  private final Map<MessageType, Integer> m_counts = new EnumMap<>(MessageType.class);
  private final Map<String, String> m_groupValues = new LinkedHashMap<>();
  private final DefaultMutableTreeNode m_root = new DefaultMutableTreeNode("Messages");
  private final DefaultTreeModel m_model = new DefaultTreeModel(m_root);
  private final MessageJTree m_tree;
  private final TreeValidator m_validator;
  private final ResourceCheckBoxMenuItem m_lineWrapItem;
  private final Filter m_filter = new Filter();
  private boolean m_groupByFile;
  private boolean m_groupById;
  private boolean m_lineWrap = true;
  private int m_limit = DisplayPage.getMessageLimit();
  private int m_limitedIds;
  private int m_shown;

  public MessageTree(MessageView view, ViewContainer container, MessageFilterModel filterModel, MessageTreeModel.UpdateListener updater) {
    super(null);
    setName("MessageTree");
    m_view = view;
    m_filterModel = filterModel;
    m_updater = updater;
    for (MessageType t : MessageType.values()) {
      m_visible.put(t, t != MessageType.status);
    }
    m_tree = new MessageJTree();
    m_validator = new TreeValidator(m_tree);
    m_lineWrapItem = new ResourceCheckBoxMenuItem(new AbstractAction("Line Wrap") {
      @Override
      public void actionPerformed(ActionEvent e) {
        Object s = e.getSource();
        setLineWrap(s instanceof javax.swing.AbstractButton ? ((javax.swing.AbstractButton) s).isSelected() : !m_lineWrap);
      }
    }, PAResourceItoN.MsgView_SHOWING_LIMITED_MESSAGES_WILL_REMOVE);
    m_lineWrapItem.setSelected(m_lineWrap);
    add(new JScrollPane(m_tree), BorderLayout.CENTER);
  }

  /** The Swing tree inside (tests and the robot find nodes in it). */
  public JTree getTree() {
    return m_tree;
  }

  public TreeValidator getValidator() {
    return m_validator;
  }

  // ---- content -------------------------------------------------------------------------------

  /**
   * Drops the messages shown and asks the model for them again.
   *
   * @param resetHandles whether the sources forget what they read (the engine changed them)
   * @param keepExpansion unused: the groups are expanded after each build
   */
  public void reload(boolean resetHandles, boolean keepExpansion) {
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(() -> reload(resetHandles, keepExpansion));
      return;
    }
    if (resetHandles) {
      for (Group g : m_groups.values()) {
        g.handle.reset();
      }
    }
    m_groups.clear();
    rebuild();
    if (m_filterModel != null) {
      m_filterModel.requestMessages();
    }
  }

  /** Shows the collected messages of sources (owner, source, messages); a source's group is replaced. */
  public void addEntries(Collection<Triple<Object, MessageHandle, MessageList>> entries) {
    // the collecting worker ends off the event thread: the tree is built on it
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(() -> addEntries(entries));
      return;
    }
    for (Triple<Object, MessageHandle, MessageList> t : entries) {
      m_groups.put(groupName(t.getFirst()), new Group(t.getFirst(), t.getSecond(), t.getThird()));
    }
    rebuild();
  }

  /** The name of the group of an owner (a run, a design node, a packager page, a fixed group). */
  static String groupName(Object owner) {
    if (owner instanceof GroupRef) {
      return ((GroupRef) owner).getName();
    }
    if (owner instanceof Design) {
      return ((Design) owner).getName();
    }
    if (owner instanceof DesignNode) {
      return ((DesignNode) owner).getName();
    }
    return String.valueOf(owner);
  }

  /** Removes a group; it is read again at the end of the model's current update. */
  public void clearGroup(String name) {
    // the source forgets its messages at once, so the next read of the update gets them again
    Group g = m_groups.get(name);
    if (g != null) {
      g.handle.reset();
    }
    if (SwingUtilities.isEventDispatchThread()) {
      m_groups.remove(name);
    } else {
      SwingUtilities.invokeLater(() -> m_groups.remove(name));
    }
    if (m_filterModel != null) {
      m_filterModel.markDirty();
    }
    rebuildLater();
  }

  public void invalidateGroup(String name) {
    clearGroup(name);
  }

  public void removeDesign(Design design) {
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(() -> removeDesign(design));
      return;
    }
    m_groups.values().removeIf(g -> design.equals(g.owner));
    rebuildLater();
  }

  public boolean containsDesign(Design design) {
    for (Group g : m_groups.values()) {
      if (design.equals(g.owner)) {
        return true;
      }
    }
    return false;
  }

  public void setGroupValue(String key1, String key2) {
    m_groupValues.put(key1, key2);
  }

  public void removeGroup(String key) {
    m_groupValues.remove(key);
    if (m_groups.remove(key) != null) {
      rebuildLater();
    }
  }

  public boolean hasGroup(String key) {
    return m_groupValues.containsKey(key) || m_groups.containsKey(key);
  }

  private void rebuildLater() {
    if (SwingUtilities.isEventDispatchThread()) {
      rebuild();
    } else {
      SwingUtilities.invokeLater(this::rebuild);
    }
  }

  /** Builds the nodes from the groups, the switched-on severities, the filters and the search text. */
  void rebuild() {
    m_root.removeAllChildren();
    for (MessageType t : MessageType.values()) {
      m_counts.put(t, 0);
    }
    m_shown = 0;
    m_limitedIds = 0;
    String search = m_filter.getSearchText();
    for (Map.Entry<String, Group> e : m_groups.entrySet()) {
      DefaultMutableTreeNode groupNode = new DefaultMutableTreeNode(e.getKey());
      Map<String, DefaultMutableTreeNode> subGroups = new LinkedHashMap<>();
      Map<String, Integer> perId = new LinkedHashMap<>();
      for (MessageEntry m : e.getValue().messages) {
        if (m_filterModel != null && !m_filterModel.accepts(m.isSuppressed(), m.isModified())) {
          continue;
        }
        if (!search.isEmpty() && !m_filter.matches(m.getFullText(), search)) {
          continue;
        }
        m_counts.merge(m.getType(), 1, Integer::sum);
        if (!Boolean.TRUE.equals(m_visible.get(m.getType()))) {
          continue;
        }
        int n = perId.merge(m.getId(), 1, Integer::sum);
        if (m_lineWrap && n > m_limit) {
          if (n == m_limit + 1) {
            m_limitedIds++;
          }
          continue;
        }
        DefaultMutableTreeNode parent = groupNode;
        String sub = m_groupByFile ? fileOf(m) : m_groupById ? m.getId() : null;
        if (sub != null) {
          parent = subGroups.computeIfAbsent(sub, DefaultMutableTreeNode::new);
          if (parent.getParent() == null) {
            groupNode.add(parent);
          }
        }
        parent.add(new MessageNode(m, e.getKey()));
        m_shown++;
      }
      if (groupNode.getChildCount() > 0) {
        m_root.add(groupNode);
      }
    }
    m_model.reload();
    m_validator.expandAll();
    if (m_updater != null) {
      m_updater.updateFilterState();
    }
  }

  /** The file a message names ("[path/file.v:12]"), or "(no file)". */
  private static String fileOf(MessageEntry m) {
    Matcher matcher = FILE_REF.matcher(m.getMessage());
    return matcher.find() ? matcher.group(1) : "(no file)";
  }

  public void refreshDisplay() {
    rebuild();
  }

  /** No messages at all (before filtering). */
  public boolean isEmpty() {
    for (Group g : m_groups.values()) {
      if (g.messages.size() > 0) {
        return false;
      }
    }
    return true;
  }

  /** There are messages, but the filters leave none. */
  public boolean isFilteredEmpty() {
    return !isEmpty() && m_shown == 0;
  }

  /** The messages of a severity that pass the filters and the search text (the toggles' counts). */
  public int countSeverity(MessageType severity) {
    Integer n = m_counts.get(severity);
    return n == null ? 0 : n;
  }

  public void setSeverityVisible(MessageType severity, boolean visible) {
    m_visible.put(severity, visible);
  }

  /** Selects the first message of a severity shown. */
  public void selectSeverity(MessageType severity) {
    for (java.util.Enumeration<?> en = m_root.depthFirstEnumeration(); en.hasMoreElements();) {
      Object n = en.nextElement();
      if (n instanceof MessageNode && ((MessageNode) n).getEntry().getType() == severity) {
        TreePath p = new TreePath(((MessageNode) n).getPath());
        m_tree.setSelectionPath(p);
        m_tree.scrollPathToVisible(p);
        return;
      }
    }
  }

  /** Selects the node of a row number ("3": the fourth row). */
  public void selectNode(String ordinal) {
    try {
      int row = Integer.parseInt(ordinal.trim());
      if (row >= 0 && row < m_tree.getRowCount()) {
        m_tree.setSelectionRow(row);
      }
    } catch (NumberFormatException e) {
      // not a row number
    }
  }

  // ---- grouping and line wrapping ------------------------------------------------------------

  public boolean isGroupByFile() {
    return m_groupByFile;
  }

  public boolean isGroupById() {
    return m_groupById;
  }

  public void setGroupMode(GroupMode mode, boolean on) {
    if (mode == GroupMode.groupFiles) {
      m_groupByFile = on;
    } else {
      m_groupById = on;
    }
  }

  public ResourceCheckBoxMenuItem getLineWrapItem() {
    return m_lineWrapItem;
  }

  public boolean isLineWrapEnabled() {
    return m_lineWrap;
  }

  public void setLineWrap(boolean enabled) {
    m_lineWrap = enabled;
    m_lineWrapItem.setSelected(enabled);
    rebuild();
  }

  /** Some ids have more messages than the limit, so not all are shown. */
  public boolean hasLimited() {
    return m_limitedIds > 0;
  }

  public int getLimit() {
    return m_limit;
  }

  /** How many ids are over the limit. */
  public int getIdCount() {
    return m_limitedIds;
  }

  // ---- user messages and suppression ---------------------------------------------------------

  public boolean hasUserMessages() {
    for (Group g : m_groups.values()) {
      for (MessageEntry m : g.messages) {
        if (m.isUserMessage()) {
          return true;
        }
      }
    }
    return false;
  }

  /** Removes the messages of the user's commands from every source shown (the engine then reports the change). */
  public void clearUserMessages() {
    for (Group g : new ArrayList<>(m_groups.values())) {
      g.handle.clearUserMessages();
    }
    reload(true, true);
  }

  /**
   * Suppresses the ids of the selected messages after asking; with no message selected, offers to
   * lift every suppression.
   */
  public void manageSuppression() {
    List<String> ids = new ArrayList<>();
    TreePath[] paths = m_tree.getSelectionPaths();
    if (paths != null) {
      for (TreePath p : paths) {
        if (p.getLastPathComponent() instanceof MessageNode) {
          String id = ((MessageNode) p.getLastPathComponent()).getEntry().getId();
          if (!ids.contains(id)) {
            ids.add(id);
          }
        }
      }
    }
    if (!ids.isEmpty()) {
      int answer = javax.swing.JOptionPane.showConfirmDialog(this, "Suppress the messages of " + String.join(", ", ids) + "?",
          "Manage Message Suppression", javax.swing.JOptionPane.YES_NO_OPTION);
      if (answer == javax.swing.JOptionPane.YES_OPTION) {
        for (String id : ids) {
          messagemanageri.suppressId(id, true);
        }
      }
      return;
    }
    List<String> suppressed = messagemanageri.getSuppressedIds();
    if (suppressed.isEmpty()) {
      javax.swing.JOptionPane.showMessageDialog(this, "No message is suppressed. Select messages to suppress their ids.",
          "Manage Message Suppression", javax.swing.JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    int answer = javax.swing.JOptionPane.showConfirmDialog(this, "Suppressed message ids: " + String.join(", ", suppressed)
        + "\n\nShow their messages again?", "Manage Message Suppression", javax.swing.JOptionPane.YES_NO_OPTION);
    if (answer == javax.swing.JOptionPane.YES_OPTION) {
      for (String id : suppressed) {
        messagemanageri.suppressId(id, false);
      }
    }
  }

  public void cleanup() {
    m_groups.clear();
    m_root.removeAllChildren();
    m_model.reload();
  }

  // ---- the Swing tree and its search ---------------------------------------------------------

  /** The search field: it filters the messages by their text. */
  private final class Filter extends QuickFilterField {
    @Override
    protected void applyFilterToModel(String text) {
      rebuild();
    }

    boolean matches(String text, String filter) {
      return compare(text, filter);
    }
  }

  private final class MessageJTree extends JTree implements CellTypeSource {
    MessageJTree() {
      super(m_model);
      setRootVisible(false);
      setShowsRootHandles(true);
      setName("MessageTree.tree");
      setCellRenderer(new Renderer());
    }

    @Override
    public void setFilterVisible(boolean visible) {
      if (!visible) {
        m_filter.setText("");
        m_filter.applyFilter();
      }
    }

    @Override
    public int getMatchCount() {
      return m_filter.getSearchText().isEmpty() ? 0 : m_shown;
    }

    @Override
    public void filterChanged(PropertyChangeEvent event) {
      // the field rebuilds the tree itself
    }

    @Override
    public QuickFilterField getFilterField() {
      return m_filter;
    }
  }

  /** Shows a message with its severity's icon; long texts wrap while line wrapping is on. */
  private final class Renderer extends DefaultTreeCellRenderer {
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
        boolean hasFocus) {
      super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
      if (value instanceof MessageNode) {
        MessageEntry m = ((MessageNode) value).getEntry();
        String text = m.getType().getLabel() + ": " + m.getFullText();
        if (m_lineWrap && text.length() > 120) {
          text = "<html><body style='width:600px'>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</body></html>";
        }
        setText(text);
        Icons icon = iconOf(m.getType());
        setIcon(icon == null ? null : icon.getIcon());
      } else if (value instanceof DefaultMutableTreeNode) {
        DefaultMutableTreeNode n = (DefaultMutableTreeNode) value;
        setText(n.getUserObject() + " (" + n.getLeafCount() + ")");
      }
      return this;
    }
  }

  static Icons iconOf(MessageType type) {
    switch (type) {
      case error:
        return Icons.ERROR;
      case critical_warning:
        return Icons.CRITICAL_WARNING;
      case warning:
        return Icons.WARNING;
      case advisory:
        return Icons.ADVISORY;
      case info:
        return Icons.INFORMATION;
      case status:
        return Icons.STATUS;
      default:
        return null;
    }
  }
}
