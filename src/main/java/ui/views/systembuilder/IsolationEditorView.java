/*
 * Embeds an HTML page in a viewer panel and links it to a block design editor. The page calls back
 * through a WebBridge object exported as "javaApp". Through it the page reads the design name,
 * registers boolean options with addBool, and calls doneAddingOptions. That call builds a tool bar
 * once on the Swing thread, with a browser button and an options menu of the registered
 * checkboxes. Toggling a checkbox flips the stored value and sends the key and new value to the
 * page's javaAppChanged handler. The view listens to the editor's events and to the design's
 * system model, and cleanup removes both listeners.
 */
package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JToolBar;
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
import ui.resource.PAResourceItoN;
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
 * Isolation Editor
 */
public class IsolationEditorView extends BaseView implements ActionListener, SystemModel.Listener, EventListener2 {  
  private final String url;
  /**
   * Once toolbar is non-null it also acts as a flag: addBool and doneAddingOptions then do
   * nothing.
   */
  private ToolBar toolbar; private Object toolbarActions; // the tool bar (made once, by createToolbar) and its context
  private BlockDesignView  designEditor;
  private ComboBox scaleCombo;
  protected HtmlFxViewer htmlViewer;
  /**
   * Created during field initialization, so it exists before the constructor exports it to the
   * page.
   */
  protected WebBridge bridge = new WebBridge();
  /**
   * Its methods are called from page script, so tool bar construction is deferred to the Swing
   * thread with invokeLater.
   */
  public class WebBridge {
	  // One of these objects is exported to JavaScript
	public String getDesignName()
	{
		return designEditor.getDesign().getName();
	}
			
	public void    log(final String html)
	    {System.out.println(html);
    }
    
	
	public void setScale(final String s)
	{
 		if (s == scale)
			return;
		scale = s;
		if (scaleCombo != null)
			scaleCombo.setSelectedItem(s);
	}
	
	/**
	 * bools holds each option's current value and m_checkBoxes its checkbox; addBool fills both
	 * under the same key, so setBool finds a checkbox for every known key.
	 */
	Map<String,Boolean> bools = new HashMap<String, Boolean>();
	Map<String,ResourceCheckBox> m_checkBoxes = new HashMap<String, ResourceCheckBox>();
	String scale = "Log";
	
	public void addBool(String key,boolean b,String label,HResource tooltip)
	{   
		// Options registered after the tool bar exists are dropped, because the menu is built only
		// once.
		if(toolbar!=null) return;//already built toolbar
 
		bools.put(key, b);
		
        ResourceCheckBox cb;
    	 cb = new ResourceCheckBox(new ToggleOptionAction(key,label),tooltip);
    	 cb.setSelected(b);
    	 checkBoxList.add(cb);
    	 m_checkBoxes.put(key, cb);
	}
	public void doneAddingOptions()
	{   
		if(toolbar!=null) return;
		// Checked again inside the deferred block, because two calls can both pass the outer check
		// before either one builds the tool bar.
		SwingUtilities.invokeLater(() -> {
			if(toolbar!=null) return;
			addOptionsPanel();
		});
	}
    public boolean getBool(String key)
    {  if(!bools.containsKey(key)) return false;
        return bools.get(key);
    }
    public void setBool(String key, boolean val)
    {  if(!bools.containsKey(key)) return;
       if(val==bools.get(key)) return;
    	
       bools.put(key, val);
       m_checkBoxes.get(key).setSelected(val);
    }
	}
 
  @Override
  public void onActivated() {}
 
  /** @param editor Block Design Editor that is the parent of this view */
  public IsolationEditorView(BlockDesignView editor) {
     
    // Builds the page URL from ISOLATION_PATH before delegating to the main constructor.
    this(HtmlView.buildPageUrl(ISOLATION_PATH), editor);    
  }
  
  
  
  public static String ISOLATION_PATH = "zen/ipi/isolation";
  
  

