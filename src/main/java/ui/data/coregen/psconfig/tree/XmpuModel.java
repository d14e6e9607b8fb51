package ui.data.coregen.psconfig.tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.data.partition.PartitionItem;

/**
 * The isolation configuration of a customizer model: subsystems, the masters each holds and the
 * slave address segments each may reach. It is kept in the parameters named in GuiParamNames
 * (XMPU_SUBSYSTEMS, XMPU_SELECTED, XMPU_MASTERS, XMPU_SLAVES); the masters and slaves to choose
 * from are the choices of XMPU_MASTER_LIST (id, name) and XMPU_SLAVE_LIST (name, start-end).
 * A master belongs to one subsystem at a time. Changes are written back by sync.
 */
public class XmpuModel {

  /** The subsystem names in their order. */
  public static class NameList {
    private final Vector<String> names = new Vector<String>();

    public Vector<String> getNames() {
      return new Vector<String>(names);
    }
  }

  /** The masters subsystems can take, and the edits of the masters of subsystems. */
  public class PartitionConfig {

    /** The masters of XMPU_MASTER_LIST by id; one is enabled while no subsystem holds it. */
    public Map<String, PartitionOption> getOptions() {
      Map<String, PartitionOption> options = new LinkedHashMap<String, PartitionOption>();
      for (PartitionItem c : choices(GuiParamNames.XMPU_MASTER_LIST)) {
        String name = c.getSecond() == null || c.getSecond().isEmpty() ? c.getFirst() : c.getSecond();
        PartitionOption o = new PartitionOption(name, c.getFirst());
        o.setEnabled(findMaster(c.getFirst()) == null);
        options.put(c.getFirst(), o);
      }
      return options;
    }

    /** Adds masters (names and ids in parallel) to the selected subsystem, else the first one. */
    public void addEntries(Vector<String> names, Vector<String> dirs) {
      String target = subsystemList.names.contains(selected) ? selected
          : subsystemList.names.isEmpty() ? null : subsystemList.names.get(0);
      if (target == null) {
        return;
      }
      for (int i = 0; i < names.size() && i < dirs.size(); i++) {
        if (findMaster(dirs.get(i)) == null) {
          masters.get(target).add(new MasterData(names.get(i), dirs.get(i)));
          dirty = true;
        }
      }
    }

    /** Renames a subsystem, else every master of that name. */
    public void renameEntry(String oldName, String newName) {
      if (newName == null || !validName(newName.trim()) || subsystemList.names.contains(newName.trim())) {
        return;
      }
      newName = newName.trim();
      int index = subsystemList.names.indexOf(oldName);
      if (index >= 0) {
        subsystemList.names.set(index, newName);
        masters.put(newName, masters.remove(oldName));
        HashMap<String, MasterEntry> entries = slaveEntries.remove(oldName);
        for (MasterEntry e : entries.values()) {
          e.setMasterName(newName);
        }
        slaveEntries.put(newName, entries);
        if (selected.equals(oldName)) {
          selected = newName;
        }
        dirty = true;
        return;
      }
      for (Vector<MasterData> list : masters.values()) {
        for (int i = 0; i < list.size(); i++) {
          if (list.get(i).getName().equals(oldName)) {
            list.set(i, new MasterData(newName, list.get(i).getDirectory()));
            dirty = true;
          }
        }
      }
    }

    /** Gives the master of that name a new id. */
    public void updateEntry(String name, String address) {
      for (Vector<MasterData> list : masters.values()) {
        for (int i = 0; i < list.size(); i++) {
          if (list.get(i).getName().equals(name) && !list.get(i).getDirectory().equals(address)) {
            list.set(i, new MasterData(name, address));
            dirty = true;
          }
        }
      }
    }

