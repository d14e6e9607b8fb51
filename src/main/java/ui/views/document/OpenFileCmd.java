package ui.views.document;

import java.util.List;

import javax.swing.JFileChooser;

import ui.ProjectView;
import ui.frmwork.AppContext;
import ui.frmwork.cmd.CommandHandler;

/**
 * File > Text Editor > Open File...: asks for a file and opens it in the source editor (a code
 * view); a name that does not exist is reported instead.
 */
public class OpenFileCmd extends CommandHandler {

    private final ProjectView view;

    public OpenFileCmd(ProjectView view) {
        super(view);
        this.view = view;
    }

    @Override
    public String getHandlerName() {
        return "OpenFile";
    }

    @Override
    protected boolean checkEnabled() {
        return !view.isBusy();
    }

    @Override
    protected void run() {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Open File");
        if (chooser.showOpenDialog(view.getParentComponent()) == JFileChooser.APPROVE_OPTION) {
            AppContext.openFiles(List.of(chooser.getSelectedFile().getPath()), true);
        }
    }
}
