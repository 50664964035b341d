// Stands in for android.support.v8.renderscript.FieldPacker of the RenderScript support library
// (not served): a plain stand-in, no real RenderScript runtime. Packs 32-bit ints little-endian
// into a byte buffer of the given length.
package android.support.v8.renderscript;

public class FieldPacker {

    private final byte[] data;
    private int pos;

    public FieldPacker(int len) {
        data = new byte[len];
    }

    public void addI32(int v) {
        for (int i = 0; i < 4; i++) {
            data[pos++] = (byte) (v >> (8 * i));
        }
    }
}