    /** Removes the masters with these names and ids (in parallel) from their subsystems. */
    public void removeEntries(Vector<String> names, Vector<String> dirnames) {
      for (int i = 0; i < names.size() && i < dirnames.size(); i++) {
        for (Vector<MasterData> list : masters.values()) {
          for (Iterator<MasterData> it = list.iterator(); it.hasNext();) {
            MasterData m = it.next();
            if (m.getName().equals(names.get(i)) && m.getDirectory().equals(dirnames.get(i))) {
              it.remove();
              dirty = true;
            }
          }
        }
      }
    }
  }

  /** The slaves of XMPU_SLAVE_LIST: name and full address range "start-end". */
  public class SlaveCatalog {

    public Vector<PartitionItem> getChoices() {
      return choices(GuiParamNames.XMPU_SLAVE_LIST);
    }

    public Vector<String> getNames() {
      Vector<String> names = new Vector<String>();
      for (PartitionItem c : getChoices()) {
        names.add(c.getFirst());
      }
      return names;
    }

    /** The start and end of the slave's range, null for an unknown slave or a bad range. */
    long[] range(String name) {
      for (PartitionItem c : getChoices()) {
        if (c.getFirst().equals(name)) {
          return parseRange(c.getSecond());
        }
      }
      return null;
    }
  }

  final NameList subsystemList = new NameList();

  private final HACGCJModel model;
  private final Map<String, Vector<MasterData>> masters = new HashMap<String, Vector<MasterData>>();
  private final HashMap<String, HashMap<String, MasterEntry>> slaveEntries = new HashMap<String, HashMap<String, MasterEntry>>();
  private final PartitionConfig partitionConfig = new PartitionConfig();
  private final SlaveCatalog slaveCatalog = new SlaveCatalog();
  private final List<TreePanelOwner> owners = new ArrayList<TreePanelOwner>();
  private String selected = "";
  private boolean dirty;
  private boolean writing;
  private String lastState;

  public XmpuModel(HACGCJModel model) {
    this.model = model;
    read();
  }

  public void addOwner(TreePanelOwner owner) {
    if (!owners.contains(owner)) {
      owners.add(owner);
    }
  }

  public PartitionConfig getPartitionConfig() {
    return partitionConfig;
  }

  public SlaveCatalog getSlaveCatalog() {
    return slaveCatalog;
  }

  public Vector<String> getSubsystemNames() {
    return subsystemList.getNames();
  }

  /** The masters of a subsystem (empty for an unknown one). */
  public Vector<MasterData> getMasters(String subsystem) {
    Vector<MasterData> list = masters.get(subsystem);
    return list == null ? new Vector<MasterData>() : new Vector<MasterData>(list);
  }

  /** The slave entries by subsystem, then by slave name; every subsystem has a map. */
  public HashMap<String, HashMap<String, MasterEntry>> getSlaveEntries() {
    return slaveEntries;
  }

  /** Whether the isolation configuration is turned off (XMPU_ENABLE = "0"). */
  public boolean isSuppressed() {
    return "0".equals(model.getParamValue(GuiParamNames.XMPU_ENABLE).trim());
  }

  /** Adds an empty subsystem; a blank or taken name, or one with , # | : is refused. */
  public boolean addSubsystem(String name) {
    String n = name == null ? "" : name.trim();
    if (!validName(n) || subsystemList.names.contains(n)) {
      return false;
    }
    subsystemList.names.add(n);
    masters.put(n, new Vector<MasterData>());
    slaveEntries.put(n, new HashMap<String, MasterEntry>());
    dirty = true;
    sync();
    fireModelChanged();
    return true;
  }

  public void removeSubsystems(Vector<String> names) {
    for (String n : names) {
      if (subsystemList.names.remove(n)) {
        masters.remove(n);
        slaveEntries.remove(n);
        dirty = true;
      }
    }
    if (!subsystemList.names.contains(selected)) {
      selected = "";
    }
    sync();
    fireModelChanged();
  }

