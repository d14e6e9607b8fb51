/*
 * Wraps a native vector of CellInTable objects held as a long address, passing that address to a
 * static cedcmdi call for each vector operation. A vector made by the no-argument constructor owns
 * its native storage and frees it once, through delete or finalize. Iteration goes through
 * createIterator.
 */
package ui.frmwork;

import java.util.Iterator;

public class CellVector implements Iterable<CellInTable> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public CellVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(CellVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  /**
   * Frees the native vector only when owned, then zeroes the address, so repeated calls and the
   * later finalize do nothing; synchronized so two callers cannot free it twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HSTVectorHCEDCellsinTable(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public Iterator<CellInTable> iterator() {
    return this.createIterator();
  }
  
  public CellVector() {
    this(cedcmdi.new_HSTVectorHCEDCellsinTable(), true);
  }
  
  public void add(CellInTable x) {
    cedcmdi.HSTVectorHCEDCellsinTable_push_back(swigCPtr, CellInTable.getCPtr(x));
  }
  
  public int size() {
    return cedcmdi.HSTVectorHCEDCellsinTable_size(swigCPtr);
  }
  
  public void clear() {
    cedcmdi.HSTVectorHCEDCellsinTable_clear(swigCPtr);
  }
  
  public CellVectorIterator createIterator() {
    long cPtr = cedcmdi.HSTVectorHCEDCellsinTable_createIter(swigCPtr);
    CellVectorIterator retCPtr = null;
    if (cPtr != 0) {
      // The iterator does not own its native object and holds this vector so it stays reachable; a
      // zero native result makes createIterator, and so iterator(), return null.
      retCPtr = new CellVectorIterator(cPtr, false);
      retCPtr.addReference(this);
    }
    return retCPtr;
  }
}
