/*
 * Builds the debug context-menu items for a selection of debug cores, ports and channels in a
 * view. onInit creates each item and sets its enabled or visible state once, either from the
 * view's command handlers or from the selection. A click then runs a view command handler, runs a
 * ProbeCommands operation on selected or indexed ports and channels, or delegates to
 * RemoveUnassignedCommand. Disconnecting goes through a TaskDialog running DisconnectAction, which
 * calls disconnectDebugPorts. The old flag widens the remove-unconnected pass from the gathered
 * cores and ports to every port of every core that is not removed.
 */
package ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import ui.bdcmd.ProbeCommands;
import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.chipscope.CoreIterator;
import ui.data.chipscope.DebugChannel;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugCoreSet;
import ui.data.chipscope.DebugPort;
import ui.data.chipscope.DebugPort.ProbeType;
import ui.data.chipscope.PortIterator;
import ui.data.common.LabelNode;
import ui.data.common.artifact.ArtifactRef;
import ui.data.Design;
import ui.dialog.TaskDialog;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.cmd.CommandHandler;
import ui.resource.PAResourceAtoD;
import ui.utils.StringUtils3;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;
import ui.frmwork.BackgroundTask;
import ui.views.tools.debug.RemoveUnassignedCommand;

public class DebugMenu extends SelectionMenuBuilder {
	/**
	 * Each item field stays null until onInit builds it, and onInit builds none of them when the
	 * view has no active core, so the getters can return null.
	 */
	private ResourceMenuItem createCoreItem;
	private ResourceMenuItem createPortItem;
	private ResourceMenuItem assignNetItem;
	private ResourceMenuItem disconnectItem;
	private ResourceMenuItem debugWizardItem;
	private ResourceMenuItem removeUnassignedItem;
	private ResourceMenuItem removeUnconnectedItem;
	private ResourceMenu probeTypeMenu;
	
	/**
	 * When true, removeUnconnectedPortsAndChannels and its report walk every port of every
	 * non-removed core instead of only the gathered cores and ports; it is set through setOld.
	 */
	private boolean old = false;
	
	public DebugMenu (ViewContext view, Collection<SelectableObject> selection) {
		super(view, selection);
	}
	
	public ResourceMenuItem getCreateCoreItem() {
		return createCoreItem;
	}

	public ResourceMenuItem getCreatePortItem() {
		return createPortItem;
	}

	public ResourceMenuItem getAssignNetItem() {
		return assignNetItem;
	}

	public ResourceMenuItem getDebugWizardItem() {
		return debugWizardItem;
	}

	public ResourceMenuItem getDisconnectItem() {
		return disconnectItem;
	}

	public ResourceMenuItem getRemoveUnassignedItem() {
		return removeUnassignedItem;
	}

	public ResourceMenuItem getRemoveUnconnectedItem() {
		return removeUnconnectedItem;
	}

	public void setOld(boolean old) {
		this.old = old;
	}

