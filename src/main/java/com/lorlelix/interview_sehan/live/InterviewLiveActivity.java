/*
 * Runs a live video interview room on OpenTok using two sessions: one carries video, where the
 * camera is published and each remote stream is subscribed, and the other carries chat as "CHAT"
 * signals. When the video session connects, the activity reports status "1" to the server. A
 * successful reply starts a 30-second timer that reports "2" with the returned billing sequence,
 * and destruction reports "3". Incoming chat signals are parsed into DaoChatRooms entries in the
 * shared SelfviewApplication list, and ADMIN or PROFESSOR commands can end the room or eject this
 * user. The isChattingProgress flag decides whether pausing leaves the room or just hands control
 * to ChatRoomsActivity, which talks to this activity through broadcasts.
 */
package com.lorlelix.interview_sehan.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lorlelix.interview_sehan.R;
import com.lorlelix.interview_sehan.dao.DaoChatRooms;
import com.lorlelix.util.APIRequest;
import com.lorlelix.util.AutoRetryCallback;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.RetrofitService;
import com.lorlelix.util.SelfviewApplication;
import com.google.gson.JsonObject;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements VideoListener so each subscriber it creates can report its first video frames through
 * onVideoDataReceived, which picks a default stream for the zoom view.
 */
public class InterviewLiveActivity extends Activity implements
        SubscriberKit.VideoListener {
    /**
     * Video session, built once in sessionConnect; onDisconnected sets it to null, so later calls
     * that dereference it need a live connection.
     */
    private Session mSession;
    /**
     * Chat session, used only to send and receive signals; it never publishes or subscribes media.
     */
    private Session mChatSession;
    /**
     * Remote subscribers in arrival order; list row p of the adapter shows entry p-1, because row
     * 0 is always the local user.
     */
    private ArrayList<Subscriber> mCpList = new ArrayList<Subscriber>();
    private Publisher mPublisher;
    private FrameLayout mPublisherViewContainer = null;
    private MyListAdapter mSubscriberListAdapter = null;
    private ListView mSubscriberList = null;
    private LinearLayout mZoomViewContainer = null;
    /**
     * Subscriber whose view fills the zoom container; switching selection turns video off on the
     * old one so normally only this one receives video.
     */
    private Subscriber mCurrentSelectSubscriber = null;

    /**
     * Type attached to every outgoing signal; the incoming signalListener does not filter on type.
     */
    private final String SIGNAL_TYPE = "CHAT";

    private Handler handler;
    private TimerTask timerTask;
    private TimerTask timerTaskChat;
    private Timer timer;
    private Timer timerChat;
    /**
     * Room sequence from the "seq" intent extra, sent as "roomseq" in every server request.
     */
    private String seq;
    /**
     * The member* fields hold the most recently parsed signal and are read by addChatRoomData
     * right after parsing, so each new signal overwrites them.
     */
    private String memberIdNumber;
    /**
     * This device's "rand" identifier; it must match for a kick or ban command to apply and for a
     * message to count as this user's own.
     */
    private String MYID_NMBR;
    private String memberMsg;
    private String memberName;
    private String memberUserseq;
    private String memberImgUrl;
    private String memberType;
    private String MY_IP;
    private String oriMyName = "나";
    private String memberIPAddress;
    private String memberTarget;
    /**
     * Empty until the first successful status reply supplies "billingseq"; it is sent only with
     * status "2".
     */
    private String billingSeq = "";

    private LocalDataStore localDataStore;
    private DaoChatRooms daoChatRooms;
    private RetrofitService retrofitExService = null;
    private BroadcastReceiver mReceiver = null;
    private SelfviewApplication application;
    /**
     * Set by onStart and onStop; while true, new messages are stored but no on-screen banner is
     * shown.
     */
    private boolean isBackground = false;

    private TextView txtNewMsg;
    private ImageView imgNotifyNewMsg;

    /**
     * Order matters: identity, IP and seq are read and timerTask is created before the sessions
     * connect, because the connect callbacks call sendServerMsg and sendChatMessage, which use
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liveactivity);
        Log2.i("onCreate");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        localDataStore = LocalDataStore.getInstance(this);
        application = SelfviewApplication.getInstance();
        // Clears the shared chat history so a newly opened room starts with no messages.
        SelfviewApplication.chatRoomsArrayList = null;
        // False means that the next onPause leaves the room; goChatRooms sets it to true before
        // opening the chat screen.
        application.isChattingProgress = false;
        // Registered before the sessions connect, so chat-send and finish broadcasts are handled
        // from the start.
        registerReceiver();
        oriMyName = localDataStore.getInterviewRoomMyName();
        MY_IP = localDataStore.getInterviewRoomMyIP();
        MYID_NMBR = localDataStore.getInterviewRoomMyIdentificationNumber();
        mPublisherViewContainer = findViewById(R.id.publisherView);
        mZoomViewContainer = findViewById(R.id.subscriberView);
        mSubscriberList = findViewById(R.id.subscriberlist);
        txtNewMsg = findViewById(R.id.txtNewMsg);
        // The adapter reads mCpList directly, so each change to the list is followed by
        // notifyDataSetChanged.
        mSubscriberListAdapter = new MyListAdapter(this);
        mSubscriberList.setAdapter(mSubscriberListAdapter);
        mSubscriberListAdapter.notifyDataSetChanged();
        mSubscriberList.setOnItemClickListener(onItemClick);
        Button exit = findViewById(R.id.exitlive);
        exit.setOnClickListener(onClick);
        ImageButton changecam = findViewById(R.id.changecam);
        changecam.setOnClickListener(onClick);
        ImageButton mutepublisher = findViewById(R.id.mutepublisher);
        mutepublisher.setOnClickListener(onClick);
        ImageButton nocampublisher = findViewById(R.id.nocampublisher);
        nocampublisher.setOnClickListener(onClick);
        Button showSubscriberlist = findViewById(R.id.showSubscriberlist);
        showSubscriberlist.setOnClickListener(onClick);
        ImageButton imgBtnChat = findViewById(R.id.imgBtnChat);
        imgBtnChat.setOnClickListener(onClick);
        imgNotifyNewMsg = findViewById(R.id.imgNotifyNewMsg);
        imgNotifyNewMsg.setVisibility(View.GONE);
        seq = getIntent().getStringExtra("seq");
        // Periodic status "2" report; it is created here but scheduled only once the server
        // accepts the status "1" report.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Log2.i("Timer update");
                sendServerMsg("2");
            }
        };
        sessionConnect();
        chatSessionConnect();
        // Applies a global DynamicToast style that every toast built later in this activity uses.
        DynamicToast.Config.getInstance()
                .setDefaultBackgroundColor(ContextCompat.getColor(this, R.color.trans_black))
                .setDefaultTintColor(Color.WHITE)
                .setTextSize(15)
                .setToastBackground(null)
                .apply();
        // Tapping the new-message banner opens the chat screen, the same as the chat button.
        txtNewMsg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goChatRooms();
            }
        });
    }

    /**
     * The publisher's stream callbacks can also add subscribers; a stream is skipped when it
     * belongs to this session's own connection or is already in mCpList.
     */
    private PublisherKit.PublisherListener OnPublisherListener = new PublisherKit.PublisherListener() {

        @Override
        public void onStreamDestroyed(PublisherKit publisherKit, Stream stream) {
        }

        @Override
        public void onStreamCreated(PublisherKit publisherKit, Stream stream) {
            Log2.i("onStreamCreated");
            if (mSession.getConnection().getConnectionId().equals(stream.getConnection().getConnectionId()))
                return;
            // Duplicate check by stream id: if mCpList already holds stream "A", a second report
            // of "A" leaves ok_subscriber false and nothing is added.
            boolean ok_subscriber = true;
            for (int i = 0; i < mCpList.size(); i++) {
                String stream_id = mCpList.get(i).getStream().getStreamId();
                if (stream_id.equals(stream.getStreamId())) {
                    ok_subscriber = false;
                    break;
                }
            }

            if (ok_subscriber || mCpList.size() == 0) {
                Subscriber subcriber = new Subscriber.Builder(
                        InterviewLiveActivity.this, stream).build();
                subcriber.setSubscriberListener(OnSubscriberListener);
                subcriber.setVideoListener(InterviewLiveActivity.this);
                // Audio flows at once, but video stays off until the stream is selected for the
                // zoom view.
                subcriber.setSubscribeToVideo(false);
                mSession.subscribe(subcriber);
                mCpList.add(subcriber);
                mSubscriberListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(PublisherKit publisherKit, OpentokError opentokError) {
        }
    };

    /**
     * Only onConnected acts; the other callbacks are empty.
     */
    private SubscriberKit.SubscriberListener OnSubscriberListener = new SubscriberKit.SubscriberListener() {
        @Override
        public void onDisconnected(SubscriberKit subscriber) {
        }

        @Override
        public void onError(SubscriberKit subscriber, OpentokError error) {
        }

        @Override
        public void onConnected(SubscriberKit subscriber) {
            // With no selection yet, the first entry of mCpList becomes the selection and gets
            // video, but its view is attached only if that entry is the subscriber that just
            // connected.
            if (mCurrentSelectSubscriber == null) { // add first subscriber
                mCurrentSelectSubscriber = mCpList.get(0);
                mCurrentSelectSubscriber.setSubscribeToVideo(true);
                if (mCurrentSelectSubscriber.getStream().equals(subscriber.getStream())) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    mZoomViewContainer.removeAllViews();
                    mZoomViewContainer.addView(mCurrentSelectSubscriber.getView(), params);
                    mCurrentSelectSubscriber.setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
                }
            }
        }
    };

    /**
     * Listener for the video session; it drives publishing on connect and full teardown on
     * disconnect.
     */
    private Session.SessionListener OnSessionListener = new Session.SessionListener() {
        @Override
        public void onConnected(Session session) {
            Log2.i("OnSessionListener onConnected");
            // Status "1" goes out before publishing, and publishing is possible only once the
            // session is connected.
            sendServerMsg("1");
            publishVideoChat();
        }

        @Override
        public void onDisconnected(Session session) {
            Log2.i("OnSessionListener onDisconnected");
            // Removes the local and zoomed views before the references are cleared, because the
            // views can no longer be found afterwards.
            if (mPublisher != null) {
                mPublisherViewContainer.removeView(mPublisher.getRenderer()
                        .getView());
            }
            if (mCurrentSelectSubscriber != null) {
                mZoomViewContainer.removeView(mCurrentSelectSubscriber
                        .getRenderer().getView());
            }
            mPublisher = null;
            mCpList.clear();
            mSession = null;
            mCurrentSelectSubscriber = null;
            // When the chat screen was open, onPause did not end the room, so timers, sessions and
            // the receiver are released here and the flag is reset.
            if (application.isChattingProgress) {
                clearInterviewRoom();
                application.isChattingProgress = false;
            }
            // Broadcast to other components that the video interview ended, sent just before this
            // activity closes.
            Intent intent = new Intent("BC_PUBLISH_VIDEO_INTERVIEW");
            sendBroadcast(intent);
            finish();
        }

        @Override
        public void onStreamDropped(Session session, Stream stream) {
            Log2.i("OnSessionListener onStreamDropped");
            if (mCurrentSelectSubscriber != null) {
                String CurrentSelectSubscriber_stream_id = mCurrentSelectSubscriber
                        .getStream().getStreamId();
                String stream_id = stream.getStreamId();
                if (CurrentSelectSubscriber_stream_id.equals(stream_id)) {
                    mSession.unsubscribe(mCurrentSelectSubscriber);
                    mZoomViewContainer.removeAllViews();
                    mCurrentSelectSubscriber = null;
                }
            }
            for (int i = 0; i < mCpList.size(); i++) {
                String CpList_stream_id = mCpList.get(i).getStream()
                        .getStreamId();
                String stream_id = stream.getStreamId();
                if (stream_id.equals(CpList_stream_id)) {
                    mCpList.remove(i);
                    mSubscriberListAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        @Override
        public void onStreamReceived(Session session, Stream stream) {
            Log2.i("OnSessionListener onStreamReceived");
            Subscriber subcriber = new Subscriber.Builder(
                    InterviewLiveActivity.this, stream).build();
            subcriber.setSubscriberListener(OnSubscriberListener);
            subcriber.setVideoListener(InterviewLiveActivity.this);
            subcriber.setSubscribeToVideo(false);
            subcriber.setSubscribeToAudio(true);
            mSession.subscribe(subcriber);
            mCpList.add(subcriber);
            mSubscriberListAdapter.notifyDataSetChanged();
            // The name comes from the connection data; a screen-share stream uses its stream name
            // and the shorter suffix instead.
            String name = subcriber.getStream().getConnection().getData();
            String status = "님이 입장하였습니다.";
            if (subcriber.getStream().getStreamVideoType() == Stream.StreamVideoType.StreamVideoTypeScreen) {
                status = "가 시작되었습니다.";
                name = subcriber.getStream().getName();
            }
            try {
                if (name != null) name = URLDecoder.decode(name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log2.e("error:" + e.getLocalizedMessage());
            }
            // Keeps the part before the first "|"; for example "Name(7)|extra" gives "Name(7)",
            // and the next step cuts it at the last "(" to give "Name". A value of "|" alone
            // splits into an empty array, so the caught exception leaves the default name.
            String senderName = "이름없음";
            if (name != null && name.length() > 0) {
                try {
                    String[] arrName = name.split("[|]");
                    senderName = arrName[0];
                } catch (Exception ignored) {
                }
            }
            Log2.i("name:" + senderName);
            int idx = senderName.lastIndexOf("(");
            if (idx != -1) senderName = senderName.substring(0, idx);
            Toast toast = DynamicToast.make(InterviewLiveActivity.this,
                    senderName + status);
            // Shows at the top, offset 300 pixels down, the same placement as the other toasts
            // here.
            toast.setGravity(Gravity.TOP, 0, 300);
            toast.show();
        }

        @Override
        public void onError(Session session, OpentokError opentokError) {
            Log2.i("OnSessionListener onError:" + opentokError.getMessage());
        }
    };

    /**
     * Listener for the chat session; connecting announces this user and starts polling.
     */
    private Session.SessionListener OnChatSessionListener = new Session.SessionListener() {
        @Override
        public void onConnected(Session session) {
            Log2.i("OnChatSessionListener onConnected");
            // Sent with an empty membertype, so other clients drop this "//" message instead of
            // storing it as chat.
            sendChatMessage("//chatcreated");
            timerTaskChat = new TimerTask() {
                @Override
                public void run() {
                    Log2.i("Timer update");
                    addWaiterReveal();
                }
            };
            // Calls addWaiterReveal immediately and then every 5 seconds until clearInterviewRoom
            // cancels the timer.
            timerChat = new Timer();
            timerChat.schedule(timerTaskChat, 0, 5000);
        }

        @Override
        public void onDisconnected(Session session) {
            Log2.i("OnChatSessionListener onDisconnected");
        }

        @Override
        public void onStreamDropped(Session session, Stream stream) {
            Log2.i("OnChatSessionListener onStreamDropped");
        }

        @Override
        public void onStreamReceived(Session session, Stream stream) {
            Log2.i("OnChatSessionListener onStreamReceived");
        }

        @Override
        public void onError(Session session, OpentokError opentokError) {
            Log2.i("OnChatSessionListener onError:"
                    + opentokError.getMessage());
        }
    };

    /**
     * Builds and publishes the camera only once while mPublisher is null; the mute and camera
     * buttons are set from the publisher's actual state.
     */
    private void publishVideoChat() {
        Log2.i("publishVideoChat");
        if (mPublisher == null) {
            mPublisher = new Publisher.Builder(this).build();
            mPublisher.setPublisherListener(OnPublisherListener);
            mPublisher.getRenderer().setStyle("STYLE_VIDEO_SCALE",
                    "STYLE_VIDEO_FILL");
            mPublisherViewContainer.addView(mPublisher.getView());
            // A GLSurfaceView preview is put on top of the Z order so the local preview draws
            // above the zoomed subscriber surface.
            if (mPublisher.getView() instanceof GLSurfaceView) {
                ((GLSurfaceView) mPublisher.getView()).setZOrderOnTop(true);
            }
            mSession.publish(mPublisher);
            ImageButton mutepublisher_btn = findViewById(R.id.mutepublisher);
            mutepublisher_btn
                    .setImageResource(mPublisher.getPublishAudio() ? R.drawable.unmute_pub
                            : R.drawable.mute_pub);
            ImageButton nocampublisher_btn = findViewById(R.id.nocampublisher);
            nocampublisher_btn
                    .setImageResource(mPublisher.getPublishVideo() ? R.drawable.no_cam
                            : R.drawable.no_cam_over);
        }
    }

    /**
     * Row 0 is the local user and is ignored; row p selects mCpList[p-1], so tapping row 2 zooms
     * the second subscriber.
     */
    private AdapterView.OnItemClickListener onItemClick = (parent, view, position, id) -> {
        if (position == 0)
            return;
        if (mCurrentSelectSubscriber != null) {
            String CurrentSelectSubscriber_stream_id = mCurrentSelectSubscriber
                    .getStream().getStreamId();
            String stream_id = mCpList.get(position - 1).getStream()
                    .getStreamId();

            // Tapping the stream already selected only makes sure its video is on; otherwise the
            // old selection's video is turned off before switching.
            if (CurrentSelectSubscriber_stream_id.equals(stream_id)) {
                mCurrentSelectSubscriber.setSubscribeToVideo(true);
                return;
            }
            mCurrentSelectSubscriber.setSubscribeToVideo(false);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mCurrentSelectSubscriber = mCpList.get(position - 1);
        mCurrentSelectSubscriber.setSubscribeToVideo(true);
        mZoomViewContainer.removeAllViews();
        mZoomViewContainer.addView(mCurrentSelectSubscriber.getView(), params);
        mCurrentSelectSubscriber.setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
    };

    /**
     * Same fallback as the subscriber's onConnected: with no selection, mCpList[0] becomes the
     * selection, and its view is attached only if these frames belong to it.
     */
    @Override
    public void onVideoDataReceived(SubscriberKit subscriberKit) {
        if (mCurrentSelectSubscriber == null) {
            mCurrentSelectSubscriber = mCpList.get(0);
            if (mCurrentSelectSubscriber.getStream().equals(
                    subscriberKit.getStream())) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                mZoomViewContainer.removeAllViews();
                mZoomViewContainer.addView(
                        mCurrentSelectSubscriber.getView(), params);
                mCurrentSelectSubscriber.setStyle("STYLE_VIDEO_SCALE",
                        "STYLE_VIDEO_FILL");
            }
        }
    }

    @Override
    public void onVideoDisableWarning(SubscriberKit subscriberKit) {
    }

    @Override
    public void onVideoDisableWarningLifted(SubscriberKit subscriberKit) {
    }

    @Override
    public void onVideoDisabled(SubscriberKit subscriberKit, String s) {
    }

    @Override
    public void onVideoEnabled(SubscriberKit subscriberKit, String s) {
    }

    /**
     * Shared handler for the control buttons, chosen by view id; actions on the publisher do
     * nothing until publishVideoChat has created it.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mutepublisher:
                    Log2.i("mutepublisher click");
                    if (mPublisher != null) {
                        Log2.i("setPublishAudio");
                        mPublisher
                                .setPublishAudio(!mPublisher.getPublishAudio());
                        ImageButton mutepublisher_btn = findViewById(R.id.mutepublisher);
                        mutepublisher_btn
                                .setImageResource(mPublisher.getPublishAudio() ? R.drawable.unmute_pub
                                        : R.drawable.mute_pub);
                    }
                    break;
                case R.id.exitlive:
                    finish();
                    break;
                case R.id.changecam:
                    if (mPublisher != null) {
                        mPublisher.cycleCamera();
                    }
                    break;
                case R.id.imgBtnChat:
                    goChatRooms();
                    break;
                case R.id.nocampublisher:
                    if (mPublisher != null) {
                        mPublisher
                                .setPublishVideo(!mPublisher.getPublishVideo());
                        ImageButton nocampublisher = findViewById(R.id.nocampublisher);
                        nocampublisher
                                .setImageResource(mPublisher.getPublishVideo() ? R.drawable.no_cam
                                        : R.drawable.no_cam_over);
                        // Turning video off hides both the preview and its container, so the
                        // container takes no space while the camera is not sent.
                        if (mPublisher.getPublishVideo()) {
                            mPublisher.getView().setVisibility(View.VISIBLE);
                            mPublisherViewContainer.setVisibility(View.VISIBLE);
                        } else {
                            mPublisher.getView().setVisibility(View.GONE);
                            mPublisherViewContainer.setVisibility(View.GONE);
                        }
                    }
                    break;
                case R.id.showSubscriberlist:
                    // Toggles the participant list and flips the arrow in the button label to show
                    // the new state.
                    if (mSubscriberList.getVisibility() == View.VISIBLE) {
                        ((Button) v).setText("접속자 ▲");
                        mSubscriberList.setVisibility(View.GONE);
                    } else {
                        ((Button) v).setText("접속자 ▼");
                        mSubscriberList.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * Parses each signal as JSON, with missing keys read as "" and "to" read as "all"; a parse
     * error is logged and the signal is dropped.
     */
    private Session.SignalListener signalListener = (session, type, data, connection) -> {
        Log2.i("type:" + type);
        Log2.i("data:" + data);
        try {
            JSONObject object = new JSONObject(data);
            memberName = object.optString("name", "");
            memberMsg = object.optString("message", "");
            memberUserseq = object.optString("userseq", "");
            memberImgUrl = object.optString("memberimage", "");
            memberType = object.optString("membertype", "");
            memberIdNumber = object.optString("rand", "");
            memberIPAddress = object.optString("ip", "");
            memberTarget = object.optString("to", "all");
            // Commands are honored only from ADMIN or PROFESSOR senders; from anyone else,
            // "//"-prefixed text is ignored and other text is stored as chat.
            if (memberType.equals("ADMIN") || memberType.equals("PROFESSOR")) {
                if (memberMsg.length() > 0) {
                    // Ends the room for everyone: a "//quit" goes out if the chat screen is open,
                    // and 1 second later a toast is shown, a broadcast is sent and the activity
                    // finishes.
                    if (memberMsg.startsWith("//kickall")) { // Kick all of members
                        if (application.isChattingProgress) {
                            sendChatMessage("//quit");
                            application.isChattingProgress = false;
                        }
                        new Handler().postDelayed(() -> {
                            Toast toast = DynamicToast.make(InterviewLiveActivity.this, "화상면접실이 종료되었습니다.");
                            toast.setGravity(Gravity.TOP, 0, 300);
                            toast.show();
                            Intent intent = new Intent("BC_PUBLISH_VIDEO_INTERVIEW");
                            sendBroadcast(intent);
                            finish();
                        }, 1000);
                    } else if (memberMsg.startsWith("//banip-")) {
                        // Format "//banip-ip-userseq-rand" splits on "-" into four parts, and the
                        // command applies only when IP, member seq and rand all equal this
                        // device's values; a "-" inside any field shifts the parts.
                        String[] command = memberMsg.split("-");
                        if (command.length >= 4) {
                            String bannedIP = command[1];
                            String bannedMemberUserseq = command[2];
                            String bannedIdNumber = command[3];
                            if (MY_IP.equals(bannedIP) && localDataStore.getMemberSeq().equals(bannedMemberUserseq) && MYID_NMBR.equals(bannedIdNumber)) {
                                if (application.isChattingProgress) {
                                    sendChatMessage("//quit");
                                    application.isChattingProgress = false;
                                }
                                new Handler().postDelayed(() -> {
                                    Toast toast = DynamicToast.make(InterviewLiveActivity.this, "면접관이 화상면접실에서 퇴장 시켰습니다.");
                                    toast.setGravity(Gravity.TOP, 0, 300);
                                    toast.show();
                                    Intent in = new Intent("BC_PUBLISH_VIDEO_INTERVIEW");
                                    sendBroadcast(in);
                                    finish();
                                }, 1000);
                            }
                        }
                    } else if (memberMsg.startsWith("//banuserseq-")) {
                        // Format "//banuserseq-userseq-rand"; for example "//banuserseq-15-99"
                        // ejects this user only when the member seq is "15" and MYID_NMBR is "99",
                        // without checking the IP.
                        String[] command = memberMsg.split("-");
                        if (command.length >= 3) {
                            String bannedMemberUserseq = command[1];
                            String bannedIdNumber = command[2];
                            if (bannedMemberUserseq.equals(localDataStore.getMemberSeq()) && MYID_NMBR.equals(bannedIdNumber)) {
                                if (application.isChattingProgress) {
                                    sendChatMessage("//quit");
                                    application.isChattingProgress = false;
                                }
                                new Handler().postDelayed(() -> {
                                    Toast toast = DynamicToast.make(InterviewLiveActivity.this, "면접관이 화상면접실에서 퇴장 시켰습니다.");
                                    toast.setGravity(Gravity.TOP, 0, 300);
                                    toast.show();
                                    Intent in = new Intent("BC_PUBLISH_VIDEO_INTERVIEW");
                                    sendBroadcast(in);
                                    finish();
                                }, 1000);
                            }
                        }
                    } else if (memberMsg.startsWith("//kick-")) {
                        // Same four-part format and match rule as "//banip-"; it is checked after
                        // that branch.
                        String[] command = memberMsg.split("-");
                        if (command.length >= 4) {
                            String bannedIP = command[1];
                            String bannedMemberUserseq = command[2];
                            String bannedIdNumber = command[3];
                            if (MY_IP.equals(bannedIP) && localDataStore.getMemberSeq().equals(bannedMemberUserseq) && MYID_NMBR.equals(bannedIdNumber)) {
                                if (application.isChattingProgress) {
                                    sendChatMessage("//quit");
                                    application.isChattingProgress = false;
                                }
                                new Handler().postDelayed(() -> {
                                    Toast toast = DynamicToast.make(InterviewLiveActivity.this, "면접관이 화상면접실에서 퇴장 시켰습니다.");
                                    toast.setGravity(Gravity.TOP, 0, 300);
                                    toast.show();
                                    Intent in = new Intent("BC_PUBLISH_VIDEO_INTERVIEW");
                                    sendBroadcast(in);
                                    finish();
                                }, 1000);
                            }
                        }
                    } else {
                        // Other "//" text from staff is a control message and is not shown as
                        // chat.
                        if (!memberMsg.startsWith("//")) {
                            addChatRoomData();
                        }
                    }
                }
            } else {
                if (!memberMsg.startsWith("//")) {
                    addChatRoomData();
                }
            }
        } catch (Exception e) {
            Log2.e("error:" + e.getMessage());
        }
    };

    /**
     * Sets the flag before starting the chat screen so the onPause that follows keeps the room
     * open; SINGLE_TOP reuses the chat screen if it is already on top.
     */
    private void goChatRooms() {
        application.isChattingProgress = true;
        imgNotifyNewMsg.setVisibility(View.GONE);
        Intent intent = new Intent(
                InterviewLiveActivity.this, ChatRoomsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("type","TYPE_VIDEO");
        startActivity(intent);
    }

    /**
     * Turns the fields just filled by signalListener into one DaoChatRooms entry; it is marked as
     * this user's own only when both member seq and rand match.
     */
    private void addChatRoomData() {
        if (SelfviewApplication.chatRoomsArrayList == null) {
            SelfviewApplication.chatRoomsArrayList = new ArrayList<>();
        }
        Log2.i("memberMsg:" + memberMsg);
        daoChatRooms = new DaoChatRooms();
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
        // In the foreground, the banner shows "name:message" for 3 seconds; each message posts its
        // own hide.
        if (!isBackground) {
            imgNotifyNewMsg.setVisibility(View.VISIBLE);
            txtNewMsg.setText(memberName +":" + memberMsg);
            txtNewMsg.setVisibility(View.VISIBLE);
            if (handler == null)
                handler = new Handler();
            handler.postDelayed(() -> {
                txtNewMsg.setVisibility(View.GONE);
                txtNewMsg.setText("");
            }, 3000);
        }
        // Tells the chat screen that a new entry was appended to the shared list.
        Intent intent = new Intent("BC_ADD_CHAT_MESSAGE");
        sendBroadcast(intent);
    }

    /**
     * Unless the chat screen was opened through goChatRooms, leaving the screen means leaving the
     * room: quit signal, server leave request, then finish.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log2.i("onPause");
        if (!application.isChattingProgress) {
            sendChatMessage("//quit");
            leaveRoom();
            finish();
        }
    }

    /**
     * Releases everything the room holds: it cancels both tasks and timers, disconnects both
     * sessions, drops the shared chat list and unregisters the receiver.
     */
    private void clearInterviewRoom() {
        Log2.i("clearInterviewRoom");
        if (timerTask != null) timerTask.cancel();
        if (timerTaskChat != null) timerTaskChat.cancel();
        if (timer != null) timer.cancel();
        if (timerChat != null) timerChat.cancel();
        // Disconnecting the video session later triggers OnSessionListener.onDisconnected, which
        // also finishes the activity.
        if (mSession != null) mSession.disconnect();
        if (mChatSession != null) mChatSession.disconnect();
        SelfviewApplication.chatRoomsArrayList = null;
        unregisterReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isBackground = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isBackground = true;
    }

    /**
     * Teardown runs before status "3" is reported, so the report goes out after the timers have
     * stopped.
     */
    @Override
    public void onDestroy() {
        clearInterviewRoom();
        sendServerMsg("3");
        super.onDestroy();
    }

    /**
     * The listener is set before connect so that onConnected, which starts publishing, is not
     * missed.
     */
    private void sessionConnect() {
        Log2.i("sessionConnect");
        if (mSession == null) {
            mSession = new Session.Builder(this, OpenTokConfig.API_KEY,
                    OpenTokConfig.SESSION_ID).build();
            mSession.setSessionListener(OnSessionListener);
            mSession.connect(OpenTokConfig.TOKEN);
        }
    }

    private void chatSessionConnect() {
        Log2.i("chatSessionConnect");
        if (mChatSession == null) {
            mChatSession = new Session.Builder(this, OpenTokConfig.API_KEY,
                    OpenTokConfig.CHAT_SESSION_ID).build();
            mChatSession.setSessionListener(OnChatSessionListener);
            // The signal listener is set before connect so that no chat signal arriving after
            // connection is lost.
            mChatSession.setSignalListener(signalListener);
            mChatSession.connect(OpenTokConfig.CHAT_TOKEN);
        }
    }

    /**
     * Adds the publisher view filling its container and sets fill scaling on it.
     */
    private void attachPublisherView(Publisher publisher) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mPublisherViewContainer.addView(publisher.getView(), params);
        mPublisherViewContainer.setDrawingCacheEnabled(true);
        publisher.setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
    }

    /**
     * Multiplies by screen density and truncates; for example 24 dp at density 2.0 gives 48 px,
     * and 15 dp at 1.5 gives 22.5, which becomes 22.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        int px = (int) ((double) dp * (double) density);
        return px;
    }

    /**
     * Rows mirror mCpList with one extra leading row for the local user, so an empty list still
     * shows that one row.
     */
    public class MyListAdapter extends BaseAdapter {

        LayoutInflater inflater;
        Context context;

        public MyListAdapter(Context c) {
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = c;
        }

        @Override
        public int getCount() {
            return (1 + mCpList.size());
        }

        @Override
        public Object getItem(int position) {
            // Maps position p to mCpList[p-1], following the same offset as getView and
            // onItemClick.
            return mCpList.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given, so every field is set again on each call.
            if (convertView == null) convertView = inflater.inflate(R.layout.listitem_name, parent, false);
            TextView txtname = convertView.findViewById(R.id.txtName);
            ImageButton muteposi = convertView.findViewById(R.id.muteSubscriber);
            if (position == 0) {
                txtname.setText(oriMyName + "(나)");
                muteposi.setVisibility(View.INVISIBLE);
            } else {
                String name = mCpList.get(position - 1).getStream().getConnection()
                        .getData();
                // Screen-share rows show the stream name and hide the audio toggle.
                if (mCpList.get(position - 1).getStream().getStreamVideoType() == Stream.StreamVideoType.StreamVideoTypeScreen) {
                    name = mCpList.get(position - 1).getStream().getName();
                    muteposi.setVisibility(View.GONE);
                } else {
                    muteposi.setVisibility(View.VISIBLE);
                }
                try {
                    if (name != null) name = URLDecoder.decode(name, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String senderName = "이름없음";
                if (name != null && name.length() > 0) {
                    try {
                        String[] arrName = name.split("[|]");
                        senderName = arrName[0];
                    } catch (Exception ignored) {
                    }
                }
                txtname.setText(senderName);
                // The tag stores the list index so the click handler finds the subscriber when it
                // is clicked; the handler is reassigned each time the row is bound.
                muteposi.setTag(position - 1);
                // A focusable button inside a ListView row would take item clicks away from the
                // row, so focus is turned off.
                muteposi.setFocusable(false);
                muteposi
                        .setImageResource(mCpList.get(position - 1)
                                .getSubscribeToAudio() ? R.drawable.unmute_sub
                                : R.drawable.mute_sub);
                muteposi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles receiving this subscriber's audio and updates the icon from the
                        // new state.
                        int id = (Integer) v.getTag();
                        mCpList.get(id).setSubscribeToAudio(
                                !mCpList.get(id).getSubscribeToAudio());
                        ((ImageButton) v)
                                .setImageResource(mCpList.get(id)
                                        .getSubscribeToAudio() ? R.drawable.unmute_sub
                                        : R.drawable.mute_sub);
                    }
                });
            }
            return convertView;
        }

    }

    /**
     * Back asks for confirmation; "Yes" finishes the activity, and returning true keeps the system
     * from handling the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setTitle(getString(R.string.notifications))
                    .setMessage(getString(R.string.live_exit_question))
                    .setPositiveButton(getString(R.string.button_Yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    finish();
                                }
                            }).setNegativeButton(getString(R.string.button_No), null)
                    .show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates the Retrofit service on first use and reuses it for every later request.
     */
    private void retrofitInit() {
        if (retrofitExService == null)
            retrofitExService = APIRequest.getClient(this).create(RetrofitService.class);
    }

    /**
     * Reports room status when this activity or the chat screen is on top; when another activity
     * is on top, the room is torn down instead and nothing is sent.
     */
    private void sendServerMsg(String start) { // 1 start connect 2 reconnect 3 disconnect
        Log2.i("status:" + start);
        Log2.i("userseq:" + localDataStore.getMemberSeq());
        if (!(SelfviewApplication.topActivity.endsWith(ChatRoomsActivity.class.getSimpleName()) || SelfviewApplication.topActivity.endsWith(InterviewLiveActivity.class.getSimpleName()))) {
            clearInterviewRoom();
        } else {
            retrofitInit();
            HashMap<String, Object> param = new HashMap<>();
            param.put("userseq", localDataStore.getMemberSeq());
            param.put("roomseq", seq);
            param.put("start", start);
            param.put("ismobile", "1");
            param.put("name", oriMyName);
            param.put("etc1", "android " + Build.MODEL);
            // Only the periodic "2" reports carry billingseq, which is empty until a reply
            // supplies it.
            if (start.equals("2")) {
                param.put("billingseq", billingSeq);
            }
            retrofitExService.sendRealTimeVideoInterviewConnectingMsg(param).enqueue(new AutoRetryCallback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        String result = response.body();
                        Log2.i("call.request().url():" + call.request().url().url().toString());
                        Log2.i("result:" + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // Any result other than "0" counts as accepted; only the first
                            // accepted reply starts the timer (first run after 30 seconds, then
                            // every 30 seconds) and stores billingseq, and later replies change
                            // neither.
                            if (!object.optString("result", "").equals("0")) { // success
                                if (timer == null) {
                                    Log2.i("Timer start");
                                    timer = new Timer();
                                    timer.schedule(timerTask, 30 * 1000, 30 * 1000);
                                    billingSeq = object.optString("billingseq");
                                    Log2.i("billingSeq:" + billingSeq);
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
    }

    /**
     * Tells the server that this user left; the response is only logged.
     */
    private void leaveRoom() {
        Log2.i("leaveRoom");
        retrofitInit();
        HashMap<String, Object> param = new HashMap<>();
        param.put("userseq", localDataStore.getMemberSeq());
        param.put("roomseq", seq);
        param.put("mode", "app");
        retrofitExService.leaveRealTimeVideoInterviewRoom(param).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);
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

    /**
     * Sent every 5 seconds from the chat timer with this user's seq, name and rand; a result of
     * "0" only logs its resulttext.
     */
    private void addWaiterReveal() {
        retrofitInit();
        HashMap<String, Object> param = new HashMap<>();
        param.put("userseq", localDataStore.getMemberSeq());
        param.put("roomseq", seq);
        param.put("name", oriMyName);
        param.put("rand", MYID_NMBR);
        retrofitExService.addWaiterReveal(param).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);
                    try {
                        JSONObject object = new JSONObject(result);
                        String resultCode = object.optString("result", "");
                        if (resultCode.equals("0")) {  // error
                            Log2.i("resultText:" + object.optString("resulttext"));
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

    /**
     * Shows a notice with a single close button that cancels the dialog.
     */
    private void Dialog(String msg) {
        AlertDialog.Builder alert_confirm = new AlertDialog.Builder(this);
        alert_confirm.setTitle(getString(R.string.notifications));
        alert_confirm.setMessage(msg).setNegativeButton(getString(R.string.button_Close),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alert_confirm.create();
        alert.show();
    }

    /**
     * Builds the same keys that signalListener reads; membertype is empty and "to" is absent, so
     * receivers treat the message as non-staff and addressed to "all".
     */
    private void sendChatMessage(String msg) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", oriMyName);
        jsonObject.addProperty("message", msg);
        jsonObject.addProperty("userseq", localDataStore.getMemberSeq());
        jsonObject.addProperty("memberimage", "");
        jsonObject.addProperty("membertype", "");
        jsonObject.addProperty("rand", MYID_NMBR);
        jsonObject.addProperty("ip", MY_IP);
        Log2.i("object:" + jsonObject.toString());
        // Needs mChatSession to exist; it is created in onCreate and never set back to null.
        mChatSession.sendSignal(SIGNAL_TYPE, jsonObject.toString());
    }

    /**
     * Registers at most once and not exported, so only this app's broadcasts arrive:
     * "BC_SEND_CHAT_MESSAGE" forwards its "msg" extra as a signal, and "BC_FINISH_VIDEO_INTERVIEW"
     * tears the room down and finishes.
     */
    private void registerReceiver() {
        if (mReceiver != null) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction("BC_SEND_CHAT_MESSAGE");
        filter.addAction("BC_FINISH_VIDEO_INTERVIEW");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("BC_SEND_CHAT_MESSAGE")) {
                    String msg = intent.getStringExtra("msg");
                    sendChatMessage(msg);
                } else if (intent.getAction().equals("BC_FINISH_VIDEO_INTERVIEW")) {
                    clearInterviewRoom();
                    finish();
                }
            }
        };
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Clears the field after unregistering so repeated teardown calls skip the second unregister.
     */
    private void unregisterReceiver() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
