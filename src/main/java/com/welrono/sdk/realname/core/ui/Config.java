/*
 * Static UI helper. init stores a context and the screen metrics, and later calls use them for
 * unit conversion, resource lookup and nine-patch creation, so init must run before any path-based
 * drawable method. Path lookups in getDrawable try the app's files directory, two asset folders
 * and drawable resources in turn, and fall back to a grey placeholder. The remaining methods build
 * state lists and color lists, size layout params to keep an image's aspect ratio, and wrap one
 * private SharedPreferences file.
 */
package com.welrono.sdk.realname.core.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welrono.sdk.realname.utils.LogUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Config {

    /**
     * Filled by init; until then conversions and isHorizontal use these defaults.
     */
    public static int screenWidth = 0, screenHeight = 0, densityDpi = 1;
    /**
     * Holds the display scale factor once init has run.
     */
    public static float density = DisplayMetrics.DENSITY_DEFAULT;
    public static final String KEY_FLOAT_MENU_IS_SHOW = "key_float_menu_is_show";
    public static final String KEY_FLOAT_MENU_X = "key_float_menu_x";
    public static final String KEY_FLOAT_MENU_Y = "key_float_menu_y";


    private static final String PERF_FILE_NAME = "ssjjsdkinfo";
    private static final String TAG = Config.class.getSimpleName();


    /**
     * Set only by init and read by getDrawable, getDrawableFromAssets and nine-patch decoding; it
     * is null until init runs.
     */
    private static Context mContext = null;


    /**
     * Only a BitmapDrawable source is handled, wrapped around Bitmap.createBitmap of its bitmap;
     * any other type, including null, gives null.
     */
    public static Drawable copyDrawable(Drawable src) {
        if (src instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) src;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            return new BitmapDrawable(Bitmap.createBitmap(bitmap));
        }
        return null;
    }

    /**
     * Uses the density from init, and the +0.5 rounds to the nearest value for positive inputs.
     * Example: 11 dp at 1.5 gives 16.5 + 0.5 = 17 px.
     */
    public static int dpiToPx(float dpiValue) {
        final float scale = Config.density;
        return (int) (dpiValue * scale + 0.5f);
    }

    /**
     * Same rounding, but reads density from the given context instead of the static value.
     */
    public static int dpiToPx(Context context, float dpiValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpiValue * scale + 0.5f);
    }

    public static boolean getBool(Context context, String key, boolean defValue) {
        return getSharedPreferences(context).getBoolean(key, defValue);
    }

    /**
     * The first matching entry wins, so pressed-while-enabled gets pressedColor. The -1 entry
     * excludes a state id that no view has, so it matches every state and must stay last as the
     * fallback.
     */
    public static ColorStateList getColorStateList(int defColor, int pressedColor) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
                new int[]{-1}
        };
        int[] colors = new int[]{
                pressedColor,
                defColor
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Three tiers in priority order: enabled and pressed, enabled only, then the catch-all used
     * when disabled.
     */
    public static ColorStateList getColorStateList(int defColor, int pressedColor, int enabledFalsedColor) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
                new int[]{android.R.attr.state_enabled},
                new int[]{-1}
        };
        int[] colors = new int[]{
                pressedColor,
                defColor,
                enabledFalsedColor
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Checked and enabled maps to pressedColor, enabled maps to defColor, and there is no
     * catch-all entry.
     */
    public static ColorStateList getColorStateListForCheck(int defColor, int pressedColor) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[]{android.R.attr.state_enabled}
        };
        int[] colors = new int[]{
                pressedColor,
                defColor
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Entries are matched in insertion order: a pressed view takes pressedDrawable and a disabled
     * view takes normalDrawable.
     */
    public static Drawable getDrawable(Drawable normalDrawable,
                                       Drawable pressedDrawable) {
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        sld.addState(new int[]{-android.R.attr.state_enabled}, normalDrawable);
        return sld;
    }

    /**
     * checkBoxStatus is a state attribute, such as the state_checked passed by
     * getDrawableForChecked, and it selects pressedDrawable.
     */
    public static Drawable getDrawable(Drawable normalDrawable,
                                       Drawable pressedDrawable, int checkBoxStatus) {
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{checkBoxStatus}, pressedDrawable);
        sld.addState(new int[]{-android.R.attr.state_enabled}, normalDrawable);
        return sld;
    }

    /**
     * Pressed and enabled comes first, then enabled, then the -1 catch-all for the disabled look;
     * insertion order sets the priority.
     */
    public static Drawable getDrawable(Drawable normalDrawable,
                                       Drawable pressedDrawable, Drawable disableDrawable) {
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        sld.addState(new int[]{-1, android.R.attr.state_enabled}, normalDrawable);
        sld.addState(new int[]{-1}, disableDrawable);
        return sld;
    }

    /**
     * Never returns null. For "icon.png" it tries files/base/res/icon.png under the app data
     * directory, then assets base/res/icon.png, then assets fnres/realnameui/icon.png, then a
     * drawable resource named "icon", and finally an opaque light grey ColorDrawable.
     */
    public static Drawable getDrawable(String path) {
        Drawable drawable = null;

        /**
         * 优先取应用files目录中的资源，其次为assets中的资源
         */
        drawable = getDrawableFromFile("/data/data/" + mContext.getPackageName()
                + "/files/base/res/" + path);
        if (drawable == null) {
            drawable = getDrawableFromAssets("base/res/" + path);
        }

        if (null == drawable) {
            LogUtil.i("====在fnasserts中获取的资源===");
            drawable = getDrawableFromAssets("fnres/realnameui/" + path);
        }


        //去掉扩展名后按drawable资源名查找，取不到时忽略
        if (drawable == null) {
            try {
                if (path.contains(".")) {
                    // Cuts at the first dot, so "a.b.png" looks up "a".
                    int length = path.indexOf(".");
                    path = path.substring(0, length);
                }
                // An unknown name gives identifier 0. Looking up identifier 0 throws, the
                // exception is swallowed, and the grey fallback is used.
                drawable = mContext.getResources().getDrawable(mContext.getResources().getIdentifier(path, "drawable", mContext.getPackageName()));
            } catch (Exception e) {
            }
        }


        if (drawable == null) {
            drawable = new ColorDrawable(0xffc0c0c0);
        }
        return drawable;
    }

    /**
     * Each path goes through the full lookup, so a missing image becomes the grey placeholder
     * inside the state list.
     */
    public static Drawable getDrawable(String normalPath, String pressedPath) {
        Drawable normalDrawable = getDrawable(normalPath);
        Drawable pressedDrawable = getDrawable(pressedPath);
        return getDrawable(normalDrawable, pressedDrawable);
    }

    /**
     * pressedType is the state attribute that selects the pressed image.
     */
    public static Drawable getDrawable(String DefPath, String pressedPath, int pressedType) {
        Drawable defDrawable = getDrawable(DefPath);
        Drawable pressedDrawable = getDrawable(pressedPath);
        return getDrawable(defDrawable, pressedDrawable, pressedType);
    }

    /**
     * Same three tiers as the Drawable overload, with every image resolved by path.
     */
    public static Drawable getDrawable(String DefPath, String pressedPath, String disablePath) {
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, getDrawable(pressedPath));
        sld.addState(new int[]{-1, android.R.attr.state_enabled}, getDrawable(DefPath));
        sld.addState(new int[]{-1}, getDrawable(disablePath));
        return sld;
    }

    /**
     * states[i] pairs with drawables[i], with one state per entry and earlier entries taking
     * priority; states must be at least as long as drawables.
     */
    public static Drawable getDrawable(Drawable[] drawables, int[] states) {
        StateListDrawable sld = new StateListDrawable();
        for (int i = 0; i < drawables.length; i++) {
            sld.addState(new int[]{states[i]}, drawables[i]);
        }
        return sld;
    }

    /**
     * Nine-patch data is kept when the image has a chunk; outRect receives its padding. Null when
     * the stream is no decodable image.
     */
    public static Drawable getDrawableByStream(InputStream imgStream) {
        Rect outRect = new Rect();
        Bitmap bitmap = BitmapFactory.decodeStream(imgStream, outRect, null);
        if (bitmap == null) {
            return null;
        }
        byte[] chunk = bitmap.getNinePatchChunk();
        Drawable drawable;
        if (chunk == null) {
            drawable = new BitmapDrawable(bitmap);
        } else {
            // Reads resources from mContext, so nine-patch images need init to have run.
            drawable = new NinePatchDrawable(mContext.getResources(), bitmap, chunk, outRect, null);
        }
        return drawable;
    }

    public static Drawable getDrawableForChecked(Drawable checkedDrawable, Drawable unCheckedDrawable) {
        return getDrawable(checkedDrawable, unCheckedDrawable, android.R.attr.state_checked);
    }

    public static Drawable getDrawableForChecked(String checkedPath, String unCheckedPath) {
        Drawable checkedDrawable = getDrawable(checkedPath);
        Drawable unCheckedDrawable = getDrawable(unCheckedPath);
        return getDrawableForChecked(checkedDrawable, unCheckedDrawable);
    }

    /**
     * mutate keeps the alpha change off other drawables that share the same state. 0x82 is 130 of
     * 255, about half opacity.
     */
    public static Drawable getDrawableForbidden(String path) {
        Drawable drawable = getDrawable(path).mutate();
        drawable.setAlpha(0x82);
        return drawable;
    }

    /**
     * A missing asset throws IOException, which is swallowed and yields null, so getDrawable can
     * try the next source.
     */
    public static Drawable getDrawableFromAssets(String path) {
        Drawable drawable = null;
        AssetManager manager = mContext.getResources().getAssets();
        InputStream imgStream;
        try {
            imgStream = manager.open(path);
            drawable = getDrawableByStream(imgStream);
            imgStream.close();
        } catch (IOException e1) {
        }
        return drawable;
    }

    /**
     * A missing or unreadable file yields null the same way.
     */
    public static Drawable getDrawableFromFile(String path) {
        Drawable drawable = null;
        InputStream imgStream;
        try {
            imgStream = new FileInputStream(path);
            drawable = getDrawableByStream(imgStream);
            imgStream.close();
        } catch (IOException e1) {
        }
        return drawable;
    }

    /**
     * Gives the same result as getDrawable(String, String).
     */
    public static Drawable getDrawableWithPressed(String normalPath, String pressedPath) {
        Drawable normalDrawable = getDrawable(normalPath);
        Drawable pressedDrawable = getDrawable(pressedPath);
        return getDrawable(normalDrawable, pressedDrawable);
    }

    /**
     * Only a BitmapDrawable is accepted; any other type fails the cast.
     */
    public static float getFitHeightDpi(Drawable drawable, float height) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return getFitHeightDpi(bitmap.getWidth(), bitmap.getHeight(), height);
    }

    /**
     * Returns the width that keeps the aspect ratio at the given height: a 200x100 image at height
     * 50 gives 100.
     */
    public static float getFitHeightDpi(int imgWidth, int imgHeight, float height) {
        return (float) imgWidth / imgHeight * height;
    }

    public static float getFitWidthDpi(Drawable drawable, float width) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return getFitWidthDpi(bitmap.getWidth(), bitmap.getHeight(), width);
    }

    /**
     * Returns the height that keeps the aspect ratio at the given width: a 200x100 image at width
     * 50 gives 25.
     */
    public static float getFitWidthDpi(int imgWidth, int imgHeight, float width) {
        return (float) imgHeight / imgWidth * width;
    }

    /**
     * A state list is measured by its current drawable. Only bitmaps are measured; anything else,
     * such as the grey fallback, gives 0 by 0. Example: a 200x100 bitmap at 40 dp and density 2 is
     * 80 px high, and 80 dp, or 160 px, wide.
     */
    public static FrameLayout.LayoutParams getFrameLayoutParamsFitHeightDpi(Drawable drawable, float height) {
        if (drawable instanceof StateListDrawable) {
            StateListDrawable sld = (StateListDrawable) drawable;
            drawable = sld.getCurrent();
        }
        int width = 0;
        int heightPx = 0;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            heightPx = dpiToPx(height);
            width = dpiToPx(getFitHeightDpi(bitmap.getWidth(), bitmap.getHeight(), height));
        }
        return new FrameLayout.LayoutParams(width, heightPx);
    }

    /**
     * Works like the fit-height version with the width fixed instead. Example: a 200x100 bitmap at
     * 40 dp and density 2 is 80 px wide, and 20 dp, or 40 px, high.
     */
    public static FrameLayout.LayoutParams getFrameLayoutParamsFitWidthDpi(Drawable drawable, float width) {
        if (drawable instanceof StateListDrawable) {
            StateListDrawable sld = (StateListDrawable) drawable;
            drawable = sld.getCurrent();
        }
        int height = 0;
        int widthPx = 0;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            widthPx = dpiToPx(width);
            height = dpiToPx(getFitWidthDpi(bitmap.getWidth(), bitmap.getHeight(), width));
        }
        return new FrameLayout.LayoutParams(widthPx, height);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSharedPreferences(context).getInt(key, defValue);
    }

    /**
     * LinearLayout version of getFrameLayoutParamsFitHeightDpi, with the same 0 by 0 size for
     * drawables that are not bitmaps.
     */
    public static LinearLayout.LayoutParams getLinearLayoutParamsFitHeightDpi(Drawable drawable, float height) {
        if (drawable instanceof StateListDrawable) {
            StateListDrawable sld = (StateListDrawable) drawable;
            drawable = sld.getCurrent();
        }
        int width = 0;
        int heightPx = 0;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            heightPx = dpiToPx(height);
            width = dpiToPx(getFitHeightDpi(bitmap.getWidth(), bitmap.getHeight(), height));
        }
        return new LinearLayout.LayoutParams(width, heightPx);
    }

    /**
     * LinearLayout version of getFrameLayoutParamsFitWidthDpi.
     */
    public static LinearLayout.LayoutParams getLinearLayoutParamsFitWidthDpi(Drawable drawable, float width) {
        if (drawable instanceof StateListDrawable) {
            StateListDrawable sld = (StateListDrawable) drawable;
            drawable = sld.getCurrent();
        }
        int height = 0;
        int widthPx = 0;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            widthPx = dpiToPx(width);
            height = dpiToPx(getFitWidthDpi(bitmap.getWidth(), bitmap.getHeight(), width));
        }
        return new LinearLayout.LayoutParams(widthPx, height);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSharedPreferences(context).getLong(key, defValue);
    }

    /**
     * Every getter and saver in this class shares this one private preferences file.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PERF_FILE_NAME,
                Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSharedPreferences(context).getString(key, defValue);
    }

    /**
     * A null context is ignored and the earlier values stay. Screen size is read only here, so a
     * later rotation is not seen until init runs again.
     */
    public static void init(Context context) {
        if (null == context) {
            return;
        }
        mContext = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        densityDpi = dm.densityDpi;
        density = dm.density;
    }

    /**
     * Uses the size captured at init; a square screen counts as not horizontal.
     */
    public static boolean isHorizontal() {
        return screenWidth > screenHeight;
    }

    /**
     * Divides by the densityDpi from init: at 320 dpi, 100 px gives 50.
     */
    public static float pxToDpi(int px) {
        return px * ((float) DisplayMetrics.DENSITY_DEFAULT / densityDpi);
    }

    public static float pxToDpi(Context context, int px) {
        return px * ((float) DisplayMetrics.DENSITY_DEFAULT / context.getResources().getDisplayMetrics().densityDpi);
    }

    /**
     * commit writes synchronously and its success flag is discarded; the other savers behave the
     * same way.
     */
    public static void saveBool(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static void saveInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static void saveLong(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public static void saveString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).commit();
    }
}
