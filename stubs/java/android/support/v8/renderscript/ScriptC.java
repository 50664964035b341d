// Stands in for android.support.v8.renderscript.ScriptC of the RenderScript support library (not
// served): a plain stand-in, no real RenderScript runtime. The script resource is not loaded and
// its kernels are plain no-ops (see Script), since no script bitcode runs here.
package android.support.v8.renderscript;

import android.content.res.Resources;

public class ScriptC extends Script {

    protected ScriptC(RenderScript rs, Resources resources, int resourceID) {
        super(rs);
    }
}
