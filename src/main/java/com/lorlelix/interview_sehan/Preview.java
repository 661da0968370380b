/*
 * Shows the welcome screen shown before an interview and then hands off to InterviewUserGuide.
 * onCreate inflates one of two layouts depending on whether the stored homework type is "ai". It
 * fills the guide texts from intent extras and LocalDataStore and loads a process page in a
 * WebView. On the non-ai layout it also applies the stored theme colors, background and logo. Half
 * a second after creation it streams a guide mp3 if one is configured. onPause stops and releases
 * that player and sets isMp3Pause, so a player prepared after the pause never starts.
 */
package com.lorlelix.interview_sehan;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.os.StrictMode;
import android.text.Html;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlelix.interview_sehan.dao.QuestionInfo;
import com.lorlelix.interview_sehan.databinding.Preview1Binding;
import com.lorlelix.interview_sehan.databinding.PreviewAiInterviewBinding;
import com.lorlelix.util.BaseActivity;
import com.lorlelix.util.Config;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.SelfviewApplication;

import java.io.File;
import java.util.ArrayList;

public class Preview extends BaseActivity{
	private LocalDataStore localDataStore;
	private String s_subject;
	private String s_question_cnt;
	private String s_endtime;
	/**
	 * Questions received as the "list" extra; movePrepare forwards them unchanged and
	 * getUploadFileSize scans their answer times.
	 */
	private ArrayList<QuestionInfo> List;
	/**
	 * Only one of the two bindings is inflated, depending on homework type, and the other stays
	 * null, so any code touching them must branch on the same "ai" test.
	 */
	private Preview1Binding preview1Binding;
	private PreviewAiInterviewBinding previewAiInterviewBinding;
	private MediaPlayer mediaPlayer;
	/**
	 * Set only in onPause and never cleared, so once the activity has paused the guide audio
	 * cannot start again in this instance.
	 */
	private boolean isMp3Pause = false; //mp3를 중간에 pause 시키는 기능
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		localDataStore = LocalDataStore.getInstance(this);
		//상태바 색상
		if(localDataStore.getAppbarBackground().length() > 0){
			Window window = getWindow();

			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			if(!localDataStore.getHomeworkType().equals("ai"))
				window.setStatusBarColor(Color.parseColor(localDataStore.getAppbarBackground()));
		}
		if(localDataStore.getHomeworkType().equals("ai")){
			previewAiInterviewBinding = PreviewAiInterviewBinding.inflate(getLayoutInflater());
			setContentView(previewAiInterviewBinding.getRoot());
		}else{
			preview1Binding = Preview1Binding.inflate(getLayoutInflater());
			setContentView(preview1Binding.getRoot());
		}
		
		Config config = Config.getInstance(this);
        
        // Resets the shared game counter each time this screen opens, so a later game step starts
        // from the first game.
        SelfviewApplication.game_index = 0;

        // Drops every StrictMode thread check, so the directory creation below can run on the main
        // thread without a policy violation.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    	StrictMode.setThreadPolicy(policy);
    	
    	File external_dir2 = new File(config.getExternalQuestionVideoDir());
    	
    	// A failure to create the video directory only shows a dialog; onCreate carries on and the
    	// screen stays usable.
    	if (!external_dir2.isDirectory()) {
    		if (!external_dir2.mkdirs()){
    			Dialog("디렉토리를 생성할 수 없어 면접을 진행할 수 없습니다.");
    		}
    	}
    	
    	Intent intent = getIntent();
    	s_subject = intent.getStringExtra("subject");
    	s_question_cnt = intent.getStringExtra("question_cnt");	
    	s_endtime = intent.getStringExtra("endtime");
    	// Defaults to 0 when absent; only values above 1 are treated as resuming part-way through.
    	int startposition = intent.getIntExtra("startposition",0);
    	String logo = intent.getStringExtra("logo");
    	List = (ArrayList<QuestionInfo>)intent.getSerializableExtra("list");
		    	
