package ui.views.document;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import ui.frmwork.AppSettings;
import ui.frmwork.ThemeSettings;
import ui.icon.Icons;
import ui.resource.PAResourceCommand;
import ui.resource.RDIResource;
import ui.resource.RDIResourceCommand;
import ui.texteditor.lsp4v.LanguageServerSession;
import ui.texteditor.lsp4v.monaco.sigasi.ISigasiMonacoLanguageServer;
import ui.texteditor.lsp4v.monaco.sigasi.SigasiLSPServerControl;
import ui.texteditor.lsp4v.monaco.ui.Monaco;
import ui.texteditor.lsp4v.monaco.ui.actions.CreateMonaco;
import ui.texteditor.lsp4v.monaco.ui.actions.MonacoAction;
import ui.utils.AppEnvironment;
import ui.utils.SystemUtils;
import ui.utils.notification.popup.NotificationPopup;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.utils.swing.toggle.ToolbarButton;
import ui.views.BaseView;
import ui.views.ViewCategory;
import ui.views.ViewContext;
import ui.views.ViewContext2;
import ui.views.ViewType2;
import ui.views.editor.popup.EditorCommandIds;
import ui.views.editor.popup.EditorCommands;
import ui.views.navigation.FileNavigator;

/**
 * Editor view that shows a file in a Monaco editor inside a CEF browser. A WebSocket server backs
 * the language server features; it is started on creation and stopped 2.5s after the view is
 * removed, unless the view is added again in the meantime.
 */
public class MonacoEditorView extends BaseView implements EditorDocument {
	/////////////////////////////////////////////////////////////////////
	////                   *** INSTANCE DATA ***                    ////
	/////////////////////////////////////////////////////////////////////

	/**
	 * The monaco editor instance.
	 */
	private Monaco monaco;

	/**
	 * The absolute path of the file name.
	 */
	private String filePath;
	
	/**
	 * A flag to show if the file is read only or not.
	 * 
	 */
	private boolean readOnly;
	
	/**
	 * A flag to say if the lines should wrap or not.
	 * 
	 */
	private boolean wrapLines;

	/*
	 * The file for this editor view.
	 */
	private File m_file;

	/*
	 * The browser component that shows the editor.
	 */
	private Component browserUI;

	/*
	 * The current save action.
	 */
	private MonacoAction saveAction;

	/*
	 * Whether the WebSocket server for the Language Server support is running.
	 */
	private boolean serverStarted;

	/*
	 * A timer that is started to shutdown the web socket server after 2.5s.
	 */
	private Timer closeTimer;

	/////////////////////////////////////////////////////////////////////
	////                     *** CONSTRUCTORS ***                    ////
	/////////////////////////////////////////////////////////////////////

	/**
	 * Constructor.
	 * 
	 * @param context  the context for this view
	 * @param filePath the path of the files in the folder for this view
	 * @param readOnly if the instance should treat the file as read only, no
	 *                 changes will be allowed to it.
	 * @param wrapLines if the editor should wrap lines at the page border/
	 */
	public MonacoEditorView(ViewContext2 context, String filePath, boolean readOnly, boolean wrapLines) {
		this(ViewType2.CODE, context, filePath, readOnly, wrapLines);
	}

	/**
	 * Constructor.
	 * 
	 * @param viewType the category of this view
	 * @param context  the context for this view
	 * @param filePath the path of the files in the folder for this view
	 * @param readOnly if the instance should treat the file as read only, no
	 *                 changes will be allowed to it.
	 * @param wrapLines if the editor view should wrap the lines at the border.
	 */
	private MonacoEditorView(ViewCategory viewType, ViewContext2 context, String filePath, boolean readOnly, boolean wrapLines) {
		super(viewType, context);
		this.filePath = filePath;
		this.readOnly = readOnly;
		this.wrapLines = wrapLines;

		// set the file
		setFilePath(filePath);

		// initialize the UI
		init();
		
		// create a tool bar
		createToolBarPanel();
	}

