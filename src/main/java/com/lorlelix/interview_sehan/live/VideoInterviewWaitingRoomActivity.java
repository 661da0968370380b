/*
 * Runs the waiting room for a live video interview. onCreate connects to a chat session, and once
 * it connects the room announces itself with a "//waitcreated" signal. A Timer then polls the
 * server every 5 seconds through addWaiterReveal until the response reports the waiter as allowed,
 * and goInterviewRoom then opens InterviewLiveActivity. Incoming signals are parsed as JSON:
 * control commands from ADMIN or PROFESSOR senders can end the room, and plain chat text goes into
 * the shared SelfviewApplication.chatRoomsArrayList. The global application.isChattingProgress
 * flag is set when the chat screen opens, so pausing then keeps the room alive and broadcasts
 * carry messages between the two screens.
 */
package com.lorlelix.interview_sehan.live;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lorlelix.interview_sehan.R;
import com.lorlelix.interview_sehan.dao.DaoChatRooms;
import com.lorlelix.interview_sehan.databinding.ActivityVideoInterviewWaitingRoomBinding;
import com.lorlelix.util.AutoRetryCallback;
import com.lorlelix.util.Config;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.RetrofitService;
import com.lorlelix.util.SelfviewApplication;
import com.google.gson.JsonObject;
import com.opentok.android.Connection;
import com.opentok.android.OpentokError;
import com.opentok.android.Session;
import com.opentok.android.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Implements View.OnClickListener itself, which is why onCreate can cast the activity context to a
 * click listener.
 */
public class VideoInterviewWaitingRoomActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Type attached to every outgoing signal; incoming signals are handled whatever their type.
     */
    private final String SIGNAL_TYPE = "CHAT";
    /**
     * Identity of this waiter, read once in onCreate. It is sent in every outgoing signal and
     * compared against targeted commands and echoed messages.
     */
    private String MY_NAME;
    private String MYID_NMBR;
    private String MY_IP;
    /**
     * Room sequence from the "seq" intent extra; sent as "roomseq" when polling and passed on to
     * InterviewLiveActivity.
     */
    private String seq;
    private Session mChatSession;

    /**
     * The member fields hold the most recently received signal and are overwritten by each one, so
     * addChatRoomData must run within the same signal's handling.
     */
    private String memberName;
    private String memberMsg;
    private String memberIdNumber;
    private String memberUserseq;
    private String memberImgUrl;
    private String memberType;
    private String memberIPAddress;
    private String memberTarget;

    private DaoChatRooms daoChatRooms;
    /**
     * Latch that lets goInterviewRoom act only once even if several polls report approval; while
     * set, clearWaitingRoom skips sending "//quit".
     */
    private boolean isGoInterviewRoom;
    private Timer timer;
    private TimerTask timerTask;
    private Context context;
    private LocalDataStore localDataStore;
    private SelfviewApplication application;
    private ActivityVideoInterviewWaitingRoomBinding binding;

    private AlertDialog alert;
    private ProgressDialog progressDialog;

    private OkHttpClient okHttpClient = null;
    private Retrofit retrofit = null;
    private RetrofitService retrofitExService = null;

    /**
     * Unread count shown in the txtNewMsgCount badge; reset to 0 when the chat screen is opened.
     */
    private int msgNewCount = 0;

    /**
     * Non-null only between registerReceiver and unregisterReceiver.
     */
    private BroadcastReceiver mReceiver = null;
    /**
     * True from onStop until the next onStart; while true, addChatRoomData stores messages without
     * bumping the badge.
     */
    private boolean isBackground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityVideoInterviewWaitingRoomBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        setContentView(rootView);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        context = this;
        application = SelfviewApplication.getInstance();
        localDataStore = LocalDataStore.getInstance(context);

        // The flag lives on the application object and can outlast a previous screen, so it is
        // reset before any pause can read it.
        application.isChattingProgress = false;
        isGoInterviewRoom = false;

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.msg_Wating));
        progressDialog.setCanceledOnTouchOutside(true);

        seq = getIntent().getStringExtra("seq");
        MY_NAME = localDataStore.getInterviewRoomMyName();
        MYID_NMBR = localDataStore.getInterviewRoomMyIdentificationNumber();
        MY_IP = localDataStore.getInterviewRoomMyIP();

        // Both buttons route to this activity's onClick, which switches on the view id.
        binding.imgBtnChat.setOnClickListener((View.OnClickListener) context);
        binding.btnFinish.setOnClickListener((View.OnClickListener) context);
        // Finish starts disabled and grey, and the handler below enables it and turns it white
        // after 3000 ms.
        binding.btnFinish.setEnabled(false);
        binding.btnFinish.setTextColor(Color.GRAY);

        Handler handler = new Handler();
        handler.postDelayed(() -> {
            binding.btnFinish.setEnabled(true);
            binding.btnFinish.setTextColor(Color.WHITE);
        }, 3000);

        // Connection is asynchronous; polling only starts later in onConnected.
        chatSessionConnect();

    }

    @Override
    protected void onStart() {
        super.onStart();
        isBackground = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log2.i("onPause");

        // Leaving without having opened the chat screen tears the room down and finishes it.
        // Starting InterviewLiveActivity also pauses this screen; the room is cleared then too,
        // but isGoInterviewRoom suppresses the "//quit".
        if (!application.isChattingProgress) {
            clearWaitingRoom();
            finish();
        }
    }

    private void clearWaitingRoom() {
        Log2.i("clearWaitingRoom");
        // "//quit" tells the others this waiter left, except when leaving for the interview room.
        if (mChatSession != null && !isGoInterviewRoom) {
            sendChatMessage("//quit");
        }

        // Cancelling the timer stops the 5-second polling.
        if (timer != null) {
            timer.cancel();
        }

        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.imgBtnChat: {
                msgNewCount = 0;
                binding.txtNewMsgCount.setVisibility(View.GONE);

                // Setting the flag stops onPause from closing the room while the chat screen
                // covers it. The receiver lets that screen send messages and close this one.
                application.isChattingProgress = true;
                registerReceiver();

                Intent intent = new Intent(context, ChatRoomsActivity.class);
                // SINGLE_TOP reuses the chat screen if it is already on top instead of stacking
                // another.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("type", "TYPE_WAIT");
                startActivity(intent);
            }
            break;
            case R.id.btnFinish: {
                finish();
            }
            break;
        }
    }

    private void chatSessionConnect() {
        Log2.i("chatSessionConnect");
        // Guard so a session is built and connected at most once per activity.
        if (mChatSession == null) {
            Log2.i("OpenTokConfig.WAIT_CHAT_TOKEN loaded");
            mChatSession = new Session.Builder(this, OpenTokConfig.API_KEY, OpenTokConfig.WAIT_CHAT_SESSION_ID).build();
            mChatSession.setSessionListener(OnChatSessionListener);
            mChatSession.setSignalListener(signalListener);
            mChatSession.connect(OpenTokConfig.WAIT_CHAT_TOKEN);
        }
    }

    private Session.SessionListener OnChatSessionListener = new Session.SessionListener() {
        @Override
        public void onConnected(Session session) {
            Log2.i("OnChatSessionListener onConnected");
            // First signal after connecting announces this waiter to the room.
            sendChatMessage("//waitcreated");

            // polls the server every 5 seconds for entry approval
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Log2.i("Timer update");
                    addWaiterReveal();
                }
            };

            timer = new Timer();
            // A delay of 0 makes the first poll immediate; later polls follow every 5000 ms on the
            // Timer's own thread, each enqueueing an asynchronous request.
            timer.schedule(timerTask, 0, 5000);
        }

        // These callbacks only log; a disconnect neither stops polling nor closes the room.
        @Override
        public void onDisconnected(Session session) {
            Log2.i("OnChatSessionListener onDisconnected");
        }

        @Override
        public void onStreamReceived(Session session, Stream stream) {
            Log2.i("OnChatSessionListener onStreamReceived");
        }

        @Override
        public void onStreamDropped(Session session, Stream stream) {
            Log2.i("OnChatSessionListener onStreamDropped");
        }

        @Override
        public void onError(Session session, OpentokError opentokError) {
            Log2.i("OnChatSessionListener onError:" + opentokError.getMessage());
        }
    };

    private Session.SignalListener signalListener = new Session.SignalListener() {
        @Override
        public void onSignalReceived(Session session, String type, String data, Connection connection) {
            Log2.i("type:" + type);
            Log2.i("data:" + data);

            try {
                // Non-JSON data throws and is only logged below. Missing keys default to "" (and
                // "to" defaults to "all").
                JSONObject jsonObject = new JSONObject(data);
                memberName = jsonObject.optString("name", "");
                memberMsg = jsonObject.optString("message", "");
                memberUserseq = jsonObject.optString("userseq", "");
                memberImgUrl = jsonObject.optString("memberimage", "");
                memberType = jsonObject.optString("membertype", "");
                memberIdNumber = jsonObject.optString("rand", "");
                memberIPAddress = jsonObject.optString("ip", "");
                memberTarget = jsonObject.optString("to", "all");

                // Commands are honoured only from senders whose membertype is ADMIN or PROFESSOR.
                // sendChatMessage sends an empty membertype, so this waiter's own echoes fall
                // through to the lower branch.
                if (memberType.equals("ADMIN") || memberType.equals("PROFESSOR")) {
                    if (memberMsg.length() > 0) {
                        // "//kickall" applies to every waiter with no identity check, and closes
                        // the room through Dialog.
                        if (memberMsg.startsWith("//kickall")) {
                            Dialog("면접관이 입장을 거절했습니다.", true);
                            return;
                        } else if (memberMsg.startsWith("//banip")) {
                            String[] arrMsg = memberMsg.split("-");
                            if (arrMsg.length >= 4) {
                                String ipAddress = arrMsg[1];
                                String userSeq = arrMsg[2];
                                String randomNumber = arrMsg[3];

                                if (MY_IP.equals(ipAddress) && localDataStore.getMemberSeq().equals(userSeq) && MYID_NMBR.equals(randomNumber)) {
                                    application.isFinishByUser = true;
                                    Dialog("면접관이 입장을 거절했습니다.", true);
                                    return;
                                }
                            }
                        } else if (memberMsg.startsWith("//banuserseq-")) {
                            // For example, "//banuserseq-123-4567" splits into three parts; the IP
                            // is not checked here.
                            String[] arrMsg = memberMsg.split("-");
                            if (arrMsg.length >= 3) {
                                String userSeq = arrMsg[1];
                                String randomNumber = arrMsg[2];

                                if (userSeq.equals(localDataStore.getMemberSeq()) && MYID_NMBR.equals(randomNumber)) {
                                    Dialog("면접관이 입장을 거절했습니다.", true);
                                    return;
                                }
                            }
                        } else if (memberMsg.startsWith("//publishuser-")) {
                            String[] arrMsg = memberMsg.split("-");
                            if (arrMsg.length >= 3) {
                                String userSeq = arrMsg[1];
                                String randomNumber = arrMsg[2];

                                if (localDataStore.getMemberSeq().equals(userSeq) && MYID_NMBR.equals(randomNumber)) {
                                    // the server keeps who is allowed in, not the sender's membertype: ask it now
                                    addWaiterReveal();
                                    return;
                                }
                            }
                        } else if (memberMsg.startsWith("//kick-")) {
                            // Same layout and match rule as "//banip", but shows the removal
                            // message and leaves isFinishByUser unchanged.
                            String[] arrMsg = memberMsg.split("-");
                            if (arrMsg.length >= 4) {
                                String ipAddress = arrMsg[1];
                                String userSeq = arrMsg[2];
                                String randomNumber = arrMsg[3];

                                if (MY_IP.equals(ipAddress) && localDataStore.getMemberSeq().equals(userSeq) && MYID_NMBR.equals(randomNumber)) {
                                    Dialog("면접관이 대기실에서 퇴장 시켰습니다.", true);
                                    return;
                                }
                            }
                        } else if (!memberMsg.startsWith("//")) {
                            addChatRoomData();
                        }
                    }
                    return;
                }

                // For any other sender, every "//" message is dropped (the last check covers the
                // earlier ones). The remaining text, including this waiter's own echoed messages,
                // is stored.
                if (memberMsg.startsWith("//kickall")) {
                    return;
                } else if (memberMsg.startsWith("//banip")) {
                    return;
                } else if (memberMsg.startsWith("//banuserseq")) {
                    return;
                } else if (memberMsg.startsWith("//publishuser")) {
                    return;
                } else if (memberMsg.startsWith("//")) {
                    return;
                }

                addChatRoomData();

            } catch (Exception e) {
                Log2.e("error:" + e.getMessage());
            }
        }
    };

    private void sendChatMessage(String msg) {
        // Every outgoing signal carries the same identity fields, so the receiving side can match
        // targeted commands and recognise its own messages.
        JsonObject object = new JsonObject();
        object.addProperty("name", MY_NAME);
        object.addProperty("message", msg);
        object.addProperty("userseq", localDataStore.getMemberSeq());
        object.addProperty("memberimage", "");
        object.addProperty("membertype", "");
        object.addProperty("rand", MYID_NMBR);
        object.addProperty("ip", MY_IP);

        Log2.i("object:" + object.toString());
        // Assumes mChatSession was created; Dialog, DialogQuit and the receiver call this without
        // a null check.
        mChatSession.sendSignal(SIGNAL_TYPE, object.toString());
    }

    //면접관에 의해 입장 승인이 되었을때 호출되는 함수
    private void goInterviewRoom() {
        if (!isGoInterviewRoom) {
            isGoInterviewRoom = true;
            // The spinner covers the 2-second delay before switching screens.
            if (progressDialog != null && !isFinishing() && !progressDialog.isShowing()) {
                progressDialog.show();
            }

            // If the chat screen is in front, it is notified with BC_PUBLISH_VIDEO_INTERVIEW
            // before the switch.
            if (SelfviewApplication.topActivity.endsWith(ChatRoomsActivity.class.getSimpleName())) {
                Intent intent = new Intent("BC_PUBLISH_VIDEO_INTERVIEW");
                sendBroadcast(intent);
            }
            Handler handler = new Handler();
            // After 2000 ms, InterviewLiveActivity starts with the same seq. CLEAR_TOP|SINGLE_TOP
            // reuses an existing instance in the task rather than adding another.
            handler.postDelayed(() -> {
                Intent intent = new Intent(context, InterviewLiveActivity.class);
                intent.putExtra("seq", seq);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }, 2000);
        }
    }

    /**
     * With isFinish set, this announces "//quit", notifies the chat screen and stops polling
     * before the dialog appears; pressing Close then finishes the activity. Only one such dialog
     * is kept, because a showing one is dismissed first.
     */
    private void Dialog(String msg, final boolean isFinish) {
        if (isFinish) {
            sendChatMessage("//quit");

            Intent broadcastIntent = new Intent("BC_PUBLISH_VIDEO_INTERVIEW");
            sendBroadcast(broadcastIntent);

            clearWaitingRoom();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.notifications));
        builder.setMessage(msg).setNegativeButton(getString(R.string.button_Close),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        if (isFinish) {
                            finish();
                        }
                    }
                });
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
        alert = builder.create();
        alert.show();
    }

    /**
     * Confirmation before leaving: Yes sends "//quit" and then finishes, while No only closes the
     * dialog.
     */
    private void DialogQuit(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.notifications));
        builder.setMessage(msg)
                .setNegativeButton(getString(R.string.button_No),
                        (dialog, which) -> dialog.cancel())
                .setPositiveButton(getString(R.string.button_Yes),
                        (dialog, which) -> {
                            dialog.cancel();
                            sendChatMessage("//quit");
                            finish();
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the screen without this confirmation.
        DialogQuit("현재 화면을 종료하시겠습니까?");
    }

    /**
     * Client, Retrofit instance and service are each built lazily once and reused. Because of
     * this, the base URL keeps the school code read on the first call.
     */
    private void retrofitInit() {
        if (okHttpClient == null) {
            // Connect, read and write each time out after 3 seconds.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(3, TimeUnit.SECONDS)
                    .readTimeout(3, TimeUnit.SECONDS)
                    .writeTimeout(3, TimeUnit.SECONDS)
                    .build();
        }

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://" + localDataStore.getSchoolCode() + Config.BASEURL)
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
        }

        if (retrofitExService == null) {
            retrofitExService = retrofit.create(RetrofitService.class);
        }
    }

    /**
     * Sends this waiter's identity and room to the server. It is called on every timer tick and
     * when a matching "//publishuser" command arrives.
     */
    private void addWaiterReveal() {
        Log2.i("addWaiterReveal");
        retrofitInit();

        HashMap<String, Object> param = new HashMap<>();
        param.put("userseq", localDataStore.getMemberSeq());
        param.put("roomseq", seq);
        param.put("name", MY_NAME);
        param.put("rand", MYID_NMBR);

        retrofitExService.addWaiterReveal(param).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String result = response.body();

                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Moves on only when "result" is not "0" and "allowed" is "1"; a missing
                        // "result" reads as "" and passes the first test. In any other case
                        // nothing happens and the next tick asks again.
                        if (!jsonObject.optString("result", "").equals("0")) {
                            if (jsonObject.optString("allowed", "").equals("1")) {
                                goInterviewRoom();
                            }
                        }
                    } catch (Exception e) {
                        Log2.e("error:" + e.getMessage());
                    }
                } else {
                    Log2.i("response.code:" + response.code());
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        isBackground = true;

        Log2.i("onStop");
        // Disconnects early only when the activity is really finishing and the chat screen is not
        // in use; onDestroy disconnects as well.
        if (!application.isChattingProgress) {
            if (isFinishing() && mChatSession != null) {
                mChatSession.disconnect();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mChatSession != null) {
            mChatSession.disconnect();
        }
        // Cancelling the timer also discards its scheduled task.
        if (timer != null) {
            timer.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Unregisters only if the receiver was registered.
        unregisterReceiver();
    }

    private void addChatRoomData() {
        // The shared list is created lazily because the chat screen reads it from the application.
        if (SelfviewApplication.chatRoomsArrayList == null) {
            SelfviewApplication.chatRoomsArrayList = new ArrayList<>();
        }

        Log2.i("memberMsg:" + memberMsg);
        daoChatRooms = new DaoChatRooms();

        // A message counts as mine only when both member seq and rand match, so another session of
        // the same member shows as someone else.
        if (localDataStore.getMemberSeq().equals(memberUserseq) && memberIdNumber.equals(MYID_NMBR)) {
            daoChatRooms.setMyName(memberName);
            daoChatRooms.setMyMsg(memberMsg);
            daoChatRooms.setMine(true);
        } else {
            daoChatRooms.setYourName(memberName);
            daoChatRooms.setYourMsg(memberMsg);
            daoChatRooms.setMine(false);
        }

        daoChatRooms.setMessageReceivedTime(System.currentTimeMillis());
        daoChatRooms.setTarget(memberTarget);

        SelfviewApplication.chatRoomsArrayList.add(daoChatRooms);

        // After onStop, for example when another screen fully covers this one, messages are stored
        // but not counted in the badge.
        if (!isBackground) {
            msgNewCount += 1;
            binding.txtNewMsgCount.setText(String.format("%d", msgNewCount));
            if (msgNewCount > 0) {
                binding.txtNewMsgCount.setVisibility(View.VISIBLE);
            }
        }

        // Lets a listening chat screen refresh from the shared list.
        Intent updateIntent = new Intent("BC_ADD_CHAT_MESSAGE");
        sendBroadcast(updateIntent);
    }

    /**
     * Returns early if already registered, so repeated chat opens register only once.
     * RECEIVER_NOT_EXPORTED limits delivery to this app's own broadcasts.
     */
    private void registerReceiver() {
        if (mReceiver != null) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("BC_SEND_CHAT_MESSAGE"); //내가 선생님에게 보내는 기능
        filter.addAction("BC_FINISH_WAITING_ROOM");

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // BC_SEND_CHAT_MESSAGE relays its "msg" extra into the session as this waiter, and
                // BC_FINISH_WAITING_ROOM closes the room.
                if (intent.getAction().equals("BC_SEND_CHAT_MESSAGE")) {
                    String msg = intent.getStringExtra("msg");
                    sendChatMessage(msg);

                } else if (intent.getAction().equals("BC_FINISH_WAITING_ROOM")) {
                    finish();
                }
            }
        };
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterReceiver() {
        // Does nothing if nothing is registered. Clearing the field allows a later
        // registerReceiver to register again.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
