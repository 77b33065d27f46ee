/*
 * Scores a ByteMatrix in which 1 marks a dark cell; each scoring method scans the cells and
 * returns a weighted count of one kind of unwanted pattern, so a lower total means a better
 * layout. isMaskBitClear decides, for one of eight mask numbers, whether a cell is left unchanged.
 * The class holds no state and cannot be instantiated, and every method reads only the matrix it
 * is given.
 */
package qrcode.encoder;

final class MaskUtil {
  private static final int PENALTY_RUN = 3;
  private static final int PENALTY_BLOCK = 3;
  private static final int PENALTY_FINDER = 40;
  private static final int PENALTY_DARK_RATIO = 10;

  private MaskUtil() {
  }

  // Run-length penalty over all rows plus all columns.
  static int computeTotalPenalty(ByteMatrix matrix) {
    // Block, finder and dark-ratio penalties are separate methods that callers must add
    // themselves.
    return penaltyRunLength(matrix, true) + penaltyRunLength(matrix, false);
  }

  static int penaltyBlocks(ByteMatrix matrix) {
    byte[][] cells = matrix.getCells();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int penalty = 0;
    for (int y = 0; y < height - 1; y++) {
      byte[] row = cells[y];
      for (int x = 0; x < width - 1; x++) {
        byte bit = row[x];
        // Overlapping 2x2 windows count separately: a uniform 3x3 area contains four and scores
        // 12.
        if (bit == row[x + 1] && bit == cells[y + 1][x] && bit == cells[y + 1][x + 1]) {
          penalty++;
        }
      }
    }
    return PENALTY_BLOCK * penalty;
  }

  // Counts 1:1:3:1:1 patterns that have four clear modules on at least one side,
  // both horizontally and vertically.
  static int penaltyFinderPatterns(ByteMatrix matrix) {
    byte[][] cells = matrix.getCells();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int penalty = 0;
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        byte[] row = cells[y];
        if (x + 6 < width
                && row[x] == 1
                && row[x + 1] == 0
                && row[x + 2] == 1
                && row[x + 3] == 1
                && row[x + 4] == 1
                && row[x + 5] == 0
                && row[x + 6] == 1
                && (isRangeClear(row, x - 4, x) || isRangeClear(row, x + 7, x + 11))) {
          penalty++;
        }

        if (y + 6 < height
                && cells[y][x] == 1
                && cells[y + 1][x] == 0
                && cells[y + 2][x] == 1
                && cells[y + 3][x] == 1
                && cells[y + 4][x] == 1
                && cells[y + 5][x] == 0
                && cells[y + 6][x] == 1
                && (isColumnRangeClear(cells, x, y - 4, y) || isColumnRangeClear(cells, x, y + 7, y + 11))) {
          penalty++;
        }
      }
    }
    return penalty * PENALTY_FINDER;
  }

  private static boolean isRangeClear(byte[] array, int start, int end) {
    int from = Math.max(start, 0);
    int to = Math.min(end, array.length);
    for (int i = from; i < to; i++) {
      if (array[i] == 1) {
        return false;
      }
    }
    return true;
  }

  private static boolean isColumnRangeClear(byte[][] cells, int column, int startRow, int endRow) {
    int from = Math.max(startRow, 0);
    int to = Math.min(endRow, cells.length);
    for (int row = from; row < to; row++) {
      if (cells[row][column] == 1) {
        return false;
      }
    }
    return true;
  }

  // Penalty grows with every 5% step away from an even dark/light ratio.
  static int penaltyDarkRatio(ByteMatrix matrix) {
    byte[][] cells = matrix.getCells();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int darkCount = 0;
    for (int y = 0; y < height; y++) {
      byte[] row = cells[y];
      for (int x = 0; x < width; x++) {
        if (row[x] == 1) {
          darkCount++;
        }
      }
    }
    int totalCells = matrix.getHeight() * matrix.getWidth();
    // Doubling the dark count and subtracting the total, times 10 over the total, counts whole 5%
    // steps from half dark, rounding down: 441 cells with 260 dark give 79 * 10 / 441 = 1, so 10.
    // An empty matrix divides by zero.
    int fivePercentVariances = Math.abs((darkCount << 1) - totalCells) * 10 / totalCells;
    return fivePercentVariances * PENALTY_DARK_RATIO;
  }

  static boolean isMaskBitClear(int maskPattern, int x, int y) {
    int value;
    switch (maskPattern) {
      case 0:
        value = (y + x) & 1;
        break;
      case 1:
        value = y & 1;
        break;
      case 2:
        value = x % 3;
        break;
      case 3:
        value = (y + x) % 3;
        break;
      case 4:
        value = ((y / 2) + (x / 3)) & 1;
        break;
      case 5:
        // temp declared here stays in scope for the later cases, which assign it before use.
        int temp = y * x;
        // Zero only when both terms are zero, that is when x * y is a multiple of 6.
        value = (temp & 1) + (temp % 3);
        break;
      case 6:
        temp = y * x;
        value = ((temp & 1) + (temp % 3)) & 1;
        break;
      case 7:
        temp = y * x;
        value = ((temp % 3) + ((y + x) & 1)) & 1;
        break;
      default:
        throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
    }
    // A zero result means the cell is clear: pattern 2 at x = 3 gives 3 % 3 = 0 and returns true.
    return value == 0;
  }

  private static int penaltyRunLength(ByteMatrix matrix, boolean isHorizontal) {
    int penalty = 0;
    int outer = isHorizontal ? matrix.getHeight() : matrix.getWidth();
    int inner = isHorizontal ? matrix.getWidth() : matrix.getHeight();
    byte[][] cells = matrix.getCells();
    for (int i = 0; i < outer; i++) {
      int runLength = 0;
      // -1 never equals a stored 0 or 1, so the first cell of each line starts a new run.
      byte previous = -1;
      for (int j = 0; j < inner; j++) {
        byte value = isHorizontal ? cells[i][j] : cells[j][i];
        if (value == previous) {
          runLength++;
          continue;
        }
        if (runLength >= 5) {
          // A run of n >= 5 equal cells costs 3 + (n - 5), so seven in a row add 5.
          penalty += PENALTY_RUN + (runLength - 5);
        }
        runLength = 1;
        previous = value;
      }
      // Scored again after the loop because a run reaching the last cell never meets a differing
      // value inside it.
      if (runLength >= 5) {
        penalty += PENALTY_RUN + (runLength - 5);
      }
    }
    return penalty;
  }
}
