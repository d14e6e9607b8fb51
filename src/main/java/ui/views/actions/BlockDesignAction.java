package ui.views.actions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.AppController;
import ui.data.SelectableObject;
import ui.data.model.Automation;
import ui.data.model.BlockDesign;
import ui.frmwork.cmd.Command;
import ui.views.diagram.BlockDiagramPanel;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.DesignPanel;

/**
 * Base of the commands of a block design window: they work on its design, its selection and its
 * canvas in front, and run their changes as Tcl commands so that they are logged and undoable.
 */
public abstract class BlockDesignAction extends Command {

    protected final BlockDesignView view;

    protected BlockDesignAction(BlockDesignView view, String name) {
        super(name);
        this.view = view;
    }

    public BlockDesignView getView() {
        return view;
    }

    /** The command's name as its menu item shows it. */
    protected String title() {
        return String.valueOf(getValue(NAME));
    }

    protected BlockDesign design() {
        return view.getBlockDesign();
    }

    protected BlockDiagramPanel diagram() {
        return view.getBlockDiagramPanel();
    }

    /** The canvas in front (null when the window shows none). */
    protected DesignPanel panel() {
        BlockDiagramPanel d = diagram();
        return d == null ? null : d.getActiveDesignPanel();
    }

    protected List<SelectableObject> selection() {
        return new ArrayList<>(view.getSelectionManager().getSelection());
    }

    /** The selected objects of a class. */
    protected <T> List<T> selected(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (SelectableObject o : selection()) {
            if (type.isInstance(o)) {
                out.add(type.cast(o));
            }
        }
        return out;
    }

    /** Runs a Tcl command; true when it succeeded. */
    protected static boolean tcl(String command) {
        return AppController.getInstance().execute(command) == 0;
    }

    /** The full names of objects as one Tcl list word: "{/a /b}". */
    protected static String paths(Collection<? extends Automation> objects) {
        StringBuilder b = new StringBuilder("{");
        for (Automation a : objects) {
            if (b.length() > 1) {
                b.append(' ');
            }
            b.append(a.getFullName());
        }
        return b.append('}').toString();
    }

    /** Whether the command applies now (the window has a design). */
    public boolean isAvailable() {
        return view.getBlockDesign() != null;
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled() && isAvailable();
    }
}