  /** @param url URL to content that contains the isolation editor html view and supporting js etc
   * @param editor Block Design Editor that is the parent of this view */
  public IsolationEditorView(String url, BlockDesignView  editor) {    
    super(ViewType2.ISOLATION_EDITOR_HTML, editor);             
    
    this.url = url;
    this.designEditor = editor;
   
    this.setLayout(new java.awt.BorderLayout()); 

	try {
		String name = "HTML Fx Viewer";
		add(htmlViewer=new HtmlFxViewer(url, PAResourceItoN.IsolationEditorHtml_HTML_FX_VIEWER), BorderLayout.CENTER);

    // Registered under the name the page script uses for its calls into Java.
    htmlViewer.addDomObject("javaApp", bridge);
    // The startup script calls addrMapJavaInit with the design name only if the page defines that
    // function.
    String script = "if(window.addrMapJavaInit) { " + "window.addrMapJavaInit" + "('" + designEditor.getDesign().getName() + "'); } ";
    
	htmlViewer.setStartupScript(script);
	    }//try
    catch(Exception e)
	{AppEnvironment.debug(e);
	}
    
    // Both listeners added here are removed again in cleanup.
    designEditor.getEventSource().addListener(this);
    designEditor.getDesign().getSystemModel().addListener(this);
    
    }
  
 
	private void addOptionsPanel()
	{
	    // Reached only from doneAddingOptions' deferred block; createToolbar assigns the toolbar
	    // field.
	    final ToolBar optionsPanel = createToolbar();
	    optionsPanel.setLayoutOrientation(JToolBar.HORIZONTAL);
	    add(optionsPanel, BorderLayout.NORTH);
	    // the page adds its options from the page's thread: the view lays the tool bar out again
	    revalidate();
	}
	
  private ToolBar createToolbar() {
	// Assigning the field here is what makes later addBool and doneAddingOptions calls do nothing.
	toolbar =  new ToolBar(ViewType2.ISOLATION_EDITOR_HTML, this, toolbarActions);
    toolbar.setLayoutOrientation(JToolBar.VERTICAL);
    
    JPanel flowPanel = new JPanel(new HorizontalLayout());
    toolbar.add(flowPanel, BorderLayout.WEST);
   
	toolbar.addButton("instancedrag", "Open in a web browser",PAResourceItoN.IsolationEditorHtml_OPEN_IN_WEB_BROWSER )
			.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent event) {
			// Open page in web browser.
			SwingUtilities.invokeLater(() -> {
				// Schedules a web update for the design's system model name on a later event,
				// while the browser opens the site URL straight away.
				SystemUtils.showProgressDialog("Open Isolation Editor in Web Browser", "Opening Isolation Editor...", 2);
				AppController
						.getInstance()
						.executeCommand("::web::schedule_update " + designEditor.getDesign().getSystemModel().getName());
			});
			String url_ = webserver.getSiteUrl() + "#/zen/ipi/isolation";
			SystemUtils.openUrl(getMainFrame(), url_);
		}
	});
	
	
    
	// The options menu is added only when the page has registered at least one option.
	if(checkBoxList.size()>0)
	 toolbar.addOptionsMenu(checkBoxList,new PopupMenuListener() {
         @Override
         public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
         }
         @Override
         public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
         }
         @Override
         public void popupMenuCanceled(PopupMenuEvent e) {
         }
      });
    
    return toolbar;
  }
  
  
	/**
	 * Filled by addBool in registration order, which becomes the order of the menu entries.
	 */
	ArrayList<ResourceCheckBox> checkBoxList =new ArrayList<ResourceCheckBox>();
    private class  ToggleOptionAction extends AbstractAction {
    	String m_key;
  
    	public ToggleOptionAction(String key, String label) {
    		m_key=key;
    		putValue(Action.NAME, label); 
    		putValue(Action.SHORT_DESCRIPTION, label);
    		putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription((HResource) null));
    	}
  
    	@Override
    	public void actionPerformed(ActionEvent aE) {
    		// Flips the stored value and sends it as a one-key object. For example, option grid
    		// turning on runs window.javaAppChanged({grid:true}).
    		boolean x=!bridge.bools.get(m_key); 
    		bridge.bools.put(m_key, x);
    		String script = "if(window.javaAppChanged) window.javaAppChanged("+ "{"+m_key+":"+x+"});";
    		htmlViewer.executeScript_later(script);
    	}
    }
  
  


    @Override
  public void actionPerformed(ActionEvent aE) {
    String cmd = aE.getActionCommand();
    if (cmd.equals("expand_all")) {
    } else if (cmd.equals("collapse_all")) {
    } else if (cmd.equals("autoscroll_to_selection")) {
    }
  }

  @Override
  public void updateToolbar() {
    // Until the page has triggered tool bar creation there is nothing to refresh, and the base
    // update is skipped too.
    if (toolbar != null) {
      toolbar.refresh();
      super.updateToolbar();
    }
  }

  @Override
  public void notifyRSBSystemChange(boolean isLoading) {
  }

  @Override
  public void handleEvent(Event2 e) {
    final int type = e.getType();
    switch (type) {
    default:
      return;
    }
  }
  
  @Override
  public void cleanup() {  
    // Each listener is removed only if the design or event source still exists.
    if (designEditor != null) {
    	if(designEditor.getDesign() != null) {designEditor.getDesign().getSystemModel().removeListener(this);}
    	if(designEditor.getEventSource() != null) {designEditor.getEventSource().removeListener(this);}
      }
        	
    htmlViewer.cleanup();
 
    super.cleanup();
  }
}
