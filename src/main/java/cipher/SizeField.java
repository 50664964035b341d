package cipher;

import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Script;

import java.lang.ref.WeakReference;

/**
 * Describes the width/height struct that BlurScript.setSizeParams() packs; each createElement()
 * call builds a new Element.
 */
public class SizeField extends Script.FieldBase {
    private static WeakReference<Element> cachedElement = new WeakReference<>(null);

    public static Element createElement(RenderScript rs) {
        Element.Builder eb = new Element.Builder(rs);
        // Width comes before height, matching the order setSizeParams() packs them.
        eb.add(Element.I32(rs), "width");
        eb.add(Element.I32(rs), "height");
        return eb.create();
    }

    public static class SizeParams {
        int width;
        int height;

        SizeParams() {
        }
    }
}
