package com.zentarex.common;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zentarex.util.DeviceInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Static helpers: cached drawable bitmaps, device ids, request signing, saved message counts and
 * a few string/array checks.
 */
public final class BitmapLoader {
    /** Preferences file holding the saved message count of each slot. */
    private static final String COUNT_PREFS = "message_count";

    /**
     * A static cache with no eviction: each decoded resource stays in memory for the life of the
     * process.
     */
    private static final HashMap<Integer, Bitmap> BITMAPS = new HashMap<Integer, Bitmap>();

    private BitmapLoader() {
    }

    /** Resets the saved message counts; called when the account changes (login, logout). */
    public static void init(Context context) {
        // commit() writes synchronously; after this, getCount returns 0 for every slot until
        // saveCount runs.
        context.getSharedPreferences(COUNT_PREFS, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Called when a post is opened from the system-notice notification: removes that notice. */
    public static void prepare(Activity activity) {
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
    }

    /** Decodes a drawable resource once and returns the cached bitmap afterwards. */
    public static synchronized Bitmap loadBitmap(Context context, int resId) {
        Bitmap bitmap = BITMAPS.get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            // A failed decode stores null, so the next call for that resource decodes again.
            BITMAPS.put(resId, bitmap);
        }
        return bitmap;
    }

    /** Returns a copy of the bitmap with rounded corners. */
    public static Bitmap toRoundedBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // ARGB_8888 keeps an alpha channel, so the cut corners come out transparent.
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The radius is a sixth of the shorter side: a 120x90 bitmap gets 15-pixel corners.
        float radius = Math.min(w, h) / 6f;
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // SRC_IN keeps the source only where the rounded rectangle was drawn; the shape must be
        // drawn before the bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect rect = new Rect(0, 0, w, h);
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /** The device id (IMSI, MAC, IMEI or time; see DeviceInfo), also sent as the client id. */
    public static String getDeviceId(Context context) {
        // context is unused; the id comes from DeviceInfo alone.
        return DeviceInfo.getDeviceId();
    }

    /** Formats a time in milliseconds as yyyyMMddHHmmss. */
    public static String formatTime(long millis) {
        // SimpleDateFormat is not thread-safe, so each call builds its own formatter; it uses the
        // default time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis));
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of text. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Two hex digits per byte, high nibble first, so leading zeros survive: byte 0x0A
                // gives "0a", and the result is 32 characters.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected.
            throw new RuntimeException(e);
        }
    }

    /** The saved message count of a slot, 0 if none. */
    public static int getCount(Context context, int slot) {
        // The key is "count" plus the slot: slot 3 reads "count3".
        return context.getSharedPreferences(COUNT_PREFS, Context.MODE_PRIVATE).getInt("count" + slot, 0);
    }

    /** Saves the message count of slot 0. */
    public static void saveCount(Context context, int count) {
        context.getSharedPreferences(COUNT_PREFS, Context.MODE_PRIVATE).edit().putInt("count0", count).commit();
    }

    /** Splits text at each occurrence of the literal separator, keeping empty parts. */
    public static String[] split(String text, String separator) {
        // Limit -1 keeps trailing empty parts: "a,," split on "," gives "a", "", "".
        return text.split(Pattern.quote(separator), -1);
    }

    /** Whether values holds value. */
    public static boolean contains(int value, int[] values) {
        // values must not be null; an empty array gives false.
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /** Whether c is a CJK unified ideograph (U+4E00 to U+9FA5). */
    public static boolean isChineseChar(char c) {
        // Only the basic block up to U+9FA5; extension-block characters and CJK punctuation give
        // false.
        return c >= '\u4e00' && c <= '\u9fa5';
    }
}
