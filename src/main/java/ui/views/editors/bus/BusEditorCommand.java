package ui.views.editors.bus;

import java.io.File;

import ui.frmwork.cmd.CommandHandler;
import ui.views.ViewContext;
import ui.views.ViewContext2;

/**
 * "Open IP-XACT Bus Definition Editor" (GuiCommand.PACKAGER_OPEN_BUS_EDITOR): opens the file of a
 * bus definition (set by the caller) in the text editor of the owner's window.
 */
public class BusEditorCommand extends CommandHandler {

    private final ViewContext2 m_owner;
    private String m_definitionFile;

    public BusEditorCommand(ViewContext2 owner) {
        super(owner);
        m_owner = owner;
    }

    public void setDefinitionFile(String definitionFile) {
        m_definitionFile = definitionFile;
    }

    public String getDefinitionFile() {
        return m_definitionFile;
    }

    /** Enabled once a definition file that exists is set. */
    @Override
    protected boolean checkEnabled() {
        return m_definitionFile != null && new File(m_definitionFile).isFile();
    }

    @Override
    public String getHandlerName() {
        return "packager_open_bus_editor";
    }

    @Override
    protected void run() {
        if (m_owner instanceof ViewContext) {
            ((ViewContext) m_owner).getEditorManager().openFile(new File(m_definitionFile), true, true, false, null, null, 0, false);
        }
    }
}
