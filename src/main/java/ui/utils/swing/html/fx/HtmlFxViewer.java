/*
 * Embeds a JavaFX WebView in a Swing panel and shows either a URL or a raw HTML string in it. The
 * constructor queues initAndShowGUI on the Swing thread, which adds a JFXPanel and then queues
 * _initGui on the JavaFX thread. _initGui builds the WebView, registers load-state listeners and
 * then starts the load. Each time a load reaches SUCCEEDED, those listeners inject the registered
 * DOM objects, run the startup script, call onBrowserStart, apply the stored scroll position and
 * wire anchor clicks to the hyperlink callback. In debug builds they also redirect console.log to
 * the Java log. Because m_domObjsList, m_startupScript and m_scrollPosition are read at load time,
 * they affect every load that finishes after they are set, and cleanup clears the engine and scene
 * on the JavaFX thread.
 */
package ui.utils.swing.html.fx;

import com.sun.javafx.application.PlatformImpl;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.event.EventHandler;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;
import javafx.util.Pair;

import javax.swing.SwingUtilities;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import netscape.javascript.JSObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;

import ui.data.common.BuildInfo;
import ui.frmwork.PartitionRemoveDialog;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.SystemUtils;
import ui.utils.callback.ViewerCallback;
import ui.utils.collections.ListUtils;
import ui.utils.files.FileNames;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.timer.ActionTimer;

public class HtmlFxViewer extends BorderPanel implements PartitionRemoveDialog, iResourceComponent
{
    /**
     * One bridge instance is shared by every viewer and exposed to pages as window.java in debug
     * builds, so page scripts can call java.log.
     */
    private static final JavaBridge ms_bridge = new JavaBridge();

    private static final String CLICK_EVENT_TYPE = "click";
    private final ViewerCallback m_callBackClass;
    private final HyperlinkClickCallBack m_hyperlinkClickCallBack;
    private JFXPanel m_jfxPanel;
    private final KeyPressedCallBack m_keyPressedCallBack;
    private final MousePressedCallBack m_mousePressedCallBack;
    private HResource m_resource;
    private Scene m_scene;
    /**
     * A value of -1 scrolls to the bottom of the page, 0 leaves the page where it is, and any
     * other value is used as the y argument of window.scrollTo. The value is read on every
     * successful load.
     */
    private int m_scrollPosition;
    private WebView m_webView;
    /**
     * Holds the last HTML string accepted by _loadContent; it stays null for URL loads and is
     * cleared by cleanup.
     */
    private String m_content;
    /**
     * On each successful load, every pair becomes a member of window, in insertion order, so a
     * repeated name ends with the value of its last pair.
     */
    private final List<Pair<String, Object>> m_domObjsList = new ArrayList<>();
    /**
     * An empty string means no script; when set, the script runs after the DOM objects are
     * injected and before onBrowserStart.
     */
    private String m_startupScript = "";
    /**
     * Set only by the File constructors, after the delegated constructor has already scheduled the
     * GUI.
     */
    private File m_file;

    public HtmlFxViewer(URL        iUrl,
            ViewerCallback              iCallBackClass,
            HResource hResource)
    {
        // The URL's text form later passes the isUrl check in _initGui, so the engine navigates to
        // it instead of rendering it as HTML.
        this(iUrl.toExternalForm(), iCallBackClass, hResource, null, null, null);
    }

    public HtmlFxViewer(File inpFile, ViewerCallback iCallBackClass, HResource hResource)
            throws IOException
    {
        // The file is read before the delegated constructor runs, so an IOException propagates
        // before anything is queued. The file's text is then rendered as HTML content.
        this(FileNames.readText(inpFile), iCallBackClass, hResource, null, null, null);
        this.m_file = inpFile;
    }

    public HtmlFxViewer(File inpFile, HResource inpResource)
            throws IOException
    {
        this(FileNames.readText(inpFile), null, inpResource, null, null, null);
        this.m_file = inpFile;
    }

