package ui.frmwork.str.robot;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.graphics.GraphicalView;
import ui.frmwork.resource.HResource;
import ui.frmwork.TestCallback;
import ui.utils.StringUtils3;
import ui.utils.collections.ListUtils;
import ui.utils.debug.ErrorReporter;
import ui.utils.svg.SvgCanvas;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.list.ListItems;
import ui.utils.swing.toggle.TextButton;
import ui.utils.time.Clock;

// Drives the Swing UI for scripted tests: each select method locates a component by
// resource or name and then clicks, chooses or types into it.
public class HRobot implements Runnable, EventListener2, EventHandler2,
		TestCallback, ErrorReporter.Listener {

	public static enum EventType {
		ALT_KEY("ALT_KEY"),
		ALT_SHIFT_KEYS("ALT_SHIFT_KEYS"), 
		CTRL_ALT_KEYS("CTRL_ALT_KEYS"),
		CTRL_KEY("CTRL_KEY"),
		CTRL_SHIFT_KEYS("CTRL_SHIFT_KEYS"),
		DOUBLE_CLICK("DOUBLE_CLICK"),
		POPUP_TRIGGER_CLICK("POPUP_TRIGGER_CLICK"),
		SHIFT_KEY("SHIFT_KEY");

		/**
		 * Expects the bare constant name, such as "CTRL_KEY". Enum.valueOf throws
		 * IllegalArgumentException for any other string and NullPointerException for null. The
		 * toString form, "EventType.CTRL_KEY", is rejected, so the two do not round-trip.
		 */
		public static EventType fromName(String str) {
			return Enum.valueOf(EventType.class, str);
		}

		private String eventName = null;
		EventType(String name) {
			this.eventName = name;
		}
		/**
		 * Prefixes the enum's simple name, so DOUBLE_CLICK prints as "EventType.DOUBLE_CLICK".
		 * Parse with fromName only from the constant name, never from this text.
		 */
		public String toString() {
			return "EventType." + eventName;
		}
	}
	

	protected boolean selectGraphicalView(ui.frmwork.resource.HResource resource, int x, int y,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		
		GraphicalView view = (GraphicalView)findComponent(GraphicalView.class, resource, null, true);
		if (view == null) {
			return false;
		}
		RobotCommands.log("Select GraphicalView (selectGraphicalView): "
				+ (resource != null ? resource.getEnumName() : "") + " " + x + ", " + y);
		clickFrameItem(view, x, y, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}

	/**
	 * Given the name of the GraphicalView, will click the relative x and y points.
	 */
	protected boolean selectGraphicalView(String graphicalViewName, int x, int y) {

		// A plain single click: all modifier, double-click and popup flags are false.
		return selectGraphicalView(graphicalViewName, x, y, false, false, false, false, false);
	}

	protected boolean selectGraphicalView(String graphicalViewName, int x, int y, boolean altKey, boolean ctrlKey,
					boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

        GraphicalView view = (GraphicalView)findComponent(GraphicalView.class, (ui.frmwork.resource.HResource)null, graphicalViewName, true);
		if (view == null) {
			return false;
		}
		RobotCommands.log("Select GraphicalView (selectGraphicalView): "
				+ graphicalViewName + "" + x + ", " + y);
		clickFrameItem(view, x, y, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);

		return true;
	}

	protected boolean selectLabel(ui.frmwork.resource.HResource resource, String labelText) {
		return selectLabel(resource, labelText, false, false, false, false, false);
	}

	
	protected boolean selectLabel(ui.frmwork.resource.HResource resource, String labelText, boolean altKey, boolean ctrlKey,
			boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		// The resource and label text are validated before the search. No dialogs are dismissed
		// first, unlike most select methods.
		if (!validateResource(resource, labelText)) {
			return false;
		}
		javax.swing.JLabel label = (javax.swing.JLabel) findComponent(javax.swing.JLabel.class, resource, labelText, true);
		if (label == null) {
			return false;
		}
		RobotCommands.log("Select Label (selectLabel): "
				+ (resource != null ? resource.getEnumName() : labelText) + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		clickLabel(label, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}
	
	
	protected boolean selectLabel(String menuName, String labelText) {
		// Only labelText is used for the lookup, with no resource and no modifiers.
		return selectLabel((ui.frmwork.resource.HResource) null, labelText, false, false, false, false, false);
	}


	protected boolean selectList(ui.frmwork.resource.HResource resource, String itemText, int occurrence) {

		return selectList(resource, itemText, occurrence, false, false, false, false, false);
	}

	protected boolean selectList(ui.frmwork.resource.HResource resource, String itemText, int occurrence, boolean altKey, boolean ctrlKey,
			boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {


		dismissUnexpectedDialogs(true, true, true, true, true);

        javax.swing.JList list = (javax.swing.JList) findComponent(javax.swing.JList.class, resource, null, true);
		if (list == null) {
			return false;
		}
		RobotCommands.log("Select List (selectList): "
				+ (resource != null ? resource.getEnumName() : "") + " " + itemText + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");

		selectListItem(list, itemText, occurrence, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}


	protected boolean selectList(String menuName, String itemText, int index) {

		return selectList(menuName, itemText, index, false, false, false, false, false);
	}

	protected boolean selectList(String menuName, String itemText, int index, boolean altKey, boolean ctrlKey,
			boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

		java.util.ArrayList<Component> possibleTargets = new ArrayList<Component>();
        javax.swing.JList list = (javax.swing.JList) findComponentInList(
                javax.swing.JList.class, (ui.frmwork.resource.HResource)null, menuName, true, possibleTargets);
		if (list == null) {
			return false;
		}
		// Several candidate lists: take the first one whose match for the text is at the wanted index
		if (possibleTargets.size() > 1) {
			for (Component component : possibleTargets) {
				if (!(component instanceof JList)) {
					continue;
				}
				JList listComp = (JList) component;
				int foundIndex = ListItems.indexOf(listComp, itemText);
				if (foundIndex == index) {
					list = (JList) listComp;
					break;
				}
			}
		}
		
		RobotCommands.log("Select List (selectList): "
				+ (StringUtils3.hasText(menuName) ? menuName : "") + " " + itemText + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		// The same index that chose the list is passed on as the occurrence to click.
		selectListItem(list, itemText, index, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}
	
	
	protected boolean selectMenu(ui.frmwork.resource.HResource resource, String text) {
		// Stray dialogs are cleared and the UI is idle before validation and lookup, so the button
		// search sees the current window state.
		dismissOptionPane();
		dismissUnexpectedCmdMsgDialog();
		dismissDontShowThisDialog();
		_waitForIdle();
		if (!validateResource(resource, text)) {
			return false;
		}
		// The resource is substituted first, because text substitution uses the substituted
		// resource.
		resource = RobotResourceMapper.substituteResource(this, resource);
		text = RobotResourceMapper.substituteText(this, resource, text);
		AbstractButton button = _getAbstractButton(resource, text, true, false, false);
		if (button == null) {
			return false;
		}
		// The method returns true whenever the button was found. Whether the click had any effect
		// is not checked.
		selectButton2(button, resource, text);
		_waitForIdle();
		
		// Click again if no dialog opened after the first click
		if (ComponentFinder.findOpenDialog(true) == null) {
			// A menu item that opens no dialog is clicked twice.
			selectButton2(button, resource, text);
			_waitForIdle();
		}
		return true;
	}

	
	
	protected boolean selectMenu(String text) {
		return selectMenu((ui.frmwork.resource.HResource) null, text);
	}

	
	protected boolean selectMenu(String menuName, String buttonText) {
		dismissOptionPane();
		dismissUnexpectedCmdMsgDialog();
		dismissDontShowThisDialog();
		_waitForIdle();
		// buttonText must be non-empty. menuName may be empty, and then only buttonText is
		// selected.
		if (!StringUtils3.hasText(buttonText)) {
			return false;
		}
		String subMenuName = RobotResourceMapper.substituteText(this, null, menuName);
		String options = RobotResourceMapper.substituteText(this, null, buttonText);
		// The button for buttonText must exist even when the submenu path is taken below.
		// Otherwise the whole call fails without clicking anything.
		AbstractButton button = _getAbstractButton(null, options, true, false, false);
		if (button == null) {
			return false;
		}
		if (StringUtils3.hasText(subMenuName)) {
			// This lookup only decides which name to select. The button it returns is not clicked
			// directly; selectMenu looks it up again.
			button = _getAbstractButton(null, subMenuName, !StringUtils3.hasText(options), false, true);
			if (button != null) {
				return selectMenu((ui.frmwork.resource.HResource) null, subMenuName);
			}
		}
		
		return selectMenu((ui.frmwork.resource.HResource) null, options);
	}

	
	protected boolean selectMenuItem(ui.frmwork.resource.HResource resource, String text) {

		resource = RobotResourceMapper.substituteResource(this, resource);
		text = RobotResourceMapper.substituteText(this, resource, text);
		java.util.List<ui.frmwork.resource.HResource> paths = RobotResourceMapper.substitutePath(this, resource);
		// A mapped target handles the whole selection. Path opening and dialog dismissal are then
		// skipped.
		if (RobotResourceMapper.selectMappedTarget(this, resource, text, null)) {
			return true;
		}
		// Open each parent menu on the path while it is present
		if (ListUtils.isNotEmpty(paths)) {
			// The last path entry is the target itself and is left to selectButton below. With
			// three entries, only the first two are opened. Opening stops at the first parent that
			// is not present, and selectMenu results for parents are ignored.
			for (int i = 0; i < paths.size() - 1; i++) {
				ui.frmwork.resource.HResource locator = paths.get(i);
                if (!isButtonPresent(locator, null)) {
                    break;
                }
                selectMenu(locator, null);
			}
		}
		dismissOptionPane();
		_waitForIdle();
		boolean temp = selectButton(resource, text);
		_waitForIdle();
		
		// The result reflects only the final selectButton, not whether the parent menus opened.
		return temp;
	}

	
	
	protected boolean selectMenuItem(String text) {
		return selectMenuItem((ui.frmwork.resource.HResource) null, text);
	}

	/*
	 * If the menu button is not found, attempts to look for the tooltip.
	 */
	protected boolean selectMoreButton(String dialogName, String text) {
		// Returns false only for empty text. When no button matches by text or tooltip, nothing is
		// clicked and the method still returns true.
		if (!StringUtils3.hasText(text)) {
			return false;
		}
		TextButton temp = null;
		ArrayList<Component> buttons = ComponentFinder.findComponents(text, true,
				new ArrayList<Component>());
		if (buttons.isEmpty()) {
			// The tooltip scan has no break, so when several TextButtons share the tooltip, the
			// last one found is clicked.
			for (Component c : ComponentFinder.findComponentsOfType(ComponentFinder.getRoot(null), TextButton.class)) {
				if (c instanceof TextButton){
					if(text.equals(((TextButton)c).getToolTipText())) {
						temp = (TextButton) c;
					}
				}
			}
		}else {
			// The first component matched by text is cast to TextButton, so the text must identify
			// a TextButton.
			temp = (TextButton) buttons.get(0);
		}
		if (temp != null) {
			clickComponentCenter(temp);
		}
		return true;
	}

	
	protected boolean selectOKButton() {
		// Delegates to dismissOkDialog(true). The result is that call's success, not a separate
		// button lookup.
		return dismissOkDialog(true);
	}

	
	protected boolean selectRadioButton(ui.frmwork.resource.HResource resource, String text) {
		// Only option panes and command message dialogs are cleared here, not the full set cleared
		// by the other select methods.
		dismissOptionPane();
		dismissUnexpectedCmdMsgDialog();
		return selectButton(resource, text);
	}

	
	protected boolean selectRadioButton(String group, String menu, String text) {
		// Only text is used for the lookup, with no resource.
		return selectButton((ui.frmwork.resource.HResource) null, text);
	}

	
	protected boolean selectSVGCanvas(ui.frmwork.resource.HResource resource, String elementId) {
		return selectSVGCanvas(resource, elementId, false, false, false, false, false);
	}

	
	protected boolean selectSVGCanvas(ui.frmwork.resource.HResource resource, String elementId, boolean altKey,
			boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		SvgCanvas canvas = (SvgCanvas) (Object) findComponent(
				SvgCanvas.class, resource, null, true);
		if (canvas == null) {
			// Unlike the other select methods, a missing canvas is logged as an error with a
			// timestamp before returning false.
			RobotCommands.logError("Error encountered (" + Clock.timestamp() +
					"). Exiting Robot...", true);
			return false;
		}
		RobotCommands.log("Select HSVGCanvas (selectSVGCanvas): "
				+ resource.getEnumName() + " " + elementId);
		clickSvgElement(canvas, elementId, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}

	
	protected boolean selectTab(ui.frmwork.resource.HResource resource, ui.frmwork.resource.HResource resourceTab, 
					String menuName, int itemID) {
		// Both resources are mapped before menuName, and menuName is mapped against the
		// substituted resource.
		resource = RobotResourceMapper.substituteResource(this, resource);
		resourceTab = RobotResourceMapper.substituteResource(this, resourceTab);
		menuName = RobotResourceMapper.substituteText(this, resource, menuName);
		// A mapped target returns before dialogs are dismissed, so the mapper runs with any open
		// dialog still showing.
		if (RobotResourceMapper.selectMappedTarget(this, resource, menuName, null)) {
			return true;
		}
		dismissUnexpectedDialogs(true, true, true, true, true);
		// Tab selection here never matches case and does not require the tab to be fully visible.
		JTabbedPane tabbedPane = findTabbedPane(resource, null, resourceTab, menuName);
		if (tabbedPane == null) {
			return false;
		}
		return selectTab2(tabbedPane, menuName, false, false);
	}

	
	protected boolean selectTab(ui.frmwork.resource.HResource resource, String menuName, ui.frmwork.resource.HResource resourceTab,
			String tabName, int actionDescription, boolean matchCase, boolean fullyVisible) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		JTabbedPane tabbedPane = findTabbedPane(resource, menuName, resourceTab, tabName);
		if (tabbedPane == null) {
			return false;
		}
		return selectTab2(tabbedPane, tabName, matchCase, fullyVisible);
	}
	
	
	protected boolean selectTab(ui.frmwork.resource.HResource resource, String menuName, int itemID) {
		resource = RobotResourceMapper.substituteResource(this, resource);
		menuName = RobotResourceMapper.substituteText(this, resource, menuName);
		if (RobotResourceMapper.selectMappedTarget(this, resource, menuName, null)) {
			return true;
		}
		dismissUnexpectedDialogs(true, true, true, true, true);
		// The given resource is treated as the tab resource with no parent, unlike the
		// four-argument form, which uses it as the parent.
		JTabbedPane tabbedPane = findTabbedPane((ui.frmwork.resource.HResource) null, null,
				resource, menuName);
		if (tabbedPane == null) {
			return false;
		}
		return selectTab2(tabbedPane, menuName, false, false);
	}
	
	
	protected boolean selectTab(String dialogName, ui.frmwork.resource.HResource resource, String tabName,
			int actionDescription) {
		resource = RobotResourceMapper.substituteResource(this, resource);
		dialogName = RobotResourceMapper.substituteText(this, resource, dialogName);
		tabName = RobotResourceMapper.substituteText(this, resource, tabName);
		// The mapped-target shortcut is tried only while RobotCommands is not disabled. Otherwise
		// the tabbed pane is always searched directly.
		if (!RobotCommands.isDisabled()) {
			if (RobotResourceMapper.selectMappedTarget(this, resource, tabName, null)) {
				return true;
			}
		}
		dismissUnexpectedDialogs(true, true, true, true, true);
		JTabbedPane tabbedPane = findTabbedPane(resource, dialogName, null, tabName);
		if (tabbedPane == null) {
			return false;
		}
		return selectTab2(tabbedPane, tabName, false, false);
	}
	
	
	protected boolean selectTab(String menuName, String itemName, int itemId) {
		return selectTab(menuName, (ui.frmwork.resource.HResource) null, itemName, itemId);
	}
	
	
	protected boolean selectTab(String dialogName, String itemName, int itemID, boolean matchCase, boolean fullyVisible) {
		return selectTab((ui.frmwork.resource.HResource) null, dialogName, (ui.frmwork.resource.HResource) null, itemName,
				itemID, matchCase, fullyVisible);
	}

	
	protected boolean selectTable(ui.frmwork.resource.HResource resource, String itemName, int occurrence) {
		return selectTable(resource, itemName, occurrence, false, false, false, false, false);
	}

	
	protected boolean selectTable(ui.frmwork.resource.HResource resource, String itemName, int occurrence, boolean altKey, boolean ctrlKey,
			boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

		// The resource is substituted after dialog dismissal but before lookup, so the table found
		// is the mapped one.
		resource = RobotResourceMapper.substituteResource(this, resource);
		JTable table = (JTable) findComponent(JTable.class, resource, null, true);
		if (table == null) {
			return false;
		}
		RobotCommands.log("Select Table (selectTable): "
				+ (resource != null ? resource.getEnumName() : "") + " " + itemName + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		// A null column name with index -1 selects by row text alone.
		selectTableCell(table, itemName, occurrence, null, -1, false, false, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}

	
	protected boolean selectTable(ui.frmwork.resource.HResource resource, String itemName, int occurrence,
			String columnName, int columnIndex) {
		return selectTable(resource, itemName, occurrence, columnName, columnIndex, false, false, false, false, false);
	}
	
	
	protected boolean selectTable(ui.frmwork.resource.HResource resource, String itemName, int occurrence,
			String columnName, int columnIndex, boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick,
			boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

		resource = RobotResourceMapper.substituteResource(this, resource);
		// The GUI is refreshed before the lookup, so a table created by the previous step can be
		// found.
		_updateGui();
		JTable table = (JTable) findComponent(JTable.class, resource, null, true);
		if (table == null) {
			return false;
		}
		RobotCommands.log("Select Table (selectTable): "
				+ (resource != null ? resource.getEnumName() : "") + " " + itemName + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		selectTableCell(table, itemName, occurrence, columnName, columnIndex, false, false,
				altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}

	
	protected boolean selectTable(String menuName, String itemName, int occurrence) {
		return selectTable(menuName, itemName, occurrence, false, false, false, false, false);
	}

	
	protected boolean selectTable(String menuName, String itemName, int occurrence,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {
		return selectTable(menuName, itemName, occurrence, null, -1, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
	}

	
	protected boolean selectTable(String dialogName, String itemName, int itemID, String include, int actionID) {
		return selectTable(dialogName, itemName, itemID, include, actionID, false, false, false, false ,false);
	}

	
	protected boolean selectTable(String dialogName, String itemName, int itemID, String include, int actionID,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

		_updateGui();

		JTable table = (JTable) findComponent(JTable.class, (ui.frmwork.resource.HResource)null, dialogName, true);
		if (table == null) {
			return false;
		}
		RobotCommands.log("Select Table (selectTable): "
				+ (StringUtils3.hasText(dialogName) ? dialogName : "") + " " + itemName + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		// include and actionID are passed in the column name and column index positions of
		// selectTableCell.
		selectTableCell(table, itemName, itemID, include, actionID, false, false,
				altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}

	
	protected boolean selectTableHeader(ui.frmwork.resource.HResource resource, String itemName, int occurrence) {
		return selectTableHeader(resource, itemName, occurrence, false, false, false, false, false);
	}

	
	protected boolean selectTableHeader(ui.frmwork.resource.HResource resource, String itemName, int occurrence,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

		JTable table = (JTable) findComponent(JTable.class,
                resource, null, true);
		if (table == null) {
			return false;
		}
		RobotCommands.log("Select Table Header (selectTableHeader): "
				+ (resource != null ? resource.getEnumName() : "") + " " + itemName + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		clickTableHeader(table, itemName, occurrence, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}
	

	protected boolean selectTableHeader(String menuName, String itemName, int occurrence) {
		return selectTableHeader(menuName, itemName, occurrence, false, false, false, false, false);
	}
	
	
	protected boolean selectTableHeader(String menuName, String itemName, int occurrence,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

		JTable table = (JTable) findComponent(
				JTable.class, (ui.frmwork.resource.HResource)null, menuName, true);
		if (table == null) {
			return false;
		}
		RobotCommands.log("Select Table Header (selectTableHeader): "
				+ (StringUtils3.hasText(menuName) ? menuName : "") + " " + itemName + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		clickTableHeader(table, itemName, occurrence, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}

	
	protected boolean selectTextComponent(ui.frmwork.resource.HResource resource) {
		// No dialogs are dismissed before this lookup, so an open dialog can hide the component.
		JTextComponent comp = (JTextComponent) findComponent(JTextComponent.class, resource, null, true);
		if (comp == null) {
			return false;
		}
		RobotCommands.log("Select Text Component (selectTextComponent): "
				+ resource.getEnumName());
		// Waiting for idle before the click lets pending events settle. _updateGui afterwards lets
		// the caret and focus change show before the next step.
		_waitForIdle();
		clickComponentCenter(comp);
		_updateGui();
		return true;
	}

	
	
	protected boolean selectTree(ui.frmwork.resource.HResource resource, String text, int occurrence) {
		return selectTree(resource, text, occurrence, false, false, false, false, false);
	}


	protected boolean selectTree(ui.frmwork.resource.HResource resource, String text, int occurrence, boolean isExact) {
		return selectTree(resource, text, occurrence, isExact, false, false, false, false, false);
	}


	protected boolean selectTree(ui.frmwork.resource.HResource resource, String text, int occurrence, boolean altKey,
			boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {
		return selectTree(resource, text, occurrence, false, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
	}


	protected boolean selectTree(ui.frmwork.resource.HResource resource, String text, int occurrence, boolean isExact,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		// Resource and text are mapped before the mapped-target check, so the mapper sees the
		// substituted values.
		resource = RobotResourceMapper.substituteResource(this, resource);
		text = RobotResourceMapper.substituteText(this, resource, text);
		if (RobotResourceMapper.selectMappedTarget(this, resource, text, null)) {
			return true;
		}
		dismissUnexpectedDialogs(true, true, true, true, true);
		JTree tree = _getTree(resource, null);
		if (tree == null) {
			return false;
		}
		RobotCommands.log("Select Tree (selectTree): "
				+ (resource != null ? resource.getEnumName() : "") + " " + text + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		// A failed node match does not change the result. true means only that the tree was found.
		selectTreeNode(tree, text, occurrence, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger, false, true);
		return true;
	}


	protected boolean selectTree(String menuName, String pathName, int occurrence) {
		return selectTree(menuName, pathName, occurrence, false, false, false, false, false);
	}

	
	protected boolean selectTree(String menuName, String pathName, int occurrence, boolean isExact) {
		return selectTree(menuName, pathName, occurrence, isExact, false, false, false, false, false);
	}

	
	protected boolean selectTree(String menuName, String pathName, int occurrence,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {
		return selectTree(menuName, pathName, occurrence, false, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
	}
	
	
	protected boolean selectTree(String menuName, String pathName, int occurrence, boolean isExact,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {
		// With no resource, both names are mapped against null, and the tree is located by
		// menuName alone.
		menuName = RobotResourceMapper.substituteText(this, null, menuName);
		pathName = RobotResourceMapper.substituteText(this, null, pathName);
		if (RobotResourceMapper.selectMappedTarget(this, null, pathName, null)) {
			return true;
		}
		dismissUnexpectedDialogs(true, true, true, true, true);
		JTree tree = _getTree(null, menuName);
		if (tree == null) {
			return false;
		}
		RobotCommands.log("Select Tree (selectTree): "
				+ menuName + " " + pathName + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		selectTreeNode(tree, pathName, occurrence, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger, false, true);
		return true;
	}

	
	protected boolean selectTreeTable(ui.frmwork.resource.HResource resource, String itemName, int occurrence,
			String parent, int whichButton, boolean matchCase) {
		return selectTreeTable(resource, itemName, occurrence, parent, whichButton, matchCase, false, false, false, false, false);
	}
	
	
	protected boolean selectTreeTable(ui.frmwork.resource.HResource resource, String itemName, int occurrence,
			String parent, int whichButton, boolean matchCase, boolean altKey, boolean ctrlKey, boolean shiftKey,
			boolean isDoubleClick, boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

		JTable table = (JTable) findComponent(JTable.class, resource, null, true);
		if (table == null) {
			return false;
		}
		RobotCommands.log("Select Tree Table (selectTreeTable): "
				+ (resource != null ? resource.getEnumName() : "") + " " + itemName + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		selectTableCell(table, itemName, occurrence, parent, whichButton, matchCase, false,
				altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}

	
	protected boolean selectTreeTable(String dialogName, String itemName, int occurrence,
			String parent, int whichButton, boolean matchCase) {
		return selectTreeTable(dialogName, itemName, occurrence, parent, whichButton, matchCase, false, false, false, false, false);
	}

	
	protected boolean selectTreeTable(String dialogName, String itemName, int occurrence,
			String parent, int whichButton, boolean matchCase,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

		JTable table = (JTable) findComponent(JTable.class, (ui.frmwork.resource.HResource)null, dialogName, true);
		if (table == null) {
			return false;
		}
		RobotCommands.log("Select Tree Table (selectTreeTable): "
				+ (StringUtils3.hasText(dialogName) ? dialogName : "") + " " + itemName + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		selectTableCell(table, itemName, occurrence, parent, whichButton, false, false,
			altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}
	
	
	protected boolean selectTreeTableHeader(ui.frmwork.resource.HResource resource, String itemName, int occurrence) {
		// This delegates to selectTableHeader, so the log line reads as a table header selection.
		return selectTableHeader(resource, itemName, occurrence, false, false, false, false, false);
	}

	
	protected boolean selectTreeTableHeader(ui.frmwork.resource.HResource resource, String itemName, int occurrence,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

		JTable table = (JTable) findComponent(JTable.class,
				resource, null, true);
		if (table == null) {
			return false;
		}
		RobotCommands.log("Select Tree Table Header (selectTreeTableHeader): "
				+ (resource != null ? resource.getEnumName() : "") + " " + itemName + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		clickTableHeader(table, itemName, occurrence, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}
	

	protected boolean selectTreeTableHeader(String menuName, String itemName, int occurrence) {
		return selectTableHeader(menuName, itemName, occurrence, false, false, false, false, false);
	}

	
	protected boolean selectTreeTableHeader(String menuName, String itemName, int occurrence,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

		JTable table = (JTable) findComponent(
				JTable.class, (ui.frmwork.resource.HResource)null, menuName, true);
		if (table == null) {
			return false;
		}
		RobotCommands.log("Select Tree Table Header (selectTreeTableHeader): "
				+ (StringUtils3.hasText(menuName) ? menuName : "") + " " + itemName + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		clickTableHeader(table, itemName, occurrence, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}
	

	
	protected boolean selectView(ui.frmwork.resource.HResource resource, String dialogName, int itemID, int actionDescription,
				int viewID, int template) {
		// A plain selection: alt, ctrl, shift, double-click and popup flags are all false.
		return selectView(resource, dialogName, itemID, actionDescription, viewID, template, false, false, false, false, false);
	}



}
