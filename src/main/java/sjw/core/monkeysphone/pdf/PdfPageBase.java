/*
 * Fills a template PDF by drawing text and marks over each page. write() opens the template with
 * iText, passes every page's over-content canvas to the subclass's drawPage in page order, and
 * saves the result. The drawing helpers share one font per instance, built on first use from asset
 * bytes that are cached once for all instances. Every size passes through the style's text-size
 * rule. A subclass only decides what goes where on each page.
 */
package sjw.core.monkeysphone.pdf;

import android.content.Context;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import sjw.core.monkeysphone.model.PrintStyle;

/**
 * Fills a carrier's template PDF: every page is stamped through {@link #drawPage} with the text,
 * box and check helpers below, in the Korean typeface and size the member's PrintStyle chooses.
 * Coordinates are PDF points on an A4 page, origin bottom left.
 */
public abstract class PdfPageBase {
    /** The gothic face (FontType.GOTHIC) and the wider one (FontType.FREE), in the assets. */
    static final String FONT_GOTHIC = "fonts/NanumGothic.ttf";
    static final String FONT_FREE = "fonts/NanumSquareR.ttf";
    /**
     * Maps each asset path to its font bytes. The map is shared by all instances and locked on
     * itself, so each face is read from the assets at most once per process.
     */
    private static final Map<String, byte[]> FONT_FILES = new HashMap<>();

    private final Context context;
    private final File template;
    protected PrintStyle printStyle;
    /**
     * Built on first use by font() and kept for the life of the instance. A later change to
     * printStyle's font type does not rebuild it.
     */
    private BaseFont font;

    /**
     * @param template the template PDF to fill
     * @param printStyle the print style; null takes the default (gothic, small, pen, all)
     */
    protected PdfPageBase(Context context, File template, PrintStyle printStyle) {
        this.context = context;
        this.template = template;
        // Substituting a default here lets every helper read printStyle without a null check.
        this.printStyle = printStyle == null ? new PrintStyle() : printStyle;
    }

    /**
     * Fills one page of the template.
     *
     * @param title     the form's name; the same for every page of one template
     * @param pageIndex the page, from 0
     */
    public abstract void drawPage(String title, PdfContentByte canvas, int pageIndex) throws DocumentException, IOException;

    /**
     * Writes the filled template, every page drawn over by {@link #drawPage}, to output.
     */
    public void write(String title, File output) throws IOException, DocumentException {
        // The reader is closed in the finally block however the stamping ends.
        PdfReader reader = new PdfReader(template.getAbsolutePath());
        try (OutputStream out = new FileOutputStream(output)) {
            PdfStamper stamper = new PdfStamper(reader, out);
            // drawPage gets a 0-based index, while iText numbers pages from 1, hence i + 1.
            for (int i = 0; i < reader.getNumberOfPages(); i++) {
                drawPage(title, stamper.getOverContent(i + 1), i);
            }
            // Closing the stamper writes the finished PDF to out. It must happen inside the try
            // block, while out is still open.
            stamper.close();
        } finally {
            reader.close();
        }
    }

    private BaseFont font() throws IOException, DocumentException {
        // The face comes from printStyle at the first call only; later calls return the same
        // BaseFont.
        if (font == null) {
            String name = printStyle.getFontType() == PrintStyle.FontType.FREE ? FONT_FREE : FONT_GOTHIC;
            byte[] bytes;
            // Locked so that two instances filling forms at once do not both read and store the
            // same file.
            synchronized (FONT_FILES) {
                bytes = FONT_FILES.get(name);
                if (bytes == null) {
                    try (InputStream in = context.getAssets().open(name)) {
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        byte[] chunk = new byte[65536];
                        // Copies the asset in 64 KB chunks until read reports no more bytes.
                        for (int n; (n = in.read(chunk)) > 0; ) {
                            buffer.write(chunk, 0, n);
                        }
                        bytes = buffer.toByteArray();
                    }
                    FONT_FILES.put(name, bytes);
                }
            }
            // Passes the file name without its folder, for example NanumGothic.ttf, together with
            // the cached bytes, so iText builds the font from memory. IDENTITY_H encoding lets it
            // print Korean text, and EMBEDDED puts the glyphs into the output file.
            font = BaseFont.createFont(name.substring(name.indexOf('/') + 1), BaseFont.IDENTITY_H, BaseFont.EMBEDDED, true, bytes, null);
        }
        return font;
    }

    /**
     * The size to print: one point more for the big text size.
     */
    private float size(float size) {
        // Example: a label asked for at 8 pt prints at 9 pt with BIG and at 8 pt with SMALL.
        return printStyle.getTextSize() == PrintStyle.TextSize.BIG ? size + 1 : size;
    }

