/*
 * Java binding for the compiled RenderScript loaded from the raw resource named stackblur: it
 * pushes parameters into the script's globals by slot number and launches its kernels. Slots 0 and
 * 1 take the packed size and radius structs, 2 and 3 the input and output allocations, 4 the
 * lookup table and 5 its size; kernel 1 is the horizontal pass, 2 the vertical and 3 the table
 * fill. These numbers have to match the script's own layout.
 */
package cipher;

import android.content.res.Resources;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.FieldPacker;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Script;
import android.support.v8.renderscript.ScriptC;

public class BlurScript extends ScriptC {

    private SizeField.SizeParams sizeParams;
    private RadiusField.RadiusParams radiusParams;
    private Allocation inputAlloc;
    private Allocation outputAlloc;
    private Allocation lutAlloc;
    private int size;
    private Element sizeElement;
    private Element radiusElement;
    private Element allocationElement;
    private Element i32Element;
    private Element u8x4Element;
    private Element u8Element;

    public BlurScript(RenderScript rs) {
        // The resource id is looked up by name in the application's package.
        this(rs, rs.getApplicationContext().getResources(),
                rs.getApplicationContext().getResources().getIdentifier("stackblur",
                        "raw",
                        rs.getApplicationContext().getPackageName()));
    }

    public BlurScript(RenderScript rs, Resources resources, int resourceId) {
        super(rs, resources, resourceId);
        // Elements are built once here, for packing the structs and for type checks before each
        // launch.
        this.sizeElement = SizeField.createElement(rs);
        this.radiusElement = RadiusField.createElement(rs);
        this.allocationElement = Element.ALLOCATION(rs);
        this.i32Element = Element.I32(rs);
        this.u8x4Element = Element.U8_4(rs);
        this.u8Element = Element.U8(rs);
    }

    public synchronized void setSizeParams(SizeField.SizeParams sizeParams) {
        this.sizeParams = sizeParams;
        // Eight bytes hold the two 32-bit ints, in the order SizeField declares them: width, then
        // height.
        FieldPacker sizeFieldPacker = new FieldPacker(8);
        sizeFieldPacker.addI32(sizeParams.width);
        sizeFieldPacker.addI32(sizeParams.height);
        // The dimension array marks the global as a single struct, not an array of them.
        setVar(0, sizeFieldPacker, this.sizeElement, new int[]{1});
    }

    public synchronized void setRadiusParams(RadiusField.RadiusParams radiusParams) {
        this.radiusParams = radiusParams;
        // Twelve bytes for three 32-bit ints, in RadiusField's order: radius, div, divsum.
        FieldPacker radiusFieldPacker = new FieldPacker(12);
        radiusFieldPacker.addI32(radiusParams.radius);
        radiusFieldPacker.addI32(radiusParams.divisor);
        radiusFieldPacker.addI32(radiusParams.divisorSum);
        setVar(1, radiusFieldPacker, this.radiusElement, new int[]{1});
    }

    public synchronized void setInputAllocation(Allocation inputAlloc) {
        this.setVar(2, inputAlloc);
        this.inputAlloc = inputAlloc;
    }

    public synchronized void setOutputAllocation(Allocation outputAlloc) {
        this.setVar(3, outputAlloc);
        this.outputAlloc = outputAlloc;
    }

    public void bindLutAllocation(Allocation lutAlloc) {
        this.lutAlloc = lutAlloc;
        // A null argument unbinds slot 4; otherwise the table becomes visible to the script
        // through that slot.
        if (lutAlloc == null)
            this.bindAllocation(null, 4);
        else
            this.bindAllocation(lutAlloc, 4);
    }

    public synchronized void setSize(int size) {
        this.setVar(5, size);
        this.size = size;
    }

    public void blurHorizontal(Allocation aIn, Script.LaunchOptions sc) {
        // The element check throws before any launch unless each cell is four unsigned bytes, as
        // an ARGB_8888 bitmap allocation is.
        if (!aIn.getType().getElement().isCompatible(this.u8x4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        } else {
            // No output allocation is passed, so the kernel is given only aIn, over the range sc
            // sets.
            this.forEach(1, aIn, (Allocation) null, (FieldPacker) null, sc);
        }
    }

    public void blurVertical(Allocation aIn, Script.LaunchOptions sc) {
        if (!aIn.getType().getElement().isCompatible(this.u8x4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        } else {
            this.forEach(2, aIn, (Allocation) null, (FieldPacker) null, sc);
        }
    }

    public void renderOutput(Allocation aOut) {
        this.renderOutputWithOptions(aOut, null);
    }

    public void renderOutputWithOptions(Allocation aOut, Script.LaunchOptions sc) {
        if (!aOut.getType().getElement().isCompatible(this.u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        } else {
            // No input allocation: the kernel writes each byte cell of aOut, and a null sc covers
            // all of them.
            this.forEach(3, (Allocation) null, aOut, (FieldPacker) null, sc);
        }
    }
}
