/*
 * A code editor view on top of an LSP editor base that ties the editor to the project's design. It
 * reaches the project, its design file set manager and its editor settings through the view
 * context, and most lookups give null when a link in that chain is missing. A file's staleness
 * comes from its own language and from files that reference it, and that result drives the tab
 * title. The right-click menu is built from the base items, then wave-window items in simulation
 * contexts, items that select the cells and nets under the caret, find and navigation items,
 * template and Tcl items, and helpers that open the file elsewhere or run custom tools.
 * loadActionMap registers wrapped editor commands by their action command keys, and
 * getCommandAction later looks them up by those keys.
 */
package ui.views.editor.popup;

import com.jidesoft.editor.caret.CaretPosition;
import com.jidesoft.search.FindAndReplaceTarget;
import com.jidesoft.search.FindResults;
import com.jidesoft.swing.StyledLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ui.CommandRegistry;
import ui.MenuBarBase;
import ui.frmwork.AppContext;
import ui.frmwork.cmd.custom.CommandInfo;
import ui.data.Design;
import ui.data.HierNode;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.ahier.HierNode2;
import ui.data.design.DesignEntry;
import ui.data.design.DesignFile;
import ui.data.design.DesignFileSetManager;
import ui.data.design.DesignLanguage;
import ui.data.design.FileSet;
import ui.data.netlist.NetRef;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.texteditor.settings.TextEditorSettings;
import ui.texteditor.lsp4v.LspEditorView;
import ui.utils.AppEnvironment;
import ui.utils.SystemUtils;
import ui.utils.files.FileChecks;
import ui.utils.files.FileNames;
import ui.utils.swing.ToolTips;
import ui.views.ViewContext;
import ui.views.ViewContext2;
import ui.views.base.DiagramViewBase;
import ui.views.document.CodeViewOpener;
import ui.views.editor.popup.find.EditorFindReplaceTarget;
import ui.views.simulation.SimulationComponent;

@SuppressWarnings({"RedundantIfStatement", "UnusedDeclaration"})
public class CodeEditorView extends LspEditorView {

    public CodeEditorView(){

    }
    public CodeEditorView(boolean b){
       super(b);
    }
    // Forwards all three arguments unchanged to the base constructor.
    public CodeEditorView(ViewContext2 viewContext2, boolean b, HResource h) {
        super(viewContext2,b,h);
    }

    // Walks from the view context to the app context to the project and returns null as soon as
    // any link is missing, so callers must null-check the result.
    protected Project getProject()
    {
        ViewContext2 context = getViewContext();
        if (context == null) {
            return null;
        }
        AppContext appContext = context.getAppContext();

        if (appContext == null) {
            return null;
        }
        Project project = appContext.getProject();
        if(project == null) return null;
        return (project != null) ?  (project): ((AppContext) null).getProject();
    }

    // Returns the project's design file set manager only when the editor context and its app
    // context exist and the Tcl flag is off. In every other case it returns null, so the
    // design-dependent methods below treat the Tcl mode like a file outside the design.
    public DesignFileSetManager getDesign()
    {
        if(editorContext != null)
            if(editorContext.getAppContext() != null)
                if(!AppEnvironment.getTclFlag())
                    {
                        AppContext appCtx = getViewContext().getAppContext();
                        Project project = appCtx.getProject();
                        return (project != null) ? project.getDesign() : null;
                    }
        return null;
    }

    // Returns null when the view context, app context or project is missing, or when the project's
    // settings exist but are disabled. A disabled model and a missing model therefore look the
    // same to the base view.
    @Override
    protected TextEditorSettings getEditorModel() {
        TextEditorSettings textEditorModel = null;
        AppContext appCtx = null ;
        ViewContext2 ctx = getViewContext();
        if (ctx == null) {
            return null;
        }
        appCtx = ctx.getAppContext();
        
        if (appCtx == null) {
            return null;
        }
        Project project = appCtx.getProject();
        if(project == null) return null ;
        textEditorModel = project.getEditorModel();
        if(textEditorModel != null && !textEditorModel.isEnabled())
            return null;
        return textEditorModel;
    }