  /** Makes a subsystem the one new masters join. */
  public void selectSubsystem(String name) {
    if (subsystemList.names.contains(name) && !name.equals(selected)) {
      selected = name;
      dirty = true;
      sync();
    }
    for (TreePanelOwner o : new ArrayList<TreePanelOwner>(owners)) {
      o.onSelectionChanged();
    }
  }

  /** Gives a subsystem the full range of each named slave of the catalog. */
  public void addSlaves(Vector<String> names, String subsystem) {
    HashMap<String, MasterEntry> entries = slaveEntries.get(subsystem);
    if (entries == null) {
      return;
    }
    for (String n : names) {
      long[] r = slaveCatalog.range(n);
      if (r == null) {
        continue;
      }
      MasterEntry e = entries.get(n);
      if (e == null) {
        e = new MasterEntry(this, subsystem, n);
        entries.put(n, e);
      }
      dirty |= e.addSegment(r[0], r[1]);
    }
    recompute();
    sync();
    fireModelChanged();
  }

  /**
   * Joins each entry's overlapping segments, drops empty entries and keeps each master in its
   * first subsystem only. Returns whether anything changed.
   */
  public boolean recompute() {
    boolean changed = false;
    Set<String> seen = new HashSet<String>();
    for (String sub : subsystemList.names) {
      for (Iterator<MasterData> it = masters.get(sub).iterator(); it.hasNext();) {
        if (!seen.add(it.next().getDirectory())) {
          it.remove();
          changed = true;
        }
      }
      for (Iterator<MasterEntry> it = slaveEntries.get(sub).values().iterator(); it.hasNext();) {
        MasterEntry e = it.next();
        changed |= e.merge();
        if (e.isEmpty()) {
          it.remove();
          changed = true;
        }
      }
    }
    dirty |= changed;
    return changed;
  }

  /**
   * Writes the configuration to the customizer parameters when it was changed here, else reads
   * it from them (when they changed). Updates caused by the writing itself are ignored.
   */
  public void sync() {
    if (writing) {
      return;
    }
    if (!dirty) {
      read();
      return;
    }
    dirty = false;
    writing = true;
    try {
      StringBuilder m = new StringBuilder();
      StringBuilder s = new StringBuilder();
      for (String sub : subsystemList.names) {
        StringBuilder ms = new StringBuilder();
        for (MasterData d : masters.get(sub)) {
          ms.append(ms.length() == 0 ? "" : ",").append(d.getName()).append(':').append(d.getDirectory());
        }
        StringBuilder ss = new StringBuilder();
        for (MasterEntry e : slaveEntries.get(sub).values()) {
          String enc = e.encode();
          if (!enc.isEmpty()) {
            ss.append(ss.length() == 0 ? "" : ",").append(enc);
          }
        }
        m.append(m.length() == 0 ? "" : "|").append(sub).append('#').append(ms);
        s.append(s.length() == 0 ? "" : "|").append(sub).append('#').append(ss);
      }
      write(GuiParamNames.XMPU_SUBSYSTEMS, String.join(",", subsystemList.names));
      write(GuiParamNames.XMPU_SELECTED, selected);
      write(GuiParamNames.XMPU_MASTERS, m.toString());
      write(GuiParamNames.XMPU_SLAVES, s.toString());
      lastState = state();
    } finally {
      writing = false;
    }
  }

  void markDirty() {
    dirty = true;
  }

  private void write(String param, String value) {
    if (!value.equals(model.getParamValue(param))) {
      model.setParamValue(param, value);
    }
  }

  private String state() {
    return model.getParamValue(GuiParamNames.XMPU_SUBSYSTEMS) + "\n" + model.getParamValue(GuiParamNames.XMPU_SELECTED)
        + "\n" + model.getParamValue(GuiParamNames.XMPU_MASTERS) + "\n" + model.getParamValue(GuiParamNames.XMPU_SLAVES);
  }

