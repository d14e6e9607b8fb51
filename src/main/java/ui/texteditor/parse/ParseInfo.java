package ui.texteditor.parse;

/**
 * A parsed line range: a start or end marker, or an added code or comment region with optional
 * column positions.
 */
public class ParseInfo {

  /**
   * START and END events carry -1 for both lines; only ADD events carry a real range.
   */
  private int startLine;
  private int startColumn;
  private int endLine;
  private int endColumn;
  private Action2 type;
  private Region kind;

  public enum Action2 {

    /** Start marker. */
    START,

    /** Add marker. */
    ADD,

    /** End marker. */
    END;

    //---------------------------------------------------------------------------
    /**
     * Returns the <code>Action2</code> enum with the given name.
     *
     * @param name The enum name.
     * @return The constant.
     * @throws IllegalArgumentException if the name is not one of the constants defined by this
     *     enum type.
     */
    public static Action2 fromName(String name) {
      // Matching is exact and case-sensitive, so "start" throws rather than returning START.
      return Enum.valueOf(Action2.class, name);
    }
  }

  public enum Region {

    /** Code. */
    CODE,

    /** Comment. */
    COMMENT;

    //---------------------------------------------------------------------------
    /**
     * Returns the <code>Region</code> enum with the given name.
     *
     * @param name The enum name.
     * @return The constant.
     * @throws IllegalArgumentException if the name is not one of the constants defined by this
     *     enum type.
     */
    public static Region fromName(String name) {
      return Enum.valueOf(Region.class, name);
    }
  }

  /**
   * Defaults the region to CODE and both columns to 0.
   */
  public ParseInfo(Action2 type, int start, int end) {
    this(type, Region.CODE, start, end);
  }

  /**
   * Columns default to 0, so only the six-argument form carries column positions.
   */
  public ParseInfo(Action2 type, Region kind, int start, int end) {
    this(type, kind, start, 0, end, 0);
  }

  /**
   * Constructs a new parse info.
   */
  public ParseInfo(Action2 type, Region kind, int startLine, int startColumn, int endLine,
      int endColumn) {
    this.startLine = startLine;
    this.startColumn = startColumn;
    this.endLine = endLine;
    this.endColumn = endColumn;
    this.type = type;
    this.kind = kind;
  }

  public Action2 getType() {
    return type;
  }

  public Region getKind() {
    return kind;
  }

  public int getStartLine() {
    return startLine;
  }

  public int getStartColumn() {
    return startColumn;
  }

  public int getEndLine() {
    return endLine;
  }

  public int getEndColumn() {
    return endColumn;
  }

  @Override
  public String toString() {
    // Prints only the two line numbers; type, region and columns are left out.
    return "ParseInfoData{" + "m_startLineNumber=" + startLine + ", m_endLineNumber=" + endLine
        + '}';
  }
}
