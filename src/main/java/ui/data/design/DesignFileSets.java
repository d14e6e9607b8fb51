package ui.data.design;

/**
 * The file sets of a design as the file commands see them. DesignStage names the steps of the flow
 * that a source can be used in (its USED_IN values); the usage code is the engine's number of the
 * step (0 synthesis, 1 implementation, 2 simulation, then the others in order).
 */
public final class DesignFileSets {

  /** A step of the flow a source may be used in. */
  public enum DesignStage {
    SYNTHESIS, IMPLEMENTATION, SIMULATION, OUT_OF_CONTEXT, OPT_DESIGN, POWER_OPT_DESIGN, PLACE_DESIGN,
    PHYS_OPT_DESIGN, ROUTE_DESIGN, WRITE_BITSTREAM, POST_WRITE_BITSTREAM, SYNTH_BLACKBOX_STUB, TESTBENCH, BOARD,
    SINGLE_LANGUAGE, IPSHAREDLOGIC;

    public int getUsageCode() {
      return ordinal();
    }

    /** The USED_IN value of the step ("synthesis", "out_of_context"...). */
    public String getValue() {
      return name().toLowerCase();
    }

    /** The step of a USED_IN value, or null. */
    public static DesignStage fromValue(String value) {
      for (DesignStage s : values()) {
        if (s.getValue().equalsIgnoreCase(value)) {
          return s;
        }
      }
      return null;
    }

    @Override
    public String toString() {
      String s = name().replace('_', ' ').toLowerCase();
      return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
  }

  private DesignFileSets() {
  }
}
