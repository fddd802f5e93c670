package com.tormelio.roastperfect.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import activitybase.BaseActivity;

import androidx.appcompat.widget.Toolbar;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.more.MoreMain;

/**
 * Shows the brand store page in a WebView under a toolbar with a back arrow.
 */
public class BrandStore extends BaseActivity {


    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_store);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        TextView txtTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_button_foreground);

        webView = findViewById(R.id.brand_store_webview);
        WebSettings webSettings = this.webView.getSettings();
        // JavaScript is turned on before the page loads, so the page's scripts run from the first
        // load.
        webSettings.setJavaScriptEnabled(true);
        openSettingsOnUserImageClick();
        webView.loadUrl(getResources().getString(R.string.brandstore_link));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through the page history while there is any. Other keys, or an
        // empty history, fall to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || !this.webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        this.webView.goBack();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item ids other than Up get the default handling. Up starts MoreMain as a new activity and
        // leaves this one on the stack.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this, MoreMain.class));
        return true;
    }
}
