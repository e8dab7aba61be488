/*
 * Test helpers for the print flow under Robolectric. activity() builds a host activity after
 * clearing FileProvider's cached folders, and await() and the click helpers drive the main looper
 * so posted and delayed work runs. shown() and pick() reach the dialogs on screen, while
 * started(), printFile(), text() and pages() check what the print job produced. The helpers keep
 * no state of their own beyond Robolectric's main looper and its record of shown dialogs and
 * started activities.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.itextpdf.text.pdf.PdfReader;
import com.squareup.picasso.PicassoProvider;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import sjw.core.monkeysphone.pdf.PrintJobTask;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the print tests: a host activity, waits that let delayed UI work run, the dialogs
 * shown and the print file made.
 */
public final class PrintUi {
    private PrintUi() {
    }

    /**
     * A host activity, and the providers of the manifest that Picasso and the print job use.
     * FileProvider keeps the folders it was given in a static cache, which would still point at an
     * earlier test's data folder.
     */
    public static Activity activity() {
        try {
            // The field is private, so it is reached by reflection; a missing field becomes an
            // AssertionError, so the test fails at once instead of running on stale folders.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs the main looper, moving its clock on, until the condition holds.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The 20 second deadline is wall-clock time, not looper time, so a condition that never
        // holds still ends the loop.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass moves the paused main looper 50 ms ahead and runs what came due, then
            // sleeps briefly so work on other threads can post its result.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        // The condition is checked once more, so one that became true on the last pass still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * The last dialog of the type that was shown.
     */
    public static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Shown dialogs are listed in the order they appeared, so walking backwards returns the
        // most recent one of the type.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) return type.cast(dialogs.get(i));
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void click(View view) {
        view.performClick();
        // Runs the handlers the click posted before the test looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks the entry of the ItemListDialog on top.
     */
    static void pick(int position) {
        ListView list = find(shown(ItemListDialog.class).getWindow().getDecorView());
        // A row view made by the adapter is passed as the clicked child, and the position also
        // serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView find(View view) {
        // Searches the view tree depth first and returns the first ListView met, or null when
        // there is none.
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = find(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    /**
     * The activity the print job started, once it did.
     */
    static Intent started(Activity activity) throws InterruptedException {
        // Peeking waits without taking the intent off the queue; the get that follows removes it,
        // so a later call sees the next one.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static File printFile(Activity activity) {
        return new File(new File(activity.getCacheDir(), "print"), PrintJobTask.FILE_NAME);
    }

    /**
     * The texts of every page of the PDF.
     */
    public static String text(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        StringBuilder text = new StringBuilder();
        // iText numbers pages from 1, so the loop runs up to and including the page count, and
        // each page's text ends with a newline.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    static int pages(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        int pages = reader.getNumberOfPages();
        reader.close();
        return pages;
    }
}
