package ui.data.coregen.psconfig.tree;

/**
 * A parameter entry of a tree document: the id the tree nodes refer to, the parameter's name and
 * the value the document gives (shown until the customizer holds one).
 */
public class ParamValue {

  private final int id;
  private final String paramName;
  private final String value;

  public ParamValue(int id, String paramName, String value) {
    this.id = id;
    this.paramName = paramName == null ? "" : paramName;
    this.value = value == null ? "" : value;
  }

  public int getId() {
    return id;
  }

  public String getParamName() {
    return paramName;
  }

  public String getValue() {
    return value;
  }
}
