/*
 * Shows one downloaded image as a full-window ad with ok and close buttons, all driven by the
 * extras of the starting intent. onCreate decodes the image first and finishes at once when there
 * is none, before any layout is set; otherwise it fills in the buttons and may schedule closeTask
 * on handler. Both buttons finish the screen, and ok first runs performAction, which picks the
 * install, routed or plain-view path from the action text. onDestroy cancels any close still
 * pending.
 */
package com.braberex.plugin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.braberex.bubbleshoot.R;

import java.io.File;

/**
 * An image ad: the image file of the "name" extra with two buttons, labelled with the first of the
 * "ok" and "close" texts. Ok performs the "action" (an action:// address, a market or web address,
 * or "autoinstall" of the downloaded "pname".apk); close finishes. A positive "duration" closes the
 * screen after that many seconds.
 */
public class ImageActivity extends Activity implements View.OnClickListener {

	private String action;
	private String packageName;
	private Button okButton;
	private Button closeButton;
	/**
	 * Created with the activity on the main thread, so closeTask runs there as well.
	 */
	private final Handler handler = new Handler();
	private final Runnable closeTask = new Runnable() {
		@Override
		public void run() {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		String name = intent.getStringExtra("name");
		// A missing name and a file that cannot be decoded both give null.
		Bitmap bitmap = name == null ? null : BitmapFactory.decodeFile(name);
		if (bitmap == null) {
			finish();
			return;
		}
		setContentView(R.layout.plugin_image_activity);
		((ImageView) findViewById(R.id.image_ad)).setImageBitmap(bitmap);
		this.action = intent.getStringExtra("action");
		this.packageName = intent.getStringExtra("pname");
		this.okButton = (Button) findViewById(R.id.image_ok);
		this.closeButton = (Button) findViewById(R.id.image_close);
		// Only the first text of each array is used; a null or empty array, or an empty first
		// text, leaves the layout's label.
		String okText = firstText(intent.getStringArrayExtra("ok"));
		if (okText != null) {
			this.okButton.setText(okText);
		}
		String closeText = firstText(intent.getStringArrayExtra("close"));
		if (closeText != null) {
			this.closeButton.setText(closeText);
		}
		this.okButton.setOnClickListener(this);
		this.closeButton.setOnClickListener(this);
		int duration = intent.getIntExtra("duration", 0);
		if (duration > 0) {
			// Seconds become milliseconds as a long, so a duration of 5 waits 5000 ms.
			this.handler.postDelayed(this.closeTask, duration * 1000L);
		}
	}

	private static String firstText(String[] texts) {
		return texts != null && texts.length > 0 && !TextUtils.isEmpty(texts[0]) ? texts[0] : null;
	}

	@Override
	public void onClick(View v) {
		if (v == this.okButton) {
			performAction();
		}
		// finish runs after performAction even when no app could open the action.
		finish();
	}

	private void performAction() {
		try {
			// autoinstall is tested first, so it wins over the other forms; the apk is looked up
			// as storageDir/<pname>.apk, for example com.example.a.apk.
			if ("autoinstall".equals(this.action)) {
				File apkFile = new File(GameApplication.storageDir, this.packageName + ".apk");
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else if (this.action != null && this.action.startsWith("action://")) {
				ActionRouter.handleAction(this, this.action);
			} else if (!TextUtils.isEmpty(this.action)) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.action));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		} catch (ActivityNotFoundException e) {
		}
	}

	@Override
	protected void onDestroy() {
		// Removing the callback stops a pending close from running after the activity is
		// destroyed.
		this.handler.removeCallbacks(this.closeTask);
		super.onDestroy();
	}
}
