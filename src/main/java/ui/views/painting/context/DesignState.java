package ui.views.painting.context;

import ui.data.netlist.model.NetlistModel;

/** What the design shown holds now: its netlist (once loaded) and its pblocks. */
public class DesignState {

	private final DesignData data;

	public DesignState(DesignData data) {
		this.data = data;
	}

	/** The netlist model of the design, null when no design is shown. */
	public NetlistModel getNetlistModel() {
		return data.getDesign() == null ? null : new NetlistModel(data.getDesign().getNetlist());
	}

	public int getPblockCount() {
		return data.getPblocks().size();
	}
}
