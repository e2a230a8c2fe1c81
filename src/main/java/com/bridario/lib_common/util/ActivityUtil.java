package com.bridario.lib_common.util;

import android.content.Context;
import android.content.Intent;

public class ActivityUtil {
    /**
     * Starts cls with string extras given as key, value, key, value...
     */
    public static void startActivity(Context context, Class<?> cls, String... extras) {
        Intent intent = new Intent(context, cls);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        context.startActivity(intent);
    }
}