    // A file is stale when its own language is stale, or when it belongs to a tracked file set
    // whose entry lists referencing files and any of those has a stale language. A file that isn't
    // a design file gives false.
    @Override
    protected boolean hasPendingChanges(File file)
    {
        DesignFile designFile =  findDesignFile(file);

        boolean ret = false;
        if(designFile != null) {
            DesignLanguage language = findLanguage(designFile.getFile());
            ret = language != null && language.isStale();
            DesignFileSetManager design = getDesign();

// Also stale if any file that references this one is stale
            FileSet set = design.findSetContaining(file);
            // A file in no set, or a set with no tracked entry, keeps only the result of the
            // own-language check.
            if (set == null)
                return ret;
            DesignEntry entry = design.findTrackedFor(set);
            if (entry == null)
                return ret;

            Collection<DesignFile> parents = entry.getReferences(designFile);

            // Stops at the first stale parent. For example, if the file is fresh and the second of
            // three referencing files is stale, ret becomes true and the third is never checked.
            for (DesignFile parent : parents) {
                DesignLanguage pLanguage = findLanguage(parent.getFile());
                if (pLanguage != null && pLanguage.isStale()){
                    ret = true;
                    break; // break the loop as soon as we find a stale file
                }
            }
        }
        return ret;
    }

    @Override
    public void configureStyledLabel(StyledLabel styledLabel, Object value) {
        super.configureStyledLabel(styledLabel, value);

        Icon icon = null;
        // Only find results get special treatment. An empty result set whose name starts with
        // Definition has its styled text replaced by a plain not-found message.
        if(value instanceof FindResults) {
            FindResults findResults = (FindResults)value;
            if(findResults.getName().startsWith("Definition") &&
                    findResults.getNumberOfFindResults() == 0) {
                styledLabel.clearStyleRanges();
                styledLabel.setText("Definition not found.");
            }

            // The result name is read as a path and the icon is chosen in rising priority. A
            // generic report icon is used if the file exists. It is overridden by the design
            // file's own icon if the file belongs to a set, or otherwise by a type icon from
            // FileChecks when that has one. Without a project and design, only the existence check
            // applies.
            File targetFile = new File(findResults.getName());
            if(targetFile.exists()) {
                icon = Icons.REPORT_OBJECT.getIcon();
            }
            Project project = getProject();
            if (project != null && project.getDesign() != null) {
                DesignFile dtf = getProject().getDesign().findFileInSets(targetFile);
                if (dtf != null)
                    icon = dtf.getIconResource().getIcon();
                else {
                    FileChecks fileChecker = new FileChecks();
                    Icon fileIcon = fileChecker.getIcon(targetFile);
                    if (fileIcon != null )
                        icon = fileIcon;
                }
            }
        }

        // Runs for every value. Any non-FindResults value, or a path with no match, ends with a
        // null icon, replacing any icon the base call set.
        styledLabel.setIcon(icon);
    }

