/*
 * Builds one PDF from several sources and hands it to the printer, a share target or a viewer. The
 * constructor queues steps in a fixed order: each card dialog, the spec screen, the capture
 * screen, the forms, then delivery. next() pops the head of that queue and runs it. Every step is
 * asynchronous and must call next() exactly once when it is done, so the chain moves on. Each step
 * appends its PDF files to parts, and deliver merges them in that order; start() is called once,
 * and a step that never calls next() leaves the job stalled.
 */
package sjw.core.monkeysphone.pdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.support.v4.content.FileProvider;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import sjw.core.monkeysphone.common.CableDetailCallback;
import sjw.core.monkeysphone.common.PdfExporter;
import sjw.core.monkeysphone.dialog.CardDetailDialog;
import sjw.core.monkeysphone.model.Application;
import sjw.core.monkeysphone.model.PrintStyle;
import sjw.core.monkeysphone.model.PlanBundle;
import sjw.core.monkeysphone.model.PrintInfo;
import sjw.core.monkeysphone.model.PrintItem;
import sjw.core.monkeysphone.util.LoadingDialog;
import sjw.core.monkeysphone.util.Toaster;

/**
 * One print job: captures the chosen screens (card details, spec, the consultation), fetches the
 * chosen forms' templates and fills the auto-input ones with the consultation, merges everything
 * into one PDF and delivers it: 0 preview, 1 and 2 print (cloud printers are print services too),
 * 4 share.
 */
public class PrintJobTask {
    /**
     * Fixed name, so every job overwrites the previous merged file in the export folder.
     */
    public static final String FILE_NAME = "print.pdf";

    private final Activity activity;
    private final int printMode;
    private final PrintInfo printInfo;
    private final PrintStyle printStyle;
    /**
     * Queue of pending steps; the head is removed before it runs, so each step runs at most once.
     */
    private final ArrayList<Runnable> steps = new ArrayList<>();
    /**
     * PDF files to merge, in the order the steps added them; the same file may appear more than
     * once.
     */
    private final ArrayList<File> parts = new ArrayList<>();
    /**
     * Brings results from the form thread back to the UI thread and delays the screen captures.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public PrintJobTask(Activity activity, int printMode, PrintInfo printInfo, PrintStyle printStyle, CardDetailDialog card,
                        CardDetailDialog cardSub, CableDetailCallback spec, CableDetailCallback capture, ArrayList<PrintItem> items) {
        this.activity = activity;
        this.printMode = printMode;
        this.printInfo = printInfo;
        this.printStyle = printStyle;
        // Null dialogs are skipped, so a job may have no card steps at all; delivery is always
        // queued last.
        for (CardDetailDialog dialog : new CardDetailDialog[]{card, cardSub}) {
            if (dialog != null) steps.add(() -> captureCard(dialog));
        }
        if (spec != null) steps.add(() -> captureView(spec, "spec"));
        if (capture != null) steps.add(() -> captureView(capture, "capture"));
        if (items != null) steps.add(() -> buildForms(items));
        steps.add(this::deliver);
    }

    public void start() {
        next();
    }

    private void next() {
        // Removes before running, so a step's own call to next() reaches the following step; a
        // call after deliver would throw IndexOutOfBoundsException on the empty list.
        steps.remove(0).run();
    }

    private void addParts(File... files) {
        // Null files from a capture are dropped rather than passed to the merge.
        for (File file : files) {
            if (file != null) parts.add(file);
        }
    }

    /**
     * The card dialog captures itself and closes; a card that can't be loaded closes it without
     * a file.
     */
    private void captureCard(CardDetailDialog dialog) {
        // Both the capture callback and the dismiss listener can fire for one dialog; the flag
        // lets only the first call next(), since a second call would pop and run the following
        // step early.
        boolean[] done = new boolean[1];
        Runnable finish = () -> {
            if (!done[0]) {
                done[0] = true;
                next();
            }
        };
        dialog.setCaptureCallbacks(PdfExporter.ExportMode.MODE_PDF, files -> {
            addParts(files);
            finish.run();
        });
        dialog.setOnDismissListener(d -> finish.run());
        dialog.show();
    }

    /**
     * The screen switches to capture mode and is saved once its layout has settled.
     */
    private void captureView(CableDetailCallback screen, String name) {
        screen.setCaptureState(true);
        // Waits 500 ms after switching to capture state before saving; the save's completion
        // restores the normal state and only then advances the chain.
        main.postDelayed(() -> {
            PdfExporter exporter = new PdfExporter(activity);
            exporter.setMode(PdfExporter.ExportMode.MODE_PDF);
            exporter.setCallback(this::addParts);
            exporter.save(name, screen.getContainerView(), true, () -> {
                screen.setCaptureState(false);
                next();
            });
        }, 500);
    }

