package ui.data.signal;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** Walks the bits of a bus, from the first to the last. */
public class BusBitIterator implements Iterator<BusBit> {

  private final List<BusBit> m_bits;
  private int m_next;

  public BusBitIterator(List<BusBit> bits) {
    m_bits = bits;
  }

  @Override
  public boolean hasNext() {
    return m_next < m_bits.size();
  }

  @Override
  public BusBit next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    return m_bits.get(m_next++);
  }
}
