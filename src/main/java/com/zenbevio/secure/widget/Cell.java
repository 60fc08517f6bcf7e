package com.zenbevio.secure.widget;

/**
 * One cell of the 3x3 pattern grid (row and column 0 to 2). Cell.of gives the one instance of each
 * cell, so cells compare by identity.
 */
public class Cell {
    private static final Cell[][] CELLS = new Cell[3][3];

    static {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                CELLS[row][column] = new Cell(row, column);
            }
        }
    }

    public final int row;
    public final int column;

    private Cell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public static Cell of(int row, int column) {
        return CELLS[row][column];
    }
}
