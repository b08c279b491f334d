// Stand-in for com.github.barteksc.pdfviewer.PDFView (android-pdf-viewer): the real view renders
// with PDFium, a native library built for Android's libc that cannot load on the host
// (Robolectric). Same calls; the pages are rendered by Apache PDFBox into bitmaps shown one under
// the other in a vertical scroll, each page's text kept as its content description.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Unlike the library view, which decodes the document off the main thread and supports pinch and
 * double-tap zoom, this stub renders every page synchronously inside load() and only scrolls
 * vertically. A large document therefore blocks the caller until all page bitmaps exist.
 */
public class PDFView extends RelativeLayout {
    private static final String TAG = "PDFView";

    private final ScrollView scrollView;
    private final LinearLayout pagesLayout;
    private int pageCount;
    private int currentPage;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        scrollView = new ScrollView(context);
        pagesLayout = new LinearLayout(context);
        pagesLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pagesLayout, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    public class Configurator {
        private final byte[] bytes;
        private int spacing = 0;
        private boolean annotationRendering = false;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private OnPageScrollListener onPageScrollListener;

        private Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        /** Space between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener onPageScrollListener) {
            this.onPageScrollListener = onPageScrollListener;
            return this;
        }

        public void load() {
            pagesLayout.removeAllViews();
            scrollView.setOnScrollChangeListener(null);
            pageCount = 0;
            currentPage = 0;
            int spacingPx = Math.round(spacing * getResources().getDisplayMetrics().density);
            try (PDDocument document = Loader.loadPDF(bytes)) {
                PDFRenderer renderer = new PDFRenderer(document);
                if (!annotationRendering) {
                    renderer.setAnnotationsFilter(annotation -> false);
                }
                PDFTextStripper stripper = new PDFTextStripper();
                for (int i = 0; i < document.getNumberOfPages(); i++) {
                    BufferedImage image = renderer.renderImage(i);
                    int w = image.getWidth();
                    int h = image.getHeight();
                    int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
                    ImageView page = new ImageView(getContext());
                    page.setAdjustViewBounds(true);
                    page.setImageBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
                    stripper.setStartPage(i + 1);
                    stripper.setEndPage(i + 1);
                    page.setContentDescription(stripper.getText(document));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    params.topMargin = i == 0 ? 0 : spacingPx;
                    pagesLayout.addView(page, params);
                }
                pageCount = document.getNumberOfPages();
            } catch (IOException e) {
                // A failed load is only logged. The library's Configurator offers onError for
                // this, but this stub has no error listener, and neither the load-complete nor the
                // page-change callback fires.
                Log.e(TAG, "load pdf error", e);
                return;
            }
            scrollView.setOnScrollChangeListener((v, x, y, oldX, oldY) -> onScrolled(y));
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pageCount);
            }
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(0, pageCount);
            }
        }

        /** positionOffset is the scroll position in the whole document, 0 at the top, 1 at the end. */
        private void onScrolled(int y) {
            int range = pagesLayout.getHeight() - scrollView.getHeight();
            float positionOffset = range <= 0 ? 1f : Math.min(1f, (float) y / range);
            int page = 0;
            for (int i = 0; i < pagesLayout.getChildCount(); i++) {
                if (pagesLayout.getChildAt(i).getTop() <= y) page = i;
            }
            if (onPageScrollListener != null) {
                onPageScrollListener.onPageScrolled(page, positionOffset);
            }
            if (page != currentPage) {
                currentPage = page;
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageChanged(page, pageCount);
                }
            }
        }
    }
}
