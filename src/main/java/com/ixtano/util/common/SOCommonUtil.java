package com.ixtano.util.common;

import android.content.Context;

/**
 * Looks resource ids up by name in the context's package, so code shared between channels does
 * not depend on one R class.
 */
public class SOCommonUtil {

    public static int getRes4Id(Context context, String name) {
        return getRes(context, name, "id");
    }

    public static int getRes4Lay(Context context, String name) {
        return getRes(context, name, "layout");
    }

    public static int getRes4Dra(Context context, String name) {
        return getRes(context, name, "drawable");
    }

    public static int getRes4Sty(Context context, String name) {
        return getRes(context, name, "style");
    }

    private static int getRes(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
