package ui.data.netlist;

/**
 * One bit of a top-level bus port of the netlist (an engine object of kind "port" for the bit).
 */
public class NetlistBit extends NetlistPort {

    public NetlistBit(long handle) {
        super(handle);
    }
}
