package ui.frmwork;

/**
 * One cell of a table element: its row, column and value.
 */
public class CellInTable {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CellInTable(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CellInTable obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /** Frees the native object when this wrapper owns it; later calls do nothing. */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HCEDCellsinTable(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CellInTable(int row, int column, String value) {
    this(cedcmdi.new_HCEDCellsinTable(row, column, value), true);
  }

  public int getRow() {
    return cedcmdi.HCEDCellsinTable_getRow(swigCPtr);
  }

  public int getColumn() {
    return cedcmdi.HCEDCellsinTable_getColumn(swigCPtr);
  }

  public String getValue() {
    return cedcmdi.HCEDCellsinTable_getValue(swigCPtr);
  }
}