    @Override
    public void loadActionMap() {
        // The base actions load first, and each put below replaces any base entry with the same
        // key.
        super.loadActionMap();

        ActionMap am = getActionMap();
        // Find and replace in files and insert template are left out in the Vitis analyzer
        // environment. The remaining commands are always registered, so getCommandAction finds
        // them whatever the environment.
        if(!AppEnvironment.isVitisAnalyzer()) {
            am.put(EditorCommands.FIND_IN_FILES.getValue(Action.ACTION_COMMAND_KEY), EditorActions.wrap(EditorCommands.FIND_IN_FILES));
            am.put(EditorCommands.REPLACE_IN_FILES.getValue(Action.ACTION_COMMAND_KEY), EditorActions.wrap(EditorCommands.REPLACE_IN_FILES));
        }
        am.put(EditorCommands.FIND.getValue(Action.ACTION_COMMAND_KEY), EditorActions.wrap(EditorCommands.FIND));
        if(!AppEnvironment.isVitisAnalyzer()) {
            am.put(EditorCommands.INSERT_TEMPLATE.getValue(Action.ACTION_COMMAND_KEY), EditorActions.wrap(EditorCommands.INSERT_TEMPLATE));
        }

        am.put(EditorCommands.ACTION_1.getValue(Action.ACTION_COMMAND_KEY), EditorActions.wrap(EditorCommands.ACTION_1));
        am.put(EditorCommands.RUN_TCL_COMMANDS.getValue(Action.ACTION_COMMAND_KEY), EditorActions.wrap(EditorCommands.RUN_TCL_COMMANDS));
        am.put(EditorCommands.ACTION_3.getValue(Action.ACTION_COMMAND_KEY), EditorActions.wrap(EditorCommands.ACTION_3));
        am.put(EditorCommands.ACTION_4.getValue(Action.ACTION_COMMAND_KEY), EditorActions.wrap(EditorCommands.ACTION_4));
        am.put(EditorCommands.ACTION_5.getValue(Action.ACTION_COMMAND_KEY), EditorActions.wrap(EditorCommands.ACTION_5));
        am.put(EditorCommands.ACTION_6.getValue(Action.ACTION_COMMAND_KEY), EditorActions.wrap(EditorCommands.ACTION_6));
        am.put(EditorCommands.ACTION_7.getValue(Action.ACTION_COMMAND_KEY), EditorActions.wrap(EditorCommands.ACTION_7));
        am.put(EditorCommands.ACTION_8.getValue(Action.ACTION_COMMAND_KEY), EditorActions.wrap(EditorCommands.ACTION_8));
    }

    // Builds a row and column range from the caret (a single point) or from the selection and asks
    // the view context's design for the items in it. The result is null when the view context
    // isn't a ViewContext or has no design.
    protected Collection<HierNode2> findItemsAtCaret()
    {
        if (!(getViewContext() instanceof ViewContext)) return null;

        Design design = ((ViewContext) getViewContext()).getDesignLanguage();
        if (design == null) return null;

        int startRow, endRow, startCol, endCol;

        if (!getSelectionModel().hasSelection()) {
            CaretPosition position = getCaretModel().getModelPosition();
            startRow = endRow = position.line;
            startCol = endCol = position.column;
        } else {
            startRow = getSelectionStartLine();
            endRow = getSelectionEndLine();

            startCol = getSelectionStart() - getLineStartOffset(startRow);
            endCol = getSelectionEnd() - getLineStartOffset(endRow);
        }

        // Only rows are shifted by one before the query. A caret on the editor's first line asks
        // for row 1, while columns pass through unchanged.
        startRow++;
        endRow++;

        // The path from FileNames.normalize is lower-cased and its backslashes are turned into
        // forward slashes. For example, Src\Top.V becomes src/top.v, so the lookup key does not
        // depend on case or separator style.
        String filename = FileNames.normalize(getFile()).toLowerCase().replaceAll("\\\\", "/");


        return design.findItems(filename, startRow, endRow, startCol, endCol);
    }

    // Adds up to two items after a separator: one that selects the cells and one that selects the
    // nets found at the caret. When nothing is found, not even the separator is added.
    protected void addSelectItems(JPopupMenu menu)
    {
        Collection<HierNode2> items = findItemsAtCaret();
        if (items == null || items.size() <= 0) return;

        final SelectionManager cellSelection = new SelectionManager();
        final SelectionManager netSelection = new SelectionManager();

        menu.addSeparator();

        for (HierNode2 item : items) {
            if (item instanceof HierNode) {
                cellSelection.add((SelectableObject) item, this);
            } else if (item instanceof NetRef) {
                netSelection.add((SelectableObject) item, this);
            }else if(AppEnvironment.isCaretItemDebugEnabled()){
                AppEnvironment.out(item.describe(true));
                AppEnvironment.out(item.getKind().toString());
            }
        }

        if (cellSelection.size() != 0) {
            String label;

            label = "Select ";

            // Label example: three cells give "Select 3 cells", and a single cell named u1 gives
            // "Select cell u1". Nets follow the same pattern below.
            if (cellSelection.size() > 1) {
                label += cellSelection.size() + " cells";
            } else {
                label += "cell " + cellSelection.first().getName();
            }

            String tooltip = "Select cells";
            menu.add(createSelectItem(label, cellSelection.iterator(),PAResourceOtoP.PACodeEditor_SELECT_CELLS));
        }

        if (netSelection.size() != 0) {
            String label;

            label = "Select ";

            if (netSelection.size() > 1) {
                label += netSelection.size() + " nets";
            } else {
                label += "net " + netSelection.first().getName();
            }

            String tooltip = "Select nets";
            menu.add(createSelectItem(label, netSelection.iterator(),PAResourceOtoP.PACodeEditor_SELECT_NETS));
        }
    }

