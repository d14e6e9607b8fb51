/*
 * Shows a file in a code editor tab and decides, from file and project state, whether it can be
 * edited. Editable views get an editor from createEditorView, others an inline read-only editor
 * whose context menu is built from environment flags. loadContent registers a single ReloadTask
 * with the editor; on a file change it clears every open view of the same file, reloads them and
 * updates the project's modified state. copyView and createCopy build a fresh view over the same
 * file, which is how a document tab gets cloned.
 */
package ui.views.document;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.editor.CodeEditorDocumentPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import ui.PlanAhead;
import ui.ProjectView;
import ui.data.design.DesignFile;
import ui.frmwork.AppSettings;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.project.Project;
import ui.resource.PAResourceCommand;
import ui.resource.PAResourceOtoP;
import ui.texteditor.settings.TextEditorSettings;
import ui.frmwork.AppContext;
import ui.utils.AppEnvironment;
import ui.utils.files.FileChecks;
import ui.utils.files.FileNames;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.toggle.ToolbarButton;
import ui.views.CodeEditorHost;
import ui.views.ViewCategory;
import ui.views.ViewContext;
import ui.views.ViewContext2;
import ui.views.ViewType2;
import ui.views.base.DiagramViewBase;
import ui.views.editor.popup.BaseEditor;
import ui.views.editor.popup.CodeEditorView;
import ui.views.editor.popup.EditorCommandIds;
import ui.views.editor.popup.EditorCommands;
import ui.views.container.ViewContainer;

public class CodeView extends EditorView
{
    /**
     * Created lazily on the first loadContent and then kept, so later loads reuse it instead of
     * registering another reload listener.
     */
    private ReloadTask reloadTask;

    public CodeView(ViewContext2 context, String id, boolean isProject,
            boolean readOnly)
    {
        this(ViewType2.CODE, context, id, isProject, readOnly);
    }

    public CodeView(ViewContext2 context, String id, boolean isProject,
            boolean readOnly, boolean reload)
    {
        this(ViewType2.CODE, context, id, isProject, readOnly, reload);
    }

    public CodeView(ViewCategory category, ViewContext2 context, String id,
            boolean isProject)
    {
        this(category, context, id, isProject, false);
    }

    /**
     * Forwards to the full constructor with true in its last argument.
     */
    private CodeView(ViewCategory category, ViewContext2 context, String id,
            boolean isProject, boolean readOnly)
    {
        this(category, context, id, isProject, readOnly, true);
    }

    private CodeView(ViewCategory category, ViewContext2 context, String id,
            boolean isProject, boolean readOnlyContext,
            boolean readOnly)
    {
        super(category, context, id, isProject, readOnlyContext, readOnly);
    }


    /**
     * For a file the project tracks in its design sets, the base result is replaced, not combined:
     * the file must be checked out, writable on disk, and the project not read-only. For an
     * untracked file the base result is kept and the file must also be unguarded. Either way a
     * read-only view is never editable.
     */
    @Override
    public boolean isEditable()
    {
        // also check the project's state of the file
        boolean editable = super.isEditable();
        // Without a file or a ViewContext owner the base result stands untouched.
        if ((getFile() != null) && (owner instanceof ViewContext))
        {
            ViewContext dv = (ViewContext)owner;

            if ((dv.getProject() != null) &&
                    (dv.getProject().getFileManager() != null))
            {
                DesignFile f = dv.getProject().getDesignManager().findFileInSets(getFile());
                if (f == null)
                {
                    // this is not a project file, so check guard here instead
                    editable = editable && !AppContext.isGuarded(dv.getProject(), getFile());
                }
                else
                {
                    boolean checkOut = f.isEditable();
                    boolean starPerm = getFile().canWrite();
                    editable = checkOut && starPerm && !dv.getProject().isReadOnly();
                }
            }
        }

        return !isReadOnly() && editable;
    }

    @Override
    public void loadContent()
    {
        super.loadContent();

        // When file changes, refresh contents
        if( reloadTask == null )
        {
            // Because of the null check, repeated calls, including those made by ReloadTask
            // itself, add the listener only once.
            reloadTask = new ReloadTask();
            editor.addReloadListener( reloadTask );
        }
    }

    /**
     * Repaints only for editable views, and only when the view's modified flag disagrees with the
     * editor's own. The status label is shown only when status display is on, the file exists and
     * the view is not editable.
     */
    @Override
    public synchronized void refreshLabel()
    {
        super.refreshLabel();

        // Update editor if dirtiness state changes
        if (isEditable())
        {
            if (modified != editor.isModified())
            {
                getCodeEditor().repaint();
            }
        }

        if (statusLabel != null)
        {
            boolean status = (getFile() != null) && getFile().exists();
            statusLabel.setVisible(isStatusVisible()
                           && status
                           && !isEditable());
        }
    }

    /**
     * Casts the editor field; an editor that is not a CodeEditorHost throws ClassCastException.
     */
    public CodeEditorHost getCodeEditor()
    {
        return (CodeEditorHost) editor;
    }

