package com.qq.e.lib.grid;

/** A fixed number of cells, each revealed or not, with a count of the revealed ones. */
public class CellGrid {
    private final boolean[] cells;
    private int revealed;

    public CellGrid(int total) {
        cells = new boolean[Math.max(total, 0)];
    }

    public void set(int index, boolean value) {
        if (index < 0 || index >= cells.length || cells[index] == value) {
            return;
        }
        cells[index] = value;
        revealed += value ? 1 : -1;
    }

    public int getRevealedCount() {
        return revealed;
    }

    public int getTotal() {
        return cells.length;
    }
}
