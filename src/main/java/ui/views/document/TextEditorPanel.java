/*
 * Shows a file's text, or a given string, in a read-only text editor with a toolbar offering find
 * and copy. Each constructor stores its inputs and calls _init, which builds the editor first,
 * then the toolbar, then the actions that add buttons to that toolbar. The toolbar is laid out
 * above the editor. The two action listeners read the editor field at click time and request a
 * repaint of the whole panel afterwards.
 */
package ui.views.document;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.resource.RDIResource;
import ui.utils.io.FileUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.Margin;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.views.ViewCategory;
import ui.views.ViewContext2;
import ui.views.editor.popup.BaseEditor;

public class TextEditorPanel extends BorderPanel {

	// Attributes
	private BaseEditor editor;
	private final File m_file;
	private final String initialText;
	private ViewContext2 context;
	private ToolBar toolBar;
	private ViewCategory viewContext;
	

	/**
	 * Constructor for the TextEditorPanel
	 */
	public TextEditorPanel(ViewContext2 context, ViewCategory viewContext, File file) {
		// Passes null initial text, so createEditor loads the text from the file instead.
		this(context, viewContext, file, null);
	}
	

	/**
	 * Text-only variant: with no file, the editor gets no file name, and its text comes only from
	 * the given string.
	 */
	public TextEditorPanel(ViewContext2 context, ViewCategory viewContext, String initialText) {
		this.context = context;
		this.viewContext = viewContext;
		this.m_file = null;
		this.initialText = initialText;
		_init();
	}

	/**
	 * Constructor for the TextEditorPanel
	 */
	public TextEditorPanel(ViewContext2 context, ViewCategory viewContext, File file, String initialText) {
		this.context = context;
		this.viewContext = viewContext;
		this.m_file = file;
		this.initialText = initialText;
		_init();
	}

	public BaseEditor getTextEditor() {
		return editor;
	}

	/**
	 * Getter for toolBar
	 * 
	 * @return ToolBar
	 */
	public ToolBar getToolBar() {
		return toolBar;
	}

	/**
	 * Order matters: createActions adds buttons to the toolbar made by createToolBar, so swapping
	 * them would reach a null toolbar.
	 */
	private void _init() {
		// create the text editor
		createEditor();

		// create the tool bar.
		createToolBar();

		// Create the actions.
		createActions();

		// layout
		setLayout(new BorderLayout());

		add(toolBar, "North");

		// The editor sits in its own BorderLayout panel, added at this panel's center so it fills
		// the space below the toolbar.
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(editor);
		add(panel);
	}

	/**
	 * Creates the BaseEditor and assigns it to <code>editor</code> It sets the
	 * necessary attributes.
	 */
	private void createEditor() {
		// create editor
		CodeView codeView = new CodeView(context, FileUtils.getPath(m_file), false, false, false) {

			// Hands the view the panel's file, which is null for the text-only constructor.
			@Override
			protected File getSourceFile() {
				return m_file;
			}
		};

		String fileName = "Code Editor"; // $NON-NLS-1$
		codeView.initEditor("", true, (HResource) null); // $NON-NLS-1$
		BaseEditor textEditor = codeView.getTextEditor();

		// Given initial text wins over the file's contents; if reading the file throws
		// IOException, the editor keeps the empty text from initEditor.
		try {
			if (this.initialText != null) {
				textEditor.setText(this.initialText);
			}
			else {
				textEditor.setText(FileUtils.readText(m_file));
			}
		}
		catch (IOException ioe) {
			// ignore, no text loaded
		}
		if (m_file != null) {
			textEditor.setFileName(m_file.getAbsolutePath());
		}

		// Turning off editing and line numbers makes this a plain viewer; clearSelection drops any
		// selection left by setText.
		textEditor.setEditingEnabled(false);
		textEditor.setLineNumberVisible(false);
		textEditor.clearSelection();
		editor = textEditor;

		editor.setBorder(new Margin(0, 2, 0, 0));
	}

	/**
	 * Method to create the tool bar.
	 * 
	 * @return the created tool bar
	 */
	public ToolBar createToolBar() {
		this.toolBar = new ToolBar(viewContext, context);
		toolBar.setAlignment(0);

		return toolBar;
	}

	/**
	 * All actions of this Panel must be created in this method.
	 */
	private void createActions() {
		ActionListener alFind = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				BaseEditor editor = TextEditorPanel.this.editor;
				if (editor == null) {
					return;
				}
				// A click from the toggle button flips the find bar open or closed; any other
				// source only opens it.
				if (event.getSource() instanceof ResourceToggleButton) {
					if (editor.isFindBarVisible()) {
						editor.hideFindBar();
					}
					else {
						editor.find();
					}
				}
				else {
					editor.find();
				}
				// Deferred so the refresh runs after the current event, once the find bar change
				// has taken effect.
				SwingUtilities.invokeLater(() -> {
					SwingUtils.refreshComponent(TextEditorPanel.this);
				});

			}
		};
		
		ActionListener alCopy = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				BaseEditor editor = TextEditorPanel.this.editor;
				if (editor != null) {
					editor.clipboardCopy();
				}

				SwingUtilities.invokeLater(() -> {
					SwingUtils.refreshComponent(TextEditorPanel.this);
				});
			}

		};

		String findLabel = "Find (Ctrl+F)";
		ResourceToggleButton button = toolBar.createToggleButton("find", "Find (Ctrl+F)", 
				RDIResource.HTextEditorPanel_FIND, false); 
		button.setIcon(Icons.FIND_IN_TEXT.getIcon());
		button.addActionListener(alFind);
		
		String copyLabel = "Copy";
		toolBar.createButton("copy", "Copy", 
				RDIResource.HTextEditorPanel_COPY, this, alCopy, "_utiliztion");
		
		toolBar.finishLayout();
	}
}