		Log2.i("localDataStore.getHomeworkType():" + localDataStore.getHomeworkType());
		Log2.i("localDataStore.getIsExperience():" + (localDataStore.getIsExperience()?"true":"false"));
		if(localDataStore.getHomeworkType().equals("ai")){
			previewAiInterviewBinding.txtTopPartGuide.setText(String.format("안녕하세요. %s님\n%s 면접 응시를 환영합니다.", localDataStore.getName(), localDataStore.getSchoolName()));
			if(startposition > 1 && !localDataStore.getIsExperience()){
				int nVideoInterviewCount = Integer.parseInt(s_question_cnt);
				// Maps the resume position onto the stages after the video questions. With
				// question_cnt "5", startposition 3 gives -2, so video question 3 is shown; 6
				// gives 1 (tendency step) and 7 gives 2 (game step). Integer.parseInt throws if
				// question_cnt is missing or not numeric.
				int stepIndex = startposition - nVideoInterviewCount;
				Log2.i("nVideoInterviewCount:" + nVideoInterviewCount);
				Log2.i("startposition:" + startposition);
				String str_position;
				String str_suffix = " ";
				if(stepIndex <= 0){
					str_position = String.format("영상면접 %d번 문항", startposition);
					str_suffix = "<br>";
				}else{
					if(stepIndex == 1 && localDataStore.isTendencyStep()) //성향파악
						str_position = "성향파악";
					else if (stepIndex == 2 && localDataStore.isGameStep()) //전략게임
						str_position = "전략게임";
					else
						str_position = "?";
				}
				
				// The suffix puts a line break after a video-question label but only a space after
				// a stage name.
				String top_msg = String.format("안녕하세요. %s님은<br><b><font color='#FDC149'>%s부터</font></b>%s면접에 응시할 수 있습니다.",
						localDataStore.getName(), 
						str_position, 
						str_suffix);
				previewAiInterviewBinding.txtTopPartGuide.setText(Html.fromHtml(top_msg));
			}
			
			//전체 문항/게임
			StringBuilder builder = new StringBuilder();
			builder.append("영상면접(" + s_question_cnt + ")");
			if (localDataStore.isTendencyStep() && !localDataStore.getIsExperience())
				builder.append(", 성향파악");
			if (SelfviewApplication.game_cnt > 0 && !localDataStore.getIsExperience())
				builder.append(", 전략게임(" + SelfviewApplication.game_cnt + ")");
			
			previewAiInterviewBinding.txtMiddlePartGuide.setText(String.format("본 면접은 %s 으로 구성되어 있고, 약 %s 분이 소요 될 것으로 예상됩니다.",builder.toString(), s_endtime));
			previewAiInterviewBinding.txtBottomPartGuide.setText("아래 [진행가이드]를 정독 후\n'다음'을 선택하세요.");
			
			WebSettings mWebSettings = previewAiInterviewBinding.webView.getSettings();
			mWebSettings.setJavaScriptEnabled(true);
			mWebSettings.setBuiltInZoomControls(false);
			mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			mWebSettings.setUseWideViewPort(true);
			
			// The host is either the initial code in experience mode or the user's school code,
			// followed by BASEURL.
			String url = "https://" + (localDataStore.getIsExperience() ? Config.INITIAL_CODE : localDataStore.getSchoolCode()) + Config.BASEURL + "/interview/invite_process_app.html";
			previewAiInterviewBinding.webView.loadUrl(url);
			// Every link clicked in the page is loaded back into the same WebView instead of
			// opening another app.
			previewAiInterviewBinding.webView.setWebViewClient(new WebViewClient() {
				@Override
	             public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                 view.loadUrl(url);
	                 return true;
	            }
			});
			
			previewAiInterviewBinding.btnCancel.setOnClickListener(v -> {
				finish();	
			});
			