    private void buildForms(ArrayList<PrintItem> items) {
        LoadingDialog loading = new LoadingDialog(activity);
        loading.setCancelable(false);
        loading.show();
        // Downloads and fills run off the UI thread behind a loading dialog that can't be
        // cancelled; results come back through main.
        new Thread(() -> {
            ArrayList<File> forms = new ArrayList<>();
            try {
                // Template cache keyed by URL and shared by all items and copies, so each distinct
                // URL is downloaded once per job.
                HashMap<String, File> templates = new HashMap<>();
                for (PrintItem item : items) {
                    // An item with count 0 adds nothing; count 3 calls fill with copy 0, 1 and 2.
                    for (int copy = 0; copy < item.getCount(); copy++) {
                        forms.add(fill(item, copy, templates));
                    }
                }
            } catch (Exception e) {
                // Any failure discards every form, not just the failing one.
                forms = null;
            }
            final ArrayList<File> made = forms;
            main.post(() -> {
                loading.dismiss();
                // On failure the toast is shown and next() is not called, so the chain ends here
                // and deliver never runs.
                if (made == null) {
                    Toaster.show(activity, "출력할 서식지를 만들 수 없습니다.");
                    return;
                }
                parts.addAll(made);
                next();
            });
        }).start();
    }

    /**
     * One copy of the form: the template, filled in when the form is auto-input.
     */
    private File fill(PrintItem item, int copy, HashMap<String, File> templates) throws Exception {
        File template = templates.get(item.getUrl());
        if (template == null) {
            // Names come from the cache size, so within a job the first URL goes to template0.pdf
            // and the second to template1.pdf.
            template = new File(PdfExporter.folder(activity), "template" + templates.size() + ".pdf");
            download(item.getUrl(), template);
            templates.put(item.getUrl(), template);
        }
        if (!item.isAutoInput()) {
            // Every copy of an item that is not auto-input returns the same cached template file,
            // which parts then holds once per copy.
            return template;
        }
        PdfPageBase form;
        if (printInfo instanceof Application) {
            form = new ContractFormPdf(activity, template, (Application) printInfo, printStyle);
        } else if (printInfo instanceof PlanBundle) {
            ApplicationSheetPage page = new ApplicationSheetPage(activity, template, (PlanBundle) printInfo, printStyle);
            // The copy index becomes the page index, so each copy of a bundle sheet can show a
            // different page.
            page.setPageIndex(copy);
            form = page;
        } else {
            // Consultation types other than these two get the unfilled template.
            return template;
        }
        // A fresh temp file for each filled copy, so copies never overwrite each other.
        File out = File.createTempFile("form", ".pdf", PdfExporter.folder(activity));
        form.write(item.getName(), out);
        return out;
    }

    private static void download(String url, File file) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Allows 10 s to connect and 30 s between reads; a timeout throws out of fill and fails
        // the whole form step.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies until read reports end of stream; the FileOutputStream creates the file or
            // truncates it first.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Merges the parts in order into the print file.
     */
    private File merge() throws Exception {
        File file = new File(PdfExporter.folder(activity), FILE_NAME);
        Document document = new Document();
        try (OutputStream out = new FileOutputStream(file)) {
            // PdfCopy appends every page of each reader unchanged; parts are read in list order,
            // so card captures come first and forms last.
            PdfCopy copy = new PdfCopy(document, out);
            document.open();
            for (File part : parts) {
                PdfReader reader = new PdfReader(part.getAbsolutePath());
                copy.addDocument(reader);
                reader.close();
            }
            document.close();
        }
        return file;
    }

    private void deliver() {
        File file;
        try {
            // An empty job takes the same error toast as a failed merge.
            if (parts.isEmpty()) throw new IllegalStateException("nothing to print");
            file = merge();
        } catch (Exception e) {
            Toaster.show(activity, "출력할 서식지를 만들 수 없습니다.");
            return;
        }
        // Modes 1 and 2 open the system print dialog, which reads the file through FileAdapter.
        if (printMode == 1 || printMode == 2) {
            PrintManager manager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
            manager.print(file.getName(), new FileAdapter(file), null);
            return;
        }
        // The authority must match a FileProvider declared in the manifest under this name, or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent;
        if (printMode == 4) {
            intent = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant is set on the inner send intent; the chooser gets it as well below.
            intent = Intent.createChooser(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), "공유");
        } else {
            // Any mode other than 1, 2 and 4 opens the file in a PDF viewer.
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf");
        }
        activity.startActivity(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /**
     * Hands the finished PDF to the print service as it is.
     */
    private static class FileAdapter extends PrintDocumentAdapter {
        private final File file;

        FileAdapter(File file) {
            this.file = file;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancel,
                             LayoutResultCallback callback, Bundle extras) {
            // No page count is given, and the layout is reported as changed on every call; the
            // file is the same whatever the attributes.
            callback.onLayoutFinished(new PrintDocumentInfo.Builder(file.getName())
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancel, WriteResultCallback callback) {
            // Writes the whole file whatever page ranges were asked for, and reports ALL_PAGES to
            // match; the cancellation signal is not checked.
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (Exception e) {
                callback.onWriteFailed(e.toString());
            }
        }
    }
}
