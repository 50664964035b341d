package com.galvavia.xlockscreen.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvavia.xlockscreen.R;

/**
 * Inflates a number circle and a label whose texts come from XML attributes and are shown
 * upper-cased.
 */
public class ShapeNumberCustom extends FrameLayout {

    private TextView shapeText;
    private TextView numberText;

    /**
     * This constructor skips initAttributes, so nothing is inflated and both text fields stay
     * null.
     */
    public ShapeNumberCustom(Context context) {
        super(context);
    }

    public ShapeNumberCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ShapeNumberCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleRes) {
        String shapeS, numberS;
        String vInflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(vInflater);
        if (inflater != null) {
            inflater.inflate(R.layout.iphone_custom_shape_number_styleos9, this);
            numberText = findViewById(R.id.tv_custom_shape_number);
            shapeText = findViewById(R.id.tv_custom_shape_text);
            // The index order (0 is the number, 1 is the shape text) must match the order of the
            // styleable array.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomShapeNum, defStyleRes, 0);
            shapeS = typedArray.getString(1);
            numberS = typedArray.getString(0);
            typedArray.recycle();
            // A missing attribute leaves the text empty instead of failing on toUpperCase.
            shapeText.setText(shapeS != null ? shapeS.toUpperCase() : null);
            numberText.setText(numberS != null ? numberS.toUpperCase() : null);
            numberText.setBackgroundResource(R.drawable.iphone_bg_circle_ios);
        }
    }

}
