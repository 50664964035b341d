/*
 * Immutable model of a named rectangle with animatable position, size and corner radius. It is
 * built from a JSON object and turned into drawable content. RectangleShapeParser reads the name
 * from "nm" and passes the "p", "s" and "r" sub-objects, together with the shared ParseState, to
 * their parsers; createContent then wraps this model in a RectangleContent for a layer.
 */
package cipher;

import android.graphics.PointF;

import org.json.JSONObject;

public class RectangleShape implements ContentModel {

  private final FloatValue cornerRadius;
  private final PointValue<PointF, PointF> position;
  private final SizeValue size;

  public String getName() {
    return name;
  }

  private final String name;

  private RectangleShape(String name, PointValue<PointF, PointF> position, SizeValue size, FloatValue cornerRadius) {
    this.name = name;
    this.position = position;
    this.size = size;
    this.cornerRadius = cornerRadius;
  }

  public FloatValue getCornerRadius() {
    return cornerRadius;
  }

  public SizeValue getSize() {
    return size;
  }

  public PointValue<PointF, PointF> getPosition() {
    return position;
  }

  @Override
  public Content createContent(ContentDrawable contentDrawable, LayerInfo layerInfo) {
    return new RectangleContent(contentDrawable, layerInfo, this);
  }

  @Override
  public String toString() {
    return "RectangleShape{cornerRadius=" + cornerRadius.getValue() + ", position=" + position + ", size=" + size + '}';
  }

  static class RectangleShapeParser {
    static RectangleShape parse(JSONObject json, ParseState parseState) {
      // optString returns an empty string and optJSONObject returns null for absent keys instead
      // of throwing, so missing keys reach the value parsers as null.
      String name = json.optString("nm");
      return new RectangleShape(name, PointParser.parse(json.optJSONObject("p"), parseState), SizeValue.SizeParser.parse(json.optJSONObject("s"), parseState), FloatValue.FloatParser.parse(json.optJSONObject("r"), parseState));
    }
  }
}
