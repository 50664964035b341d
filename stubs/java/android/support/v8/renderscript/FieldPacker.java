// Stands in for android.support.v8.renderscript.FieldPacker of the RenderScript support library
// (not served): a plain stand-in, no real RenderScript runtime. Nothing reads the packed values
// (Script.setVar does nothing), so nothing is kept.
package android.support.v8.renderscript;

public class FieldPacker {

    public FieldPacker(int len) {
    }

    public void addI32(int v) {
    }
}
