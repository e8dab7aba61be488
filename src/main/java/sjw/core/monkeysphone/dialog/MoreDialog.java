/*
 * Shows a two-pane browsing dialog: a column of server-supplied categories and, for the selected
 * category, a scrollable item list, a zoomable image or an empty message. On first show, onCreate
 * binds the views and requests the categories. Each category view, when clicked, marks itself
 * selected and calls loadList, and the first one is clicked automatically. Subclasses supply the
 * service type and add their own parameters to both requests through the three abstract methods.
 * The window size set in the constructor is read back later to size the image.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

import java.util.ArrayList;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.ContentListAdapter;
import sjw.core.monkeysphone.util.MessageDialog;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.network.ServerRequest;
import sjw.core.monkeysphone.network.ServerRequest.ServiceType;
import sjw.core.monkeysphone.model.ContentItem;

public abstract class MoreDialog extends Dialog {
    Activity activity;
    RecyclerView categoryList;
    LinearLayout categoryLayout;
    TextView emptyText;
    ImageView contentImage;
    ContentListAdapter adapter;

    public MoreDialog(Activity activity) {
        super(activity);

        this.activity = activity;

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_more);

        // Width and height are the screen size minus a fixed dimension each; getImageMaxHeight and
        // loadContentImage read these attributes back to size the image.
        getWindow().getAttributes().width = TextUtil.getScreenWidth(activity, getWindow().getWindowManager()) - activity.getResources().getDimensionPixelSize(R.dimen.all70);
        getWindow().getAttributes().height = TextUtil.getScreenHeight(activity, getWindow().getWindowManager()) - activity.getResources().getDimensionPixelSize(R.dimen.all40);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private View createCategoryView(final String name) {
        final TextView view = (TextView) View.inflate(activity, R.layout.item_category, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each category fills the column's width.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        view.setMinHeight(activity.getResources().getDimensionPixelSize(R.dimen.all40));
        view.setText(name);
        view.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.all15), 0, activity.getResources().getDimensionPixelSize(R.dimen.all30), 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // The clicked view is selected and every sibling is cleared, so exactly one
                // category is highlighted at a time.
                for (int i = 0; i < categoryLayout.getChildCount(); i++) {
                    categoryLayout.getChildAt(i).setSelected(categoryLayout.getChildAt(i).equals(view));
                }
                loadList(name);
            }
        });
        return view;
    }

    private void loadCategories() {
        ServerRequest request = new ServerRequest(activity, ServerRequest.RequestType.CATEGORY, getRequestType()) {
            @Override
            public void onResponse(int requestId, ApiResponse response) {
                // On success one category view is added per list entry, labelled with the entry's
                // toString text; on any other result a toast is shown and the dialog closes
                // itself, since there is nothing to browse.
                if (response.getResult().equals("Y")) {
                    for (int i = 0; i < response.getList().size(); i++) {
                        categoryLayout.addView(createCategoryView(response.getList().get(i).toString()));
                    }
                    // Clicking the first category right away loads its content without user input;
                    // an empty list leaves the initial hint text showing.
                    if (categoryLayout.getChildCount() > 0) {
                        categoryLayout.getChildAt(0).performClick();
                    }
                } else {
                    Toaster.show(getContext(), "등록된 내용이 없습니다.");
                    MoreDialog.this.dismiss();
                }
            }
        };
        // Subclass parameters are added before execute so they are part of the request.
        addListParams(request);
        request.execute(true, true);
    }

    protected abstract void addListParams(ServerRequest request);

    protected abstract void addDetailParams(ServerRequest request);

    protected abstract ServiceType getRequestType();

    /**
     * Tallest the image can be shown without scrolling: the dialog height set in the constructor
     * minus the action bar height dimension.
     */
    private int getImageMaxHeight() {
        return getWindow().getAttributes().height - activity.getResources().getDimensionPixelSize(R.dimen.actbar_height);
    }

    /**
     * Picks the visible pane: empty shows only the empty text; otherwise list true shows the
     * RecyclerView and list false shows the image with its scroll view, e.g. (false, false) shows
     * just the image.
     */
    protected void showContent(boolean empty, boolean list) {
        categoryList.setVisibility(empty || !list ? View.GONE : View.VISIBLE);
        contentImage.setVisibility(empty || list ? View.GONE : View.VISIBLE);
        findViewById(R.id.sv_more_img).setVisibility(empty || list ? View.GONE : View.VISIBLE);
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void loadContentImage(final String url) {
        // Plain white replaces the previous category's image while the new one loads.
        contentImage.setImageDrawable(new ColorDrawable(Color.WHITE));
        // Room for the image is the dialog width less all10 on each side.
        final int availableWidth = getWindow().getAttributes().width - getContext().getResources().getDimensionPixelSize(R.dimen.all10) * 2;
        Math.max(1000, (int) ((availableWidth / 4f) * 3));
        // Posting defers the getWidth read until after the pending layout pass, so the resize uses
        // the view's measured width.
        contentImage.post(new Runnable() {
            @Override
            public void run() {
                // Picasso's synchronous get() may not run on the main thread, so the download runs
                // on a worker thread and the result comes back through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final int width = contentImage.getWidth();

                            // A target height of 0 makes Picasso keep the aspect ratio while
                            // matching the view's width.
                            Bitmap map = Picasso.get().load(url).resize(width, 0).placeholder(R.drawable.img_loading).get();
                            ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER;
                            // bitmaps larger than 4096px are scaled down so they can still be drawn
                            if (map.getWidth() > 4096 || map.getHeight() > 4096) {
                                int targetWidth = 0;
                                int targetHeight = 0;
                                // Width is checked first: an 8000x2000 bitmap becomes 4000x1000,
                                // otherwise a 1000x6000 one becomes 666x4000. Shrunk bitmaps
                                // switch to FIT_CENTER so they fit the view instead of being
                                // centred at full size.
                                if (map.getWidth() > 4096) {
                                    targetWidth = 4000;
                                    targetHeight = (int) ((double) map.getHeight() * 4000. / (double) map.getWidth());
                                } else if (map.getHeight() > 4096) {
                                    targetHeight = 4000;
                                    targetWidth = (int) ((double) map.getWidth() * 4000. / (double) map.getHeight());
                                }
                                map = Bitmap.createScaledBitmap(map, targetWidth, targetHeight, true);
                                scaleType = ImageView.ScaleType.FIT_CENTER;
                            }
                            final Bitmap finalMap = map;
                            final ImageView.ScaleType finalScaleType = scaleType;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The narrower of the measured view width and the available
                                    // width is passed to getScaledSize, whose second element is
                                    // used as the display height.
                                    int[] size = TextUtil.getScaledSize(activity, finalMap.getWidth(), finalMap.getHeight(), Math.min(width, availableWidth));
                                    // An image shorter than the maximum height just fills the
                                    // frame; a taller one gets its exact height so the surrounding
                                    // ScrollView can scroll through it.
                                    final int height = size[1] < getImageMaxHeight() ? ViewGroup.LayoutParams.MATCH_PARENT : size[1];
                                    contentImage.setLayoutParams(new FrameLayout.LayoutParams(-1, height));

                                    contentImage.setImageBitmap(finalMap);
                                    // PhotoViewAttacher adds pinch-zoom and applies the chosen
                                    // scale type; update refreshes it for the new bitmap.
                                    PhotoViewAttacher attacher = new PhotoViewAttacher(contentImage);
                                    attacher.setScaleType(finalScaleType);
                                    attacher.update();
                                }
                            });
                        } catch (Exception e) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            // Any failure while loading or scaling falls back to the empty state
                            // on the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    showContent(true, false);
                                }
                            });
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Loads one category's content; the image pane is scrolled to the top first so a new image
     * starts at its top.
     */
    protected void loadList(String category) {
        ((ScrollView) findViewById(R.id.sv_more_img)).fullScroll(ScrollView.FOCUS_UP);
        ServerRequest request = new ServerRequest(activity, ServerRequest.RequestType.ALL, getRequestType()) {
            @Override
            public void onResponse(int requestId, ApiResponse response) {
                ArrayList items = response.getList();
                // A null or empty list always shows the empty state, whichever branch runs below.
                // The pane is shown first, so that an image is measured before it loads.
                showContent(items == null || items.size() == 0,
                        !response.getMessage().equals("IMG"));
                // Only this exact message text brings up a dialog; every other failure just
                // changes the empty-state text.
                boolean errorMessage = response.getMessage().equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해 주세요.");
                if (response.getResult().equals("Y")) {
                    // A message of IMG marks an image response, of which only the first item's
                    // image URL is loaded; any other message sends the items to the list adapter.
                    if (response.getMessage().equals("IMG")) {
                        if (items != null && items.size() > 0)
                            loadContentImage(((ContentItem) items.get(0)).getImageUrl());
                    } else {
                        adapter.setItems(items);
                        adapter.refresh();
                    }
                } else {
                    if (errorMessage) {
                        new MessageDialog(MoreDialog.this.activity).setMessage(response.getMessage()).show((View.OnClickListener) null);
                    }
                    emptyText.setText("리스트를 불러올 수 없습니다.");
                }
            }
        };
        addDetailParams(request);
        request.addParam("CATEGORY", category);
        request.execute(true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views already exist because the constructor set the content view; onCreate runs when
        // the dialog is first shown.
        categoryLayout = (LinearLayout) findViewById(R.id.ll_more_category);

        categoryList = (RecyclerView) findViewById(R.id.lv_more);
        emptyText = (TextView) findViewById(R.id.tv_more_empty);
        emptyText.setText("왼쪽에서 보실 항목을 선택하세요");
        contentImage = (ImageView) findViewById(R.id.iv_more_content);
        // Until a category loads only the hint text is visible, since the list and image start
        // hidden.
        categoryList.setVisibility(View.GONE);
        contentImage.setVisibility(View.GONE);

        adapter = new ContentListAdapter(activity);
        adapter.setSelectable(false);
        categoryList.setAdapter(adapter);
        categoryList.setLayoutManager(new LinearLayoutManager(activity));

        loadCategories();

        // The image starts at the maximum unscrolled height; loadContentImage replaces these
        // parameters once a bitmap is known.
        contentImage.setLayoutParams(new FrameLayout.LayoutParams(-1, getImageMaxHeight()));

        findViewById(R.id.btn_dlg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
