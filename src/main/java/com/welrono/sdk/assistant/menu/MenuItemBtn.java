/*
 * A clickable Button that draws an optional bitmap centred at its top edge, then draws its normal
 * content shifted down.
 */
package com.welrono.sdk.assistant.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

public class MenuItemBtn extends Button{

	private Bitmap icon;  
    private int iconOffset = 0; 
	
	public MenuItemBtn(Context context, AttributeSet attrs) {
        super(context, attrs);  
        
        setClickable(true);  
    }  

    
    @Override  
    protected void onDraw(Canvas canvas){  
        // Centers the icon horizontally at the top, when there is one.
        if (icon != null) {
            canvas.drawBitmap(icon, (getMeasuredWidth() - icon.getWidth())/2, 0, null);
        }
        // The shift is half the measured height minus the text size; for example, height 100 and
        // text size 30 move the drawing 20 pixels down.
        int offset = getMeasuredHeight()/2  - (int)getTextSize();  
        canvas.translate(0, offset);  
        super.onDraw(canvas);  
    }  
}
