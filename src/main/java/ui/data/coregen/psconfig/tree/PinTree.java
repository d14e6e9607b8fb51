package ui.data.coregen.psconfig.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A named tree of a tree document: nodes with a label, the id of the parameter they show (or
 * none) and their child nodes.
 */
public class PinTree implements TreeView {

  /** One node: its label and the parameter id (null for a heading). */
  public static class Node {
    private final String name;
    private final Integer paramId;
    private final List<Node> children = new ArrayList<Node>();

    public Node(String name, Integer paramId) {
      this.name = name == null ? "" : name;
      this.paramId = paramId;
    }

    public String getName() {
      return name;
    }

    public Integer getParamId() {
      return paramId;
    }

    public List<Node> getChildren() {
      return children;
    }
  }

  private final String name;
  private final List<Node> nodes = new ArrayList<Node>();

  public PinTree(String name) {
    this.name = name;
  }

  @Override
  public String getName() {
    return name;
  }

  /** The top nodes. */
  public List<Node> getNodes() {
    return nodes;
  }
}