	/**
	 * main init method.
	 * 
	 * It will initialize everything necessary for the Monaco Editor class to
	 * load the Language server.
	 * 
	 * It will also create the Web Socket server for the symbols and completion for
	 * the language server service.
	 */
	private void init() {
		// create the rootUri for the WebSocket server
		String dir = LanguageServerSession.rootPath.subpath(0, LanguageServerSession.rootPath.getNameCount() - 1).toString();
		// Path.subpath drops the root and the last name, so a rootPath of /work/proj/src gives dir
		// work/proj and basePath /work/proj.
		String basePath = (dir.startsWith("/")) ? dir : "/" + dir; // $NON-NLS-1$

		String indexUrl = "file://" + AppSettings.getInstance().getInstallPath("/monaco/lib") + "/monaco/lib/index.html";

		// The save, undo and redo actions are only built when the matching create method is
		// called, which happens in populateToolBar.
		monaco = new Monaco(isThemeEnabled(), CefAppHolder.getInstance(), basePath, indexUrl, readOnly, wrapLines) {
			@Override
			protected MonacoAction doCreateSaveAction() {
				return CreateMonaco.saveAction(this, (AbstractAction) EditorCommandIds.COMMAND_SAVE);
			}

			@Override
			protected MonacoAction doCreateUndoAction() {
				return CreateMonaco.undoAction(monaco, (AbstractAction) EditorCommandIds.COMMAND_UNDO);
			}

			@Override
			protected MonacoAction doCreateRedoAction() {
				return CreateMonaco.redoAction(monaco, (AbstractAction) EditorCommandIds.COMMAND_REDO);
			}
		};

		monaco.setFilePath(filePath);
		
		// Position is expected as "line:...", and only the part before the first colon is used. A
		// null or non-numeric position opens the file at line 0. Nothing opens unless the context
		// is a ViewContext.
		monaco.setOpenEditorHandler((filePath, position) -> {
			ViewContext2 context = getViewContext();
			if (context instanceof ViewContext) {
				ViewContext vc = (ViewContext) context;
				int line = 0;
				if (position != null) {
					String[] parts = position.split(":");
					if (parts.length > 0) {
						try {
							line = Integer.valueOf(parts[0]);
						}
						catch (NumberFormatException e) {
							
						}
					}
				}
				FileNavigator r = new FileNavigator(vc);
				r.openFile(new File(filePath), true, line);
			}
		});
		
		// Find usages does nothing when no Sigasi language server is available. When the lookup
		// fails, an error popup is shown on the EDT.
		monaco.setFindUsagesHandler((filePath, data) -> {
			Optional<ISigasiMonacoLanguageServer> optionalIsl = SigasiLSPServerControl.getISigasiLanguageServer();
			optionalIsl.ifPresent(service -> {
				data.thenAcceptAsync(result -> {
					List temp = result.stream().map(l -> l.getLspLocation()).collect(Collectors.toList());
					EditorCommands.FIND_USAGES.showUsages(MonacoEditorView.this, (ViewContext) getViewContext(), temp, filePath);
				}).exceptionally((throwable) -> {
					SystemUtils.invokeOnEdt(() -> {
						JLabel label = new JLabel("Cannot find usages");
						NotificationPopup messageUtil = new NotificationPopup(label);
						messageUtil.setSeverity(NotificationPopup.Severity.ERROR);
						// Hides the error popup after 2000 ms.
						javax.swing.Timer timer = new javax.swing.Timer(2000, ks -> messageUtil.hide());
						timer.setRepeats(false);
						timer.start();
					});
					// Returning null completes the exceptional stage so the failure is not
					// propagated further.
					return null;
				});
			});
		});
		
		// start the WebSocket server
		try {
			// A failed start is only logged. serverStarted stays false, so ensureBrowserReady
			// tries again the next time the view is added.
			monaco.startWebSocketServer();
			serverStarted = true;
		}
		catch (Exception e) {
			AppEnvironment.debug(e);
		}
	}

	/**
	 * Create the default top Panel.
	 */
	private void createToolBarPanel() {
		// The toolbar takes North; the browser UI is added at Center later, in ensureBrowserReady.
		this.toolBar = new ToolBar(getViewType(), getViewContext());
		toolBar.setAlignment(0);
		this.add(toolBar, "North");
		
		populateToolBar();
	}

	/////////////////////////////////////////////////////////////////////
	////                    *** INSTANCE METHODS ***                 ////
	/////////////////////////////////////////////////////////////////////

	/**
	 * Get the monaco editor instance
	 * 
	 * @return the monaco editor
	 */
	public Monaco getMonaco() {
		return monaco;
	}

