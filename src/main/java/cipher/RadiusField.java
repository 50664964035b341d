/*
 * Builds the RenderScript struct type that BlurScript.setRadiusParams() packs the radius values
 * into.
 */
package cipher;

import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Script;

import java.lang.ref.WeakReference;

public class RadiusField extends Script.FieldBase {

    private static WeakReference<Element> cachedElement = new WeakReference<>(null);

    /**
     * The field order here must match the packing order in setRadiusParams(); each call builds a
     * new Element.
     */
    public static Element createElement(RenderScript rs) {
        Element.Builder eb = new Element.Builder(rs);
        eb.add(Element.I32(rs), "radius");
        eb.add(Element.I32(rs), "div");
        eb.add(Element.I32(rs), "divsum");
        return eb.create();
    }

    public static class RadiusParams {
        int radius;
        int divisor;
        int divisorSum;

        RadiusParams() {
        }
    }
}