			// All three enabled steps lead to the same screen; the dialog appears only when none
			// of the three steps is enabled.
			previewAiInterviewBinding.btnNext.setOnClickListener(v -> {
				if(localDataStore.isMovieInterviewStep()){
					movePrepare();
				}else if(localDataStore.isTendencyStep()){
					movePrepare();
				}else if(localDataStore.isGameStep()){
					movePrepare();
				}else
					Dialog("응시할 문항이 존재하지 않습니다.");
			});
		}else {
			// The logo is fetched unless the user is in experience mode with an initial school
			// code that differs from the initial code.
			if(Config.INITIAL_SCHOOL_CODE.equals(Config.INITIAL_CODE) || !localDataStore.getIsExperience()) {
				preview1Binding.imgLogo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The listener is removed on its first call, so the logo is requested once
						// after the first layout pass and not on every later layout.
						preview1Binding.imgLogo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						// Disk caching is turned off, so the logo is downloaded again each time
						// this screen opens; the bundled logo covers a null, failed or pending
						// load.
						Glide.with(Preview.this)
								.load(logo)
								.placeholder(R.drawable.logo_lorlelix)
								.error(R.drawable.logo_lorlelix)
								.fallback(R.drawable.logo_lorlelix)
								.fitCenter()
								.diskCacheStrategy(DiskCacheStrategy.NONE)
								.into(preview1Binding.imgLogo);
					}
				});
			}
			preview1Binding.txtTopPartGuide.setText(String.format("안녕하세요. %s님\n%s 면접 응시를 환영합니다.", localDataStore.getName(), localDataStore.getSchoolName()));
			preview1Binding.txtMiddlePartGuide.setText(String.format("본 면접은 %s개 문항으로 구성되어 있고, 약 %s 분이 소요 될 것으로 예상됩니다.",s_question_cnt, s_endtime));

			WebSettings mWebSettings = preview1Binding.webView.getSettings();
			mWebSettings.setJavaScriptEnabled(true);
			mWebSettings.setBuiltInZoomControls(false);
			mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			mWebSettings.setUseWideViewPort(true);

			// In this layout experience mode uses INITIAL_SCHOOL_CODE as the host prefix instead
			// of INITIAL_CODE.
			String url = "https://" + (localDataStore.getIsExperience() ? Config.INITIAL_SCHOOL_CODE : localDataStore.getSchoolCode()) + Config.BASEURL + "/interview/invite_process_app.html";
			preview1Binding.webView.loadUrl(url);
			preview1Binding.webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});

			preview1Binding.btnNext.setOnClickListener(v -> movePrepare());

			//배경 &AppBar
			if(localDataStore.getWholeBackgroundType() != null && localDataStore.getWholeBackgroundType().equals("image")){
				if(localDataStore.getWholeBackgroundImageUrl().length() > 0){
					Glide.with(this)
							.load(localDataStore.getWholeBackgroundImageUrl())
							.placeholder(R.drawable.bg)
							.error(R.drawable.bg)
							.fallback(R.drawable.bg)
							.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
							.into(new CustomTarget<Drawable>() {
								@Override
								public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
									// The loaded drawable is applied as the root background rather
									// than placed in an ImageView. onLoadCleared does nothing, so
									// the drawable stays set after Glide clears the request.
									preview1Binding.linearRoot.setBackground(resource);
								}

								@Override
								public void onLoadCleared(Drawable placeholder) {

								}
							});
				}
			}
			else{
				if(localDataStore.getWholeBackgroundColor() != null && localDataStore.getWholeBackgroundColor().length() > 0)
					preview1Binding.linearRoot.setBackgroundColor(Color.parseColor(localDataStore.getWholeBackgroundColor()));
			}

			localDataStore.getAppbarBackground().length();
			localDataStore.getAppbarTitle().length();

			// Each color below is applied only when a non-empty value is stored, otherwise the
			// layout defaults remain.
			if(localDataStore.getAppcontentBase().length() > 0){
				preview1Binding.txtTopPartGuide.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
				preview1Binding.txtMiddlePartGuide.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
				preview1Binding.txtBottomPartGuide.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
			}
			//btn
			if(localDataStore.getAppbtnBackground().length() > 0){
				preview1Binding.btnNext.setBackgroundColor(Color.parseColor(localDataStore.getAppbtnBackground()));
			}

			if(localDataStore.getAppbtnTitle().length() > 0){
				preview1Binding.btnNext.setTextColor(Color.parseColor(localDataStore.getAppbtnTitle()));
			}

			if(startposition > 1){
				// The count is parsed here only for the log line, yet a missing or non-numeric
				// value still throws NumberFormatException.
				int nVideoInterviewCount = Integer.parseInt(s_question_cnt);

				Log2.i("nVideoInterviewCount:" + nVideoInterviewCount);
				Log2.i("startposition:" + startposition);

				String position = String.format("%d번 문항", startposition);

				String top_msg = String.format("안녕하세요. %s님은<br><b><font color='#FDC149'>%s부터</font></b>%s면접에 응시할 수 있습니다.", localDataStore.getName(), position, " ");

				if (localDataStore.getAppcontentBold().length() > 0) {
					// The fixed highlight color in the markup is swapped for the theme's bold
					// color; the pattern has no regex metacharacters, so it matches literally.
					top_msg = top_msg.replaceAll("#FDC149", localDataStore.getAppcontentBold());
				}

				preview1Binding.txtTopPartGuide.setText(Html.fromHtml(top_msg));
			}
		}

		// The Handler is bound to the main looper, so the player is created on the main thread 500
		// ms after onCreate, even if the activity has already paused.
		new Handler().postDelayed(() -> {
			try{
				String mp3Url = localDataStore.getMp3Processguide();
				Log2.i("url:" + mp3Url);

				// Only URLs ending in "mp3" start playback; any other stored value leaves
				// mediaPlayer null.
				if(mp3Url.endsWith("mp3")){
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setDataSource(mp3Url);
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mediaPlayer.prepareAsync();
					// The listeners are attached after prepareAsync but on the same main-thread
					// pass, so they are in place before the prepared or error event is delivered.
					mediaPlayer.setOnPreparedListener(mp -> {
						if(!isMp3Pause){
							mp.start();
						}
					});
					mediaPlayer.setOnErrorListener((mp, what, extra) -> {
						Log2.e("mediaPlayer error");
						// Returning false leaves the error unhandled, so MediaPlayer then calls
						// its completion listener, and none is set here.
						return false;
					});
				}
			}catch (Exception ex){
				// Failures from setDataSource or player setup are only logged; the screen works
				// without audio.
				Log2.e("error:" + ex.getMessage());
			}
		}, 500);
	} // end of onCreate()

	@Override
	protected void onPause(){
		super.onPause();

		// The flag is set before release so that a player created later by the delayed task skips
		// start in its prepared callback.
		isMp3Pause = true;
		if(mediaPlayer != null){
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
			}
			// The player is released in any state and the reference dropped, so it is not touched
			// again after the activity pauses; the isMp3Pause flag already keeps it from playing
			// again.
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Forwards subject, count, end time and questions but not startposition or logo. finish
	 * removes this screen from the back stack, so Back from the guide does not return here.
	 */
	private void movePrepare() {
		Intent intent = new Intent(Preview.this, InterviewUserGuide.class);
		intent.putExtra("subject",	s_subject);
		intent.putExtra("question_cnt",	s_question_cnt);
		intent.putExtra("endtime",	s_endtime);
		intent.putExtra("list", List);
		startActivity(intent);
		finish();
	}

	/**
	 * Shows a notice with a single close button that only dismisses the dialog; the activity stays
	 * open.
	 */
	private void Dialog(String message){
    	AlertDialog.Builder alertDialog_choiceLogin = new AlertDialog.Builder(this);
    	alertDialog_choiceLogin.setTitle(getString(R.string.notifications));
        alertDialog_choiceLogin.setMessage(message)
        .setNegativeButton(getString(R.string.button_Close), (dialogM, which) -> dialogM.cancel());
        alertDialog_choiceLogin.create().show();
    }
	
	/**
	 * 업로드 파일 1개 사이즈[MB]
	 */
	private float getUploadFileSize(){
		// The per-second rate is doubled and then scaled by the longest answer time. With 500 KB/s
		// and a longest answer of 60 s: 1000 × 60 / 1000 / 3 = 20 MB.
		float size = localDataStore.getKBPerSecond() * 2f;
		int maxAnswertime = -1;
		for(QuestionInfo info : List){
			int answertime = info.getAnswertime();
			if(maxAnswertime < answertime)
				maxAnswertime = answertime;
		}

		// An empty list, or answer times that are all -1 or lower, falls back to 120 seconds.
		maxAnswertime = maxAnswertime == -1 ? 120 : maxAnswertime;

		size = size * maxAnswertime / 1000 / 3;
		
		Log2.i("Required Free Space is " + Math.round(size) + "MB");
		return size;
	}
	
	private long getUsableCapacity(){	//[MB]
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSizeLong();
        long availableBlocks = statFs.getAvailableBlocksLong();
        // Free bytes are integer-divided into whole megabytes, so 1,000,000 blocks of 4096 bytes
        // give 3906 MB, dropping the fraction.
        long capacity = (availableBlocks * blockSize) / (1024 * 1024);
		
        Log2.i("Usable Capacity is " + capacity + "MB");
        return capacity;
	}
}