    /**
     * One line of text at (x, y), y the baseline; align 0, 1, 2 is left, centre, right of x.
     * Empty text draws nothing.
     */
    protected void drawText(PdfContentByte cb, String text, float x, float y, float size, int align) throws DocumentException, IOException {
        // Returning early also skips loading the font for an empty field.
        if (text == null || text.isEmpty()) {
            return;
        }
        // The font has to be set between beginText and endText for showTextAligned to use it. The
        // text is drawn with no rotation.
        cb.beginText();
        cb.setFontAndSize(font(), size(size));
        cb.showTextAligned(align, text, x, y, 0);
        cb.endText();
    }

    /**
     * A label: 8 pt, left of x.
     */
    protected void drawLabel(PdfContentByte cb, String text, float x, float y) throws DocumentException, IOException {
        drawText(cb, text, x, y, 8, PdfContentByte.ALIGN_LEFT);
    }

    /**
     * Text wrapped in a box. A code of 0, 1, 2 aligns it left, centre, right at the top of the box;
     * 4, 5, 6 (Element.ALIGN_TOP, MIDDLE, BOTTOM) puts it left-aligned at the top, middle, bottom.
     */
    protected void drawTextInBox(PdfContentByte cb, String text, float left, float right, float top, float bottom, float size, int code) throws DocumentException, IOException {
        // Example: code 5 becomes left-aligned and vertically centred, while code 1 becomes
        // horizontally centred at the top.
        if (code >= Element.ALIGN_TOP) {
            drawTextInBox(cb, text, left, right, top, bottom, size, Element.ALIGN_LEFT, code);
        } else {
            drawTextInBox(cb, text, left, right, top, bottom, size, code, Element.ALIGN_TOP);
        }
    }

    protected void drawTextInBox(PdfContentByte cb, String text, float left, float right, float top, float bottom, float size, int hAlign, int vAlign) throws DocumentException, IOException {
        drawTextInBox(cb, text, left, right, top, bottom, size, hAlign, vAlign, BaseColor.BLACK);
    }

    /**
     * Text wrapped in the box from (left, bottom) to (right, top), split at line breaks and at the
     * box's width; hAlign as in drawText, vAlign Element.ALIGN_TOP, MIDDLE or BOTTOM.
     */
    protected void drawTextInBox(PdfContentByte cb, String text, float left, float right, float top, float bottom, float size, int hAlign, int vAlign,
                                 BaseColor color) throws DocumentException, IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        Phrase phrase = new Phrase(text, new Font(font(), size(size), Font.NORMAL, color));
        // Ordering the two edges lets callers pass top and bottom either way round.
        float upper = Math.max(top, bottom);
        float lower = Math.min(top, bottom);
        // For middle or bottom alignment, the text is first laid out in simulation with go(true),
        // which draws nothing. getYLine then gives the height where the text ended, and the top
        // edge moves down by half or all of the free space below it. Example: in a box from 100 to
        // 60 with text ending at 80, 20 points are free; middle starts the text at 90 and bottom
        // at 80.
        if (vAlign == Element.ALIGN_MIDDLE || vAlign == Element.ALIGN_BOTTOM) {
            ColumnText measure = column(cb, phrase, left, right, upper, lower, hAlign);
            measure.go(true);
            float free = Math.max(0, measure.getYLine() - lower);
            upper -= vAlign == Element.ALIGN_MIDDLE ? free / 2 : free;
        }
        // A fresh ColumnText is needed because the measuring one has already used up its text.
        // Text that still does not fit stops at the bottom of the box.
        column(cb, phrase, left, right, upper, lower, hAlign).go();
    }

    private ColumnText column(PdfContentByte cb, Phrase phrase, float left, float right, float upper, float lower, int hAlign) {
        ColumnText column = new ColumnText(cb);
        column.setSimpleColumn(left, lower, right, upper);
        // Line spacing is 1.15 times the font's size after the style rule, for example 10.35 pt
        // for 9 pt text.
        column.setLeading(phrase.getFont().getSize() * 1.15f);
        column.setAlignment(hAlign);
        column.setText(phrase);
        return column;
    }

    /**
     * A check mark about 8 pt wide, centred on x, its foot at y; drawn with strokes.
     */
    protected void drawCheck(PdfContentByte cb, float x, float y) {
        // Saving and restoring the graphics state keeps the 1.2 pt line width from affecting later
        // drawing on the same canvas.
        cb.saveState();
        cb.setLineWidth(1.2f);
        // The stroke runs down to the foot at (x - 1, y) and up to (x + 4, y + 8), so the mark is
        // 8 pt wide and 8 pt tall.
        cb.moveTo(x - 4, y + 4);
        cb.lineTo(x - 1, y);
        cb.lineTo(x + 4, y + 8);
        cb.stroke();
        cb.restoreState();
    }
}
