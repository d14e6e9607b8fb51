package ui.data.memory.kernel.file;

/** One buffer of a kernel file: header, tile cell, offset in the bank and size (bytes). */
public final class KernelBufferEntry {
    private final BufferHeader header;
    private final TileCell cell;
    private final int offset;
    private final int size;

    public KernelBufferEntry(BufferHeader header, TileCell cell, int offset, int size) {
        this.header = header;
        this.cell = cell;
        this.offset = offset;
        this.size = size;
    }

    public BufferHeader getHeader() {
        return header;
    }

    public TileCell getCell() {
        return cell;
    }

    public int getOffset() {
        return offset;
    }

    public int getSize() {
        return size;
    }
}
