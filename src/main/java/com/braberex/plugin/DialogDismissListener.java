/*
 * Resets AdManager.dialogShowing and shows any banner again when the exit dialog closes, so a new
 * dialog can be created.
 */
package com.braberex.plugin;

import android.content.DialogInterface;
import android.view.View;

class DialogDismissListener implements DialogInterface.OnDismissListener {

	/**
	 * 构造方法
	 */
	DialogDismissListener() {
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		AdManager.dialogShowing = false;
		if(AdManager.bannerAd!=null) {
			AdManager.bannerAd.setVisibility(View.VISIBLE);
		}
	}

}