    /**
     * Stores the callbacks and defers all UI construction, so the WebView does not exist yet when
     * this returns. Until then, executeScript returns null and loadUrl and setText do nothing.
     */
    public HtmlFxViewer(final String                iContentOrUrl,
            ViewerCallback              iCallBackClass,
            HResource hResource,
            HyperlinkClickCallBack      iHyperlinkClickCallBack,
            KeyPressedCallBack          iKeyPressedCallBack,
            MousePressedCallBack        iMousePressedCallBack)
    {
        super(new BorderLayout());
        m_resource = hResource;
        m_callBackClass = iCallBackClass;
        m_hyperlinkClickCallBack = iHyperlinkClickCallBack;
        m_keyPressedCallBack = iKeyPressedCallBack;
        m_mousePressedCallBack = iMousePressedCallBack;

        // The no-argument check returns true, so this early return is not taken and the GUI is
        // always scheduled.
        if (! isJavaFxHtmlViewerSupported() )
            return;

        SwingUtilities.invokeLater
        (
            new Runnable() 
            {
                @Override
                public void run() 
                {
                    initAndShowGUI(iContentOrUrl);
                }
            }
        );
    }

    public HtmlFxViewer(final String content, HResource hResource)
    {
        this(content, null, hResource, null, null, null);
    }

    /**
     * Reports support only for non-remote sessions; the checks inside this class call the
     * no-argument overload instead.
     */
    public static boolean isJavaFxHtmlViewerSupported(boolean isRemote)
    {
        return !isRemote;
    }

    public static boolean isJavaFxHtmlViewerSupported()
    {
        return true;
    }

    /**
     * Runs on the Swing event thread because the JFXPanel is added to this Swing container here.
     */
    private void initAndShowGUI(final String iContentOrUrl)
    {
        // When initJavaFx returns null, the panel names why JavaFX cannot start and nothing is
        // queued on the JavaFX thread.
        m_jfxPanel = SystemUtils.initJavaFx();

        if (m_jfxPanel == null)
        {
            String why = JavaFxToolkit.getFailure();
            this.add(new javax.swing.JLabel(why != null ? why : "JavaFX cannot start"), BorderLayout.CENTER);
            revalidate();
            return;
        }

        // The JFXPanel is added with no scene; _initGui sets the scene later on the JavaFX thread.
        this.add(m_jfxPanel, BorderLayout.CENTER);

        Platform.runLater
        (
            new Runnable() 
            {
                @Override
                public void run() 
                {
                    _initGui(iContentOrUrl);
                }
            }
        );
    }

    /**
     * Subclass hook, run on each successful load after the DOM objects and startup script and
     * before scrolling.
     */
    protected void onBrowserStart()
    {
    }

    /**
     * Objects added before a load finishes are set on window when that load succeeds, and again on
     * every later load.
     */
    public void addDomObject(String iName, Object iObject)
    {
        m_domObjsList.add( new Pair<>(iName, iObject) );
    }

    public void setStartupScript(String iStartupScript)
    {
        m_startupScript = iStartupScript;
    }

    /**
     * Returns null until _initGui has created the WebView. Otherwise it turns JavaScript on and
     * returns whatever the engine's executeScript yields. WebEngine must be used on the JavaFX
     * thread, which is why this class calls it from load listeners or through executeScript_later.
     */
    public Object executeScript(String iJsScript)
    {
        WebEngine webEngine = _getEngine();

        if (webEngine == null)
            return null;

        webEngine.setJavaScriptEnabled(true);
        return webEngine.executeScript(iJsScript);
    }

    public void executeScript_later( final String script )
    {
        // Hands the call to the JavaFX thread through PlatformImpl.startup; the script's return
        // value is discarded.
        PlatformImpl.startup( () -> executeScript(script) );
    }

    public File getFile()
    {
        return m_file;
    }

    public void setFile( File file )
    {
    }

    /**
     * Returns the last HTML given to setText or the constructor. It is null for URL loads, for
     * content passed before the engine existed, and after cleanup.
     */
    @Override
    public String getText()
    {
        return m_content;
    }

    @Override
    public void setText( String inpText )
    {
        _loadContent(inpText);
    }

