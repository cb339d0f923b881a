/*
 * Holds process-wide static state: a Context and a cached directory path, which ycx(Context,
 * String) sets together, plus a lazily built ea client that ycx(ea) can replace. When no path was
 * set, zb() creates a ttad_dir folder under the context's files directory and caches its absolute
 * path.
 */
package com.bykv.vk.openvk.ycx.ycx.ycx;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.zb.ycx.ea;
import com.bytedance.sdk.openadsdk.oty.sya;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class sya_2 {

    private static Context zb;
    private static String sya_3;
    private static ea dj;
    public static boolean ycx = false;

    public static Context ycx() {
        return zb;
    }

    public static String zb() {
        if (TextUtils.isEmpty(sya_3)) {
            try {
                // This needs a context from ycx(Context, String). A null context throws, the
                // throwable is caught and reported, and the path stays unset.
                File file = new File(ycx().getFilesDir(), "ttad_dir");
                if (!file.exists()) {
                    file.mkdirs();
                }
                sya_3 = file.getAbsolutePath();
            } catch (Throwable th) {
                sya.ycx(th, "WOEg2wGlYtHOXNwTgwGlJk3lY5YMsXnIjk/ZScIHqSxe4WOUE7U=", "becpkAyfZsmGQ9A=", "XOs5owq4bMikT9FcmR20HlLqKJontXs=", 40);
            }
        }
        return sya_3;
    }

    public static void ycx(Context context, String str) {
        zb = context;
        sya_3 = str;
    }

    public static ea sya() {
        if (dj == null) {
            // This is built on the first call with 10000 ms for each of its three timeout
            // settings, unless ycx(ea) already supplied one.
            dj = new ea.ycx("v_config").ycx(10000L, TimeUnit.MILLISECONDS)
                    .zb(10000L, TimeUnit.MILLISECONDS)
                    .sya(10000L, TimeUnit.MILLISECONDS)
                    .ycx();
        }
        return dj;
    }

    public static void ycx(ea eaVar) {
        dj = eaVar;
    }

    public static boolean dj() {
        return ycx;
    }
}