	/**
	 * Returns false for read-only debug data or an empty selection, and as soon as the selection
	 * holds a locked Design or any LabelNode; any other selection, including one of only debug
	 * objects, returns true.
	 */
	private boolean canEditDebugNets() {
		if (view.getDebugData().isReadOnly() || getSelection().size()==0)
			return false;
		for (SelectableObject obj : getSelection()) {
			if (obj instanceof Design) {
				if (((Design)obj).isLocked())
					return false;
			}
			else if (obj instanceof LabelNode) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	protected void onInit() {
		// Without an active core no item is built, so callers must handle null from the getters.
		if (view.getActiveCore() == null)
			return;
	
		// Enabled states are read once here from each handler's canExecute and are not refreshed
		// afterwards; clicks look the handler up again through CommandListener.
		createCoreItem = new ResourceMenuItem(GuiCommand.CREATE_DEBUG_CORE);
		createCoreItem.addActionListener(new CommandListener(GuiCommand.CREATE_DEBUG_CORE));
		createCoreItem.setEnabled(view.commandHandler(GuiCommand.CREATE_DEBUG_CORE).canExecute());
	
		createPortItem = new ResourceMenuItem(GuiCommand.CREATE_DEBUG_PORT);
		createPortItem.addActionListener(new CommandListener(GuiCommand.CREATE_DEBUG_PORT));
		createPortItem.setEnabled(view.commandHandler(GuiCommand.CREATE_DEBUG_PORT).canExecute());

		assignNetItem = new ResourceMenuItem(GuiCommand.ASSIGN_DEBUG_NET);
		assignNetItem.addActionListener(new CommandListener(GuiCommand.ASSIGN_DEBUG_NET));
		assignNetItem.setEnabled(view.commandHandler(GuiCommand.ASSIGN_DEBUG_NET).canExecute());

		debugWizardItem = new ResourceMenuItem(GuiCommand.DEBUG_WIZARD);
		debugWizardItem.addActionListener(new CommandListener(GuiCommand.DEBUG_WIZARD));
		debugWizardItem.setEnabled(view.commandHandler(GuiCommand.DEBUG_WIZARD).canExecute());

		disconnectItem = new ResourceMenuItem("Disconnect Debug Port", PAResourceAtoD.DebugMenu_DISCONNECT_DEBUG_PORT);
		disconnectItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				DisconnectAction task = new DisconnectAction();
				new TaskDialog(context, task).run();
			}
		});
		// Must run after disconnectItem is assigned, because updateDisconnectState writes straight
		// to that field; the same holds for the two update calls below.
		updateDisconnectState();
		
