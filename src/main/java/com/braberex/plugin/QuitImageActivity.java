/*
 * Exit screen that lists the weighted image ads the same way as MultImageActivity, with
 * RateOnClickListener on each row, followed by a row with an exit and a cancel button. Rows are
 * not stretched; instead, if their total height is below the screen height, the list wraps its
 * content and is centered with the buttons just below it. Otherwise the list fills the screen and
 * the buttons are pinned to the bottom, on top of it. finish always clears AdManager.dialogShowing
 * first, whether a button or the back key closes the screen.
 */
package com.braberex.plugin;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.braberex.bubbleshoot.R;
import com.braberex.plugin.model.ImageAdInfo;

import java.io.File;
import java.util.List;

public class QuitImageActivity extends BaseActivity {

	/**
	 * Replaced with the screen height in onCreate and compared with totalHeight to choose the
	 * layout.
	 */
	private int designHeight = 800;
	@SuppressWarnings("unused")
	private int designWidth = 480;
	private float heightScale;
	private float widthScale;

	@Override
	public void finish() {
		AdManager.dialogShowing = false;
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout mainLayout = new RelativeLayout(this);

		ScrollView scrollView = new ScrollView(this);
		if (scrollView.isVerticalFadingEdgeEnabled()) {
			scrollView.setVerticalScrollBarEnabled(false);
		}
		if (scrollView.isHorizontalScrollBarEnabled()) {
			scrollView.setHorizontalScrollBarEnabled(false);
		}

		LinearLayout container = new LinearLayout(this);
		container.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		int screenWidth = dm.widthPixels;
		this.designHeight = screenHeight;
		this.designWidth = screenWidth;
		this.heightScale = this.designHeight / 800.0f;
		this.widthScale = this.designWidth / 480.0f;
		int totalHeight = 0;
		String cacheDir = GameApplication.storageDir;

		GameApplication mainApplication = (GameApplication) getApplication();
		// 将内容转为控件
		if (null != mainApplication.weightedApps && mainApplication.weightedApps.size() > 0) {
			int tableRowIndex = 0;
			List items = mainApplication.pickWeightedList();
			for (int i = 0; i < items.size(); i++) {
				ImageAdInfo item = (ImageAdInfo) items.get(i);
				String url = item.imageUrl;
				int lastSlash = url.lastIndexOf('/');
				// Same cache naming as the list screen: "img-" plus the hash of the last URL
				// segment; items without such a file are skipped.
				String imageFile = null;
				if (lastSlash > 0) {
					String fileNameWithExtension = item.imageUrl.substring(lastSlash + 1);
					int imageHashCode = fileNameWithExtension.hashCode();
					String imagephyFile = "img-" + imageHashCode;
					imageFile = cacheDir + File.separator + imagephyFile;
				}
				if (null == imageFile) {
					continue;
				}
				Drawable drawable = Drawable.createFromPath(imageFile);
				if (null == drawable) {
					continue;
				}
				ImageView imageView = new ImageView(this);
				int heightInDp = (int) (item.height * this.widthScale + 0.5f);
				Log.d("Ads", "scaleHeight:" + heightInDp);
				container.addView(imageView, tableRowIndex, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, heightInDp));
				imageView.setOnClickListener(new RateOnClickListener(this, item, mainApplication));
				imageView.setBackgroundDrawable(drawable);
				// E.g. three rows of 300 on an 800-pixel screen total 900, which is not below 800,
				// so the buttons get pinned to the bottom.
				totalHeight += heightInDp;
				tableRowIndex++;
			}
		}

		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// The id lets the button row refer to the list through RelativeLayout.BELOW; it is set
		// before that rule is added.
		scrollView.setId(10);
		mainLayout.addView(scrollView, scrollParams);

		LinearLayout buttonLayout = new LinearLayout(this);
		buttonLayout.setBackgroundResource(R.drawable.quite_dialog_bg);
		buttonLayout.setGravity(Gravity.CENTER);
		ImageView exitImageView = new ImageView(this);
		exitImageView.setImageResource(R.drawable.btn_exit);
		buttonLayout.addView(exitImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		exitImageView.setOnClickListener(new ExitOnClickListener(this));

		ImageView cancelImageView = new ImageView(this);
		cancelImageView.setImageResource(R.drawable.btn_cancel);
		buttonLayout.addView(cancelImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		cancelImageView.setOnClickListener(new CloseOnClickListener(this));

		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// E.g. rows totaling 500 on an 800-pixel screen: the list wraps to 500, is centered, and
		// the buttons sit directly beneath it.
		if (totalHeight < this.designHeight) {
			// getLayoutParams returns the scrollParams object attached by addView above, so
			// editing it here changes the list's layout.
			scrollView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			((RelativeLayout.LayoutParams) (scrollView.getLayoutParams())).addRule(RelativeLayout.CENTER_IN_PARENT);

			buttonParams.addRule(RelativeLayout.BELOW, scrollView.getId());
			mainLayout.requestLayout();
		} else {
			// The list still fills the parent, so the button row overlaps its lower edge.
			buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}

		// Added after the list, so it draws on top of it.
		mainLayout.addView(buttonLayout, buttonParams);
		setContentView(mainLayout);
	}

}
