/*
 * Stores a width-by-height grid of bytes in row arrays indexed cells[y][x], while every accessor
 * takes x before y.
 */
package qrcode.encoder;

import java.util.Arrays;

public final class ByteMatrix {
    private final byte[][] cells;
    private final int width;
    private final int height;

    public ByteMatrix(int width, int height) {
        cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public byte get(int x, int y) {
        return cells[y][x];
    }

    /**
     * Returns the live backing rows, so writes through them change the matrix; MaskUtil scans
     * these rows directly.
     */
    public byte[][] getCells() {
        return cells;
    }

    public void set(int x, int y, byte value) {
        cells[y][x] = value;
    }

    public void set(int x, int y, int value) {
        // The cast keeps only the low eight bits, so 256 stores 0 and 255 stores -1.
        cells[y][x] = (byte) value;
    }

    public void set(int x, int y, boolean value) {
        // True stores 1 and false 0, the two values toString prints as digits.
        cells[y][x] = (byte) (value ? 1 : 0);
    }

    public void fill(byte value) {
        for (byte[] row : cells) {
            Arrays.fill(row, value);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(2 * width * height + 2);
        for (int row = 0; row < height; ++row) {
            byte[] rowValues = cells[row];
            for (int col = 0; col < width; ++col) {
                switch (rowValues[col]) {
                    case 0:
                        builder.append(" 0");
                        break;
                    case 1:
                        builder.append(" 1");
                        break;
                    // Any other value, such as -1 after fill((byte) -1), prints as two blanks so
                    // every cell stays two characters wide.
                    default:
                        builder.append("  ");
                }
            }
            builder.append('\n');
        }
        return builder.toString();
    }
}
