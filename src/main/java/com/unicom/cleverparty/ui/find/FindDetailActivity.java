/*
 * Displays a web page in a full-screen WebView. The address comes from the "url" string extra of
 * the starting intent and is loaded once during creation, and tapping the title bar's left button
 * closes the screen.
 */
package com.unicom.cleverparty.ui.find;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.unicom.cleverparty.R;

public class FindDetailActivity extends AppCompatActivity {
    private WebView webView;
    private ImageButton imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_detail);
        webView= (WebView) this.findViewById(R.id.vb);
        //加载需要显示的网页
        String url=getIntent().getStringExtra("url");
        webView.loadUrl(url);
        imageView= (ImageButton) findViewById(R.id.common_title_left);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Ends this activity, returning to the screen that launched it.
               finish();
            }
        });
    }
}
