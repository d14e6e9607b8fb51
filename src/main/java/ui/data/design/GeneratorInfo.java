package ui.data.design;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

/**
 * The generator side of a generated source file (an IP or a block design): the targets it can
 * generate (GENERATE_TARGETS), those it has generated (GENERATED_TARGETS, "all" for every one), the
 * ones whose inputs changed since (STALE_TARGETS), and the files it produced (its children of kind
 * "file").
 */
public class GeneratorInfo {

  /** The state of one target. */
  public enum TargetState {
    GENERATED, NOT_GENERATED, OUT_OF_DATE
  }

  private final long m_id;

  public GeneratorInfo(long id) {
    m_id = id;
  }

  /** The engine id of the generator (the generated source file's handle). */
  public long getId() {
    return m_id;
  }

  private EngineObject object() {
    return Engine.get(m_id, EngineObject.class);
  }

  public List<GenerateTarget> getTargets() {
    List<GenerateTarget> out = new ArrayList<>();
    EngineObject o = object();
    if (o != null) {
      for (String t : dai.targets(o)) {
        out.add(new GenerateTarget(t));
      }
    }
    return out;
  }

  public TargetState getTargetState(String target) {
    EngineObject o = object();
    if (o == null || !dai.isGenerated(o, target)) {
      return TargetState.NOT_GENERATED;
    }
    for (String t : Engine.split(o.getString("STALE_TARGETS", ""))) {
      if (t.equalsIgnoreCase(target) || t.equalsIgnoreCase("all")) {
        return TargetState.OUT_OF_DATE;
      }
    }
    return TargetState.GENERATED;
  }

  /** The files the generator produced. */
  public FileIterator getFiles() {
    List<DesignFile> out = new ArrayList<>();
    EngineObject o = object();
    if (o != null) {
      for (EngineObject f : o.children("file")) {
        out.add(new DesignFile(f.handle()));
      }
    }
    return new FileIterator(out);
  }
}
