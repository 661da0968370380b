/*
 * Shows a themed title bar and a WebView that loads the certification page from the school's host,
 * passing the encoded member and homework sequences as query parameters. The theme depends on the
 * stored homework type and the app bar colors. The page signals success by calling cirtify_ok on
 * the object exposed as "IPSHIN", which opens PrivacyPolicyActivity with the subject, end time and
 * logo received from the launching Intent.
 */
package com.lorlelix.interview_sehan;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lorlelix.interview_sehan.databinding.ActivityAuthenticationBinding;
import com.lorlelix.util.Config;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AuthenticationActivity extends AppCompatActivity {
    private ActivityAuthenticationBinding binding;
    private LocalDataStore localDataStore;
    private String s_subject, s_endtime, logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAuthenticationBinding.inflate(getLayoutInflater());

        View view = binding.getRoot();
        setContentView(view);

        localDataStore = LocalDataStore.getInstance(this);

        // The status bar is recolored only when an app bar color is stored and the homework type
        // is not "ai", which keeps its own background image.
        if (localDataStore.getAppbarBackground().length() > 0) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!localDataStore.getHomeworkType().equals("ai")) {
                window.setStatusBarColor(Color.parseColor(localDataStore.getAppbarBackground()));
            }
        }

        Intent i = getIntent();
        s_subject = i.getStringExtra("subject");
        s_endtime = i.getStringExtra("endtime");
        logo = i.getStringExtra("logo");

        // The "ai" type uses a background image, a transparent title bar and bold 19dp text. Other
        // types use the theme color and normal 16dp text, and stored app bar colors override that.
        if (localDataStore.getHomeworkType().equals("ai")) {
            binding.linearRoot.setBackgroundResource(R.drawable.bg_ai);
            binding.linearTitle.setBackgroundColor(Color.TRANSPARENT);
            binding.txtTitle.setTextColor(Color.WHITE);
            binding.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            binding.txtTitle.setTypeface(binding.txtTitle.getTypeface(), Typeface.BOLD);
        }
        else {
            binding.linearRoot.setBackgroundResource(R.drawable.bg);
            binding.linearTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.main_theme_color));
            binding.txtTitle.setTextColor(Color.WHITE);
            binding.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            binding.txtTitle.setTypeface(binding.txtTitle.getTypeface(), Typeface.NORMAL);

            if (localDataStore.getAppbarBackground().length() > 0) {
                binding.linearTitle.setBackgroundColor(Color.parseColor(localDataStore.getAppbarBackground()));
            }
            if (localDataStore.getAppbarTitle().length() > 0) {
                binding.txtTitle.setTextColor(Color.parseColor(localDataStore.getAppbarTitle()));
            }
        }

        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        String targetseq = localDataStore.getEncodedMemberSeq(); // 연수생 번호
        String homeworkseq;
        // Experience mode takes the homework number from the certification value instead of the
        // encoded homework sequence.
        if (localDataStore.getIsExperience()) {
            homeworkseq = localDataStore.getCirtifyHomeworkSeq(); // 과제 번호
        }
        else {
            homeworkseq = localDataStore.getEncodedHomeworkSeq(); // 과제 번호
        }

        String urlPath = "https://" + localDataStore.getSchoolCode() + Config.BASEURL;
        String url = urlPath + "/interview/invite1_cirtify.html";
        Log2.i("url:" + url);

        // Escapes characters that are reserved in a query string. If the exception is thrown, the
        // values are sent unencoded.
        try {
            targetseq = URLEncoder.encode(targetseq, "UTF-8");
            homeworkseq = URLEncoder.encode(homeworkseq, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            Log2.e("error:" + e.getMessage());
        }

        String params = "?targetseq=" + targetseq + "&homeworkseq=" + homeworkseq + "&ismobile=1";
        Log2.i("url:" + url + params);

        // Returning true after loading the URL keeps every link inside this WebView instead of
        // handing it to another app.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Setting a WebChromeClient lets the page's alert() calls show through the default
        // handling.
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        binding.webView.loadUrl(url + params);
        // Pages reach the bridge as the JavaScript object IPSHIN; only methods marked with the
        // annotation are callable.
        binding.webView.addJavascriptInterface(new JavascriptInterface(), "IPSHIN");
    }

    final class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void cirtify_ok() {
            Log2.i("cirtify_ok");
            // finish() removes the certification page from the back stack, so back from the policy
            // screen does not return here.
            Intent intent = new Intent(AuthenticationActivity.this, PrivacyPolicyActivity.class);
            intent.putExtra("subject", s_subject);
            intent.putExtra("endtime", s_endtime);
            intent.putExtra("logo", logo);
            startActivity(intent);
            finish();
        }
    }
}
