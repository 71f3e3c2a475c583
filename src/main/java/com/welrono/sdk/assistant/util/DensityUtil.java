/*
 * Converts dp to pixels using the device density raised to the next bucket of 1, 1.5, 2 or 3, with
 * larger densities kept as is.
 */
package com.welrono.sdk.assistant.util;

import android.content.Context;

public class DensityUtil {
    
    private static float clampDensity(float density){
        if(density <= 1){
            return 1;
        }
        if(density <= 1.5){
            return 1.5f;
        }
        if(density <= 2){
            return 2.0f;
        }
        if(density <= 3){
            return 3.0f;
        }

        return density;
    }

    private static float getScaledDensity(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return clampDensity(density);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds; for example, density 2.625 becomes 3, so 65 dp
        // gives (int) 195.5 = 195.
        return (int) (getScaledDensity(context) * dp + 0.5f);
    }
}
