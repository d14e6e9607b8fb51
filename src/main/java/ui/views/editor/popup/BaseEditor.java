package ui.views.editor.popup;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.swing.StyledLabel;

import ui.frmwork.resource.HResource;
import ui.menu.ResourcePopupMenu;
import ui.views.ViewContext2;

/**
 * The code editor of the text views: a file's text with line numbers, a find bar, a context menu
 * (copy, select all, find) and the file it shows. Editing can be switched off for views of text.
 */
public class BaseEditor extends CodeEditor {

    private ViewContext2 viewContext;
    private HResource resource;
    private File file;
    private String fileName = "";
    private boolean editingEnabled = true;
    private final JPanel findBar = new JPanel(new BorderLayout(4, 0));
    private final JTextField findField = new JTextField(20);

    public BaseEditor() {
        this(null, false, null);
    }

    public BaseEditor(boolean readOnly) {
        this(null, readOnly, null);
    }

    public BaseEditor(ViewContext2 viewContext, boolean readOnly, HResource resource) {
        this.viewContext = viewContext;
        this.resource = resource;
        if (readOnly) {
            setEditable(false);
        }
        findBar.add(new JLabel("Find:"), BorderLayout.WEST);
        findBar.add(findField, BorderLayout.CENTER);
        JButton next = new JButton("Next");
        next.addActionListener(e -> findNext(findField.getText()));
        findField.addActionListener(e -> findNext(findField.getText()));
        findBar.add(next, BorderLayout.EAST);
        findBar.setVisible(false);
        add(findBar, BorderLayout.NORTH);
        loadActionMap();
    }

    public ViewContext2 getViewContext() {
        return viewContext;
    }

    public void setViewContext(ViewContext2 viewContext) {
        this.viewContext = viewContext;
    }

    public HResource getResource() {
        return resource;
    }

