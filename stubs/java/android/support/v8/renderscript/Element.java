// Stands in for android.support.v8.renderscript.Element of the RenderScript support library
// (not served): a plain stand-in, no real RenderScript runtime. An element is known by its name
// ("U8_4", "U8", "I32", "ALLOCATION", or a struct's "{type name, ...}"); equal names are
// compatible.
package android.support.v8.renderscript;

public class Element {

    final String name;

    Element(String name) {
        this.name = name;
    }

    /**
     * Four unsigned bytes per cell: one ARGB_8888 pixel.
     */
    public static Element U8_4(RenderScript rs) {
        return new Element("U8_4");
    }

    public static Element U8(RenderScript rs) {
        return new Element("U8");
    }

    public static Element I32(RenderScript rs) {
        return new Element("I32");
    }

    public static Element ALLOCATION(RenderScript rs) {
        return new Element("ALLOCATION");
    }

    public boolean isCompatible(Element e) {
        return this == e || name.equals(e.name);
    }

    public static class Builder {
        private final StringBuilder fields = new StringBuilder();

        public Builder(RenderScript rs) {
        }

        public Builder add(Element element, String name) {
            fields.append(fields.length() == 0 ? "" : ", ").append(element.name).append(' ').append(name);
            return this;
        }

        public Element create() {
            return new Element("{" + fields + "}");
        }
    }
}