    // The label also serves as the tooltip of the item and its children. A click hands the
    // captured iterator to the view manager's selection handler, with the listener as the source.
    protected JMenuItem createSelectItem(String label,
            final Iterator<SelectableObject> items, HResource r1)
    {
        JMenuItem item = new ResourceMenuItem(label, r1);
        ToolTips.setTipForChildren(item, label);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getViewContext().getAppContext().getViewManager().getSelectionHandler().select(items, this);
            }
        });
        return item;
    }

    @Override
    protected void addFindMenuItems(JPopupMenu menu) {
        // Find and Replace in Files appear only when neither the Tcl flag nor the Vitis analyzer
        // environment is set. The item text comes from the command itself.
        if(!AppEnvironment.getTclFlag() && !AppEnvironment.isVitisAnalyzer()) {
            String command = "Find in Files";
            menu.add(new ResourceMenuItem(getCommandText(EditorCommands.FIND_IN_FILES), PAResourceOtoP.PACodeEditor_FIND_IN_FILES));

            command = "Replace in Files";
            menu.add(new ResourceMenuItem(getCommandText(EditorCommands.REPLACE_IN_FILES), PAResourceOtoP.PACodeEditor_REPLACE_IN_FILES));
        }
    }

    @Override
    protected void addNavigationMenuItems(JPopupMenu menu) {
        // Under the same two conditions as the find items, adds Find Usages and Go to Definition
        // followed by a separator. Otherwise nothing is added, not even the separator.
        if(!AppEnvironment.getTclFlag() && !AppEnvironment.isVitisAnalyzer()) {
            String command = "Find Usages";
            menu.add(new ResourceMenuItem(getCommandText(EditorCommands.FIND_USAGES), PAResourceOtoP.PACodeEditor_FIND_USAGES));

            command = "Go to Definition";
            menu.add(new ResourceMenuItem(getCommandText(EditorCommands.GOTO_DEFINITION), PAResourceOtoP.PACodeEditor_GOTO_DEFINITION));

            menu.addSeparator();
        }
    }


    @Override
    public JPopupMenu getComponentPopupMenu() {
        // With popupEnabled off no menu is returned, which suppresses the context menu entirely.
        if(!popupEnabled) {
            return null;
        }
        return super.getComponentPopupMenu();
    }

    @Override
    protected void addContextMenuItems(ResourcePopupMenu menu) {
        // Order of the menu: base items, wave items, select items, a separator, Insert Template
        // (not in the Vitis analyzer) and the Tcl runner when Tcl is enabled.
        super.addContextMenuItems(menu);

        addWaveMenuItems(menu);
        addSelectItems(menu);
        
        menu.addSeparator();

       if (!AppEnvironment.isVitisAnalyzer()) {
           String command = "Insert Template";
           menu.add(new ResourceMenuItem(getCommandText(EditorCommands.INSERT_TEMPLATE), PAResourceOtoP.PACodeEditor_INSERT_TEMPLATE));
       }

        if (isTclEnabled()) {
            String command = "Run Tcl commands from this window";
            menu.add(new ResourceMenuItem(getCommandText(EditorCommands.RUN_TCL_COMMANDS), PAResourceOtoP.PACodeEditor_RUN_TCL_COMMANDS_FROM_THIS_WINDOW));
        }
    }


    protected void addWaveMenuItems(JPopupMenu menu) {
        ViewContext2 context2 = getViewContext();
        // Only a simulation context gets these items: a separator and seven simulation commands.
        if(context2 instanceof SimulationComponent)
        {
            menu.addSeparator();
            String command = "Add to Wave Window";
            menu.add(new ResourceMenuItem(getCommandText(EditorCommands.ADD_TO_WAVE_WINDOW), PAResourceOtoP.PACodeEditor_ADD_TO_WAVE_WINDOW));
            
            command = "Show in Wave Window";
            menu.add(new ResourceMenuItem(getCommandText(EditorCommands.SHOW_IN_WAVE_WINDOW), PAResourceOtoP.PACodeEditor_SHOW_IN_WAVE_WINDOW));
            
            command = "Show in Objects";
            menu.add(new ResourceMenuItem(getCommandText(EditorCommands.SHOW_IN_OBJECTS), PAResourceOtoP.PACodeEditor_SHOW_IN_OBJECTS));
            
             command = "Report Drivers";
            menu.add(new ResourceMenuItem(getCommandText(EditorCommands.REPORT_DRIVERS), PAResourceOtoP.PACodeEditor_REPORT_DRIVERS));

            command = "Force Constant";
            menu.add(new ResourceMenuItem(getCommandText(EditorCommands.FORCE_CONSTANT), PAResourceOtoP.PACodeEditor_FORCE_CONSTANT));

            command = "Force Clock";
            menu.add(new ResourceMenuItem(getCommandText(EditorCommands.FORCE_CLOCK), PAResourceOtoP.PACodeEditor_FORCE_CLOCK));

            command = "Remove Force";
            menu.add(new ResourceMenuItem(getCommandText(EditorCommands.REMOVE_FORCE), PAResourceOtoP.PACodeEditor_REMOVE_FORCE));
        }
    }

    /**
     * Returns the title of the editor view tab. Falls back to the default title when the
     * file is not part of the design.
     *
     * @return The label to display
     */
    @Override
    public String getTitleText() {
        // A design file shows its state in the tab. If the file or a file referencing it is stale,
        // its language's display name is shown instead. Files with no project, design or path fall
        // back to the base title.
        Project project = getProject();
        DesignFileSetManager design  = (project != null) ? project.getDesign() : null;
        DesignFile designFile = (design != null) && (getFile() != null) ? design.findFileInSets(getFile())  : null;
        if (designFile != null) {
            String rtl =  designFile.getState().toString();
            if(hasPendingChanges(designFile.getFile())){
                rtl = designFile.getLanguage().getDisplayName().toString();
            }

            return rtl;

        }
        return super.getTitleText();
    }

    @Override
        protected FileSet getDesignFile(File file){
        // Gives null whenever getDesign gives null, for example while the Tcl flag is set.
        return (getDesign() != null) ? getDesign().findSetContaining(file) : null;
    }

    @Override
    protected FindAndReplaceTarget createFindReplaceTarget() {
        return new EditorFindReplaceTarget(this, (DiagramViewBase) getDiagramView());
    }

    @Override
    protected boolean isReadOnlyView() {
        // Reads the read-only flag from the current project. This needs a view context, app
        // context and current project, and unlike the lookups above it has no null checks.
        AppContext ctx = getViewContext().getAppContext();
        boolean readOnly = ctx.getCurrentProject().isReadOnlyEditor();
        return readOnly;
    }

    @Override
        protected DesignFile getDesignEntry(File file){
        if (getDesign() == null) return null;
        // Any exception from findFileFor becomes null, so callers see a failed lookup and a
        // missing entry the same way.
        try {
            return getDesign().findFileFor(file);
        }catch (Exception e){
            return null;
        }
    }
    @Override
        public void cleanup() {
        // Only editable views with a listener unregister it from the current project, and the base
        // cleanup runs after that.
        if((!isReadOnlyView()) && (listener != null))
            {
                AppContext ctx = getViewContext().getAppContext();
                ctx.getCurrentProject().unregister(listener);
            }
        super.cleanup();
    }

    // ---- menus of subclasses -------------------------------------------------------------------

    /**
     * An action that runs an editor command on this editor (menus in popups are not inside the
     * editor, so the command cannot find it from the event): the editor's own action of the
     * command's key, disabled when the editor has none.
     */
    public Action getCommandAction(Action command) {
        // A command with no action command key, or with a key missing from this editor's action
        // map (such as find in files in the Vitis analyzer), yields an action that is disabled and
        // does nothing.
        final Object key = command.getValue(Action.ACTION_COMMAND_KEY);
        final Action own = key == null ? null : getActionMap().get(key);
        AbstractAction action = new AbstractAction((String) command.getValue(Action.NAME)) {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (own != null) {
                    // The event is rebuilt with this editor as its source, keeping the id and
                    // command string, so the editor's own action works on this editor.
                    own.actionPerformed(new ActionEvent(CodeEditorView.this, e.getID(), e.getActionCommand()));
                }
            }
        };
        action.putValue(Action.ACTION_COMMAND_KEY, key);
        // The enabled state is copied once, at creation. Later changes to the editor's own action
        // are not reflected in the returned action.
        action.setEnabled(own != null && own.isEnabled());
        return action;
    }

    /** Whether the file of the editor can be edited as data: an existing file that can be written. */
    protected boolean canEditData() {
        File f = getFile();
        return f != null && f.isFile() && f.canWrite();
    }

    /** Items that show the editor's file elsewhere: the external text editor (when one is set) and the system's viewer. */
    protected void addDataViewers(ResourcePopupMenu menu) {
        final File f = getFile();
        // A missing path, or one that isn't a regular file, adds nothing. The external editor item
        // needs a configured editor, while the system viewer item is always added for a real file.
        if (f == null || !f.isFile()) {
            return;
        }
        if (SystemUtils.isCodeEditorSet()) {
            JMenuItem external = new JMenuItem("Open in External Editor");
            // The caret line is zero-based, so one is added before passing it to the external
            // editor.
            external.addActionListener(e -> SystemUtils.launchEditor(this, f, getCaretLine() + 1));
            menu.add(external);
        }
        JMenuItem system = new JMenuItem("Open with System Viewer");
        system.addActionListener(e -> SystemUtils.openFile(f.getAbsolutePath()));
        menu.add(system);
    }

    /** Items that edit the editor's file: opens it in a code editor view of the window. */
    protected void addDataEditors(ResourcePopupMenu menu) {
        final File f = getFile();
        // Only a null file stops this item, so a path that doesn't exist yet still gets Edit in
        // Text Editor.
        if (f == null) {
            return;
        }
        JMenuItem edit = new JMenuItem("Edit in Text Editor");
        edit.addActionListener(e -> CodeViewOpener.open(this, f, getCaretLine() + 1));
        menu.add(edit);
    }

    /** The user's custom commands (Tools > Custom Commands) as a Custom Tools submenu; nothing without any. */
    protected void addCustomTools(ResourcePopupMenu menu) {
        CommandRegistry registry = CommandRegistry.getInstance();
        // The groups are loaded each time the menu is built. Only commands of the root group are
        // listed, and an empty list adds no submenu at all.
        registry.loadGroups();
        java.util.List<CommandInfo> commands = registry.getRootGroup().getCommands();
        if (commands.isEmpty()) {
            return;
        }
        javax.swing.JMenu tools = new javax.swing.JMenu("Custom Tools");
        for (CommandInfo info : commands) {
            // Each item gets a handler bound to this view context, the command's script as its
            // tooltip, and an enabled state taken from canExecute when the menu is built.
            final MenuBarBase.CustomCommandHandler handler = new MenuBarBase.CustomCommandHandler(getViewContext(), info);
            JMenuItem item = new JMenuItem(info.getDisplayName());
            item.setToolTipText(info.getScript());
            item.setEnabled(handler.canExecute());
            item.addActionListener(e -> handler.execute());
            tools.add(item);
        }
        menu.add(tools);
    }

    private int getCaretLine() {
        try {
            return getTextArea().getLineOfOffset(getCaretPosition());
        } catch (javax.swing.text.BadLocationException e) {
            return 0;
        }
    }
}
