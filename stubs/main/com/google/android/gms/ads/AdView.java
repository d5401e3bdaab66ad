// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a banner drawn as a solid
// strip of its ad size. Like the real one, it must be made on the UI thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	private AdSize adSize = AdSize.BANNER;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
		if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("AdView off the UI thread");
		setBackgroundColor(Color.rgb(255, 193, 7));
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		// Synchronous here; the real load is asynchronous.
		request.load(getContext(), listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
	}
}
