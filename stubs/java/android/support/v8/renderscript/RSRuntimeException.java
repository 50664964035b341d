// Stands in for android.support.v8.renderscript.RSRuntimeException of the RenderScript support
// library (not served): a plain stand-in, no real RenderScript runtime.
package android.support.v8.renderscript;

public class RSRuntimeException extends RuntimeException {

    public RSRuntimeException(String message) {
        super(message);
    }
}
