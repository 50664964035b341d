// Stands in for android.support.v8.renderscript.ScriptIntrinsicBlur of the RenderScript support
// library (not served): a plain stand-in, no real RenderScript runtime. forEach really blurs the
// input's pixels into the output, in plain Java: a separable Gaussian (sigma = radius / 2,
// reaching radius cells each way, edges clamped) over alpha-weighted colour channels.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur extends Script {

    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur(RenderScript rs) {
        super(rs);
    }

    /**
     * The element must be U8_4, the pixel allocations' element.
     */
    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        if (!e.isCompatible(Element.U8_4(rs))) {
            throw new RSRuntimeException("Unsupported element type.");
        }
        return new ScriptIntrinsicBlur(rs);
    }

    /**
     * The radius must be greater than 0 and at most 25.
     */
    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new RSRuntimeException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation ain) {
        this.input = ain;
    }

    /**
     * Blurs the input set by setInput into aout, which must have the input's size.
     */
    public void forEach(Allocation aout) {
        int w = input.getType().x, h = input.getType().y;
        int[] src = input.pixels, dst = aout.pixels;
        float[] weights = gaussianWeights(radius);
        int r = weights.length - 1;

        // Horizontal pass into alpha and alpha-weighted red, green, blue sums.
        float[] tmp = new float[w * h * 4];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float a = 0, cr = 0, cg = 0, cb = 0;
                for (int k = -r; k <= r; k++) {
                    int c = src[y * w + Math.min(w - 1, Math.max(0, x + k))];
                    float wa = weights[Math.abs(k)] * (c >>> 24);
                    a += wa;
                    cr += wa * ((c >> 16) & 0xff);
                    cg += wa * ((c >> 8) & 0xff);
                    cb += wa * (c & 0xff);
                }
                int i = (y * w + x) * 4;
                tmp[i] = a;
                tmp[i + 1] = cr;
                tmp[i + 2] = cg;
                tmp[i + 3] = cb;
            }
        }
        // Vertical pass, then back to ARGB.
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float a = 0, cr = 0, cg = 0, cb = 0;
                for (int k = -r; k <= r; k++) {
                    int i = (Math.min(h - 1, Math.max(0, y + k)) * w + x) * 4;
                    float wt = weights[Math.abs(k)];
                    a += wt * tmp[i];
                    cr += wt * tmp[i + 1];
                    cg += wt * tmp[i + 2];
                    cb += wt * tmp[i + 3];
                }
                dst[y * w + x] = a <= 0 ? 0 : (channel(a) << 24) | (channel(cr / a) << 16)
                        | (channel(cg / a) << 8) | channel(cb / a);
            }
        }
    }

    /**
     * weights[k] is the weight at distance k, for k = 0..ceil(radius); the weights of all
     * 2 * ceil(radius) + 1 cells add up to 1.
     */
    private static float[] gaussianWeights(float radius) {
        int r = (int) Math.ceil(radius);
        float sigma = radius / 2f;
        float[] weights = new float[r + 1];
        float sum = 0;
        for (int k = 0; k <= r; k++) {
            weights[k] = (float) Math.exp(-(k * k) / (2 * sigma * sigma));
            sum += k == 0 ? weights[k] : 2 * weights[k];
        }
        for (int k = 0; k <= r; k++) {
            weights[k] /= sum;
        }
        return weights;
    }

    private static int channel(float v) {
        return Math.min(255, Math.max(0, Math.round(v)));
    }
}
