/*
 * Steps through a native cell vector using an iterator address from CellVector.createIterator,
 * answering hasNext and next with cedcmdi calls. m_container keeps the source vector reachable for
 * as long as the iterator is.
 */
package ui.frmwork;

import java.util.Iterator;

public class CellVectorIterator implements Iterator {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  private Object m_container;
  
  public CellVectorIterator(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(CellVectorIterator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HSTVectorHCEDCellsinTableItr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  protected void addReference(Object container) {
    m_container = container;
  }
  
  /**
   * Releases the iterator through delete, leaving a zero address for any later call.
   */
  @Override
  public void remove() {
    delete();
  }
  
  public CellInTable nextElement() {
    // Each call builds a fresh CellInTable that is marked as owning its native element.
    return new CellInTable(cedcmdi.HSTVectorHCEDCellsinTableItr_next(swigCPtr), true);
  }
  
  @Override
  public boolean hasNext() {
    return cedcmdi.HSTVectorHCEDCellsinTableItr_hasNext(swigCPtr);
  }
  
  @Override
  public java.lang.Object next() {
    return (java.lang.Object)nextElement();
  }
}
