package ui.views.report.hls.pragma.items;

import com.autoesl.autopilot.ui.models.bindinfo.PragmaDetail;

import javax.swing.Icon;

import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;

/**
 * A row object of the HLS bind tree: one bind record (function, loop, operation or storage) of a
 * module. Values a record kind does not have are null.
 */
public abstract class PragmaItem implements SelectableObject
{
  /** The kinds of bind records, as selectable object types. */
  public enum Kind implements ResourceBackedObject
  {
    FUNCTION("Function"), LOOP("Loop"), OPERATION("Operation"), STORAGE("Storage");

    private final String label;
    private HResource resource;

    Kind(String label)
    {
      this.label = label;
    }

    @Override
    public String getName() { return label; }

    /**
     * The type key is the constant's name, such as "FUNCTION", while getName gives the label, such
     * as "Function".
     */
    @Override
    public Object getTypeKey() { return name(); }

    @Override
    public void setResource(HResource resource) { this.resource = resource; }

    @Override
    public HResource getResource() { return resource; }
  }

  protected final PragmaDetail detail;
  private final Kind kind;

  protected PragmaItem(PragmaDetail detail, Kind kind)
  {
    this.detail = detail;
    this.kind = kind;
  }

  @Override
  public String getName() { return detail.getName(); }

  public String getPragma() { return detail.getPragma(); }

  public String getVariable() { return detail.getVariable(); }

  public String getImpl() { return detail.getImpl(); }

  public int getLatency() { return detail.getLatency(); }

  public String getSourcePath() { return detail.getSourcePath(); }

  public int getLineNumber() { return detail.getLineNumber(); }

  public String getOp() { return null; }

  public String getDsp() { return null; }

  public String getStorage() { return null; }

  public String getBram() { return null; }

  public String getUram() { return null; }

  /** The icon of the row's kind. */
  public Icon getIcon()
  {
    Icons icon = getIconValue();
    // Null comes back when the subclass gives no icon or the icon has no image, so callers must
    // accept null.
    return icon != null && icon.hasImage() ? icon.getIcon() : null;
  }

  protected abstract Icons getIconValue();

  /**
   * Selection uses the record's path rather than its display name, and the argument is ignored.
   */
  @Override
  public String getSelectableName(Object on) { return detail.getPath(); }

  @Override
  public ResourceBackedObject getObjectType() { return kind; }

  @Override
  public String getTypeName() { return kind.getName(); }

  @Override
  public String getInfo(boolean word)
  {
    return kind.getName() + " " + getName();
  }

  @Override
  public String toString() { return getName(); }
}
