/*
 * The base screen's onCreate runs in a fixed order: set the layout from getRootView, hand any
 * Intent extras to getBundleExtras, then call initView and bindEventListener.
 */
package com.sdk.arksdk.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getRootView());
        Bundle extras = getIntent().getExtras();
        // When the Intent has no extras, getBundleExtras is skipped, so overrides never get a null
        // Bundle.
        if (extras != null) {
            getBundleExtras(extras);
        }
        initView();
        bindEventListener();
    }

    protected abstract int getRootView();

    protected abstract void initView();

    protected void getBundleExtras(Bundle extras) {
    }

    protected void bindEventListener() {
    }
}
