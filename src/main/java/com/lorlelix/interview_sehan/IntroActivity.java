/*
 * Splash screen that paints its root and status bar from a stored app bar colour, then after 2
 * seconds opens TakeTheInterviewActivity and finishes. It also holds a settings request: it builds
 * a Retrofit service for the school's host and reads colour and background settings from the
 * reply. Those settings go into LocalDataStore, with "#" added to colour values, and on success
 * the same completeLoading is called. A result code of "0" or a final failure shows a dialog
 * instead and leaves the splash open.
 */
package com.lorlelix.interview_sehan;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorlelix.util.APIRequest;
import com.lorlelix.util.AutoRetryCallback;
import com.lorlelix.util.Config;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.RetrofitService;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class IntroActivity extends AppCompatActivity {

    private Handler handler_intro;

    private LocalDataStore localDataStore;

    /**
     * Set by the timer and by a successful settings reply respectively.
     */
    private boolean isLoadingComplete = false , isTimerComplete = false;

    private RetrofitService retrofitExService = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        localDataStore = LocalDataStore.getInstance( this );
        ConstraintLayout constLayoutRoot = findViewById(R.id.constLayoutRoot);

        Log2.i("localDataStore.getAppbarBackground():" + localDataStore.getAppbarBackground());
        // The stored value already carries its "#", as saved in onResponse; an empty one leaves
        // the layout's own colours.
        if ( localDataStore.getAppbarBackground().length() > 0 ) {
            constLayoutRoot.setBackgroundColor(Color.parseColor( localDataStore.getAppbarBackground() ));

            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.parseColor( localDataStore.getAppbarBackground() ));
        }

        handler_intro = new Handler();
        // run_intro is a field, so onDestroy can remove this same Runnable instance.
        handler_intro.postDelayed(run_intro, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left (back) or recreated (rotation) before the 2 s: this splash opens nothing.
        handler_intro.removeCallbacks(run_intro);
    }

    private void retrofitInit() {
        retrofitExService = APIRequest.getClient( IntroActivity.this  , (localDataStore.getSchoolCode() != null && Config.INITIAL_SCHOOL_CODE.equals("www") ? "https://"+localDataStore.getSchoolCode()+Config.BASEURL : "https://" + Config.INITIAL_SCHOOL_CODE +Config.BASEURL)  ).create(RetrofitService.class);
    }

    private void getMobileAppSetting() {
        retrofitInit();
        // Empty parameter map: the request adds no fields of its own.
        HashMap<String, Object> param = new HashMap<>();

        retrofitExService.getMobileAppSetting(param).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(@NotNull final Call<String> call, final Response<String> response) {
                // An unsuccessful HTTP status falls through with no dialog and no navigation.
                if ( response.isSuccessful() ) {
                    String result = response.body();

                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);
                    try {
                        // Text that is not JSON throws into the catch below, which only logs it,
                        // so the splash stays open.
                        JSONObject jsonObject = new JSONObject( result );
                        String resultCode = jsonObject.optString("result","");
                        // optString defaults to "", so a reply without a result field takes the
                        // settings branch, not the dialog.
                        if ( resultCode.equals("0") ) {
                            String msg = jsonObject.optString("resulttext");
                            Dialog( msg );

                        } else {
                            // optJSONObject returns null when "appcolors" is missing or is not an
                            // object. The optString calls below then throw, the catch logs it, and
                            // nothing is stored.
                            JSONObject colorObject = jsonObject.optJSONObject("appcolors");

                            String appbar_background = colorObject.optString("appbar_background","");
                            String appbar_title = colorObject.optString("appbar_title","");
                            String appcontent_base = colorObject.optString("appcontent_base","");
                            String appcontent_bold = colorObject.optString("appcontent_bold","");
                            String appbtn_background = colorObject.optString("appbtn_background","");
                            String appbtn_title = colorObject.optString("appbtn_title","");

                            String wholeBackgroundColor = colorObject.optString("wholeBackgroundColor","");
                            String wholeBackgroundImageUrl = colorObject.optString("wholeBackgroundImageUrl","");
                            String wholeBackgroundType = colorObject.optString("wholeBackgroundType","");
                            String appTopImageUrl = colorObject.optString("appTopImageUrl","");

                            Log2.i("appbar_background:" + appbar_background);
                            Log2.i("appbar_title:" + appbar_title);
                            Log2.i("appcontent_base:" + appcontent_base);
                            Log2.i("appcontent_bold:" + appcontent_bold);
                            Log2.i("appbtn_background:" + appbtn_background);
                            Log2.i("appbtn_title:" + appbtn_title);

                            Log2.i("wholeBackgroundColor:" + wholeBackgroundColor);
                            Log2.i("wholeBackgroundImageUrl:" + wholeBackgroundImageUrl);
                            Log2.i("wholeBackgroundType:" + wholeBackgroundType);
                            Log2.i("appTopImageUrl:" + appTopImageUrl);

                            // "#" is prepended so the value is ready for Color.parseColor. An
                            // empty or missing field is stored empty, so the length checks skip
                            // it.
                            localDataStore.setAppbarBackground( appbar_background.length() > 0 ? "#" + appbar_background : "" );
                            // For example, an appbar_title of "ffffff" is stored as "#ffffff",
                            // while "" stays "".
                            localDataStore.setAppbarTitle( appbar_title.length() > 0 ? "#" + appbar_title : "" );
                            localDataStore.setAppcontentBase( appcontent_base.length() > 0 ? "#" + appcontent_base : "" );
                            localDataStore.setAppcontentBold( appcontent_bold.length() > 0 ? "#" + appcontent_bold : "" );
                            localDataStore.setAppbtnBackground( appbtn_background.length() > 0 ? "#" + appbtn_background : "" );
                            localDataStore.setAppbtnTitle( appbtn_title.length() > 0 ? "#" + appbtn_title : "" );

                            localDataStore.setWholeBackgroundColor( wholeBackgroundColor.length() > 0 ? "#" + wholeBackgroundColor : "" );
                            // The image URL, background type and top image URL are stored exactly
                            // as sent, with no "#", because they are not colours.
                            localDataStore.setWholeBackgroundImageUrl( wholeBackgroundImageUrl);
                            localDataStore.setWholeBackgroundType( wholeBackgroundType );

                            localDataStore.setAppLoginTopImage( appTopImageUrl );

                            isLoadingComplete = true;
                            completeLoading();
                        }
                    } catch ( Exception e ) {
                        Log2.e("error:" + e.getMessage());
                    }
                }
            }
            @Override
            public void onFinalFailure(@NotNull final Call<String> call, final Throwable e) {
                Log2.e("onFinalFailure:" + e.getMessage());
                // Shows the server_error text in the same dialog used for a "0" result code.
                Dialog( getString( R.string.server_error  ) );
            }
        });

    }

    /**
     * Opens the interview screen and finishes the splash so Back does not return to it. It is
     * called from both the timer and a successful reply, and opens the screen on each call.
     */
    private void completeLoading() {
        startActivity(new Intent( IntroActivity.this , TakeTheInterviewActivity.class));
        finish();
    }

    /**
     * The Close button only cancels the dialog; the activity stays where it is.
     */
    private void Dialog( String msg ) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this );
        dialog.setTitle( getString( R.string.notifications  ) );
        dialog.setMessage( msg )
            .setNegativeButton( getString( R.string.button_Close  ) ,(dialog1 , which) -> {
                dialog1.cancel();
            });

        dialog.create().show();
    }
    /**
     * Created with the activity, so it already exists when onCreate posts it.
     */
    Runnable run_intro = () -> {
        isTimerComplete = true;
        completeLoading();
    };
}
