/*
 * Loads a help web page into a WebView and reuses that view each time the fragment's view is
 * recreated. The page address is built from Common.HOST on port 8080. Each resume records a browse
 * entry for this page.
 */
package com.unicom.cleverparty.ui.help;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.BasePresenter;
import com.unicom.cleverparty.base.MyBaseFragment;
import com.unicom.cleverparty.utils.Common;

public class HelpFragment extends MyBaseFragment {

	private String url;
	private WebView webView;
	/**
	 * Cached root view: once set, onCreateView returns it again instead of inflating a new layout
	 * and reloading the page.
	 */
	private View mView;
	private Context context;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		context = getActivity();
		if (mView != null) {
			// A view that still has a parent cannot be added to a new container, so it is detached
			// from its old parent before it is returned.
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
			return mView;
		}
		View view = inflater.inflate(R.layout.fragment_help, container, false);
		webView = (WebView) view.findViewById(R.id.wv);
		// init runs only on first inflation, so the page loads once per fragment instance.
		init();
		mView = view;
		return mView;
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected BasePresenter creatPresenter() {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logs a browse entry with the code "110" and the page title on every resume, including
		// returns from the background.
		saveBrowserLog("110", "帮助");
	}

	public void init() {
		url = "http://" + Common.HOST + ":8080/zhdj/appHelp.shtml";
		// Settings are applied before loadUrl so the first load already has scripting and storage
		// enabled.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.loadUrl(url);
	}

}
