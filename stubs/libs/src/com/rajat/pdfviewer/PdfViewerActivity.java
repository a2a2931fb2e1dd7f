// Stand-in for Pdf-Viewer (io.github.afreakyelf:Pdf-Viewer, com.rajat.pdfviewer), written for this
// project with only the members the app calls: it fetches the URL into the cache and shows the title
// and the first page, with the size fetched (or the error) under the title; where the page cannot
// be rendered (no PdfRenderer, e.g. a test host) only the text shows.
package com.rajat.pdfviewer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PdfViewerActivity extends AppCompatActivity {

    private static final String EXTRA_URL = "pdf_file_url";
    private static final String EXTRA_TITLE = "pdf_file_title";

    /**
     * Named as Kotlin names a companion object, so Java callers write PdfViewerActivity.Companion.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        /**
         * dirName and enableDownload are taken and ignored.
         */
        public Intent launchPdfFromUrl(Context context, String url, String title, String dirName, boolean enableDownload) {
            Intent intent = new Intent(context, PdfViewerActivity.class);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_TITLE, title);
            return intent;
        }
    }

    private TextView titleView;
    private ImageView pageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        pageView = new ImageView(this);
        pageView.setAdjustViewBounds(true);
        layout.addView(titleView);
        layout.addView(pageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String url = getIntent().getStringExtra(EXTRA_URL);
        titleView.setText(title);
        new Thread(() -> load(url, title)).start();
    }

    /**
     * Runs off the main thread; the result goes to the views on the main thread.
     */
    private void load(String url, String title) {
        String status;
        Bitmap page = null;
        try {
            File file = new File(getCacheDir(), "pdfviewer_" + Integer.toHexString(url.hashCode()) + ".pdf");
            Request request = new Request.Builder().url(url).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            status = file.length() + " bytes";
            try {
                page = renderFirstPage(file);
            } catch (Throwable e) {
                // PdfRenderer is native: a host without it throws an Error, not an exception.
            }
        } catch (Exception e) {
            status = e.toString();
        }
        String text = title + "\n" + status;
        Bitmap shown = page;
        runOnUiThread(() -> {
            titleView.setText(text);
            if (shown != null) {
                pageView.setImageBitmap(shown);
            }
        });
    }

    private Bitmap renderFirstPage(File file) throws IOException {
        // The renderer takes the descriptor over and closes it.
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        try (PdfRenderer renderer = new PdfRenderer(descriptor); PdfRenderer.Page first = renderer.openPage(0)) {
            Bitmap bitmap = Bitmap.createBitmap(first.getWidth() * 2, first.getHeight() * 2, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            first.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        }
    }
}
