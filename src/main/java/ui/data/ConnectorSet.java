package ui.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** The connectors that a connector can be joined to. */
public class ConnectorSet implements Iterable<BoardComponentPart> {

  private final List<BoardComponentPart> connectors;

  public ConnectorSet(Collection<BoardComponentPart> connectors) {
    this.connectors = new ArrayList<>(connectors);
  }

  /** Whether there is any. */
  public boolean hasNext() {
    return !connectors.isEmpty();
  }

  @Override
  public Iterator<BoardComponentPart> iterator() {
    return new ArrayList<>(connectors).iterator();
  }
}
