/*
 * Static helpers for the app's screens. They parse and format numbers shown as text, read screen
 * size and density, and check the running task and the network. They also save bitmaps under
 * RequestCodes.FILE_PATH and count the lines of a bundle. checkNetwork and retryNetwork call each
 * other to keep offering a retry until a connection exists. The many one-line methods are aliases
 * that delegate to a single implementation each, so changing the implementation changes every
 * alias.
 */
package sjw.core.monkeysphone.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.BundleEntry;

public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        // Same test as isEmpty: only null or zero length counts, so a string of spaces is not
        // blank here, and countLines relies on that.
        return isEmpty(s);
    }

    /**
     * Adds thousands separators to an integer text: "13579" gives "13,579". Text that is not an
     * integer comes back unchanged.
     */
    public static String formatNumber(String digits) {
        if (digits == null) {
            return "";
        }
        try {
            // Commas are stripped and spaces trimmed before parsing, so "1,234" stays "1,234" and
            // " -5000 " gives "-5,000". Locale.US keeps the comma separator whatever the device
            // locale. A decimal such as "12.5" fails Long.parseLong and comes back as given.
            return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US)).format(Long.parseLong(digits.replace(",", "").trim()));
        } catch (NumberFormatException e) {
            return digits;
        }
    }

    public static String formatComma(String digits) {
        return formatNumber(digits);
    }

    public static String formatPrice(String digits) {
        return formatNumber(digits);
    }

    public static String addComma(String digits) {
        return formatNumber(digits);
    }

    public static String format(String digits) {
        return formatNumber(digits);
    }

    /**
     * The digits of the text as one number: "36,000원" gives 36000; -1 when there is no digit.
     */
    public static int toInt(String text) {
        // Every non-digit is dropped, including a minus sign and a decimal point, so "-3.5" gives
        // 35. A digit run larger than an int makes parseInt throw NumberFormatException.
        String digits = text == null ? "" : text.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return -1;
        }
        return Integer.parseInt(digits);
    }

    public static int parseOrMinusOne(String text) {
        return toInt(text);
    }

    /**
     * The first decimal number in the text: "1.5GB" gives 1.5; 0 when there is none.
     */
    public static double toDouble(String text) {
        // A leading minus is outside the match, so "-2.5" gives 2.5. For "v2.1.3" the result is
        // 2.1, because only one fractional group is read.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[0-9]+(\\.[0-9]+)?").matcher(text == null ? "" : text);
        return m.find() ? Double.parseDouble(m.group()) : 0;
    }

    private static DisplayMetrics metrics(WindowManager wm) {
        // Fills a fresh DisplayMetrics from the default display on every call; the size, density
        // and scaling helpers all read through it.
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int getScreenWidth(Context context, WindowManager wm) {
        return metrics(wm).widthPixels;
    }

    public static int getScreenHeight(Context context, WindowManager wm) {
        return metrics(wm).heightPixels;
    }

    public static int getDisplayWidth(Context context, WindowManager wm) {
        return getScreenWidth(context, wm);
    }

    public static int getDisplayHeight(Context context, WindowManager wm) {
        return getScreenHeight(context, wm);
    }

    /**
     * Pixels as density-independent units, for setTextSize(COMPLEX_UNIT_DIP, ...).
     */
    public static float scaledDimension(WindowManager wm, int px) {
        // At density 3.0, 48 px gives 16.
        return px / metrics(wm).density;
    }

    public static float adjustTextSize(WindowManager wm, int size) {
        return scaledDimension(wm, size);
    }

    public static int[] getScaledSize(Activity activity, int width, int height, int maxWidth) {
        // Keeps the aspect ratio at maxWidth, so 1080×1920 scaled to 540 gives {540, 960}. The
        // multiply comes before the integer division, and a width of zero throws
        // ArithmeticException.
        return new int[]{maxWidth, height * maxWidth / width};
    }

    /**
     * True when the app's task holds an activity below the caller.
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            // A count above one means a second activity sits in the task.
            if (task.getTaskInfo().numActivities > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the job when a network is connected; otherwise offers a retry.
     */
    public static void checkNetwork(final Activity activity, final Runnable job) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            job.run();
        } else {
            // The retry re-enters checkNetwork, so the job runs only once a later check finds a
            // connection, and each failed check shows the dialog again.
            retryNetwork(activity, new Runnable() {
                @Override
                public void run() {
                    checkNetwork(activity, job);
                }
            });
        }
    }

    public static void retryNetwork(Activity activity, final Runnable retry) {
        final MessageDialog dialog = new MessageDialog(activity);
        // Pressing OK runs the retry; no cancel listener is set.
        dialog.setMessage(ApiResponse.CONNECTION_FAILED)
                .setOkListener(v -> retry.run())
                .setCancelListener(null)
                .show();
    }

    public static void saveBitmap(Bitmap bitmap, String fileName, int quality) {
        // The name is appended straight to FILE_PATH, so that folder must end in a slash. mkdirs
        // creates any missing folders before the stream opens.
        File file = new File(RequestCodes.FILE_PATH + fileName);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Bitmap.compress ignores quality for it. Any failure is printed
            // and swallowed, and the caller gets no sign of it.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The number of mobile lines of a bundle that carry a plan; with onlyCombinable, only those
     * whose plan may join the bundle named by key.
     */
    public static int countLines(Carrier carrier, String key, BundleEntry[] lines, boolean onlyCombinable) {
        int count = 0;
        if (lines != null) {
            for (BundleEntry line : lines) {
                // A line counts when it exists and names a plan for the carrier; with
                // onlyCombinable it must also pass isAvailable for key. Of three lines where one
                // is null and one has an empty plan name, at most one counts.
                if (line != null && !isBlank(line.getLinePlanName(carrier)) && (!onlyCombinable || line.isAvailable(carrier, key))) count++;
            }
        }
        return count;
    }

    public static int countSlots(Carrier carrier, String key, BundleEntry[] lines, boolean onlyCombinable) {
        return countLines(carrier, key, lines, onlyCombinable);
    }

    public static int countApplicablePlans(Carrier carrier, String key, BundleEntry[] lines, boolean onlyCombinable) {
        return countLines(carrier, key, lines, onlyCombinable);
    }
}
