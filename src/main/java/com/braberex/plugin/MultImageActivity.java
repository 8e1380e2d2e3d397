/*
 * Shows the app's weighted image ads as a scrollbar-free vertical list inside a ScrollView. Each
 * row uses an image already cached under GameApplication.storageDir and opens its item through
 * MarketClickListener when tapped. Row heights are scaled from a 480-wide design to the screen
 * width, and if the rows together are shorter than the screen, scaleChildHeights stretches them to
 * fill it. Items whose cached file is missing or cannot be decoded are skipped.
 */
package com.braberex.plugin;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.braberex.plugin.model.ImageAdInfo;

import java.io.File;
import java.util.List;

public class MultImageActivity extends BaseActivity {

	/**
	 * Starts at 800x480, but onCreate overwrites it with the screen size, so designHeight equals
	 * the screen height by the time scaleChildHeights runs.
	 */
	private int designHeight = 800;
	private int designWidth = 480;
	private float heightScale;
	private float widthScale;

	/**
	 * 
	 * 调整高度
	 * 
	 * @param newHeight
	 */
	public void scaleChildHeights(int newHeight, LinearLayout container) {
		// scale = designHeight / newHeight, applied only when above 1, so rows grow but never
		// shrink: a screen of 800 with rows of 100 and 300 (total 400) gives 2.0, so the rows
		// become 200 and 600. With no rows, scale is infinite, but the childCount check skips the
		// loop.
		int childCount = container.getChildCount();
		float scale = 1.0f * this.designHeight / newHeight;
		if (scale > 1.0 && childCount > 0) {
			for (int i = 0; i < childCount; i++) {
				View child = container.getChildAt(i);
				ViewGroup.LayoutParams params = child.getLayoutParams();
				int currentHeightInDp = (int) (scale * params.height + 0.5f);
				child.getLayoutParams().height = currentHeightInDp;
			}
			container.requestLayout();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScrollView scrollView = new ScrollView(this);
		if (scrollView.isVerticalScrollBarEnabled()) {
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
		
		String cacheDir = GameApplication.storageDir;

		GameApplication mainApplication = (GameApplication) getApplication();
		// 将内容转为控件
		if (null != mainApplication.weightedApps && mainApplication.weightedApps.size() > 0) {
			int tableRowIndex = 0;
			int totalHeight = 0;
			List items = mainApplication.pickWeightedList();
			for (int i = 0; i < items.size(); i++) {
				ImageAdInfo item = (ImageAdInfo) items.get(i);
				String url = item.imageUrl;
				// The cache name is "img-" plus the hash of the last URL segment, e.g. the hash of
				// "a.png". A URL with no slash, or only a leading one, yields no file and the item
				// is skipped.
				int lastSlash = url.lastIndexOf('/');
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
				// item.height is in 480-wide design units: on a 720-pixel-wide screen widthScale
				// is 1.5, so 200 becomes 300, rounded by the +0.5.
				int heightInDp = (int) (item.height * this.widthScale + 0.5f);
				Log.d("Ads", "scaleHeight:" + heightInDp);
				// tableRowIndex counts only views actually added, so skipped items leave no gaps.
				container.addView(imageView, tableRowIndex, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, heightInDp));
				totalHeight += heightInDp;
				imageView.setOnClickListener(new MarketClickListener(this, item, mainApplication));
				imageView.setBackgroundDrawable(drawable);
				tableRowIndex++;
			}
			// Must run after every row is added, since it scales by the final total.
			scaleChildHeights(totalHeight, container);
		}
		setContentView(scrollView);
	}
}
