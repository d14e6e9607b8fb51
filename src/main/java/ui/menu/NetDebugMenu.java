/*
 * Builds the mark, unmark and assign debug-net items for a single net, a hierarchy item or a
 * collection. onInit sets each item's state once from the view's command handler, and each click
 * looks the handler up again before executing it. addDebugNetItems puts the three items into a
 * popup only for a non-compact hierarchy or in advanced mode.
 */
package ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JPopupMenu;

import ui.data.ahier.HierItem;
import ui.data.ahier.HierNet;
import ui.data.ahier.Hierarchy;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.cmd.CommandHandler;
import ui.utils.AppEnvironment;
import ui.views.ViewContext;

public class NetDebugMenu extends SelectionMenuBuilder {
	private ResourceMenuItem markNetItem;
	private ResourceMenuItem unmarkNetItem;
	private ResourceMenuItem assignNetItem;
	
	public NetDebugMenu (ViewContext view, HierNet net) {
		super(view, Collections.singleton(net));
	}
	public NetDebugMenu(ViewContext view, HierItem hierItem) {
		super(view, Collections.singleton(hierItem));
	}
	public NetDebugMenu(ViewContext view, Collection coll) {
		super(view, coll);
	}
	
	public ResourceMenuItem getMarkNetItem() {
		return markNetItem;
	}

	public ResourceMenuItem getUnmarkNetItem() {
		return unmarkNetItem;
	}

	public ResourceMenuItem getAssignNetItem() {
		return assignNetItem;
	}

	/**
	 * The three items are built here, so the getters return null until onInit has run; assign sets
	 * no visibility, unlike mark and unmark.
	 */
	@Override
	protected void onInit() {
		markNetItem = new ResourceMenuItem(GuiCommand.MARK_DEBUG_NET);
		markNetItem.addActionListener(new CommandListener(GuiCommand.MARK_DEBUG_NET));
		markNetItem.setVisible(view.commandHandler(GuiCommand.MARK_DEBUG_NET).isVisibleByDefault());
		markNetItem.setEnabled(view.commandHandler(GuiCommand.MARK_DEBUG_NET).canExecute());

		unmarkNetItem = new ResourceMenuItem(GuiCommand.UNMARK_DEBUG_NET);
		unmarkNetItem.addActionListener(new CommandListener(GuiCommand.UNMARK_DEBUG_NET));
		unmarkNetItem.setVisible(view.commandHandler(GuiCommand.UNMARK_DEBUG_NET).isVisibleByDefault());
		unmarkNetItem.setEnabled(view.commandHandler(GuiCommand.UNMARK_DEBUG_NET).canExecute());

		assignNetItem = new ResourceMenuItem(GuiCommand.ASSIGN_DEBUG_NET);
		assignNetItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CommandHandler handler = view.commandHandler(GuiCommand.ASSIGN_DEBUG_NET);
				if (handler != null)
					handler.execute();
			}
		});
		assignNetItem.setEnabled(view.commandHandler(GuiCommand.ASSIGN_DEBUG_NET).canExecute());
	}
	
	/**
	 * A null handler when clicked turns the click into a no-op.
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
	 * Expects onInit to have run on menu, since otherwise the getters hand null items to the
	 * popup.
	 */
	public static void addDebugNetItems(Hierarchy hier, NetDebugMenu menu, JPopupMenu popup) {
		if (! hier.isCompact() || AppEnvironment.isAdvancedMode()) {
			popup.add(menu.getMarkNetItem());
			popup.add(menu.getUnmarkNetItem());
			popup.add(menu.getAssignNetItem());
		}
	}
}