  /** Reads the configuration from the parameters unless they are as last read or written. */
  private void read() {
    String state = state();
    if (state.equals(lastState)) {
      return;
    }
    lastState = state;
    subsystemList.names.clear();
    masters.clear();
    slaveEntries.clear();
    for (String n : model.getParamValue(GuiParamNames.XMPU_SUBSYSTEMS).split(",")) {
      n = n.trim();
      if (validName(n) && !subsystemList.names.contains(n)) {
        subsystemList.names.add(n);
        masters.put(n, new Vector<MasterData>());
        slaveEntries.put(n, new HashMap<String, MasterEntry>());
      }
    }
    selected = model.getParamValue(GuiParamNames.XMPU_SELECTED).trim();
    for (String[] item : groups(GuiParamNames.XMPU_MASTERS)) {
      masters.get(item[0]).add(new MasterData(item[1], item[2]));
    }
    for (String[] item : groups(GuiParamNames.XMPU_SLAVES)) {
      long[] r = parseRange(item[2]);
      if (r != null) {
        HashMap<String, MasterEntry> entries = slaveEntries.get(item[0]);
        MasterEntry e = entries.get(item[1]);
        if (e == null) {
          e = new MasterEntry(this, item[0], item[1]);
          entries.put(item[1], e);
        }
        e.addSegment(r[0], r[1]);
      }
    }
  }

  /** The items of a "sub#name:value,name:value|sub#..." parameter of known subsystems. */
  private List<String[]> groups(String param) {
    List<String[]> out = new ArrayList<String[]>();
    for (String group : model.getParamValue(param).split("\\|")) {
      int hash = group.indexOf('#');
      if (hash < 0 || !masters.containsKey(group.substring(0, hash).trim())) {
        continue;
      }
      String sub = group.substring(0, hash).trim();
      for (String item : group.substring(hash + 1).split(",")) {
        int colon = item.lastIndexOf(':');
        if (colon > 0) {
          out.add(new String[] { sub, item.substring(0, colon).trim(), item.substring(colon + 1).trim() });
        }
      }
    }
    return out;
  }

  private MasterData findMaster(String id) {
    for (Vector<MasterData> list : masters.values()) {
      for (MasterData m : list) {
        if (m.getDirectory().equals(id)) {
          return m;
        }
      }
    }
    return null;
  }

  private Vector<PartitionItem> choices(String param) {
    Vector<PartitionItem> out = new Vector<PartitionItem>();
    HACGCGuiParam p = (HACGCGuiParam) HACGCJModel.HACGPGuiParam_downcast(model.getCustomizer().getIpView().getGuiParam(param, false));
    if (p != null) {
      HACGCVectorPairStrStr list = new HACGCVectorPairStrStr();
      p.getXmlData(param).getChoicesList(list);
      for (HACGCVectorPairStrStrItr it = list.createIter(); it.hasNext();) {
        HACGCPairStrStr c = it.next();
        out.add(new PartitionItem(c.getFirst(), c.getSecond()));
      }
    }
    return out;
  }

  private void fireModelChanged() {
    for (TreePanelOwner o : new ArrayList<TreePanelOwner>(owners)) {
      o.onModelChanged();
    }
  }

  private static boolean validName(String n) {
    return !n.isEmpty() && n.indexOf(',') < 0 && n.indexOf('#') < 0 && n.indexOf('|') < 0 && n.indexOf(':') < 0;
  }

  /** "start-end" (numbers, 0x.. hex or decimal) as {start, end}; null when bad or reversed. */
  private static long[] parseRange(String range) {
    int dash = range == null ? -1 : range.indexOf('-');
    if (dash < 0) {
      return null;
    }
    try {
      long start = Long.decode(range.substring(0, dash).trim());
      long end = Long.decode(range.substring(dash + 1).trim());
      return start <= end ? new long[] { start, end } : null;
    } catch (NumberFormatException e) {
      return null;
    }
  }
}
