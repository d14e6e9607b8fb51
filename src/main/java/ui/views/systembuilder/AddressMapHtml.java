/*
 * Shows the address map web page in an embedded HTML viewer and keeps its options in step with
 * Swing controls. The constructor loads the page, exposes a JavaApp object to the page's scripts
 * as "javaApp", and sets a startup script that passes the escaped design name to addrMapJavaInit.
 * The page registers boolean options with addBool and then calls doneAddingOptions, which builds
 * the tool bar on the event thread; options registered by then go into its options menu. Changes
 * from the page update the combo box and check boxes on the event thread, and changes made in
 * those controls reach the page through javaAppChanged script calls. cleanup removes the listeners
 * that the constructor registered.
 */
package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.jdesktop.swingx.HorizontalLayout;

import ui.AppController;
import ui.data.model.SystemModel;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.resource.HResource;
import ui.frmwork.webserver;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.AppEnvironment;
import ui.utils.SystemUtils;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.html.fx.HtmlFxViewer;
import ui.utils.swing.panel.ToolBar;
import ui.views.BaseView;
import ui.views.ViewType2;
import ui.views.webpage.HtmlView;

/**
 * HTML Address Map View. 
 */
public class AddressMapHtml extends BaseView implements ActionListener, SystemModel.SystemChangeListener, EventListener2 
{

	private final String url;
	private BlockDesignView context;
	private ComboBox scaleCombo;
	protected HtmlFxViewer htmlViewer;
	/**
	 * The single object registered with the viewer, so the page's calls and the toolbar handlers
	 * all read and write the same scale and bools state.
	 */
	protected JavaApp javaApp = new JavaApp();
	/**
	 * Filled by addBool until the tool bar exists, then read once by createToolBar to build the
	 * options menu.
	 */
	private ArrayList<ResourceCheckBox> checkBoxItems = new ArrayList<ResourceCheckBox>();
	public static String ADDRESS_MAP_PATH = "zen/ipi/addrmap";

	@Override
	public void refreshView() {
	}

	/**
	 * Object exposed to the page's scripts as "javaApp".
	 */
	public class JavaApp 
	{
		public String getDesignName() {
			return context.getDesign().getName();
		}
		
		/**
		 * Holds only keys registered through addBool: getBool answers false for any other key and
		 * setBool ignores it.
		 */
		Map<String,Boolean> bools = new HashMap<String,Boolean>();
		// keep association of key name to checkbox
		Map<String, ResourceCheckBox> m_checkBoxes = new HashMap<String, ResourceCheckBox>();

		String scale = "Log";

		/**
		 * Takes effect only before the tool bar is built, because the options menu is built once;
		 * later options are dropped. A repeated key replaces both map entries but adds a second
		 * check box to the menu list.
		 */
		public void addBool(String key, boolean val, String displayName, HResource resource)
		{
			if (toolBar == null)
			{
				bools.put(key, val);
				ResourceCheckBox checkBox = new ResourceCheckBox(new BoolToggleAction(key, displayName), resource);
				checkBox.setSelected(val);
				checkBoxItems.add(checkBox);
				m_checkBoxes.put(key, checkBox);
			}
		}

		public void doneAddingOptions()
		{
			// Runs on the event thread, where createToolBar assigns toolBar, so the re-check there
			// stops a second call from adding a second tool bar.
			SwingUtilities.invokeLater(() ->
			{
				if (toolBar == null)
					addToolBar();
			});
		}

		public void log(String msg)
		{
			System.out.println(msg);
		}

		public void setScale(String newScale)
		{
			// The comparison is by value. scale is assigned before the combo is changed, so
			// the combo's item listener compares against the new value.
			if (!java.util.Objects.equals(newScale, scale))
			{
				scale = newScale;
				// Deferred to the event thread because the page calls this from its own thread;
				// when the item listener fires, the value already equals scale, so nothing is sent
				// back to the page.
				SwingUtilities.invokeLater(() -> scaleCombo.setSelectedItem(newScale));
			}
		}
		public boolean getBool(String key)
		{
			if (!bools.containsKey(key))
				return false;
			return bools.get(key);
		}
		public void setBool(String key, boolean val)
		{
			if (!bools.containsKey(key))
				return;
			Boolean oldVal = bools.get(key);
			// Compares the boxed old value by its boolean value; an unchanged value returns
			// without touching the check box.
			if (val==oldVal)
				return;
			bools.put(key, val);
			// setSelected fires no ActionEvent, so BoolToggleAction does not run and the value is
			// not echoed back to the page.
			SwingUtilities.invokeLater(() -> m_checkBoxes.get(key).setSelected(val));
		}

	}

	public AddressMapHtml(BlockDesignView context){
		this(HtmlView.buildPageUrl(ADDRESS_MAP_PATH), context);
	}
	
	
	public AddressMapHtml(String url, BlockDesignView context) {
		super(ViewType2.ADDRESS_MAP_HTML, context);
		this.url = url;
		this.context = context;

		// Set up the layout and add the viewer
		setLayout(new BorderLayout());

		// A failure while building the viewer is only logged, and the listener registration below
		// still runs.
		try
		{
			{
				String viewerName = "HTML Fx Viewer";
				htmlViewer = new HtmlFxViewer(url, PAResourceAtoD.AddressMapHtml_HTML_FX_VIEWER);
				add(htmlViewer, BorderLayout.CENTER);
				htmlViewer.addDomObject("javaApp", javaApp);
				String designName = "";
				if (this.context!=null && this.context.getDesign()!=null)
					designName = this.context.getDesign().getName();
				// escape for use inside a single-quoted script string
				if (designName != null)
					designName = designName.replace("\\", "\\\\").replace("'", "\\'");
				// The guard lets pages that do not define addrMapJavaInit load without a script
				// error.
				htmlViewer.setStartupScript("if(window.addrMapJavaInit) { window.addrMapJavaInit('" + designName +"'); } ");
			}
		}
		catch(Exception ex)
		{
			AppEnvironment.debug (ex);
		}
		this.context.getEventManager().addListener(this);
		this.context.getDesign().getBlockDesign().addSystemChangeListener(this);
	}

