/*
 * Study tab that loads a fixed page into the inherited WebView once that WebView exists.
 */
package com.renverix.wisdomparty.study;

import com.renverix.wisdomparty.BaseWebViewFragment;

public class StudyFragment extends BaseWebViewFragment{
    @Override
    public void loadUrl() {
        if (mWebView!=null){
            mWebView.loadUrl("http://portal.example:8080/study.html");
        }
    }
}
