/*
 * Parses the level text once in the constructor into a list of grids and hands out copies by
 * index. Blank lines are skipped rather than used as breaks, so a level ends on its twelfth
 * non-blank line whether or not a blank line follows. Lines left over that do not make up twelve
 * are dropped.
 */
package com.braberex.bubbleshoot;

import java.util.Vector;

/**
 * The levels of assets/level.txt or of a "levels" extra, which share one plain-text format: each
 * level is 12 lines of 8 cells separated by blanks, "-" for an empty cell and 0 to 7 for a bubble
 * colour; blank lines separate levels. A grid is indexed [column][row] like LevelBoardView's, with
 * -1 for empty. Level indices wrap round the levels the file holds.
 */
public class LevelData {
	public static final int COLUMNS = 8;
	public static final int ROWS = 12;

	private final Vector<byte[][]> levels = new Vector<byte[][]>();
	private final int startingLevel;

	public LevelData(byte[] data, int startingLevel) {
		this.startingLevel = startingLevel;
		String[] lines = new String(data).split("\r?\n");
		byte[][] grid = null;
		int row = 0;
		for (String line : lines) {
			line = line.trim();
			if (line.length() == 0) {
				continue;
			}
			if (grid == null) {
				grid = new byte[COLUMNS][ROWS];
				row = 0;
			}
			String[] cells = line.split("\\s+");
			for (int c = 0; c < COLUMNS; c++) {
				// Short lines leave the missing cells at -1. A cell that is neither "-" nor a byte
				// number throws NumberFormatException.
				grid[c][row] = (c >= cells.length || cells[c].equals("-")) ? -1
						: Byte.parseByte(cells[c]);
			}
			if (++row == ROWS) {
				levels.addElement(grid);
				grid = null;
			}
		}
	}

	/** The level the data was handed over with. */
	public int getStartingLevel() {
		return startingLevel;
	}

	/**
	 * The map tile state of level index: 0 (an open tile, drawn without its grid) when there is a
	 * level for it, -1 (background only) when the data holds none.
	 */
	public int getLevel(int index) {
		return levels.isEmpty() ? -1 : 0;
	}

	/** A copy of the grid of level index, [column][row]. */
	public byte[][] getGrid(int index) {
		// Takes Math.abs and then the modulo: with 8 levels, index 10 gives level 2 and -3 gives
		// level 3.
		byte[][] source = levels.elementAt(Math.abs(index) % levels.size());
		byte[][] grid = new byte[COLUMNS][];
		for (int c = 0; c < COLUMNS; c++) {
			// Each column is cloned, so the board can change its grid without touching the parsed
			// level.
			grid[c] = source[c].clone();
		}
		return grid;
	}
}