    /**
     * Builds a new view on the same file path, category, context and project flag, passing the
     * read-only state into the five-argument constructor.
     */
    @Override
    public EditorView createCopy()
    {
        return new CodeView(getCategory(),
                            getContext(),
                            ((FileNames)null).getPath(getFile()),
                            isProjectFile(),
                            isReadOnly());
    }

    /**
     * Creates the editor used for an editable file. Subclasses may
     * override this with more specific implementations.
     *
     * @param emptyLineBelowOnScroll resource passed to the editor
     * @return the editor
     */
    public CodeEditorView createEditorView( HResource emptyLineBelowOnScroll )
    {
        return new CodeEditorView(owner, true, emptyLineBelowOnScroll);
    }

    @Override
    public void initEditor(String newName, boolean isFindReplacePanelVisible,
                    HResource emptyLineBelowOnScroll)
    {
        BaseEditor newEditor;
        // Captured here so the anonymous editor's context menu sees the read-only state as it was
        // when the editor was made.
        boolean readOnly = isReadOnly();
        if (isEditable())
        {
            newEditor = createEditorView( emptyLineBelowOnScroll );
        }
        else
        {
            // Read-only editor: writes and modifications are refused, and its context menu is
            // built from the environment flags below.
            newEditor = new CodeEditorView(owner, true, emptyLineBelowOnScroll)
            {
                @Override
                public void addNotify()
                {
                    super.addNotify();

                    // Visible lines are recalculated once the component has a parent, before the
                    // scroll bars are flagged as initialized.
                    recalculateVisibleLines();

                    _scrollBarsInitialized = true;
                }

                /** make editor non-editable */
                @Override
                public boolean isWritable()
                {
                    return false;
                }

                /** make editor read-only */
                @Override
                public boolean isModifiable()
                {
                    return false;
                }

                @Override
                protected void addContextMenuItems(ResourcePopupMenu popup)
                {
                    // Labels of the menu items below
                    String SAVE_AS = "Save As";
                    String COPY = "Copy";
                    String SELECT_ALL = "Select All";
                    String COLUMN_SELECTION = "Column Selection";
                    String FIND = "Find";
                    String FIND_IN_FILES = "Find in Files";
                    String REPLACE_IN_FILES = "Replace in Files";

                    popup.add(new ResourceMenuItem(getAction(EditorCommands.SAVE_AS), PAResourceOtoP.PACodeView_SAVE_AS));

                    // Navigation items appear only when the view is not read-only and a source
                    // node exists for its file.
                    if (!readOnly)
                    {
                        popup.addSeparator();

                        if (findSourceNode(CodeView.this.m_file) != null)
                        {
                            addNavigationMenuItems(popup);
                        }
                    }

                    popup.add(new ResourceMenuItem( getAction( EditorCommandIds.COPY ), PAResourceOtoP.PACodeView_COPY));
                    popup.add(new ResourceMenuItem( getAction( EditorCommandIds.SELECT_ALL ), PAResourceOtoP.PACodeView_SELECT_ALL));

                    // Column selection is offered only while the find/replace panel is hidden.
                    if (!isFindReplacePanelVisible)
                    {
                        popup.add(new ResourceMenuItem( getAction( EditorCommandIds.COLUMN_SELECTION ), PAResourceOtoP.PACodeView_COLUMN_SELECTION));
                    }

                    // Find is left out when the Tcl flag is set; Find in Files and Replace in
                    // Files are also left out under Vitis Analyzer.
                    if (!AppEnvironment.getTclFlag())
                    {
                        popup.addSeparator();
                        popup.add(new ResourceMenuItem( getAction( EditorCommandIds.FIND ), PAResourceOtoP.PACodeView_FIND));

                        if (!AppEnvironment.isVitisAnalyzer())
                        {
                            popup.add(new ResourceMenuItem( getAction( EditorCommands.FIND_IN_FILES ), PAResourceOtoP.PACodeView_FIND_IN_FILES));
                            popup.add(new ResourceMenuItem( getAction( EditorCommands.REPLACE_IN_FILES ), PAResourceOtoP.PACodeView_REPLACE_IN_FILES));
                        }
                    }

                    popup.addSeparator();
                    if (!AppEnvironment.isVitisAnalyzer() && !(editorOwner instanceof ViewContainer))
                    {
                        addSourceMenuItems(popup);
                    }

                    // Each break leaves the block early, so editor option items are added only
                    // when not under Vitis Analyzer, text editor settings are enabled and the
                    // file's language is supported.
                    parent:
                    {
                        if (AppEnvironment.isVitisAnalyzer())
                        {
                            break parent;
                        }

                        if (!TextEditorSettings.isEnabled())
                        {
                            break parent;
                        }

                        if (!hasLanguageSupport())
                        {
                            break parent;
                        }

                        addEditorOptionItems(popup);
                    }

                    // Wave items are added in every case.
                    addWaveMenuItems(popup);
                }
            };
        }

        newEditor.setName(newName);

        // A pending location selects openFile; otherwise the file is set and loaded directly. The
        // editor is installed with setEditor only after loading.
        if (getPendingLocation() != null)
        {
            newEditor.openFile(getFile());
        }
        else
        {
            newEditor.setFile(getFile());
            newEditor.loadFile();
        }

        setEditor(newEditor);
    }

