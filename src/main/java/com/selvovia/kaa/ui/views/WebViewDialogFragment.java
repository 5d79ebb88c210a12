/*
 * Dialog that shows a title and HTML content in a WebView that ignores touches. newInstance stores
 * both values in the fragment arguments. onCreateDialog reads them back, wraps the content with
 * styling through MarkupUtil and places the WebView in a padded frame inside an AlertDialog.
 * Because the values live in the arguments, the fragment can rebuild the dialog when it is
 * recreated.
 */
package com.selvovia.kaa.ui.views;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.MarkupUtil;

public class WebViewDialogFragment extends DialogFragment {

	public static final String ARG_TITLE = "title";
	public static final String ARG_CONTENT = "content";

	public static WebViewDialogFragment newInstance(CharSequence title, CharSequence content) {
		WebViewDialogFragment fragment = new WebViewDialogFragment();
		fragment.setArguments(fragment.getArgsBundle(title, content));
		return fragment;
	}

	/**
	 * Stores the values under ARG_TITLE and ARG_CONTENT, the keys onCreateDialog reads.
	 */
	protected Bundle getArgsBundle(CharSequence title, CharSequence content) {
		Bundle args = new Bundle();
		args.putCharSequence(ARG_TITLE, title);
		args.putCharSequence(ARG_CONTENT, content);
		return args;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Needs arguments set the way newInstance sets them; without them getArguments returns
		// null.
		CharSequence title = getArguments().getCharSequence(ARG_TITLE);
		CharSequence content = getArguments().getCharSequence(ARG_CONTENT);

		FrameLayout outerLayout = new FrameLayout(getActivity());
		final WebView webView = new WebView(getActivity());

		int padding = (int) getResources().getDimension(R.dimen.default_margin);
		// Bottom padding is half of the other sides, so a 16 px margin gives 16, 16, 16 and 8.
		outerLayout.setPadding(padding, padding, padding, padding/2);

		outerLayout.addView(webView);
		// swallow all touches so the content can't be interacted with
		webView.setOnTouchListener((v, event) -> true);

		// Use MarkupUtil to wrap HTML body with CSS and handle links-removal
		String textToShow = MarkupUtil.wrapHtmlContentHideLinks(getActivity(), content,
				R.color.bg_primary_dialog, R.color.text_secondary_light_context);

		// The wrapped HTML is handed over as UTF-8 markup, not as a URL to fetch.
		webView.loadData(textToShow, "text/html", "utf-8");

		return new AlertDialog.Builder(getActivity()).setView(outerLayout)
													 .setTitle(title)
													 .create();
	}
}
