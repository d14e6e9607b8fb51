package ui.data.design;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import ui.data.model.AddressNameRegistry;
import ui.data.model.BlockNode;
import ui.data.model.SystemModel;
import ui.frmwork.rsbcmdi;

/**
 * The address networks of a design (one per master address space) for the address editor. A
 * refresh asks the engine to make the segments of newly reached slaves (unassigned until assigned);
 * the lock keeps a refresh and an edit from overlapping.
 */
public class NetworkRegistry {

    private final SystemModel design;
    private final ReentrantLock lock = new ReentrantLock();
    private ArrayList<Network> cache;

    public NetworkRegistry(SystemModel design) {
        this.design = design;
    }

    /** The networks; with empty true also those whose space reaches no slave. */
    public synchronized ArrayList<Network> getNetworks(boolean empty) {
        if (cache == null) {
            cache = new ArrayList<>();
            for (BlockNode b : design.getAllBlocks()) {
                for (AddressNameRegistry space : b.getAddressSpaces()) {
                    cache.add(new Network(space));
                }
            }
        }
        ArrayList<Network> out = new ArrayList<>();
        for (Network n : cache) {
            if (empty || !n.getAddressSpace().getSegments().isEmpty()) {
                out.add(n);
            }
        }
        return out;
    }

    /** Makes the segments of newly reached slaves and forgets the networks read before. */
    public void refresh() {
        if (tryLock()) {
            try {
                refreshUnlocked();
            } finally {
                unlock();
            }
        }
    }

    public void refreshUnlocked() {
        rsbcmdi.HRSBAddress_refresh(design.getHandle());
        clearCache();
    }

    public synchronized void clearCache() {
        cache = null;
    }

    public boolean tryLock() {
        return lock.tryLock();
    }

    public void unlock() {
        if (lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }
}
