package ui.data.netlist.vector;

import java.util.ArrayList;

import ui.data.common.vector.LongVector;
import ui.data.physdb.NetProxy;

/** Physical nets (net proxies) that the engine fills through the vector's pointer (their handles). */
public class NetProxyVector extends LongVector {

  public ArrayList<NetProxy> getNetProxies() {
    ArrayList<NetProxy> out = new ArrayList<>();
    for (long h : getLongValues()) {
      out.add(new NetProxy(h));
    }
    return out;
  }
}
