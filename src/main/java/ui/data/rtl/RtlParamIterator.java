/*
 * Yields a snapshot of RTL pairs in list order for RtlConfig and RtlParamList.
 */
package ui.data.rtl;

import java.util.ArrayList;
import java.util.List;

/** Goes once through RTL name/value pairs. */
public class RtlParamIterator {

  private final List<RtlParam> m_params;
  private int m_next;

  public RtlParamIterator(List<RtlParam> params) {
    // The copy keeps later RtlParamList.add calls from changing a pass already begun.
    m_params = new ArrayList<>(params);
  }

  public boolean hasNext() {
    return m_next < m_params.size();
  }

  public RtlParam next() {
    if (!hasNext()) {
      throw new java.util.NoSuchElementException();
    }
    return m_params.get(m_next++);
  }
}
