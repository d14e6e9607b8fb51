package ui.data.design;

/**
 * The type of a file set (the engine's FILESET_TYPE): design sources, constraints (XDC), simulation
 * sources, a block (IP or block design) source set, an IP set, or utilities. One instance per type,
 * so types compare with ==.
 */
public enum FileSetType {
  SOURCES("DesignSrcs"), XDC("Constrs"), SIMULATION("SimulationSrcs"), BLOCK("BlockSrcs"), IP("IpSrcs"),
  UTILITIES("Utils");

  private final String m_value;

  FileSetType(String value) {
    m_value = value;
  }

  /** The engine's FILESET_TYPE value. */
  public String getValue() {
    return m_value;
  }

  /** The type of an engine FILESET_TYPE (any case); design sources for an unknown one. */
  public static FileSetType fromValue(String value) {
    for (FileSetType t : values()) {
      if (t.m_value.equalsIgnoreCase(value) || t.name().equalsIgnoreCase(value)) {
        return t;
      }
    }
    return SOURCES;
  }

  public static FileSetType blockType() {
    return BLOCK;
  }

  public static FileSetType constraintType() {
    return XDC;
  }

  public static FileSetType ipType() {
    return IP;
  }

  public static FileSetType simulationType() {
    return SIMULATION;
  }

  public boolean isSourceSet() {
    return this == SOURCES;
  }

  public boolean isConstraintSet() {
    return this == XDC;
  }

  public boolean isSimulationSet() {
    return this == SIMULATION;
  }

  /** A set of one block: an IP or a block design with its own sources. */
  public boolean isBlockSet() {
    return this == BLOCK || this == IP;
  }

  public boolean isUtilitySet() {
    return this == UTILITIES;
  }

  public boolean isDesignSources() {
    return isSourceSet();
  }

  public boolean isConstraints() {
    return isConstraintSet();
  }

  public boolean isSimulationSources() {
    return isSimulationSet();
  }

  /** A set whose files go to synthesis (design sources or a block). */
  public boolean isDesignSet() {
    return isSourceSet() || isBlockSet();
  }

  public boolean isSimSet() {
    return isSimulationSet();
  }
}
