package ui.texteditor.lsp4v.monaco.ui;

import java.awt.Component;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.undo.UndoManager;

import org.cef.CefApp;
import org.eclipse.lsp4j.Location;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.Range;

import ui.texteditor.lsp4v.monaco.ui.actions.MonacoAction;

/**
 * A file editor of the Monaco kind. The page of the embedded browser is stood in for by a Swing
 * text area (the browser is not served here); the file, save/undo/redo, the editing commands, the
 * language-server socket and the open-editor / find-usages callbacks are this class's own.
 */
public abstract class Monaco {

	/** Opens a file at a position "line:column|..." (go to definition). */
	public interface OpenEditorHandler {
		void openEditor(String filePath, String position);
	}

	/** Shows the usages found for the symbol at the caret. */
	public interface FindUsagesHandler {
		void findUsages(String filePath, CompletableFuture<List<Usage>> data);
	}

	/** One usage of a symbol. */
	public static final class Usage {
		private final Location location;

		public Usage(Location location) {
			this.location = location;
		}

		public Location getLspLocation() {
			return location;
		}
	}

	private final boolean darkTheme;
	private final CefApp cefApp;
	private final String basePath;
	private final String indexUrl;
	private final boolean readOnly;
	private final boolean wrapLines;
	private String filePath;
	private Optional<String> initialContents = Optional.empty();
	private OpenEditorHandler openEditorHandler;
	private FindUsagesHandler findUsagesHandler;
	private ServerSocket serverSocket;
	private JTextArea textArea;
	private final UndoManager undoManager = new UndoManager();
	private String savedText = "";
	private boolean columnSelection;
	private boolean loadFailed;
	private final List<Runnable> changeListeners = new ArrayList<>();

