// Stand-in for the customizer JNI proxy of a native IP instance and its definition.
package ui.customizerjni;

import ui.data.coregen.Vlnv;

/** An IP instance: its name and the definition (VLNV) it was made from. */
public class HACGCIPInst {

  /** The definition of an IP: its VLNV. */
  public static class Definition {
    private final Vlnv vlnv;

    public Definition(Vlnv vlnv) {
      this.vlnv = vlnv;
    }

    public Vlnv getVLNV() {
      return vlnv;
    }

    /** The IP's name (the N of its VLNV). */
    public String getName() {
      return vlnv == null ? "" : vlnv.getName();
    }
  }

  private final String name;
  private final Definition definition;

  public HACGCIPInst(String name, Vlnv vlnv) {
    this.name = name;
    this.definition = new Definition(vlnv);
  }

  public String getName() {
    return name;
  }

  public Definition getDefinition() {
    return definition;
  }

  public Definition getIpDefinition() {
    return definition;
  }
}
