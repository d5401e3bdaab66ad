// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the full-screen ad, a plain
// labelled screen that Back closes.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AdActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Ad");
		setContentView(text);
	}
}
