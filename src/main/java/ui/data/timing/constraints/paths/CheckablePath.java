package ui.data.timing.constraints.paths;

import ui.data.SelectableObject;
import ui.data.timing.TimingPath;

/**
 * A path offered by the timing constraints wizard that the user can check (to have a constraint
 * written for it). It stands for a selectable object: itself, unless another one is set.
 */
public class CheckablePath extends TimingPath {

    private boolean checked;
    private SelectableObject selectable;

    public CheckablePath(long handle, int index, Object design) {
        super(handle, index, design);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** The object the path stands for in lists (the path itself by default). */
    public SelectableObject getSelectable() {
        return selectable != null ? selectable : this;
    }

    public void setSelectable(SelectableObject selectable) {
        this.selectable = selectable;
    }
}
