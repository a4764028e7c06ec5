/*
 * Stand-in for the Mobile Ads SDK's banner: an empty view that reaches no network and logs each
 * call, with the request's npa extra.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    /** Takes the height of a phone's banner, 50dp, so that the views below it keep the rest. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (50 * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "AdView.loadAd " + adUnitId + " " + request);
    }

    public void pause() {
        Log.i("Ads", "AdView.pause");
    }

    public void resume() {
        Log.i("Ads", "AdView.resume");
    }

    public void destroy() {
        Log.i("Ads", "AdView.destroy");
    }
}
