/*
 * Jackson target for the placement of one connection (port), keyed by name in CompilerPlacement's
 * connections table: the bank it uses and the buffers placed for it.
 */
package ui.aie.graph.model.json;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** Placement of one connection (port): its bank and its buffers. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConnectionPlacement {
    /**
     * Null when the entry names no bank.
     */
    private BankPlacement bank;
    /**
     * Never null: the default is empty, and the setter replaces a JSON null with an empty list.
     */
    private List<BufferPlacement> buffers = new ArrayList<>();

    public BankPlacement getBank() { return bank; }
    public void setBank(BankPlacement bank) { this.bank = bank; }
    public List<BufferPlacement> getBuffers() { return buffers; }
    public void setBuffers(List<BufferPlacement> buffers) { this.buffers = buffers != null ? buffers : new ArrayList<>(); }
}
