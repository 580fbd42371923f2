/*
 * Lets other code watch this WebView scroll: the one callback set through the setter, which
 * replaces any earlier one, gets every scroll change after the WebView has handled it, with new
 * and old offsets.
 */
package com.welrinia.convertidordenumerosaletras;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView for layouts that tells its callback each time its content scrolls.
 */
public class NestedWebView extends WebView {
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no callback set, or after setting null, a scroll runs only the WebView's own
        // handling.
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedCallback {
        void onScrollChange(WebView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
