/*
 * Loads PNG assets under welrono/res as drawables. loadDrawable returns a NinePatchDrawable when
 * the decoded bitmap carries a nine-patch chunk and a BitmapDrawable otherwise. loadBitmapDrawable
 * always returns a BitmapDrawable. An asset that cannot be opened yields null.
 */
package com.welrono.sdk.assistant.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

public class DrawableLoader {
    
    static int[] stateEnabledPressed = {android.R.attr.state_enabled, android.R.attr.state_pressed};
    
    static int[] stateEnabled = {android.R.attr.state_enabled};
    
    static int[] stateEmpty = {};

	public static Drawable createDrawable(InputStream is, Context context){
		// rect receives the padding BitmapFactory reads from the image, which becomes the
		// nine-patch padding.
		Rect rect = new Rect();
        Bitmap bitmap =  BitmapFactory.decodeStream(is, rect, null);
        byte[] chunk = bitmap.getNinePatchChunk();
        return chunk == null?
                new BitmapDrawable(bitmap) 
                : new NinePatchDrawable(context.getResources(), bitmap, chunk, rect, null);
	}
	
	/**
     * @param name 不包括后缀
     */
    public static Drawable loadDrawable(String name, Context context){
        Drawable drawable = null;
        InputStream is = null;
        try {
            // ".png" is appended under welrono/res, so a nine-patch name passes its ".9" itself,
            // e.g. "assi_box_left.9".
            String path = "welrono/res/"+ name + ".png";
            is = context.getAssets().open(path);
        } catch (Exception e) {
        }
        // A failed open leaves is null, so the method returns null; the stream is closed after
        // decoding and a close failure is ignored.
        if(is != null) {
            drawable = createDrawable(is, context);
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        return drawable;
    }
    
    public static Drawable loadBitmapDrawable(String name, Context context){
    	Drawable drawable = null;
    	Bitmap bitmap = null;
		try {
			String path = "welrono/res/"+ name + ".png";
			InputStream is = context.getAssets().open(path);
			bitmap = BitmapFactory.decodeStream(is); 
			is.close();
			drawable = new BitmapDrawable(bitmap);
		} catch (IOException e) {
			// On an IOException any decoded bitmap is recycled and null is returned.
			if(bitmap != null)
			   bitmap.recycle();
			e.printStackTrace();
		}
        return drawable;
    }
}
