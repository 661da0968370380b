package com.lorlelix.interview_sehan;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlelix.interview_sehan.databinding.DlgProfProfileBinding;
import com.lorlelix.util.Config;

/**
 * The login screen's help: the help page of the school host in a full-screen dialog, with a close
 * button.
 */
public class WebDialog extends Dialog {
    public WebDialog(Context context) {
        super(context);
        // Must come before setContentView; the framework rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        DlgProfProfileBinding binding = DlgProfProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Set after setContentView so the dialog fills the screen instead of wrapping its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        binding.webPopup.getSettings().setJavaScriptEnabled(true);
        // Links open inside the dialog, not in a browser.
        binding.webPopup.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells the WebView that this navigation is already handled.
                return true;
            }
        });
        // No separator is added between the school code and Config.BASEURL.
        String url = "https://" + Config.INITIAL_SCHOOL_CODE + Config.BASEURL + "/interview/help_app.html";
        binding.webPopup.loadUrl(url);

        binding.btnClose.setOnClickListener(v -> dismiss());
    }
}
