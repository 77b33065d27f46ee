/*
 * Pairs a values array with a flags array, keeping the given references without copying, so
 * callers share them.
 */
package qrcode.encoder;

final class ByteArrayPair {
    private final byte[] values;
    private final byte[] flags;

    ByteArrayPair(byte[] values, byte[] flags) {
        this.values = values;
        this.flags = flags;
    }

    public byte[] getValues() {
        return values;
    }

    public byte[] getFlags() {
        return flags;
    }
}