    /** The language of a file by its extension: verilog, systemverilog, vhdl, xdc, tcl, c++, python or text. */
    public static String getLanguage(File file) {
        String name = file == null ? "" : file.getName().toLowerCase(Locale.ENGLISH);
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1);
        switch (ext) {
            case "v": case "vh": case "verilog": return "verilog";
            case "sv": case "svh": return "systemverilog";
            case "vhd": case "vhdl": return "vhdl";
            case "xdc": case "sdc": return "xdc";
            case "tcl": return "tcl";
            case "c": case "cc": case "cpp": case "h": case "hpp": return "c++";
            case "py": return "python";
            default: return "text";
        }
    }

    public String getLanguage() {
        return getLanguage(file);
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
        if (file != null) {
            fileName = file.getAbsolutePath();
        }
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName == null ? "" : fileName;
    }

    /** Reads the file into the editor; an unreadable file leaves it empty. */
    public void loadFile() {
        if (file == null) {
            setText("");
            return;
        }
        try {
            setText(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            setText("");
        }
        getDocument().getUndoManager().discardAllEdits();
    }

    /** Shows a file. */
    public void openFile(File file) {
        setFile(file);
        loadFile();
    }

    /** Writes the text to the file; false when there is no file or it cannot be written. */
    public boolean saveFile() {
        if (file == null) {
            return false;
        }
        try {
            Files.write(file.toPath(), getText().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void append(String text) {
        try {
            getDocument().insertString(getDocument().getLength(), text, null);
        } catch (BadLocationException e) {
            // the end of the document is always a valid place
        }
    }

    public int getDocumentLength() {
        return getDocument().getLength();
    }

    public void setEditingEnabled(boolean enabled) {
        editingEnabled = enabled;
        setEditable(enabled);
    }

    public boolean isEditingEnabled() {
        return editingEnabled;
    }

    @Override
    public boolean isModifiable() {
        return editingEnabled;
    }

    public void setLineHighlight(boolean highlight) {
        setHighlightCurrentLine(highlight);
    }

    /** Takes the editor font from the settings (the component's font). */
    public void updateSettings() {
        if (getFont() != null) {
            setFont(getFont());
        }
        repaint();
    }

    // ---- find -----------------------------------------------------------------------------------

    /** Shows the find bar, filled with the selected text. */
    public void find() {
        String selected = getSelectedText();
        if (selected != null && !selected.contains("\n")) {
            findField.setText(selected);
        }
        findBar.setVisible(true);
        revalidate();
        findField.requestFocusInWindow();
    }

    public void hideFindBar() {
        findBar.setVisible(false);
        revalidate();
    }

    public boolean isFindBarVisible() {
        return findBar.isVisible();
    }

    public JTextField getFindField() {
        return findField;
    }

    /** Selects the next occurrence of a text after the caret (wrapping); false when there is none. */
    public boolean findNext(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        String all = getText();
        int from = textArea.getSelectionEnd();
        int at = all.indexOf(text, from);
        if (at < 0) {
            at = all.indexOf(text);
        }
        if (at < 0) {
            return false;
        }
        textArea.select(at, at + text.length());
        return true;
    }

    // ---- actions and menu -----------------------------------------------------------------------

    /** Fills the action map with the editor's own actions (find, copy, select all). */
    protected void loadActionMap() {
        getActionMap().put("find", new AbstractAction("Find") {
            @Override
            public void actionPerformed(ActionEvent e) {
                find();
            }
        });
        getActionMap().put("copy", new AbstractAction("Copy") {
            @Override
            public void actionPerformed(ActionEvent e) {
                clipboardCopy();
            }
        });
        getActionMap().put("cut", new AbstractAction("Cut") {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (isWritable() && isModifiable()) {
                    textArea.cut();
                }
            }
        });
        getActionMap().put("paste", new AbstractAction("Paste") {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (isWritable() && isModifiable()) {
                    textArea.paste();
                }
            }
        });
        getActionMap().put("delete", new AbstractAction("Delete") {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (isWritable() && isModifiable()) {
                    textArea.replaceSelection("");
                }
            }
        });
        getActionMap().put("undo", new AbstractAction("Undo") {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (getDocument().getUndoManager().canUndo()) {
                    getDocument().getUndoManager().undo();
                }
            }
        });
        getActionMap().put("redo", new AbstractAction("Redo") {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (getDocument().getUndoManager().canRedo()) {
                    getDocument().getUndoManager().redo();
                }
            }
        });
        getActionMap().put("save", new AbstractAction("Save") {
            @Override
            public void actionPerformed(ActionEvent e) {
                saveFile();
            }
        });
        getActionMap().put("select-all", new AbstractAction("Select All") {
            @Override
            public void actionPerformed(ActionEvent e) {
                textArea.selectAll();
            }
        });
    }

    /** The editor's action of a key of its action map, null for none. */
    public Action getAction(Object key) {
        return getActionMap().get(key);
    }

    /** Adds the items of the context menu. */
    protected void addContextMenuItems(ResourcePopupMenu popup) {
        popup.add(getActionMap().get("copy"));
        popup.add(getActionMap().get("select-all"));
        popup.addSeparator();
        popup.add(getActionMap().get("find"));
    }

    @Override
    public JPopupMenu getComponentPopupMenu() {
        ResourcePopupMenu popup = new ResourcePopupMenu();
        addContextMenuItems(popup);
        return popup;
    }

    /** Shows a value in a styled label of the editor (its text). */
    protected void configureStyledLabel(StyledLabel styledLabel, Object value) {
        styledLabel.setText(value == null ? "" : value.toString());
    }

    /** The title of the editor's tab: the file's name, else the editor's name. */
    public String getTitleText() {
        if (file != null) {
            return file.getName();
        }
        return getName() == null ? "" : getName();
    }

    /** Lets go of the text and the file. */
    public void cleanup() {
        setText("");
        file = null;
    }
}
