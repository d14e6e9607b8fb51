package ui.data.netlist.model;

import ui.data.PblockMapper;

/** The netlist of a design as the device view shows it: the instances whose bounds it draws. */
public class NetlistModel {

	private final PblockMapper netlist;

	public NetlistModel(PblockMapper netlist) {
		this.netlist = netlist;
	}

	public PblockMapper getNetlist() {
		return netlist;
	}
}