    /**
     * Null or empty text gives an empty list. Otherwise the text is normalized and trimmed, then
     * split into lines by StringUtils3.
     */
    @Override
    public List<String> getTextAsList()
    {
        String inpText = getText();

        if (! StringUtils3.isNotEmpty(inpText))
            return new ArrayList<>();

        inpText = StringUtils3.normalize(inpText).trim();
        return StringUtils3.split(inpText, false, true);
    }

    @Override
    public HResource getResource()
    {
        return m_resource;
    }

    @Override
    public void setResource(HResource inpResource)
    {
        m_resource = inpResource;
    }

    public WebView getWebView()
    {
        return m_webView;
    }

    /**
     * m_content is updated only when the engine exists and the string is non-empty. Empty input or
     * a missing engine leaves the previous content and page unchanged.
     */
    private void _loadContent(String iContent)
    {
        if (StringUtils3.isNotEmpty(iContent))
        {
            if (_getEngine() != null)
            {
                WebEngine engine = _getEngine();
                engine.loadContent(iContent);
                m_content = iContent;
            }
        }
    }

    /**
     * Strings that fail isUrl, and calls made before the engine exists, are ignored. Unlike
     * _loadContent, m_content is not touched.
     */
    public void loadUrl(String iUrl)
    {
        if (StringUtils3.isNotEmpty(iUrl))
        {
            if (StringUtils3.isUrl(iUrl) && _getEngine() != null)
                _getEngine().load(iUrl);
        }
    }

    /**
     * Reattaches the scene built by _initGui to the JFXPanel. It does nothing before _initGui has
     * run or after cleanup has nulled the scene.
     */
    public void resetScene()
    {
        if (isJavaFxHtmlViewerSupported())
        {
            if (m_scene != null)
            {
                if (m_jfxPanel != null)
                    m_jfxPanel.setScene(m_scene);
            }
        }
    }

    public void setScrollPosition(int scrollPosition)
    {
        m_scrollPosition = scrollPosition;
    }

    /**
     * Registered only in debug builds. On every successful load it injects the bridge as
     * window.java and replaces console.log. With that replacement, objects are sent as JSON text
     * and objects that fail to stringify are dropped silently.
     */
    private void _addConsoleLogBridgeListener()
    {
        if (! BuildInfo.isDebugBuild() )
            return;

        _getEngine().getLoadWorker().stateProperty().addListener
        (
            new ChangeListener<Worker.State>()
            {
                @Override public void changed(ObservableValue<? extends Worker.State> iOldState, Worker.State iNewState, Worker.State newState)
                {
                    if (newState == Worker.State.SUCCEEDED)
                    {
                        // declare a member called java in the window obj
                        // of this page and give it an object instance
                        JSObject domWindow = (JSObject) _getEngine().executeScript("window");
                        domWindow.setMember("java", ms_bridge);

                        // redirect console.log to java bridge log method
                        _getEngine().executeScript
                        (
                            "console.log = function(message){\n" +
                            "if(typeof(message) == 'object') { try { java.log(JSON.stringify(message));} catch(err) {} } \n" +
                            "else java.log(message);\n" +
                            "};"
                        );
                    }
                }
            }
        );
    }