	/**
	 * Get if monaco editor should use the dark theme.
	 * 
	 * @return true if application has dark theme.
	 */
	private boolean isThemeEnabled() {
		return ThemeSettings.isDarkTheme();
	}

	/**
	 * This method stops the ClosingTimer, if it is running. This method can be safely called in any case.
	 */
	private void cancelCloseTimer() {
		// Reads the field once so the same timer is cancelled and then cleared.
		Timer closeTimer = this.closeTimer;
		if (closeTimer != null) {
			closeTimer.cancel();
			closeTimer.purge();
			this.closeTimer = null;
		}
	}

	/**
	 * Override: addNotify
	 * 
	 * Adds the browser UI of the editor to this panel when the view is shown.
	 */
	@Override
	public void addNotify() {
		// stop the timer if it is running
		cancelCloseTimer();

		// invoke the super class addNotify
		super.addNotify();

		// before we create a potentially new JCEFPanel, always ensure the server is
		// restarted.
		ensureBrowserReady();
	}

	@Override
	public EditorDocument copyView() {
		
	    // The copy gets the same path and flags, and starts with this editor's current text. If
	    // the text cannot be read, it gets an empty Optional instead.
	    MonacoEditorView copy = new MonacoEditorView(getViewContext(), filePath, readOnly, wrapLines);

		Optional<String> contents;
		try {
			contents = Optional.of(monaco.getContents());
		}
		catch (IOException e) {
			contents = Optional.empty();
		}
		copy.monaco.setInitialContents(contents);
		return copy;
	}
	
