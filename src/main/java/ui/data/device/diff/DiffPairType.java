package ui.data.device.diff;

/**
 * The side of a differential pair an I/O port is on: none (a single-ended port), the positive or
 * the negative side. The engine numbers them 0, 1 and 2.
 */
public enum DiffPairType {
  NONE(0), POS(1), NEG(2);

  private final int m_code;

  DiffPairType(int code) {
    m_code = code;
  }

  public int getCode() {
    return m_code;
  }

  /** The side of an engine code; NONE for an unknown code. */
  public static DiffPairType fromNative(long code) {
    for (DiffPairType t : values()) {
      if (t.m_code == code) {
        return t;
      }
    }
    return NONE;
  }

  /** The other side of the pair (NONE stays NONE). */
  public DiffPairType partner() {
    return this == POS ? NEG : this == NEG ? POS : NONE;
  }
}
