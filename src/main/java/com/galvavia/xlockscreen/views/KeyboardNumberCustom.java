package com.galvavia.xlockscreen.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvavia.xlockscreen.R;

/**
 * Keypad key showing a number and a text line, both taken from CustomShapeNum attributes.
 */
public class KeyboardNumberCustom extends FrameLayout {
      private TextView numberView;
      private TextView textView;

      /**
       * Inflates nothing, so the number and text views are set only by the attribute constructors.
       */
      public KeyboardNumberCustom(Context context) {
            super(context);
      }

      public KeyboardNumberCustom(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context, attrs, 0);
      }

      public KeyboardNumberCustom(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init(context, attrs, defStyle);

      }

      private void init(Context context, AttributeSet attrs, int defStyle) {
            LayoutInflater li = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(li != null) {
	            li.inflate(R.layout.iphone_custom_shape_number, this);	
	            numberView = (TextView) findViewById(R.id.tv_custom_shape_number);
	            textView = (TextView) findViewById(R.id.tv_custom_shape_text);
	            TypedArray a = context.obtainStyledAttributes(attrs,
	                        R.styleable.CustomShapeNum, defStyle, 0);
	            // Index 1 is the text and 0 the number. Both attributes are required, because each
	            // is upper-cased without a null check.
	            String text = a.getString(1);
	            String number = a.getString(0);
	            a.recycle();
	            textView.setText(text.toUpperCase());
	            numberView.setText(number.toUpperCase());
	            
	            setBackgroundColor(Color.WHITE);
            }
      }

      /**
       * Returns the number as displayed, already upper-cased in init.
       */
      public String getNumber() {
            return numberView.getText().toString();
      }
}
