/*
 * Runs as a full-screen, dialog-styled activity that shows one or more images with pinch zoom
 * through PhotoViewAttacher. With a single image, one PhotoLoader fetches it; the bitmap is either
 * put straight into the layout or, when taller than the screen, wrapped in a ScrollView. Any other
 * count of images goes to a ViewPager with a practically endless page count, each page loading its
 * own bitmap. The shared loadingView reports progress and failure in both paths. finish may
 * relaunch the splash screen first.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import com.github.chrisbanes.photoview.PhotoViewAttacher;

import sjw.core.monkeysphone.ActSplash;
import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.util.PhotoLoader;
import sjw.core.monkeysphone.util.PrefUtil;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;

public class PhotoZoomDialog extends Activity {

	ArrayList<String> images = new ArrayList<String>(1);
	LinearLayout container;
	Activity activity;
	boolean verticalFit = false;
	View loadingView;
	public static String EXTRA_INDEX = "index";

	/**
	 * createIntent variants all funnel into the list form, so callers always get "title", "img"
	 * and a "showMain" flag of "Y" or "N".
	 */
	public static Intent createIntent(Context context, String title,
			String imgUrl) {
		return createIntent(context, title, imgUrl, false);
	}

	public static Intent createIntent(Context context, String title,
			String imgUrl, boolean showMain) {
		ArrayList<String> arr = new ArrayList<>();
		arr.add(imgUrl);
		return createIntent(context, title, arr, showMain);
	}

	public static Intent createIntent(Context context, String title,
			ArrayList<String> imgUrl, boolean showMain) {

		Intent it = new Intent(context, PhotoZoomDialog.class);
		it.putExtra("title", title);
		it.putExtra("img", imgUrl);
		it.putExtra("showMain", showMain ? "Y" : "N");
		return it;
	}

	private ImageView createImageView(ViewGroup container, Bitmap bm) {
		ImageView v = new ImageView(activity);
		bindBitmap(container, bm, v);
		return v;
	}

	/**
	 * How the bitmap is sized depends on the container. In a FrameLayout it fills the screen width
	 * and scales its height by the aspect ratio: a 1080-wide screen and an 800x2000 bitmap give
	 * 1080*2000/800 = 2700. Other non-pager containers get the screen width and the larger of the
	 * bitmap height and the screen height. A ViewPager keeps the layout params its pager gives.
	 */
	private ImageView bindBitmap(ViewGroup container, Bitmap bm, ImageView v) {

		ViewGroup.LayoutParams lp = null;
		if (container instanceof FrameLayout) {
			int w = TextUtil.getScreenWidth(activity, getWindowManager());
			int h = w * bm.getHeight() / bm.getWidth();
			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(w, h);
			lp = flp;
			flp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			v.setLayoutParams(lp);
		} else if (!(container instanceof ViewPager)) {
			int w = TextUtil.getScreenWidth(activity, getWindowManager());
			int h = Math.max(bm.getHeight(),
					TextUtil.getScreenHeight(activity, getWindowManager()));
			lp = new ViewGroup.LayoutParams(w, h);
			v.setLayoutParams(lp);
		}

		v.setImageBitmap(bm);
		PhotoViewAttacher attacher = new PhotoViewAttacher(v);
		attacher.setScale(1.0f);
		attacher.update();

		return v;
	}
	
	private ScrollView createScrollView() {
		ScrollView sv = new ScrollView(activity);
		sv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		sv.setFillViewport(true);
		sv.setOverScrollMode(View.OVER_SCROLL_NEVER);
		return sv;
	}

	/**
	 * Returns 4096 whatever verticalFit is.
	 */
	public int getMaxTexSize(boolean verticalFit) {
		return 512 * 8;
	}

	@Override
	public void finish() {
		// Intents built by createIntent always carry showMain. With "Y", the splash screen is
		// started when the app is not running, so closing the viewer does not leave the user with
		// no app screen.
		if (getIntent().getStringExtra("showMain").equals("Y")
				&& !TextUtil.isAppRunning(activity)) {
			Intent it = new Intent(activity, ActSplash.class);
			it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(it);
		}
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.dlg_photozoom);
		getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		String title = getIntent().getStringExtra("title");
		images = getIntent().getStringArrayListExtra("img");

		// Any "background" value other than -1 switches the container to opaque white.
		if (getIntent().getIntExtra("background", -1) != -1) {
			findViewById(R.id.ll_container).setBackgroundColor(
					Color.parseColor("#ffffffff"));
		}

		container = (LinearLayout) findViewById(R.id.ll_container);

		verticalFit = getIntent().getBooleanExtra("verticalFit", false);
		boolean check = getIntent().getBooleanExtra("check", false);
		TextView titleText = (TextView) findViewById(R.id.tv_dlg_zoom_title);

		// With "check" set, the title turns into a toggle. Selecting it stores "N" through
		// PrefUtil.setShowToday, and deselecting it stores "Y".
		if (check) {
			titleText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.scheckbox, 0, 0, 0);
			titleText.setCompoundDrawablePadding(getResources()
					.getDimensionPixelSize(R.dimen.all10));
			titleText.setText("오늘 그만 보기");
			titleText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.setSelected(!v.isSelected());
					PrefUtil.setShowToday(activity, v.isSelected() ? "N" : "Y");
				}
			});
		} else
			titleText.setText(title);

		findViewById(R.id.btn_dlg_close).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		loadingView = findViewById(R.id.tv_zoom_loading);
		// Only a string containing "http" is loaded; otherwise the activity shows a toast and
		// finishes before a loader is created.
		if (images.size() == 1) {
			if (images.get(0).contains("http")
					|| images.get(0).contains("https")) loadingView.setVisibility(View.VISIBLE);
			else {
				((TextView) loadingView).setText("이미지를 불러올 수 없습니다.");
				Toaster.show(activity, "이미지 주소가 올바르지 않습니다.");
				finish();
				return;
			}
			PhotoLoader loader = new PhotoLoader(activity, images.get(0),
					getMaxTexSize(verticalFit), verticalFit, true);
			loader.setOnFailure(new Runnable() {

				@Override
				public void run() {
					((TextView) loadingView).setText("이미지를 불러올 수 없습니다.");
					Toaster.show(activity, "이미지를 불러올 수 없습니다.");
					finish();
				}
			});
			loader.setOnBitmapLoadedListener(new PhotoLoader.OnBitmapLoadedListener() {

				@Override
				public void onBitmapLoaded(Bitmap bm) {
					// Images taller than the screen go into a vertical ScrollView around a
					// FrameLayout, so bindBitmap takes its aspect-ratio branch and the user can
					// scroll the full height.
					if (bm.getHeight() > TextUtil.getScreenHeight(activity,
							getWindowManager())) {
						ScrollView sv = createScrollView();
						sv.setVerticalScrollBarEnabled(false);

						FrameLayout zoomContainer = new FrameLayout(activity);
						zoomContainer
								.setLayoutParams(new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT,
										ViewGroup.LayoutParams.WRAP_CONTENT));

						// 준비된 bitmap을 UI에 바인딩
						zoomContainer.addView(createImageView(zoomContainer,
								bm));

						sv.addView(zoomContainer);
						container.addView(sv);
					} else container.addView(createImageView(container, bm));
					
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							loadingView.setVisibility(View.GONE);	
						}
					});
				}
			});
			loader.start();
		} else {
			// verticalFit is forced on for the pager, though each page loader is given true
			// directly anyway.
			verticalFit = true;
			ViewPager viewPager = new ViewPager(activity);
			viewPager.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			viewPager.setAdapter(new PhotoPagerAdapter(images));
			int viewIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
			// Starting far into the huge page range lets the user swipe backwards as well. With 3
			// images and index 1 the start page is 3001, and 3001 % 3 = 1 shows the requested
			// image.
			viewPager.setCurrentItem(images.size() * 1000 + viewIndex);
			container.addView(viewPager);
		}
	}

	/**
	 * Wraps a finite list into a cyclic pager: getCount is effectively unbounded, and
	 * instantiateItem maps each position back with a modulo.
	 */
	private class PhotoPagerAdapter extends PagerAdapter {
		ArrayList<String> items;

		public PhotoPagerAdapter(ArrayList<String> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			// Identity check works because instantiateItem returns the ImageView itself as the
			// page key.
			return v == o;
		}

		@Override
		public void destroyItem(final ViewGroup container, int position,
				Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/**
		 * Each page starts its own loader and is added to the pager at once, empty until the
		 * bitmap arrives. A failure clears that page and shows the message on the activity-wide
		 * loadingView.
		 */
		@Override
		public Object instantiateItem(final ViewGroup container, int position) {
			final ImageView view = new ImageView(activity);
			PhotoLoader loader = new PhotoLoader(activity, items.get(position
					% items.size()), getMaxTexSize(true), true, false);
			loader.setOnFailure(new Runnable() {

				@Override
				public void run() {
					view.setImageBitmap(null);
					view.setBackgroundResource(0);
					((TextView) loadingView).setText("이미지를 불러올 수 없습니다.");
					loadingView.setVisibility(View.VISIBLE);
				}
			});
			loader.setOnBitmapLoadedListener(new PhotoLoader.OnBitmapLoadedListener() {

				@Override
				public void onBitmapLoaded(Bitmap bm) {
					view.setBackgroundResource(0);
					bindBitmap(container, bm, view);
					loadingView.setVisibility(View.GONE);
				}
			});
			loader.start();
			((ViewPager) container).addView(view);
			return view;
		}
	}
}
