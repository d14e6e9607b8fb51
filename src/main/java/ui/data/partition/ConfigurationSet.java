package ui.data.partition;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.common.ProjectHolder;

/**
 * The partition configuration of a project (for dynamic function exchange): its partition
 * definitions, the engine objects of kind "partition_def" under the project, each with its
 * reconfigurable modules. The set is known to the engine under the project's handle.
 */
public class ConfigurationSet {

  private final long m_handle;

  /** The configuration set of a project (its engine handle). */
  public ConfigurationSet(long projectHandle) {
    m_handle = projectHandle;
  }

  public long getHandle() {
    return m_handle;
  }

  /** The handle of a set as the engine's commands take it (0 for null). */
  public static long toHandle(ConfigurationSet set) {
    return set == null ? 0 : set.m_handle;
  }

  /**
   * The id under which the engine sends the partition events of a project's configuration: the
   * project's handle when the owner is a project (or a handle), 0 when there is none.
   */
  public static long getCacheId(Object owner) {
    if (owner instanceof ProjectHolder) {
      return ((ProjectHolder) owner).getHandle();
    }
    if (owner instanceof Long) {
      return (Long) owner;
    }
    return 0;
  }

  /** The partition definitions of the set, in the order the engine made them. */
  public List<PartitionDefRef> getPartitionDefs() {
    List<PartitionDefRef> out = new ArrayList<>();
    EngineObject project = Engine.get(m_handle, EngineObject.class);
    if (project != null) {
      for (EngineObject d : project.children(PartitionDefRef.KIND)) {
        out.add(new PartitionDefRef(d.handle()));
      }
    }
    return out;
  }

  /** Hands every partition definition to a collector. */
  public void accept(PartitionDefCollector collector) {
    for (PartitionDefRef def : getPartitionDefs()) {
      collector.add(def);
    }
  }

  /** The partition definition of a name, or null. */
  public PartitionDefRef findPartitionDef(String name) {
    for (PartitionDefRef def : getPartitionDefs()) {
      if (def.getName().equals(name)) {
        return def;
      }
    }
    return null;
  }

  /** Hands every configuration of the project to a collection, in the order the engine made them. */
  public void accept(PartitionCollection collection) {
    EngineObject project = Engine.get(m_handle, EngineObject.class);
    if (project != null) {
      for (EngineObject c : project.children(Partition.KIND)) {
        collection.add(new Partition(c.handle()));
      }
    }
  }

  /** The project's current configuration (CURRENT_PR_CONFIGURATION), or null. */
  public Partition getActiveConfiguration() {
    EngineObject project = Engine.get(m_handle, EngineObject.class);
    String name = project == null ? "" : project.getString("CURRENT_PR_CONFIGURATION", "");
    if (!name.isEmpty()) {
      for (EngineObject c : project.children(Partition.KIND)) {
        if (c.name.equals(name)) {
          return new Partition(c.handle());
        }
      }
    }
    return null;
  }
}
