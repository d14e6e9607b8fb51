package ui.data.power;

/** The power advisories (power saving suggestions) made for a power analysis. */
public class PowerAdvisory {

    private final long handle;

    public PowerAdvisory(long handle, PowerAnalysis analyzer) {
        this.handle = handle;
    }

    public long getHandle() {
        return handle;
    }
}
