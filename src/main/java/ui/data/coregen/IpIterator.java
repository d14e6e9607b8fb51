/*
 * Hands out a copied list of catalog IPs once, in order.
 */
package ui.data.coregen;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the IPs of a catalog.
 */
public class IpIterator {

    private final List<IpEntry> ips;
    private int next;

    public IpIterator(List<IpEntry> ips) {
        this.ips = new ArrayList<>(ips);
    }

    public boolean hasNext() {
        return next < ips.size();
    }

    public IpEntry nextIp() {
        // Past the end, get throws IndexOutOfBoundsException; call hasNext first.
        return ips.get(next++);
    }
}
