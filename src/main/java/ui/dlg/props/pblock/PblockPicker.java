package ui.dlg.props.pblock;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import ui.AppController;
import ui.data.DesignModel;
import ui.data.floorplan.pblocks.Pblock;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/**
 * Asks for one pblock of a design: a list of the design's pblocks (nested ones indented under
 * their parent), optionally with an entry that creates a new pblock (create_pblock).
 */
public class PblockPicker {

    static final String NEW_PBLOCK = "<Create new Pblock...>";

    private final ViewContext view;
    private final JFrame frame;
    private final DesignModel model;
    private final Pblock initial;
    private final String label;
    private final boolean allowNew;
    private final boolean topLevelOnly;
    private Pblock selected;

    /**
     * @param initial the pblock chosen at first (null: the design's active pblock)
     * @param label the question, e.g. "Assign selected cells to: "
     * @param allowNew offer to create a new pblock
     * @param topLevelOnly list only pblocks that are not nested in another one
     */
    public PblockPicker(ViewContext view, JFrame frame, DesignModel model, Pblock initial, String label, boolean allowNew,
            boolean topLevelOnly) {
        this.view = view;
        this.frame = frame;
        this.model = model;
        this.initial = initial;
        this.label = label;
        this.allowNew = allowNew;
        this.topLevelOnly = topLevelOnly;
    }

    /** The entries of the list, in order: the design's pblocks, nested ones after their parent. */
    List<Entry> entries() {
        List<Entry> out = new ArrayList<Entry>();
        List<Pblock> all = model.getPblocks();
        List<Pblock> nested = new ArrayList<Pblock>();
        for (Pblock p : all) {
            nested.addAll(p.getChildren());
        }
        for (Pblock p : all) {
            if (!nested.contains(p)) {
                add(out, p, 0);
            }
        }
        return out;
    }

    private void add(List<Entry> out, Pblock p, int depth) {
        out.add(new Entry(p, depth));
        if (!topLevelOnly) {
            for (Pblock c : p.getChildren()) {
                add(out, c, depth + 1);
            }
        }
    }

    /** Shows the question; the answer is getSelectedPblock() (null when closed or cancelled). */
    public void showDialog() {
        selected = null;
        List<Object> values = new ArrayList<Object>(entries());
        if (allowNew) {
            values.add(NEW_PBLOCK);
        }
        if (values.isEmpty()) {
            Dialogs.showMessage(frame, "The design has no Pblocks.", "Pblocks", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        Pblock first = initial != null ? initial : model.getActivePblock();
        Object init = values.get(0);
        for (Object v : values) {
            if (v instanceof Entry && ((Entry) v).pblock.equals(first)) {
                init = v;
            }
        }
        choose(Dialogs.showSelectionDialog(frame, label, null, "Select Pblock", JOptionPane.QUESTION_MESSAGE, null,
                values.toArray(), init));
    }

    /** Takes an answer of the list (an entry, the new-pblock entry, or null). */
    void choose(Object answer) {
        if (answer instanceof Entry) {
            selected = ((Entry) answer).pblock;
        } else if (NEW_PBLOCK.equals(answer)) {
            String name = Dialogs.showInputDialog(frame, "Pblock name:", null, "Create Pblock", JOptionPane.QUESTION_MESSAGE);
            if (name == null || name.trim().isEmpty()) {
                return;
            }
            AppController controller = AppController.getInstance();
            if (controller.runTclCommand("create_pblock " + engine.Engine.quote(name.trim())) != 0) {
                Dialogs.showError(frame, controller.getResult(), "Create Pblock", JOptionPane.ERROR_MESSAGE);
                return;
            }
            for (Pblock p : model.getPblocks()) {
                if (p.getName().equals(name.trim())) {
                    selected = p;
                }
            }
        }
    }

    public Pblock getSelectedPblock() {
        return selected;
    }

    public ViewContext getView() {
        return view;
    }

    /** One line of the list: a pblock, indented by its nesting depth. */
    static final class Entry {
        final Pblock pblock;
        final int depth;

        Entry(Pblock pblock, int depth) {
            this.pblock = pblock;
            this.depth = depth;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                sb.append("    ");
            }
            return sb.append(pblock.getName()).toString();
        }
    }
}
