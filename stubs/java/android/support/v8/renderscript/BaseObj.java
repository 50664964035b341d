// Stands in for android.support.v8.renderscript.BaseObj of the RenderScript support library
// (not served): a plain stand-in, no real RenderScript runtime. Holds no native object, so
// destroy() has nothing to free.
package android.support.v8.renderscript;

public class BaseObj {

    BaseObj() {
    }

    public void destroy() {
    }
}
