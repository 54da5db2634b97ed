/*
 * A web fragment whose loadUrl shows a fixed branch page, and skips the load when mWebView is
 * null.
 */
package com.renverix.wisdomparty.branch;

import com.renverix.wisdomparty.BaseWebViewFragment;

/**
 * 支部生活Fragment
 */

public class BranchFragment extends BaseWebViewFragment {
    String local = "http://dj.party.example:8080/branch.html";

    @Override
    public void loadUrl() {
        if (mWebView != null)
            mWebView.loadUrl(local);

    }
}