	private void addToolBar()
	{
		ToolBar toolBar = createToolBar();
		toolBar.setLayoutMode (0);
		add(toolBar, BorderLayout.NORTH);
		// the page adds its options from the page's thread: the view lays the tool bar out again
		revalidate();
	}

	private ToolBar createToolBar()
	{
		// Set up the Toolbar
		toolBar = new ToolBar(ViewType2.ADDRESS_MAP_HTML, this, toolBarContext);

		// Additional controls for the scale
		toolBar.setLayoutMode(1);

		JPanel zoomLabel = new JPanel (new HorizontalLayout());
		toolBar.add(zoomLabel, BorderLayout.WEST);
		zoomLabel.add(new Label("Scale"));

		// "Log" matches JavaApp.scale's starting value, so the first combo entry agrees with the
		// page's starting scale.
		String scaleNames[] = {"Log", "Linear", "Constant Size"};
		zoomLabel.add(scaleCombo = new ComboBox("Scale", scaleNames, PAResourceAtoD.AddressMapHtml_SCALE));
		scaleCombo.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// Deselection events are ignored; the equality check stops a change that came from
				// setScale from being sent back to the page.
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					String newVal = scaleCombo.getSelectedItem().toString();
					if (newVal.equals(javaApp.scale))
						return;
					javaApp.scale = newVal;
					// Picking "Linear" runs javaAppChanged({scale:'Linear'}) in the page.
					String inline = "if(window.javaAppChanged) window.javaAppChanged({scale:'" + javaApp.scale + "'});";
					htmlViewer.executeScript_later(inline);
				}
			}
		});

		toolBar.addButton("instancedrag", "Open in a web browser",    PAResourceAtoD.AddressMapHtml_OPEN_IN_WEB_BROWSER).addActionListener(
			new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					// The progress dialog and update command are deferred, while the browser is
					// opened at once on the web server's address map URL.
					SwingUtilities.invokeLater(() -> 
					{
						SystemUtils.showProgressDialog("Open Address Map in Web Browser", "Opening Address Map...", 2);
						AppController.getInstance().executeCommand("::web::schedule_update " + context.getDesign().getBlockDesign().getName());
					});

					String url = webserver.getSiteUrl() + "#/zen/ipi/addrmap";
					SystemUtils.openUrl(getOwnerWindow(), url);
				}
		});

		// The menu appears only when addBool registered at least one option before the tool bar
		// was built.
		if (checkBoxItems.size() > 0)
		{
			toolBar.addOptionsMenu(checkBoxItems, new PopupMenuListener() {
				public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				}

				@Override
				public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				}

				public void popupMenuCanceled(PopupMenuEvent e) {
				}
			});
		}
		
		return toolBar;
	}

	public void actionPerformed(ActionEvent e) 
	{
		String action = e.getActionCommand();
		if(action.equals("expand_all") || action.equals("collapse_all") || action.equals("autoscroll_to_selection")) {
			return;
		}
	}

	
	@Override
	public void updateActions() {
		// Before the tool bar exists neither the tool bar nor the base class updates its actions.
		if (toolBar!=null) {
			toolBar.updateActions();
			super.updateActions();
		}
	}

	
	@Override
	public void notifyRSBSystemChange(boolean flagForUnsavedChanges) {
	}
	

	@Override
	public void handleEvent(Event2 event) 
	{
		switch (event.getEventType()) {
		}
	}
	
	
	@Override
	public void cleanup() {
		// Undoes the two registrations made in the constructor, guarding each step against a
		// missing context, design or event manager.
		if (context!=null) {
			if (context.getDesign()!=null) {
				context.getDesign().getBlockDesign().removeSystemChangeListener(this);
			}
			if (context.getEventManager()!=null) {
				context.getEventManager().removeListener(this);
			}
		}
		htmlViewer.cleanup();
		super.cleanup();
	}

	private class BoolToggleAction extends AbstractAction
	{
		String m_key;
		public BoolToggleAction(String key, String displayName)
		{
			m_key = key;
			putValue(AbstractAction.NAME, displayName);
			putValue(AbstractAction.SHORT_DESCRIPTION, displayName);
			putValue(AbstractAction.LONG_DESCRIPTION, HResourceUtils.getDescription((HResource) null));
		}

		public void actionPerformed(ActionEvent e) {
			// Flips the stored value; the check box flips its own state on click, and the two stay
			// in step because both start from the same value. For a key k that was false this runs
			// javaAppChanged({k:true}), with the key used as an unquoted property name.
			boolean val = !javaApp.bools.get(m_key);

			javaApp.bools.put(m_key, val);
			String inline = "if(window.javaAppChanged) window.javaAppChanged({" + m_key + ":" +  val + "});";
			htmlViewer.executeScript_later(inline);
		}
	}

}
