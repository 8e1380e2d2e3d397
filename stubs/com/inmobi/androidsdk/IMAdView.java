// Stand-in for the InMobi banner view (com.inmobi.androidsdk.IMAdView): a plain empty View. The app
// only declares a field of this type and shows or hides it. No ads are fetched.
package com.inmobi.androidsdk;

import android.content.Context;
import android.view.View;

public class IMAdView extends View {
	public IMAdView(Context context) {
		super(context);
	}
}