    /**
     * On every successful load, prints the loaded DOM to standard output as indented UTF-8 XML
     * with a four-space indent.
     */
    private void _addDumpHtmlToStdoutListener()
    {
        _getEngine().getLoadWorker().stateProperty().addListener
        (
            new ChangeListener<Worker.State>()
            {
                @Override
                public void changed(ObservableValue<? extends Worker.State> arg0, Worker.State arg1, Worker.State newState)
                {
                    if (newState == Worker.State.SUCCEEDED)
                    {
                        Document    doc   = _getEngine().getDocument();
                        try
                        {
                            Transformer tf = TransformerFactory.newInstance().newTransformer();
                            tf.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
                            tf.setOutputProperty(OutputKeys.METHOD, "xml");
                            tf.setOutputProperty(OutputKeys.INDENT, "yes");
                            tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                            tf.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");

                            // Errors from the transformer are printed and not rethrown, so the
                            // load itself is unaffected.
                            tf.transform(new DOMSource(doc), new StreamResult(new OutputStreamWriter(System.out, StandardCharsets.UTF_8)));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        );
    }

    /**
     * Nothing is registered without a hyperlink callback. With one, each successful load attaches
     * a shared click listener to the document's anchors.
     */
    private void _addHyperlinkClickListener()
    {
        if (m_hyperlinkClickCallBack == null)
            return;

        _getEngine().getLoadWorker().stateProperty().addListener
        (
            new ChangeListener<Worker.State>()
            {
                @Override
                public void changed(ObservableValue<? extends Worker.State> arg0, Worker.State arg1, Worker.State newState)
                {
                    if (newState == Worker.State.SUCCEEDED)
                    {
                        // register a "click" listener
                        EventListener listener = new EventListener()
                        {
                            @Override
                            public void handleEvent(Event ev)
                            {
                                String eventType = ev.getType();		// this will be "click"

                                if (eventType.equals(CLICK_EVENT_TYPE))
                                {
                                    Element eventEl = (Element) ev.getTarget();
                                    // The href attribute is passed exactly as written in the
                                    // markup, not resolved against the page URL.
                                    String idText = eventEl.getAttribute("href");		// the href of the clicked link

                                    m_hyperlinkClickCallBack.onClick(idText);
                                }
                            }
                        };

                        // Only anchors present in the document when the load succeeds get the
                        // listener.
                        NodeList list = _getEngine().getDocument().getElementsByTagName("a");

                        for (int i = 0; i < list.getLength(); i++)
                            ((EventTarget) list.item(i)).addEventListener(CLICK_EVENT_TYPE, listener, false);
                    }
                }
            }
        );
    }

    /**
     * Runs the post-load setup for every successful load: DOM objects, startup script,
     * onBrowserStart, then scrolling.
     */
    private void _addScrollWindowListener()
    {
        _getEngine().getLoadWorker().stateProperty().addListener
        (
            new ChangeListener<Worker.State>()
            {
                @Override
                public void changed( ObservableValue<? extends Worker.State> ov, final Worker.State oldState, final Worker.State newState )
                {
                    // The work runs through PlatformImpl.startup on the JavaFX thread. The state
                    // check happens inside the runnable, using the newState captured from this
                    // change.
                    PlatformImpl.startup
                    (
                        () -> 
                        {
                            if ( newState != Worker.State.SUCCEEDED )
                                return;

                            if ( ListUtils.isNotEmpty( m_domObjsList ) )
                            {
                                JSObject domWindow = (JSObject) executeScript("window");

                                if ( domWindow != null )
                                    for ( Pair<String, Object> icon : m_domObjsList )
                                        domWindow.setMember(icon.getKey(), icon.getValue());
                            }

                            if ( ! m_startupScript.isEmpty() )
                                executeScript( m_startupScript );

                            onBrowserStart();

                            // For example, with m_scrollPosition 250 the script is
                            // "window.scrollTo(0, 250);"; with -1 it scrolls to
                            // document.body.scrollHeight.
                            if ( m_scrollPosition == -1 )                                           // Scroll to bottom.
                            {
                                String script = _getWindowScrollToScript( "document.body.scrollHeight" );
                                executeScript(script);
                            }
                            else if ( m_scrollPosition != 0 )                                       // Scroll to desired position.
                            {
                                String script = _getWindowScrollToScript( String.valueOf(m_scrollPosition) );
                                executeScript(script);
                            }
                        }
                    );
                }
            }
        );
    }

    /**
     * Returns null before _initGui has run and after cleanup, and every caller in this class
     * checks for that or runs only after _initGui.
     */
    private WebEngine _getEngine()
    {
        return m_webView != null ? m_webView.getEngine() : null;
    }

    /**
     * The argument is inserted as a raw JavaScript expression, so "document.body.scrollHeight"
     * produces "window.scrollTo(0, document.body.scrollHeight);".
     */
    private String _getWindowScrollToScript(String iYPosExpr)
    {
        return "window.scrollTo(0, " + iYPosExpr + ");";
    }

    /**
     * Runs on the JavaFX thread. The listeners are added before loading starts so that the first
     * load's SUCCEEDED state reaches them.
     */
    private void _initGui(String iContentOrUrl)
    {
        AnchorPane anchorPane = new AnchorPane();

        m_webView = new WebView();
        m_webView.setContextMenuEnabled(false);

        // Key callback.
        if (m_keyPressedCallBack != null)
            m_webView.setOnKeyPressed
            (
                new EventHandler<KeyEvent>()
                {
                    @Override
                    public void handle(KeyEvent event)
                    {
                        m_keyPressedCallBack.onPressed(event);
                    }
                }
            );

        // Mouse callback.
        if (m_mousePressedCallBack != null)
            m_webView.setOnMousePressed
            (
                new EventHandler<MouseEvent>()
                {
                    @Override
                    public void handle(MouseEvent event)
                    {
                        m_mousePressedCallBack.onPressed(event);
                    }
                }
            );

        // Zero anchors on all four sides stretch the WebView to fill the AnchorPane.
        AnchorPane.setTopAnchor(m_webView, 0d);
        AnchorPane.setBottomAnchor(m_webView, 0d);
        AnchorPane.setLeftAnchor(m_webView, 0d);
        AnchorPane.setRightAnchor(m_webView, 0d);
        anchorPane.getChildren().add(m_webView);

        _addHyperlinkClickListener();
        _addConsoleLogBridgeListener();
        _addScrollWindowListener();

        if (isJavaFxHtmlViewerSupported())
        {
            // isUrl chooses between navigating to the string and rendering it as HTML through
            // _loadContent, which also records m_content.
            if (StringUtils3.isUrl(iContentOrUrl))
                loadUrl(iContentOrUrl);
            else
                _loadContent(iContentOrUrl);

            // The scene is created after the load has started and is then put on the JFXPanel that
            // initAndShowGUI added.
            m_scene = new Scene(anchorPane);
            m_jfxPanel.setScene(m_scene);
        }
        else if (StringUtils3.isNotEmpty(iContentOrUrl))
        {
            SystemUtils.editFile(iContentOrUrl);
        }

        // The callback is not run directly. A new thread creates an ActionTimer configured with
        // 2000, and its action calls onAddNotify on the Swing thread.
        if (m_callBackClass != null)
        {
            new Thread(() ->
            {
                new ActionTimer(2000, true, false, "HtmlFxViewer Add Notify Timer")
                {
                    @Override
                    public void timerActionPerformed()
                    {
                        SwingUtilities.invokeLater(() ->
                                m_callBackClass.onAddNotify(HtmlFxViewer.this));
                    }
                };
            }).start();
        }
    }

    /**
     * Runs super.cleanup first, then queues the engine and scene teardown on the JavaFX thread.
     * m_content is cleared at once on the calling thread, so getText returns null before that
     * teardown runs.
     */
    @Override
    public void cleanup()
    {
        super.cleanup();

        PlatformImpl.startup
        (
            () ->
            {
                WebEngine engine = _getEngine();
                if (engine != null)
                    engine.load("");

                if (isJavaFxHtmlViewerSupported())
                {
                    if (m_jfxPanel != null)
                        m_jfxPanel.setScene(null);

                    m_webView = null;
                    m_scene = null;
                    m_jfxPanel = null;
                }
            }
        );

        m_content = null;
    }

    // region Logging utilities
    public static class JavaBridge
    {
        /**
         * Must stay public so JavaScript can call java.log through the bridge; the text goes to
         * AppEnvironment.out.
         */
        public void log(String text)
        {
            AppEnvironment.out(text);
        }
    }
    // endregion

    // region Experimental
    @SuppressWarnings("unused")
    private void _createHellowWorldView()
    {
        PlatformImpl.startup
        (
            new Runnable()
            {
                @Override
                public void run()
                {
                    // This method is invoked after the JavaFX runtime is in a
                    // fully initialized state.
                    Stage stage = new Stage();
                    stage.setTitle("Hello Java FX World");
                    stage.setResizable(true);

                    Group root = new Group();
                    Scene scene = new Scene(root, 80, 20);
                    stage.setScene(scene);

                    WebView webView = new WebView();
                    webView.getEngine().load("http://www.google.com");
                    root.getChildren().add(webView);
                    m_jfxPanel.setScene(scene);
                }
            }
        );
    }
    // endregion
}