    /**
     * Only under Vitis Analyzer, and only for a regular file, can this return false: compressed,
     * image and database files count as non-text. Directories and every file outside Vitis
     * Analyzer count as text.
     */
    protected boolean isTextFile() {
        if (AppEnvironment.isVitisAnalyzer() && m_file.isFile()) {
            if (FileChecks.isCompressed(m_file)) {
                return false;
            }
            else if (FileChecks.isImage(m_file)) {
                return false;
            }
            else if (FileChecks.isDatabase(m_file)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void populateMenu() {
        // Since isTextFile is true outside Vitis Analyzer, this adds the language templates button
        // exactly when isTextFile holds.
        if (!AppEnvironment.isVitisAnalyzer() || ((AppEnvironment.isVitisAnalyzer() && isTextFile()))) {
            toolBar.addSeparator();
            toolBar.addButton(new ToolbarButton(EditorCommands.LANGUAGE_TEMPLATES, PAResourceCommand.PACommandNames_LANGUAGE_TEMPLATES));
        }

        // The expansion is added before the check box below, so the check box is placed after it
        // on the command bar.
        toolBar.getCommandBar().addExpansion();
        installToolBar(toolBar);

        // Add an option to show file paths
        boolean value = AppSettings.isShowFilePath();
        // Starts from the saved setting; each click toggles the file path display.
        ResourceCheckBox showFileNames = new ResourceCheckBox("Show File Path", value, PAResourceOtoP.PACodeView_SHOW_FILE_PATH );
        showFileNames.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e) {
                toggleFilePath();
            }
        });

        ArrayList<Object> operations = new ArrayList<>();
        operations.add(showFileNames);
        toolBar.getCommandBar().add(showFileNames);

    }

    /**
     * Looks up this view's tab in the diagram view's document pane. When the highlighter chosen
     * for it differs by reference from the current one, it refreshes the application actions,
     * stores the new highlighter and, if that is not null, sets the tab icon. A null context,
     * document view or pane ends the work early; a document view that is not a DiagramViewBase
     * throws ClassCastException.
     */
    @Override
    protected void refreshLanguage()
    {
        super.refreshLanguage();

        if (getContext() == null)
        {
            return;
        }

        DiagramViewBase task = (DiagramViewBase)getContext().getDocumentView();
        if (task == null)
        {
            return;
        }
        CodeEditorDocumentPane tabs = task.getDocumentPane();
        if (tabs == null)
        {
            return;
        }
        for (int i = 0; i < tabs.getDocumentCount(); i++)
        {
            DocumentComponent comp = tabs.getDocumentAt(i);

            if (comp.getComponent() == this)
            {
                Icons oldIcon = getHighlighter();
                Icons newIcon = task.getHighlighter(this);

                if (newIcon != oldIcon)
                {
                    PlanAhead.getInstance().refreshActions();
                    setHighlighter(newIcon);
                    if (newIcon != null)
                    {
                        comp.setIcon(newIcon.getIcon());
                    }
                }

                // Stops at the first tab holding this view, whether or not the icon changed.
                return;
            }
        }
    }

    /**
     * Used by CloneableDocumentTab.clone, so cloning a code tab yields a new CodeView on the same
     * file.
     */
    @Override
    public EditorDocument copyView() {
        return createCopy();
    }

    /**
     * Runs when the editor reports the file changed. It locks this task object, not the CodeView,
     * so it does not share refreshLabel's lock.
     */
    private class ReloadTask implements Runnable
    {
        @Override
        public void run()
        {
            synchronized( this )
            {
                // ProjectView can be closed
                if( owner == null || owner.getDocumentView() == null )
                {
                    return;
                }

                setReloading( true );

                // Reload all instances of editor with the file
                ArrayList<EditorView> views = owner.getDocumentView().findViews( getFileName() );

                // Every open view of the file is reset and cleared before any reloads, so no view
                // reloads while another still holds old content.
                for( EditorView view : views )
                {
                    view.getTextEditor().reset();
                    view.clearContent();
                    view.updateView();
                }

                // Refresh label

                refreshLabel();

                // Reload
                for( EditorView view : views )
                {
                    // For this view the reload task already exists, so loadContent does not
                    // register another listener.
                    view.loadContent();
                }

                // Re-update unsaved flag
                Project project = ((ProjectView)owner).getProject();

                // The owner is cast to ProjectView just above, so an owner that is not one throws
                // ClassCastException; the modified state is recomputed and listeners notified only
                // when a project and file manager exist.
                if( project != null && project.getFileManager() != null )
                {
                    project.getFileManager().updateModifiedState();
                    project.getFileManager().fireStateChanged();
                }
            }
        }
    }
}
