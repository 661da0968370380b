/*
 * Shows a retry screen after an answer upload fails, where the user can retry, email the answer,
 * or move on to the next question. onCreate reads the whole answer context from the launching
 * intent. The retry button forwards that context unchanged to A_SendVideo (preUpload) or
 * UploadEachActivity (upload), then finishes. Once retryCount exceeds 4, an email button appears;
 * sendEmail opens an ACTION_SEND chooser, and when it returns, onActivityResult reveals the
 * next-question button. That button either confirms delivery through sendEmailSuccess or calls
 * upload(true), and every button press is reported through addActionLog.
 */
package com.lorlelix.interview_sehan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlelix.interview_sehan.dao.QuestionInfo;
import com.lorlelix.util.APIRequest;
import com.lorlelix.util.AutoRetryCallback;
import com.lorlelix.util.BaseActivity;
import com.lorlelix.util.Config;
import com.lorlelix.util.GeneralUtils;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.RetrofitService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetryUpload extends BaseActivity {

	String subject, question_cnt, endtime;
	String where;
	/**
	 * Question list received as a Serializable extra and passed on unchanged to whichever activity
	 * comes next.
	 */
	ArrayList<QuestionInfo> List;
	/**
	 * Set from the "current" extra, or -1 when that extra is absent.
	 */
	private int nCurrent;
	String title;
	private String type;
	/**
	 * Path of the recorded answer file, checked and attached when type is null or "movie".
	 * onCreate overwrites this initial value with the extra, which may be null.
	 */
	private String sFile = "";

	/**
	 * Request code that onActivityResult matches to recognise the return from the email chooser.
	 */
	private final int SEND_EMAIL = 1000;
	private Button btnNextQuestion;
	private String sPathAttachment="", sWriteContent = "", sScoreSatify="";
	/**
	 * Count of upload attempts so far (default 1). It is shown in txtContent1 and decides whether
	 * email sending is offered.
	 */
	private int retryCount;
	/**
	 * The value "PreUpload" routes the retry button to preUpload instead of upload.
	 */
	private String prev;
	/**
	 * Becomes the body text of the email for video answers.
	 */
	private String msg;
	LocalDataStore localDataStore;
	/**
	 * Created lazily by retrofitInit and shared by addActionLog and sendEmailSuccess.
	 */
	private RetrofitService retrofitExService = null;
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.retry_upload);

		// 화면 자동 꺼짐 방지
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		localDataStore = LocalDataStore.getInstance(this);

		// The stored app-bar colour tints the status bar only when it is non-empty and the
		// homework type is not "ai". Color.parseColor throws IllegalArgumentException on a
		// malformed colour string.
		if (localDataStore.getAppbarBackground().length() > 0) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			if (!localDataStore.getHomeworkType().equals("ai"))
				window.setStatusBarColor(Color.parseColor(localDataStore.getAppbarBackground()));
		}

		// Shown while sendEmailSuccess waits for the server. It cannot be dismissed by touching
		// outside it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.msg_Wating));
		progressDialog.setCanceledOnTouchOutside(false);

		// 전달받은 데이터들
		Intent intent = getIntent();
		subject = intent.getStringExtra("subject");
		question_cnt = intent.getStringExtra("question_cnt");
		endtime = intent.getStringExtra("endtime");
		where = intent.getStringExtra("where");
		// Unchecked cast: the extra is assumed to hold an ArrayList of QuestionInfo.
		List = (ArrayList<QuestionInfo>) intent.getSerializableExtra("list");
		nCurrent = intent.getIntExtra("current", -1);
		sFile = intent.getStringExtra("file");
		type = intent.getStringExtra("type");
		sPathAttachment = intent.getStringExtra("PathAttachment");
		sScoreSatify = intent.getStringExtra("ScoreSatify");
		sWriteContent = intent.getStringExtra("WriteContent");
		retryCount = intent.getIntExtra("retryCount", 1);
		prev = intent.getStringExtra("prev");
		msg = intent.getStringExtra("msg");

		TextView txtContent1 = findViewById(R.id.txtContent1);
		// The format receives the question number first and the retry count second.
		txtContent1.setText(String.format(getString(R.string.RetryUpload_Content1), localDataStore.getCompletedRecordingStep(), retryCount));

		LinearLayout linearRoot = findViewById(R.id.linearRoot);
		RelativeLayout rlTitle = findViewById(R.id.rlTitle);
		TextView txtTitle = findViewById(R.id.txtTitle);
		TextView txtGuide = findViewById(R.id.txtGuide);
		Button btnNext = findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				addActionLog(btnNext.getText().toString());
				// Only prev equal to "PreUpload" goes back to A_SendVideo. Any other value,
				// including null, reruns upload and passes retryCount along.
				if (prev != null && prev.equals("PreUpload"))
					preUpload();
				else
					upload(false);
			}
		});
		Button btnSendEmail = findViewById(R.id.btnSendEmail);
		btnSendEmail.setVisibility(View.GONE);
		btnSendEmail.setOnClickListener(v -> {
			addActionLog(btnSendEmail.getText().toString());
			// The file is pre-checked only for video answers (type null or "movie"). Other types
			// go straight to sendEmail, which validates its own attachment.
			if (type == null || type.equals("movie")) {
				File f = new File(sFile);
				if (!f.exists() || !f.canRead() || f.length() == 0) {
					Dialog("파일이 존재하지 않거나 손상된 파일입니다.");
					return;
				}
				// The threshold is 25,000,000 bytes. For example, a 30,000,000-byte file shows the
				// warning, but confirming it still calls sendEmail, so the warning informs the
				// user without blocking the send.
				if (f.length() > 25_000_000) {
					addActionLog(btnSendEmail.getText().toString() + " 25MB over");
					final AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getString(R.string.notifications)).setMessage("답변영상 파일크기가 25MB이상이라 Gmail앱에서 첨부가 불가능하니 다른 이메일앱을 이용해주세요.\n" + "(문의: 070-1234-5678)")
							.setNegativeButton(getString(R.string.button_Confirm), (dialog, which) -> {
								dialog.cancel();
								sendEmail();
							});
					builder.create().show();
					return;
				}
			}
			sendEmail();
		});

		btnNextQuestion = findViewById(R.id.btnNextQuestion);
		btnNextQuestion.setVisibility(View.GONE);
		btnNextQuestion.setOnClickListener(v -> {
			addActionLog(btnNextQuestion.getText().toString());
			// Three-way choice. "확인됨" reports delivery to the server, "확인 없이 진행하기" uploads with
			// the email flag set, and "취소" only closes the dialog.
			final AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.notifications))
				.setMessage("이메일 수신확인이 되었습니까? 확인 없이 진행하시게 되면 답변이 누락될 수 있습니다.\n" +
						"(이메일 수신확인 문의:070-1234-5678)")
				.setPositiveButton("확인됨", (dialog, which) -> {
					dialog.cancel();
					addActionLog(btnNextQuestion.getText().toString() + " PSTV");
					sendEmailSuccess();
				})
				.setNegativeButton("확인 없이 진행하기", (dialog, which) -> {
					dialog.cancel();
					addActionLog(btnNextQuestion.getText().toString() + " NGTV");
					upload(true);
				})
				.setNeutralButton("취소", (dialog, which) -> {
					addActionLog(btnNextQuestion.getText().toString() + " NTRL");
					dialog.cancel();
				})
			;
			builder.create().show();
		});

		// With retryCount 5 or more the email button is shown. btnNextQuestion stays hidden in
		// both branches and becomes visible only in onActivityResult.
		if (retryCount > 4) {
			btnSendEmail.setVisibility(View.VISIBLE);
		} else {
			btnSendEmail.setVisibility(View.GONE);
			btnNextQuestion.setVisibility(View.GONE);
		}

		// The "ai" homework type uses a fixed white-on-image look. Otherwise each stored theme
		// value is applied only when it is non-empty.
		if (localDataStore.getHomeworkType().equals("ai")) {
			linearRoot.setBackgroundResource(R.drawable.bg_ai);
			rlTitle.setBackgroundColor(Color.TRANSPARENT);
			txtTitle.setTextColor(Color.WHITE);
			txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
			txtTitle.setTypeface(txtTitle.getTypeface(), Typeface.BOLD);
			txtContent1.setTextColor(Color.WHITE);
			txtGuide.setTextColor(Color.WHITE);
			btnNext.setBackgroundColor(ContextCompat.getColor(this, R.color.ai_type_button_color));
			btnSendEmail.setBackgroundColor(ContextCompat.getColor(this, R.color.ai_type_button_color));
		} else {
			if (localDataStore.getWholeBackgroundType() != null && localDataStore.getWholeBackgroundType().equals("image")) {
				if (localDataStore.getWholeBackgroundImageUrl().length() > 0) {
					// The image is loaded into a CustomTarget so the drawable becomes the layout
					// background. The bg drawable is used as placeholder, on error, and for a null
					// URL.
					Glide.with(this)
							.load(localDataStore.getWholeBackgroundImageUrl())
							.placeholder(R.drawable.bg)
							.error(R.drawable.bg)
							.fallback(R.drawable.bg)
							.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
							.into(new CustomTarget<Drawable>() {
								@Override
								public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
									linearRoot.setBackground(resource);
								}

								// Nothing is done here, so the last background stays in place when
								// Glide clears the request.
								@Override
								public void onLoadCleared(@Nullable Drawable placeholder) {

								}
							});
				}
			} else {
				if (localDataStore.getWholeBackgroundColor() != null && localDataStore.getWholeBackgroundColor().length() > 0) {
					linearRoot.setBackgroundColor(Color.parseColor(localDataStore.getWholeBackgroundColor()));
				}
			}
			if (localDataStore.getAppbarBackground().length() > 0) {
				rlTitle.setBackgroundColor(Color.parseColor(localDataStore.getAppbarBackground()));
			}
			if (localDataStore.getAppbarTitle().length() > 0) {
				txtTitle.setTextColor(Color.parseColor(localDataStore.getAppbarTitle()));
			}
			if (localDataStore.getAppcontentBase().length() > 0) {
				txtContent1.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
				txtGuide.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
			}
			if (localDataStore.getAppbtnBackground().length() > 0) {
				btnNext.setBackgroundColor(Color.parseColor(localDataStore.getAppbtnBackground()));
				btnSendEmail.setBackgroundColor(Color.parseColor(localDataStore.getAppbtnBackground()));
				// The next-question button takes the button background colour as its text colour.
				btnNextQuestion.setTextColor(Color.parseColor(localDataStore.getAppbtnBackground()));
			}
			if (localDataStore.getAppbtnTitle().length() > 0) {
				btnNext.setTextColor(Color.parseColor(localDataStore.getAppbtnTitle()));
				btnSendEmail.setTextColor(Color.parseColor(localDataStore.getAppbtnTitle()));
			}
		}
	}

	private void sendEmail() {

		// Stays null if the package lookup fails, and in that case "null" appears in the device
		// info.
		String version = null;
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = packageInfo.versionName;
		} catch(PackageManager.NameNotFoundException e) {
			Log2.e("error:" + e.getLocalizedMessage());
		}
		// Device info has the form Model(release,schoolCode,version,memberSeq) and is placed in
		// the email body.
		String sDeviceInfo = Build.MODEL + "(" + Build.VERSION.RELEASE + "," + localDataStore.getSchoolCode() + "," +
				version + "," + localDataStore.getMemberSeq() + ")";

		String sEmails[] = new String[1];
		sEmails[0] = "support@mail.example";

		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");

		emailIntent.putExtra(Intent.EXTRA_EMAIL, sEmails);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject + ", " + localDataStore.getName() + ", " +
				localDataStore.getPwd() + ", " + localDataStore.getCompletedRecordingStep() + "번 문항의 답변 전송.");

		String _attachmentInfo = "";
		{
			// For non-video types, "moviefile" and "picture" attach the file at sPathAttachment.
			// "write" and "satisfy" put the answer into the body text. Any other type sends
			// neither an attachment nor answer text.
			if (type != null && !type.equals("movie")) {
				if (type.equals("moviefile") || type.equals("picture")) {
					File file = new File(sPathAttachment);
					if (file.exists() && file.canRead()) {
						Uri photoURI;
						// On Android N and later a content URI from FileProvider is required,
						// using the package name as authority; older versions take a plain file
						// URI.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							photoURI = FileProvider.getUriForFile(getApplicationContext(), getPackageName(), file);
						} else {
							photoURI = Uri.parse( "file://" + sPathAttachment );
						}
						emailIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
					} else {
						Toast.makeText(this, "Attachment Error", Toast.LENGTH_SHORT).show();
						// Returning here means no chooser opens, so onActivityResult never runs
						// and btnNextQuestion stays hidden.
						return;
					}
				} else if(type.equals("write")){
					_attachmentInfo = "답변내용:\n";
					_attachmentInfo += sWriteContent;
				} else if(type.equals("satisfy")){
					_attachmentInfo = "객관식 선택 : " + sScoreSatify;
				}
			} else {
				// Video answers always go through FileProvider, whatever the Android version. The
				// grant flags let the receiving mail app open the content URI.
				File f = new File(sFile);
				if (!f.exists() || !f.canRead() || f.length() == 0) {
					Toast.makeText(this, "파일이 존재하지 않거나 손상된 파일입니다.", Toast.LENGTH_SHORT).show();
					return;
				}
				Context context = getApplicationContext();
				Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName(), f);
				emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				emailIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
				_attachmentInfo = msg;
			}
		}

		// The body has three lines: type, device info and answer info. A null type appears as the
		// text "null".
		emailIntent.putExtra(Intent.EXTRA_TEXT, type + "\n" + sDeviceInfo + "\n" + _attachmentInfo);
		// The chooser's result returns to onActivityResult under SEND_EMAIL.
		startActivityForResult(Intent.createChooser(emailIntent, "Send email..."), SEND_EMAIL);
	}

	@Override
	public void onBackPressed() {
		// Back press asks for confirmation before finishing. "No" only dismisses the dialog.
		new AlertDialog.Builder(this).setTitle(getString(R.string.notifications)).setMessage("홈화면으로 돌아가시겠습니까?").setPositiveButton(getString(R.string.button_Yes), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				finish();
			}
		}).setNegativeButton(getString(R.string.button_No), null).show();
	}

	/**
	 * Returns at once if the movie directory is missing. Otherwise, on a background thread, it
	 * renames the directory to the temp path and deletes the temp path only if the rename returns
	 * true.
	 */
	private void deleteFiles() {
		final String path = Config.getInstance(this).getExternalMovieDir();
		final String path2 = Config.getInstance(this).getExternalMovieDirTemp();

		File file = new File(path);

		if (!file.exists()) {
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				if (GeneralUtils.getInstance().rename(path, path2)) {
					GeneralUtils.getInstance().deleteDir(path2);
				}
			}
		}).start();
	}

	/**
	 * Builds the Retrofit service once; both network methods call this before using
	 * retrofitExService.
	 */
	private void retrofitInit() {
		if (retrofitExService == null)
			retrofitExService = APIRequest.getClient(this).create(RetrofitService.class);
	}

	/**
	 * Sends a log entry without waiting for the result; a failure is only logged. The action text
	 * is prefixed with the question number and this screen's label, and position is always "0".
	 */
	private void addActionLog(String actiontext) {
		retrofitInit();
		HashMap<String, Object> parameters = new HashMap<>();
		parameters.put("answersetseq", localDataStore.getAnswersetSeq());
		parameters.put("userseq", localDataStore.getMemberSeq());
		parameters.put("name", localDataStore.getName());
		parameters.put("code", localDataStore.getPwd());
		parameters.put("position", "0");
		parameters.put("actiontext", localDataStore.getCompletedRecordingStep() + "번문항 재업로드 화면 " + actiontext);

		retrofitExService.addActionLog(parameters).enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (response.isSuccessful()) {
					String result = response.body();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				Log2.e("onFailure:" + t.getMessage());
			}
		});
	}

	/**
	 * Tells the server that the answer for the current question was emailed. The question number
	 * is sent as the position string.
	 */
	private void sendEmailSuccess() {
		retrofitInit();
		HashMap<String, Object> params = new HashMap<>();
		params.put("homeworkseq", localDataStore.getHomeworkSeq());
		params.put("userseq", localDataStore.getMemberSeq());
		params.put("position", String.valueOf(localDataStore.getCompletedRecordingStep()));
		params.put("answersetseq", localDataStore.getAnswersetSeq());

		// Every path of the callback below dismisses this dialog.
		progressDialog.show();
		retrofitExService.sendEmailSuccess(params).enqueue(new AutoRetryCallback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				progressDialog.dismiss();
				if (response.isSuccessful()) {
					String result = response.body();
					Log2.i("call.request().url():" + call.request().url().url().toString());
					Log2.i("result:" + result);
					try {
						JSONObject json = new JSONObject(result);
						String resultCode = json.optString("result", "");
						// A result of "0" shows and logs the server's resulttext and keeps the
						// user on this screen. Any other code continues with upload(true). A JSON
						// error is only logged.
						if (resultCode.equals("0")) {
							String resulttext = json.optString("resulttext");
							addActionLog(resulttext);
							Dialog(resulttext);
						} else {
							upload(true);
						}
					} catch (Exception e) {
						Log2.e("error:" + e.getMessage());
					}
				}
			}

			@Override
			public void onFinalFailure(Call<String> call, Throwable t) {
				Log2.e("onFinalFailure:" + t.getMessage());
				progressDialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The next-question button is revealed whatever resultCode the chooser returns, so
		// cancelling the chooser reveals it too.
		if (requestCode == SEND_EMAIL) {
			if (resultCode == RESULT_OK)
				Log2.i("###### SEND_EMAIL RESULT_OK ######");
			else
				Log2.i("###### SEND_EMAIL resultCode:" + resultCode + " ######");

			btnNextQuestion.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Starts UploadEachActivity with the same answer context and finishes this screen. With
	 * isNextQuestion true, it adds "email_action" and omits retryCount; with false, it passes
	 * retryCount.
	 */
	private void upload(boolean isNextQuestion) {

		Intent i = new Intent(this, UploadEachActivity.class);

		i.putExtra("subject", subject);
		i.putExtra("question_cnt", question_cnt);
		i.putExtra("endtime", endtime);
		i.putExtra("where", where);
		i.putExtra("list", List);
		i.putExtra("current", nCurrent);
		i.putExtra("file", sFile);
		i.putExtra("PathAttachment", sPathAttachment);
		i.putExtra("ScoreSatify", sScoreSatify);
		i.putExtra("WriteContent", sWriteContent);
		if (isNextQuestion)
			i.putExtra("email_action", true);
		else {
			i.putExtra("retryCount", retryCount);
		}
		i.putExtra("type", type);
		startActivity(i);
		finish();
	}

	/**
	 * Returns to A_SendVideo with the same answer context and the current retryCount, without
	 * "email_action", and finishes this screen.
	 */
	private void preUpload() {

		Intent i = new Intent(this, A_SendVideo.class);

		i.putExtra("subject", subject);
		i.putExtra("question_cnt", question_cnt);
		i.putExtra("endtime", endtime);
		i.putExtra("where", where);
		i.putExtra("list", List);
		i.putExtra("current", nCurrent);
		i.putExtra("file", sFile);
		i.putExtra("PathAttachment", sPathAttachment);
		i.putExtra("ScoreSatify", sScoreSatify);
		i.putExtra("WriteContent", sWriteContent);
		i.putExtra("type", type);
		i.putExtra("retryCount", retryCount);
		startActivity(i);
		finish();
	}

	/**
	 * Notice dialog with a single close button, used for file errors and server messages.
	 */
	private void Dialog(String message) {
		AlertDialog.Builder alert_confirm = new AlertDialog.Builder(this);
		alert_confirm.setTitle(getString(R.string.notifications));
		alert_confirm.setMessage(message).setNegativeButton(getString(R.string.button_Close), (dialog, which) -> dialog.cancel());
		alert_confirm.create().show();
	}

}
