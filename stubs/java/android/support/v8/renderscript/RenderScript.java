// Stands in for android.support.v8.renderscript.RenderScript of the RenderScript support library
// (not served): a plain stand-in, no real RenderScript runtime. It only keeps the application
// context; the work runs in plain Java on the calling thread.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    private final Context applicationContext;

    private RenderScript(Context context) {
        this.applicationContext = context.getApplicationContext();
    }

    public static RenderScript create(Context context) {
        return new RenderScript(context);
    }

    public final Context getApplicationContext() {
        return applicationContext;
    }

    public void destroy() {
    }
}
