package ui.view.device.grid.layout.metrics;

/**
 * Pixel metrics of the AI Engine array grid: the margin around the grid, the size of a tile and
 * the gap between tiles, the number of core and memory rows above the interface row, the height
 * of the interface tile row and the number of FIFOs per interface tile.
 */
public class GridMetrics {

    private final int margin;
    private final int tileWidth;
    private final int tileHeight;
    private final int tileGap;
    private final int coreRowCount;
    private final int memoryRowCount;
    private final int interfaceTileHeight;
    private final int fifoCount;

    public GridMetrics(int margin, int tileWidth, int tileHeight, int tileGap, int coreRowCount,
                       int memoryRowCount, int interfaceTileHeight, int fifoCount) {
        this.margin = margin;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.tileGap = tileGap;
        this.coreRowCount = coreRowCount;
        this.memoryRowCount = memoryRowCount;
        this.interfaceTileHeight = interfaceTileHeight;
        this.fifoCount = fifoCount;
    }

    public int getMargin() { return margin; }
    public int getTileWidth() { return tileWidth; }
    public int getTileHeight() { return tileHeight; }
    public int getTileGap() { return tileGap; }
    public int getCoreRowCount() { return coreRowCount; }
    public int getMemoryRowCount() { return memoryRowCount; }
    public int getInterfaceTileHeight() { return interfaceTileHeight; }
    public int getFifoCount() { return fifoCount; }
}