	/**
	 * Override: removeNotify
	 * 
	 * Method will remove a potential JCEFPanel for the view.
	 */
	@Override
	public void removeNotify() {
		// stop the timer if it is running
		cancelCloseTimer();

		// invoke the super class
		super.removeNotify();

		// start a 2.5s timer; when it fires, the web socket support is stopped and the
		// browser UI is released on the edt thread, unless the view was added again
		Timer timer = new Timer();
		closeTimer = timer;
		// Runs 2500 ms later on the timer thread. close touches the browser UI, so it is handed to
		// the EDT. addNotify cancels this timer, so re-adding the view within 2.5s keeps the
		// server and browser alive.
		closeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				// close the server on the edt thread
				SwingUtilities.invokeLater(() -> {
					close();
				});
			}
		}, 2500);
	}

	/**
	 * Method to close the WebSocket server and free up resources
	 */
	private void close() {
		// stop the server
		monaco.close();
		// After this, serverStarted is false and browserUI is null. That lets ensureBrowserReady
		// restart the server and build a new browser UI on the next add.
		monaco.stopWebSocketServer();
		serverStarted = false;

		// finally lets set the browserUI to null to make sure we can create another one
		this.browserUI = null;
	}

	/**
	 * Method to ensure a panel and the server is ready.
	 */
	private void ensureBrowserReady() {
		// Only starts the server when it is not already running, so repeated addNotify calls are
		// harmless.
		if (!serverStarted) {
			try {
				monaco.startWebSocketServer();
				serverStarted = true;
			}
			catch (Exception e) {
				AppEnvironment.debug(e);
			}
		}
		// At most one browser UI exists per show cycle. The size 1600x1050 is only an initial size
		// before the layout applies.
		if (browserUI == null) {
			this.browserUI = monaco.createBrowserUI();
			this.browserUI.setSize(1600, 1050);
			this.add(browserUI, "Center");
		}
	}

	/**
	 * Method to set the file that is being displayed inside this editor.
	 * 
	 * @param filePath the absolute file path to set
	 */
	private void setFilePath(String filePath) {
		this.m_file = new File(filePath);
	}

	/**
	 * Get access to the currently selected file.
	 * 
	 * @return the selected File.
	 */
	@Override
	public File getFile() {
		return m_file;
	}

	/**
	 * Get the display name of the file
	 * 
	 * @return the display name in the title of the view
	 */
	@Override
	public String getDisplayName() {
		return getFile().getName();
	}

	// Interface EditorDocument

	/**
	 * If the file has been edited and requires saving
	 * 
	 * @return true if there are changes
	 */
	@Override
	public boolean isDirty() {
		// Dirty state follows the save action's enabled state. It is false until populateToolBar
		// has created the save action.
		if (saveAction == null) {
			return false;
		}
		return saveAction.isEnabled();
	}

	/**
	 * Saves the file if there are any changes made
	 */
	@Override
	public void save() {
		if (monaco != null) {
			monaco.save();
		}
	}

	/**
	 * Returns whether or not it is possible to edit this file.
	 * 
	 */
	@Override
	public boolean canEdit() {
		return !readOnly;
	}

	private void populateToolBar() {
		javax.swing.AbstractButton button;
		button = new ToolbarButton(CreateMonaco.findAction(monaco, (AbstractAction) EditorCommandIds.COMMAND_FIND), RDIResource.HCodeView_FIND_TEXT_IN_FILE);
		toolBar.addItem(button);

		// Kept in a field so isDirty can query it.
		saveAction = monaco.createSaveAction();
		button = new ToolbarButton(saveAction, RDIResourceCommand.RDICommands_SAVE_FILE);
		toolBar.addItem(button);

		toolBar.addSeparator();

		button = new ToolbarButton(monaco.createUndoAction(), RDIResourceCommand.RDICommands_UNDO);
		toolBar.addItem(button);

		button = new ToolbarButton(monaco.createRedoAction(), RDIResourceCommand.RDICommands_REDO);
		toolBar.addItem(button);

		button = new ToolbarButton(CreateMonaco.cutAction(monaco, (AbstractAction) EditorCommandIds.COMMAND_CUT), RDIResourceCommand.RDICommands_CUT);
		toolBar.addItem(button);
		button = new ToolbarButton(CreateMonaco.copyAction(monaco, (AbstractAction) EditorCommandIds.COMMAND_COPY), RDIResourceCommand.RDICommands_COPY);
		toolBar.addItem(button);
		button = new ToolbarButton(CreateMonaco.pasteAction(monaco, (AbstractAction) EditorCommandIds.COMMAND_PASTE), RDIResourceCommand.RDICommands_PASTE);
		toolBar.addItem(button);
		button = new ToolbarButton(CreateMonaco.deleteAction(monaco, (AbstractAction) EditorCommandIds.COMMAND_DELETE), RDIResourceCommand.RDICommands_DELETE);
		toolBar.addItem(button);

		toolBar.addSeparator();

		button = new ToolbarButton(CreateMonaco.lineCommentsAction(monaco, (AbstractAction) EditorCommandIds.COMMAND_LINE_COMMENTS), RDIResourceCommand.RDICommands_LINE_COMMENT);
		toolBar.addItem(button);
		button = new ResourceToggleButton(CreateMonaco.columnSelectionAction(monaco, (AbstractAction) EditorCommandIds.COMMAND_COLUMN_SEL_TOGGLE), RDIResource.HCodeView_TOGGLE_COLUMN_SELECTION_MODE);
		toolBar.addItem(button);

		// The reformat button is only offered when the LSP code editor is active and analyzer mode
		// is off.
		if (AppEnvironment.isCodeEditorLsp() && !AppEnvironment.isAnalyzerMode()) {
			button = new ToolbarButton(CreateMonaco.reformatCodeAction(monaco, (AbstractAction) EditorCommandIds.COMMAND_REFORMAT_CODE), RDIResource.HInputHandler_REFORMAT_CODE);
			toolBar.addItem(button);
		}
		
		toolBar.addSeparator();
		
		button = new ToolbarButton(EditorCommands.LANGUAGE_TEMPLATES_ACTION, PAResourceCommand.PACommandNames_LANGUAGE_TEMPLATES);
		toolBar.addItem(button);
		
		toolBar.finishLayout();
		toolBar.updateButtons();
	}

	/**
	 * Code view won't ever get setText
	 * @param text irrelevant
	 */
	@Override
	public void setText(String text) {
		// DO NOTHING
	}

	/**
	 * Reload the Monaco editor
	 */
	@Override
	public void refresh() {
		monaco.reload();
	}
	
	@Override
	public void gotoLine(int lineNum) {
		// For lineNum 12 this yields "12:12|0:0".
		String pos = lineNum + ":" + lineNum + "|0:0";
		monaco.setSelection(pos);
	}


	@Override
	public void setHighlighter(Icons fileType) {
		
	}

	@Override
	public void renameFile(String newFileName) {
		
	}
}
