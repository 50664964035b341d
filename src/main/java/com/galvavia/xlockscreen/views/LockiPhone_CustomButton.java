/*
 * Button that sets its typeface to the bold font from the assets in every constructor.
 */
package com.galvavia.xlockscreen.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Class used to create new Button with a bold font from the assets
 *
 */
public class LockiPhone_CustomButton extends Button 
{
	public LockiPhone_CustomButton(Context context)
	{
		super(context);
		setType(context);
	}
	
	public LockiPhone_CustomButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setType(context);
	}
	
	public LockiPhone_CustomButton(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		setType(context);
	}
	
	private void setType(Context context)
	{
		// The typeface is loaded from the assets on every construction; createFromAsset throws a
		// RuntimeException if the file is missing.
		Typeface font = Typeface.createFromAsset(context.getAssets(),
				"fonts/bold-font.ttf");
		this.setTypeface(font);
	}
}
