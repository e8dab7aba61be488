/*
 * Renders a view to a bitmap on the calling thread, writes the file on a new thread, then reports
 * back on the UI thread. The file is a PNG, or an iText PDF. mode and callback are read only when
 * that work runs, so set them before save. The PDF path cuts the bitmap into horizontal strips.
 * Each strip becomes one page as wide as A4 in points and as tall as the strip's aspect ratio
 * gives.
 */
package sjw.core.monkeysphone.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves a view, at its full height, as a PDF (pages of A4 width) or a PNG in the cache's print
 * folder, and hands the file to the callback; on failure the callback gets a null file.
 */
public class PdfExporter {
    public enum ExportMode {
        MODE_PDF, MODE_PNG
    }

    public interface ExportCallback {
        void onExported(File... files);
    }

    /**
     * A4 size in PDF points. The width sets the page width, and the height-to-width ratio sets the
     * page slice height.
     */
    private static final float A4_WIDTH = 595f;
    private static final float A4_HEIGHT = 842f;

    private final Activity activity;
    private ExportMode mode = ExportMode.MODE_PDF;
    private ExportCallback callback;

    public PdfExporter(Activity activity) {
        this.activity = activity;
    }

    public void setMode(ExportMode mode) {
        this.mode = mode;
    }

    public void setCallback(ExportCallback callback) {
        this.callback = callback;
    }

    /**
     * The print folder of the cache, made when missing.
     */
    public static File folder(Activity activity) {
        // mkdirs returns false when the folder already exists, which is harmless here.
        File dir = new File(activity.getCacheDir(), "print");
        dir.mkdirs();
        return dir;
    }

    /**
     * Draws the container into a new file named name, a unique part and .pdf or .png; paged splits
     * a PDF into A4-high pages, else the view is one page. The callback and then onDone run on the
     * UI thread.
     */
    public void save(String name, View container, boolean paged, Runnable onDone) {
        // Kept at least 1, because createBitmap throws for a zero size, as with a view not yet
        // laid out.
        int width = Math.max(1, container.getWidth());
        // Measures at the current width with an unbounded height, so a container that scrolls
        // reports its full content height instead of its on-screen height.
        container.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = Math.max(1, container.getMeasuredHeight());
        // Lays the view out at that size, keeping its position, so draw covers all of the content.
        container.layout(container.getLeft(), container.getTop(), container.getLeft() + width, container.getTop() + height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so transparent areas come out white; the PDF path later drops alpha.
        canvas.drawColor(Color.WHITE);
        container.draw(canvas);
        // Asks for a normal layout pass so the view returns to the size its parent gives it after
        // the forced layout.
        container.requestLayout();
        new Thread(() -> {
            File file = null;
            try (OutputStream out = new FileOutputStream(
                    file = File.createTempFile(name, mode == ExportMode.MODE_PNG ? ".png" : ".pdf", folder(activity)))) {
                if (mode == ExportMode.MODE_PNG) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } else {
                    // The slice height in bitmap pixels is width × 842 / 595; for example, 1080
                    // wide gives 1528 rows per page. Without paging, the whole height is a single
                    // page.
                    writePdf(bitmap, paged ? (int) (width * A4_HEIGHT / A4_WIDTH) : height, out);
                }
            } catch (Exception e) {
                // Any failure while creating or writing the file reports null to the callback.
                file = null;
            }
            final File saved = file;
            // Both the callback and onDone run on the UI thread, the callback first.
            activity.runOnUiThread(() -> {
                if (callback != null) callback.onExported(saved);
                if (onDone != null) onDone.run();
            });
        }).start();
    }

    /**
     * One page per slice of sliceHeight pixels, each scaled to the A4 width.
     */
    private static void writePdf(Bitmap bitmap, int sliceHeight, OutputStream out) throws Exception {
        int width = bitmap.getWidth();
        // Converts bitmap pixels to points so that the strip width fills the A4 width.
        float scale = A4_WIDTH / width;
        // Zero margins so that each image fills its page.
        Document document = new Document(new Rectangle(A4_WIDTH, sliceHeight * scale), 0, 0, 0, 0);
        PdfWriter.getInstance(document, out);
        document.open();
        // One buffer sized for a full slice is reused for every strip; a shorter last strip fills
        // only rows × width entries.
        int[] pixels = new int[width * sliceHeight];
        for (int top = 0; top < bitmap.getHeight(); top += sliceHeight) {
            // The last strip may be shorter; for example, 3000 rows in 1528-row slices give 1528
            // and then 1472.
            int rows = Math.min(sliceHeight, bitmap.getHeight() - top);
            bitmap.getPixels(pixels, 0, width, 0, top, width, rows);
            byte[] rgb = new byte[width * rows * 3];
            // Packs ARGB ints into three RGB bytes per pixel, dropping alpha; each cast keeps the
            // low 8 bits of its shifted value.
            for (int i = 0; i < width * rows; i++) {
                rgb[i * 3] = (byte) (pixels[i] >> 16);
                rgb[i * 3 + 1] = (byte) (pixels[i] >> 8);
                rgb[i * 3 + 2] = (byte) pixels[i];
            }
            // A raw image with 3 components of 8 bits each, read row by row from rgb.
            Image image = Image.getInstance(width, rows, 3, 8, rgb);
            image.scaleAbsolute(A4_WIDTH, rows * scale);
            // The page size is set before newPage so that the new page matches this strip's scaled
            // height.
            document.setPageSize(new Rectangle(A4_WIDTH, rows * scale));
            document.newPage();
            // In PDF, 0,0 is the bottom-left corner, and the page is exactly as tall as the image,
            // so the image covers the page.
            image.setAbsolutePosition(0, 0);
            document.add(image);
        }
        document.close();
    }
}
