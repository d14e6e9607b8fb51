package ui.data.netlist.iter;

import java.util.Iterator;
import java.util.List;

import ui.data.ahier.HierInstance;

/** Iterates over the members of an instance, a macro or a pblock: instances. */
public class MemberIterator implements Iterator<HierInstance> {

  private final Iterator<HierInstance> members;

  public MemberIterator(List<HierInstance> members) {
    this.members = members.iterator();
  }

  @Override
  public boolean hasNext() {
    return members.hasNext();
  }

  @Override
  public HierInstance next() {
    return members.next();
  }

  public HierInstance nextMember() {
    return members.next();
  }

  public HierInstance nextNode() {
    return members.next();
  }
}
