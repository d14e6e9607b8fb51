package ui.data.power;

/** One view of a power analysis (a summary, a hierarchy, a supply table...), made for a view type. */
public class PowerView {

    private final long handle;

    public PowerView(long handle, int type) {
        this.handle = handle;
    }

    public long getHandle() {
        return handle;
    }
}