	public Monaco(boolean darkTheme, CefApp cefApp, String basePath, String indexUrl, boolean readOnly, boolean wrapLines) {
		this.darkTheme = darkTheme;
		this.cefApp = cefApp;
		this.basePath = basePath;
		this.indexUrl = indexUrl;
		this.readOnly = readOnly;
		this.wrapLines = wrapLines;
		textArea = new JTextArea();
		textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		textArea.setEditable(!readOnly);
		textArea.setLineWrap(wrapLines);
		textArea.getDocument().addUndoableEditListener(undoManager);
		textArea.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				fireChanged();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				fireChanged();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
			}
		});
		JPopupMenu popup = new JPopupMenu();
		JMenuItem definition = new JMenuItem("Go to Definition");
		definition.addActionListener(e -> goToDefinition());
		popup.add(definition);
		JMenuItem usages = new JMenuItem("Find Usages");
		usages.addActionListener(e -> findUsages());
		popup.add(usages);
		textArea.setComponentPopupMenu(popup);
	}

	protected abstract MonacoAction doCreateSaveAction();

	protected abstract MonacoAction doCreateUndoAction();

	protected abstract MonacoAction doCreateRedoAction();

	public MonacoAction createSaveAction() {
		return doCreateSaveAction();
	}

	public MonacoAction createUndoAction() {
		return doCreateUndoAction();
	}

	public MonacoAction createRedoAction() {
		return doCreateRedoAction();
	}

	public boolean isDarkTheme() {
		return darkTheme;
	}

	public String getBasePath() {
		return basePath;
	}

	public String getIndexUrl() {
		return indexUrl;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
		load();
	}

	public String getFilePath() {
		return filePath;
	}

	public void setOpenEditorHandler(OpenEditorHandler handler) {
		this.openEditorHandler = handler;
	}

	public void setFindUsagesHandler(FindUsagesHandler handler) {
		this.findUsagesHandler = handler;
	}

	public void addChangeListener(Runnable listener) {
		changeListeners.add(listener);
	}

	private void fireChanged() {
		for (Runnable listener : new ArrayList<>(changeListeners)) {
			listener.run();
		}
	}

	/** Opens the loopback socket the language server talks through. */
	public void startWebSocketServer() throws IOException {
		if (serverSocket == null || serverSocket.isClosed()) {
			serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		}
	}

	public void stopWebSocketServer() {
		if (serverSocket != null) {
			try {
				serverSocket.close();
			} catch (IOException e) {
				// already closed
			}
			serverSocket = null;
		}
	}

	/** The port of the language-server socket, -1 when it is not running. */
	public int getServerPort() {
		return serverSocket == null || serverSocket.isClosed() ? -1 : serverSocket.getLocalPort();
	}

	/** The editor surface (the browser page's place). */
	public Component createBrowserUI() {
		return new JScrollPane(textArea);
	}

	/** Releases the editor surface; the text stays. */
	public void close() {
		Component parent = textArea.getParent() == null ? null : textArea.getParent().getParent();
		if (parent instanceof JScrollPane && parent.getParent() != null) {
			parent.getParent().remove(parent);
		}
	}

	public String getContents() throws IOException {
		return textArea.getText();
	}

	/** Text to show instead of the file's (a copied view keeps the unsaved text). */
	public void setInitialContents(Optional<String> contents) {
		this.initialContents = contents;
		contents.ifPresent(this::setText);
	}

	private void setText(String text) {
		textArea.setText(text);
		textArea.setCaretPosition(0);
		undoManager.discardAllEdits();
		fireChanged();
	}

	private void load() {
		loadFailed = false;
		if (initialContents.isPresent()) {
			setText(initialContents.get());
			return;
		}
		String text = "";
		if (filePath != null && new File(filePath).isFile()) {
			try {
				text = new String(Files.readAllBytes(new File(filePath).toPath()), StandardCharsets.UTF_8);
			} catch (IOException e) {
				text = "";
				loadFailed = true;
				JOptionPane.showMessageDialog(textArea, "Cannot read " + filePath + ": " + e.getMessage());
			}
		}
		savedText = text;
		setText(text);
	}

	/** Reads the file again, dropping unsaved changes. */
	public void reload() {
		initialContents = Optional.empty();
		load();
	}

	public boolean isDirty() {
		return !readOnly && !textArea.getText().equals(savedText);
	}

	public void save() {
		if (readOnly || filePath == null || loadFailed) {
			return;
		}
		try {
			String text = textArea.getText();
			Files.write(new File(filePath).toPath(), text.getBytes(StandardCharsets.UTF_8));
			savedText = text;
			fireChanged();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(textArea, "Cannot save " + filePath + ": " + e.getMessage());
		}
	}

	public boolean canUndo() {
		return undoManager.canUndo();
	}

	public boolean canRedo() {
		return undoManager.canRedo();
	}

	public void undo() {
		if (undoManager.canUndo()) {
			undoManager.undo();
			fireChanged();
		}
	}

	public void redo() {
		if (undoManager.canRedo()) {
			undoManager.redo();
			fireChanged();
		}
	}

	public void cut() {
		textArea.cut();
	}

	public void copy() {
		textArea.copy();
	}

	public void paste() {
		textArea.paste();
	}

	public void deleteSelection() {
		if (!readOnly) {
			textArea.replaceSelection("");
		}
	}

	public boolean isColumnSelection() {
		return columnSelection;
	}

	public void toggleColumnSelection() {
		columnSelection = !columnSelection;
	}

	/** Finds the next match of a text after the caret, wrapping to the start. */
	public void find() {
		String what = JOptionPane.showInputDialog(textArea, "Find:");
		if (what != null && !what.isEmpty()) {
			selectNext(what);
		}
	}

	public boolean selectNext(String what) {
		String text = textArea.getText();
		int at = text.indexOf(what, textArea.getSelectionEnd());
		if (at < 0) {
			at = text.indexOf(what);
		}
		if (at >= 0) {
			textArea.select(at, at + what.length());
		}
		return at >= 0;
	}

	/** The line comment of the file's language. */
	String commentPrefix() {
		String name = filePath == null ? "" : filePath.toLowerCase();
		if (name.endsWith(".vhd") || name.endsWith(".vhdl")) {
			return "--";
		}
		if (name.endsWith(".tcl") || name.endsWith(".xdc") || name.endsWith(".sdc")) {
			return "#";
		}
		return "//";
	}

	/** Comments the selected lines, or uncomments them when all are commented. */
	public void toggleLineComments() {
		if (readOnly) {
			return;
		}
		try {
			int first = textArea.getLineOfOffset(textArea.getSelectionStart());
			int last = textArea.getLineOfOffset(textArea.getSelectionEnd());
			String prefix = commentPrefix();
			boolean allCommented = true;
			for (int i = first; i <= last; i++) {
				allCommented &= line(i).trim().startsWith(prefix);
			}
			for (int i = last; i >= first; i--) {
				int start = textArea.getLineStartOffset(i);
				String line = line(i);
				if (allCommented) {
					int at = line.indexOf(prefix);
					int len = line.startsWith(prefix + " ", at) ? prefix.length() + 1 : prefix.length();
					textArea.replaceRange("", start + at, start + at + len);
				} else {
					textArea.insert(prefix + " ", start);
				}
			}
		} catch (BadLocationException e) {
			// the selection is always inside the text
		}
	}

	private String line(int i) throws BadLocationException {
		int start = textArea.getLineStartOffset(i);
		int end = textArea.getLineEndOffset(i);
		return textArea.getText(start, end - start).replace("\n", "");
	}

	/** Drops trailing blanks of every line and turns tabs into three spaces. */
	public void reformat() {
		if (readOnly) {
			return;
		}
		String text = textArea.getText();
		String formatted = text.replace("\t", "   ").replaceAll("(?m)[ \t]+$", "");
		if (!formatted.equals(text)) {
			int caret = Math.min(textArea.getCaretPosition(), formatted.length());
			textArea.setText(formatted);
			textArea.setCaretPosition(caret);
		}
	}

	/** Selects a position given as "startLine:endLine|startColumn:endColumn" (1-based lines). */
	public void setSelection(String position) {
		try {
			String[] parts = position.split("\\|");
			int line = Math.max(1, Integer.parseInt(parts[0].split(":")[0]));
			line = Math.min(line, textArea.getLineCount());
			int start = textArea.getLineStartOffset(line - 1);
			textArea.setCaretPosition(start);
			textArea.requestFocusInWindow();
		} catch (NumberFormatException | BadLocationException e) {
			// a malformed position keeps the caret
		}
	}

	private String wordAtCaret() {
		String text = textArea.getText();
		int caret = Math.min(textArea.getCaretPosition(), text.length());
		int start = caret;
		int end = caret;
		while (start > 0 && Character.isJavaIdentifierPart(text.charAt(start - 1))) {
			start--;
		}
		while (end < text.length() && Character.isJavaIdentifierPart(text.charAt(end))) {
			end++;
		}
		return text.substring(start, end);
	}

	/** Opens the editor at the first declaration-like use of the word at the caret (this file). */
	public void goToDefinition() {
		String word = wordAtCaret();
		if (openEditorHandler == null || word.isEmpty()) {
			return;
		}
		List<Usage> usages = usagesOf(word);
		if (!usages.isEmpty()) {
			Position p = usages.get(0).getLspLocation().getRange().getStart();
			openEditorHandler.openEditor(filePath, (p.getLine() + 1) + ":" + (p.getCharacter() + 1));
		}
	}

	/** Hands the usages of the word at the caret to the find-usages handler. */
	public void findUsages() {
		String word = wordAtCaret();
		if (findUsagesHandler != null && !word.isEmpty()) {
			findUsagesHandler.findUsages(filePath, CompletableFuture.supplyAsync(() -> usagesOf(word)));
		}
	}

	/** The whole-word uses of a name in the text, as language-server locations (0-based). */
	public List<Usage> usagesOf(String word) {
		List<Usage> usages = new ArrayList<>();
		String uri = filePath == null ? "" : new File(filePath).toURI().toString();
		String[] lines = textArea.getText().split("\n", -1);
		Pattern pattern = Pattern.compile("\\b" + Pattern.quote(word) + "\\b");
		for (int i = 0; i < lines.length; i++) {
			Matcher m = pattern.matcher(lines[i]);
			while (m.find()) {
				usages.add(new Usage(new Location(uri, new Range(new Position(i, m.start()), new Position(i, m.end())))));
			}
		}
		return usages;
	}
}
