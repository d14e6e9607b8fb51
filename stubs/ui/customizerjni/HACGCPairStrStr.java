// Stand-in for the customizer JNI proxy of a native std::pair<string,string>.
package ui.customizerjni;

import engine.Engine;

/** A pair of strings held on the Java side; the handle lets the engine stand-ins find it. */
public class HACGCPairStrStr {
  private String first = "";
  private String second = "";
  private long cptr;

  public HACGCPairStrStr() {
    cptr = Engine.register(this);
  }

  public HACGCPairStrStr(String first, String second) {
    this();
    setFirst(first);
    setSecond(second);
  }

  public static long getCPtr(HACGCPairStrStr obj) {
    return obj == null ? 0 : obj.cptr;
  }

  public String getFirst() {
    return first;
  }

  public void setFirst(String value) {
    first = value == null ? "" : value;
  }

  public String getSecond() {
    return second;
  }

  public void setSecond(String value) {
    second = value == null ? "" : value;
  }

  @Override
  public String toString() {
    return first + "=" + second;
  }
}
