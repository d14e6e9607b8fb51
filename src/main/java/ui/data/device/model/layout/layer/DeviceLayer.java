package ui.data.device.model.layout.layer;

import java.io.File;

/**
 * One layer of a device (a die of a stacked device): its name, the file that describes it and its
 * index in the stack (0 is the base layer).
 */
public class DeviceLayer {

    private final String name;
    private final File file;
    private final int index;

    public DeviceLayer(String name, File file, int index) {
        this.name = name;
        this.file = file;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return name;
    }
}
