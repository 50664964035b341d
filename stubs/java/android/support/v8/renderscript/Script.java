// Stands in for android.support.v8.renderscript.Script of the RenderScript support library (not
// served): a plain stand-in, no real RenderScript runtime. No script bitcode runs here, so
// setting globals, binding allocations and launching kernels do nothing.
package android.support.v8.renderscript;

public class Script extends BaseObj {

    protected Script(RenderScript rs) {
    }

    public void setVar(int index, FieldPacker v, Element e, int[] dims) {
    }

    public void setVar(int index, BaseObj o) {
    }

    public void setVar(int index, int v) {
    }

    public void bindAllocation(Allocation va, int slot) {
    }

    protected void forEach(int slot, Allocation ain, Allocation aout, FieldPacker v, LaunchOptions sc) {
    }

    /**
     * Base of the generated struct-field classes.
     */
    public static class FieldBase {
        protected FieldBase() {
        }
    }

    /**
     * The cell range of a kernel launch; no kernel runs here, so the range is not kept.
     */
    public static final class LaunchOptions {

        public LaunchOptions setX(int xstart, int xend) {
            return this;
        }

        public LaunchOptions setY(int ystart, int yend) {
            return this;
        }
    }
}
