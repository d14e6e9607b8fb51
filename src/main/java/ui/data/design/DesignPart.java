package ui.data.design;

/**
 * A part of a design's hierarchy that a run belongs to (a module instance of the top design): the
 * same thing as a DesignReference, under the names the run table of the second form calls.
 */
public class DesignPart extends DesignReference {

  public DesignPart(String path) {
    super(path);
  }

  /** The object of a path, or null for a null or empty path (a run that is not a module run). */
  public static DesignPart forPath(String path) {
    DesignReference ref = DesignReference.forPath(path);
    return ref == null ? null : new DesignPart(ref.getKey());
  }

  /** The last segment of the path (the instance name). */
  public String getDisplayName() {
    return getLabel();
  }

  /** The instance one level up, or null at the top. */
  public DesignPart getParentPart() {
    DesignReference parent = getParent();
    return parent == null ? null : new DesignPart(parent.getKey());
  }
}