		removeUnassignedItem = new ResourceMenuItem("Remove from Unassigned Debug Nets", PAResourceAtoD.DebugMenu_REMOVE_FROM_UNASSIGNED_DEBUG_NETS);
		removeUnassignedItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				removeUnassignedDebugNets();
			}
		});
		updateRemoveUnassignedState();
		
		removeUnconnectedItem = new ResourceMenuItem("Remove Unconnected Debug Ports and Channels", PAResourceAtoD.DebugMenu_REMOVE_UNCONNECTED_DEBUG_PORTS_AND_CHANNELS);
		removeUnconnectedItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				removeUnconnectedPortsAndChannels();
			}
		});
		updateRemoveUnconnectedState();
	}


	/**
	 * Builds the submenu once and caches it, so later calls return the same instance. Item labels
	 * use ProbeType.toString(), while setProbeType sends the chosen type by its name().
	 */
	public ResourceMenu getProbeTypeMenu() {
		if (probeTypeMenu == null) {
			probeTypeMenu = new ResourceMenu("Set Probe Type", PAResourceAtoD.DebugMenu_SET_PROBE_TYPE);
				
			String label = "Data and Trigger";
			ResourceMenuItem ittem = new ResourceMenuItem(ProbeType.DATA_AND_TRIGGER.toString(), PAResourceAtoD.DebugMenu_DATA_AND_TRIGGER);
			probeTypeMenu.add(ittem);
			ittem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setProbeType(ProbeType.DATA_AND_TRIGGER);
				}
			});

			label = "Data";
			ittem = new ResourceMenuItem(ProbeType.DATA.toString(), PAResourceAtoD.DebugMenu_DATA);
			probeTypeMenu.add(ittem);
			ittem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setProbeType(ProbeType.DATA);
				}
			});

			label = "Trigger";
			ittem = new ResourceMenuItem(ProbeType.TRIGGER.toString(), PAResourceAtoD.DebugMenu_TRIGGER);
			probeTypeMenu.add(ittem);
			ittem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setProbeType(ProbeType.TRIGGER);
				}
			});

		}
		
		return probeTypeMenu;
	}
	
	/**
	 * Sends the pair PROBE_TYPE and the enum name, for example PROBE_TYPE and DATA, to each
	 * selected DebugPort that has data and whose core is not removed; other selected objects and
	 * ports of removed cores are skipped without notice.
	 */
	protected void setProbeType(ProbeType probeType) {
		ArrayList<String> params = new ArrayList<>();
		params.add("PROBE_TYPE");
		params.add(probeType.name());
		ProbeCommands commands = new ProbeCommands();
		for (SelectableObject member : getSelection()) {
			if (member instanceof DebugPort) {
				DebugPort port = (DebugPort) member;
				if (port.hasData() && !port.getCore().isRemoved()) {
					commands.apply(view.getDebugData(), view.getContext(), port, params);
				}
			}
		}
	}

	/**
	 * Does nothing unless debug is both active and ready. A first pass over the selection
	 * disconnects ports with at least one data bit, then a second pass disconnects channels whose
	 * info has a link, with one ProbeCommands instance serving both passes.
	 */
	protected void disconnectDebugPorts() {
		if (!view.isDebugActive() || !view.isDebugReady())
			return;
		ProbeCommands commands = new ProbeCommands();
		for (SelectableObject member : getSelection()) {
			if (member instanceof DebugPort) {
				DebugPort port = (DebugPort) member;
				if (port.countData(0) > 0) {
					commands.apply(view.getDebugData(), view.getContext(), port);
				}
			}
		}
		for (SelectableObject member : getSelection()) {
			if (member instanceof DebugChannel) {
				DebugChannel channel = (DebugChannel) member;
				if (channel.getInfo().getLink() != null) {
					commands.apply(view.getDebugData(), view.getContext(), channel);
				}
			}
		}
	}
		
	/**
	 * Visible when any selected port has data or any selected channel has an input or output;
	 * enabled only when such a member's core is assignable, reached through the channel's port for
	 * channels. The loop breaks at the first enabled member because both flags are then true and
	 * cannot change.
	 */
	protected void updateDisconnectState() {
		boolean visible = false;
		boolean enabled = false;
		for (SelectableObject member : getSelection()) {
			if (member instanceof DebugPort) {
				DebugPort port = (DebugPort) member;
				if (port.countData(0) > 0) {
					visible = true;
					if (port.getCore().isAssignable()) {
						enabled = true;
						break;
					}
				}
			}
			if (member instanceof DebugChannel) {
				DebugChannel channel = (DebugChannel) member;
				if (channel.getInput() != null || channel.getOutput() != null) {
					visible = true;
					if (channel.getPort().getCore().isAssignable()) {
						enabled = true;
						break;
					}
				}
			}
		}
		disconnectItem.setEnabled(enabled);
		disconnectItem.setVisible(visible);
	}
	
	protected void removeUnassignedDebugNets() {
		new RemoveUnassignedCommand(view, getSelection()).run();
	}

	/**
	 * A fresh RemoveUnassignedCommand over the current selection decides both enabling and
	 * visibility, matching the command that removeUnassignedDebugNets runs.
	 */
	protected void updateRemoveUnassignedState() {
		RemoveUnassignedCommand command = new RemoveUnassignedCommand(view, getSelection());
		removeUnassignedItem.setEnabled(command.canRun());
		removeUnassignedItem.setVisible(command.isVisible());
	}
	
	/**
	 * Returns early unless debug is active and ready. The scope starts from the view's object
	 * index: indexed cores plus those of their ports that have channels, indexed ports plus their
	 * cores, and each indexed channel's port plus that port's core.
	 */
	private void removeUnconnectedPortsAndChannels() {
		if (!view.isDebugActive() || !view.isDebugReady())
			return;
		
		ProbeCommands commands = new ProbeCommands();
		DebugCoreSet coreSet = view.getDebugData().findCoreSet(view.getActiveCore());
		
		// gather the cores and ports that are affected by the indexed debug objects
		ArrayList<SelectableObject> channelPorts = new ArrayList<>();
		Collection<SelectableObject> cores = view.getObjectIndex().getObjects(ObjectType.DEBUG_CORE);
		if (cores == null)
			cores = new ArrayList<>();
		else {
			for (SelectableObject obj : cores) {
				if (obj instanceof DebugCore) {
					DebugCore core = (DebugCore) obj;
					for (DebugPort port : core.getPortList()) {
						// countTrigger serves as the channel count here, so only ports that still
						// have channels join the scope.
						if (port.countTrigger(0) > 0)
							channelPorts.add(port);
					}
				}
			}
		}
		Collection<SelectableObject> ports = view.getObjectIndex().getObjects(ObjectType.DEBUG_PORT);
		if (ports == null)
			ports = new ArrayList<>();
		for (SelectableObject obj : ports) {
			if (obj instanceof DebugPort) {
				DebugPort port = (DebugPort) obj;
				DebugCore core = port.getCore();
				// Each indexed port brings its core into scope; the contains test keeps the core
				// collection free of duplicates.
				if (!cores.contains(core))
					cores.add(core);
			}
		}
		if (channelPorts.size() > 0) {
			for (SelectableObject port : channelPorts) {
				ports.add(port);
			}
		}
		Collection<SelectableObject> channels = view.getObjectIndex().getObjects(ObjectType.DEBUG_CHANNEL);
		for (SelectableObject obj : channels) {
			if (obj instanceof DebugChannel) {
				DebugChannel channel = (DebugChannel) obj;
				DebugPort port = channel.getPort();
				// A channel brings in its port and that port's core, so selecting only a channel
				// still puts its whole port in scope.
				if (!ports.contains(port)) {
					ports.add(port);
					DebugCore core = port.getCore();
					if (!cores.contains(core))
						cores.add(core);
				}
			}
		}
			
		ArrayList<DebugPort> orphans = new ArrayList<>();
		
		DebugPort connected = null;
		int countConnected = 0;
		
		if (coreSet != null) {
			for (CoreIterator coreIter = coreSet.coreIterator(); coreIter.hasNext(); ) {
				DebugCore core = coreIter.nextCore();
				if (!core.isRemoved()) {
					if (old || cores.contains(core)) {
						for (PortIterator portIter = core.portIterator(); portIter.hasNext(); ) {
							DebugPort port = portIter.nextPort();
							if (old || ports.contains(port)) {
								int countDataBits = port.countData(0);
								int countChannels = port.countTrigger(0);
								// An assignable port with no data bits for which collectOrphans
								// reports true is queued as an orphan and skips the channel step.
								// Otherwise a port with channels is reapplied with a width: 8 data
								// bits and 3 channels gives apply(..., 8), while 0 data bits gives
								// the width spec's default value.
								if (countDataBits == 0 && port.isAssignable()) {
									if (coreSet.collectOrphans(port,  new ArtifactRef())) {
										orphans.add(port);
										continue;
									}
								}
								if (countChannels > 0) {
									commands.apply(view.getDebugData(), view.getContext(), port, (countDataBits > 0 ? countDataBits : port.getWidthSpec().defaultValue()));
								}
							}
						}
					}
				}
			}
			// Orphans are removed together in one applyAll call after the walk, not one by one
			// inside it.
			if (orphans.size() > 0) {
				commands.applyAll(view.getDebugData(), view.getContext(), orphans);
			}
			
			// report ports whose channels could not be removed
			if (hasConnectedPorts(cores)) {
				// hasConnectedPorts checks only the cores, while this count also checks ports and
				// old; if nothing is counted, msg stays empty and connected stays null, so no
				// dialog appears.
				for (CoreIterator coreIter = coreSet.coreIterator(); coreIter.hasNext(); ) {
					DebugCore core = coreIter.nextCore();
					if (!core.isRemoved()) {
						if (old || cores.contains(core)) {
							for (PortIterator portIter = core.portIterator(); portIter.hasNext(); ) {
								DebugPort port = portIter.nextPort();
								if (old || ports.contains(port)) {
									if (port.countTrigger(0) > 0) {
										countConnected++;
										connected = port;
									}
								}
							}
						}
					}
				}
				// One remaining port is named through the debug data's name formatter and several
				// are only counted; connected is the last port found, and the first collectOrphans
				// entry for it, if any, is appended to the message.
				String msg = "";
				if (countConnected == 1) {
					msg = "Could not remove unconnected Debug Channels from '" + connected.describe(view.getDebugData().getNameFormatter()) + "'. ";
				} else if (countConnected > 1) {
					msg = "Could not remove unconnected Debug Channels from " + countConnected + " Debug Ports. ";
				}
				ArtifactRef report = new ArtifactRef();
				if (connected != null)
					coreSet.collectOrphans(connected, report);
				if (report.size() > 0)
					msg += report.first().text();
				
				if (!StringUtils3.isEmpty(msg))
					Dialogs.showMessage(view.getWindow(), msg, "Remove unconnected Debug Ports and Channels", 2);
			}
		}
	}
	
	/**
	 * Enabling depends only on the active core set, not on the selection.
	 */
	private void updateRemoveUnconnectedState() {
		removeUnconnectedItem.setEnabled(hasUnconnectedDebugPorts());
	}
	
	/**
	 * True as soon as any port of a non-removed core in the active core set has channels; false
	 * when there is no core set.
	 */
	private boolean hasUnconnectedDebugPorts() {
		DebugCoreSet coreSet = view.getDebugData().findCoreSet(view.getActiveCore());
		if (coreSet != null) {
			for (CoreIterator coreIter = coreSet.coreIterator(); coreIter.hasNext(); ) {
				DebugCore core = coreIter.nextCore();
				if (!core.isRemoved()) {
					for (PortIterator portIter = core.portIterator(); portIter.hasNext(); ) {
						DebugPort port = portIter.nextPort();
						int countTriggerBits = port.countTrigger(0);
						if (countTriggerBits > 0) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Same test as hasUnconnectedDebugPorts but limited to cores contained in the given
	 * collection.
	 */
	private boolean hasConnectedPorts(Collection<SelectableObject> cores) {
		DebugCoreSet coreSet = view.getDebugData().findCoreSet(view.getActiveCore());
		if (coreSet != null) {
			for (CoreIterator coreIter = coreSet.coreIterator(); coreIter.hasNext(); ) {
				DebugCore core = coreIter.nextCore();
				if (!core.isRemoved()) {
					if (cores.contains(core)) {
						for (PortIterator portIter = core.portIterator(); portIter.hasNext(); ) {
							DebugPort port = portIter.nextPort();
							int countTriggerBits = port.countTrigger(0);
							if (countTriggerBits > 0) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Resolves the handler when clicked and ignores the click when none is returned.
	 */
	private class CommandListener implements ActionListener {
		private CommandDescriptor descriptor;
		CommandListener(CommandDescriptor descriptor) {
			this.descriptor = descriptor;
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			CommandHandler handler = view.commandHandler(descriptor);
			if (handler != null)
				handler.execute();
		}
	}
	
	/**
	 * Runs disconnectDebugPorts as a background task under the TaskDialog built in onInit;
	 * isEnabled is always true, so only the menu item's state and the checks in
	 * disconnectDebugPorts decide whether anything happens.
	 */
	private class DisconnectAction extends BackgroundTask {
		private static final String DISCONNECT_LABEL = "Disconnect Debug Port(s)...";

		public DisconnectAction() {
		}
		
		@Override
		public String getTitle() {
			return "Disconnect Debug Port(s)";
		}

		public String getLabel() {
			return DISCONNECT_LABEL;
		}

		@Override
		public boolean isEnabled() {
			return true;
		}

		@Override
		public void execute() {
			disconnectDebugPorts();
		}
	}
}
