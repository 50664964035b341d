// Stands in for android.support.v8.renderscript.Type of the RenderScript support library (not
// served): a plain stand-in, no real RenderScript runtime. The element and the x/y cell counts
// of an Allocation.
package android.support.v8.renderscript;

public class Type {

    private final Element element;
    final int x;
    final int y;

    Type(Element element, int x, int y) {
        this.element = element;
        this.x = x;
        this.y = y;
    }

    public Element getElement() {
        return element;
    }
}
