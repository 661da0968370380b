/*
 * Shows a chat log kept in the application-wide chatRoomsArrayList and sends typed text out as a
 * BC_SEND_CHAT_MESSAGE broadcast without adding rows to the list itself. New rows are picked up
 * when BC_ADD_CHAT_MESSAGE arrives, which refreshes the adapter and scrolls to the last row. The
 * application flags isChattingProgress and isFinishByUser are shared with other screens: onCreate
 * sets them, and onStop and onDestroy read or clear them. Leaving the screen by any path finishes
 * it in onStop. When the user did not close it and type is TYPE_VIDEO, BC_FINISH_VIDEO_INTERVIEW
 * is broadcast as well.
 */
package com.lorlelix.interview_sehan.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlelix.interview_sehan.dao.DaoChatRooms;
import com.lorlelix.interview_sehan.databinding.ActivityChatRoomsBinding;
import com.lorlelix.interview_sehan.databinding.RecyclerviewItemChatroomsBinding;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.SelfviewApplication;

import java.util.ArrayList;

public class ChatRoomsActivity extends AppCompatActivity {

    private ActivityChatRoomsBinding binding;
    private Context context;
    private LocalDataStore localDataStore;
    private SelfviewApplication application;
    /**
     * True from onCreate or onResume until onPause; the receiver only refreshes the list while
     * this is true, and onResume catches up on anything missed.
     */
    private boolean isForeground;
    private String type;
    private LinearLayoutManager layoutManager;
    private MyChatAdapter myChatAdapter;
    private String MY_NAME;
    private String MYID_NMBR;
    private String MY_IP;
    private final String SIGNAL_TYPE = "CHAT";
    /**
     * Null whenever no receiver is registered; registerReceiver returns early when it is set, and
     * unregisterReceiver resets it so a second call does nothing.
     */
    private BroadcastReceiver mReceiver = null;
    private VideoInterviewWaitingRoomActivity videoInterviewWaitingRoomActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChatRoomsBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isForeground = true;
        context = this;
        application = SelfviewApplication.getInstance();
        localDataStore = LocalDataStore.getInstance(context);
        // Stays true until onStop (when the user did not close the screen) or onDestroy clears it.
        application.isChattingProgress = true;
        // Reset on every open so that a true left over from an earlier session does not stop
        // onStop from sending the video-finish broadcast.
        application.isFinishByUser = false;
        type = getIntent().getStringExtra("type"); // text or video 를 구분함
        MY_NAME = localDataStore.getInterviewRoomMyName();
        MYID_NMBR = localDataStore.getInterviewRoomMyIdentificationNumber();
        MY_IP = localDataStore.getInterviewRoomMyIP();
        // The list lives on the application and outlives this activity, so earlier messages
        // reappear on reopen; it is created here on first use so getItemCount never sees null.
        if (application.chatRoomsArrayList == null) {
            application.chatRoomsArrayList = new ArrayList<DaoChatRooms>();
        }
        myChatAdapter = new MyChatAdapter();
        layoutManager = new LinearLayoutManager(this);
        binding.recyclerViewChat.setAdapter(myChatAdapter);
        binding.recyclerViewChat.setLayoutManager(layoutManager);
        if (application.chatRoomsArrayList.size()>0) {
            // post delays the scroll until the RecyclerView has been laid out; size()-1 is the
            // last index, e.g. 5 messages scroll to position 4, and the size check keeps -1 from
            // being passed.
            binding.recyclerViewChat.post(() -> binding.recyclerViewChat.scrollToPosition(application.chatRoomsArrayList.size()-1));
        }

        // 닫기 버튼을 클릭 한 경우
        binding.btnClose.setOnClickListener(v -> {
            // Set before finish so that onStop treats this as the user's exit and skips the
            // video-finish broadcast.
            application.isFinishByUser = true;
            finish();
        });

        binding.btnSend.setOnClickListener(v -> { // 메세지 전송
            String msg = binding.edtMsgInput.getText().toString();
            // Whitespace-only input is ignored and the field keeps it; otherwise the untrimmed
            // text is sent, e.g. "  hi " goes out with its spaces.
            if (msg.trim().length() > 0) {
                binding.edtMsgInput.setText(""); // Edit text 를 초기화한다.
                Intent intent = new Intent("BC_SEND_CHAT_MESSAGE");
                // Limits delivery to receivers inside this app's package.
                intent.setPackage(getPackageName());
                intent.putExtra("msg", msg);
                sendBroadcast(intent);
            }
        });

        binding.edtMsgInput.setOnKeyListener((v, keyCode, event) -> {
            Log2.i("keyCode:"+keyCode);
            // Enter reuses the send button path; the listener can fire for both key down and key
            // up, but the first call clears the field, so the second finds it empty and sends
            // nothing.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                binding.btnSend.performClick();
                return true;
            }
            return false;
        });


        registerReceiver(); // BroadcastReceiver 를 등록한다.

    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        // Needed because the receiver skips BC_ADD_CHAT_MESSAGE while paused, so rows added in the
        // background only show up here.
        myChatAdapter.notifyDataSetChanged();
        if (application.chatRoomsArrayList.size()>0) {
            binding.recyclerViewChat.post(() -> binding.recyclerViewChat.scrollToPosition(application.chatRoomsArrayList.size()-1));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed starts finishing, but onStop runs later, so the flag is already set
        // when onStop checks it.
        application.isFinishByUser = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // A stop the user did not cause, such as another screen opening or the app going to the
        // background, still ends the chat: video sessions get BC_FINISH_VIDEO_INTERVIEW and the
        // progress flag is cleared.
        if (!application.isFinishByUser) {
            if (type.equals("TYPE_VIDEO")) {
                sendBroadcast(new Intent("BC_FINISH_VIDEO_INTERVIEW").setPackage(getPackageName()));
            }
            application.isChattingProgress = false;
        }
        // Runs in every case, so this screen never stays in the back stack after it stops.
        finish(); // 유저에 의해서 finish 된 것이 아닌 경우에도 화면이 이동된 경우에는 현재 액티비티를 닫는다.
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; skipping it would leave the receiver registered
        // for a destroyed activity.
        unregisterReceiver(); // Receiver 해제 필요
        application.isChattingProgress = false;
    }

    private void registerReceiver() {
        if (mReceiver != null) return;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BC_ADD_CHAT_MESSAGE");
        intentFilter.addAction("BC_PUBLISH_VIDEO_INTERVIEW");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("BC_ADD_CHAT_MESSAGE")) {
                    // Updates are dropped while finishing or in the background; onResume refreshes
                    // the list instead.
                    if (!isFinishing() && isForeground) {
                        Log2.i("application.chatRoomsArrayList.size():"+application.chatRoomsArrayList.size());
                        myChatAdapter.notifyDataSetChanged();
                        binding.recyclerViewChat.post(() -> binding.recyclerViewChat.scrollToPosition(application.chatRoomsArrayList.size()-1));
                    }
                }
                else if (intent.getAction().equals("BC_PUBLISH_VIDEO_INTERVIEW")) {
                    // Closes the chat without setting isFinishByUser, so onStop still treats it as
                    // an exit the user did not choose and, for TYPE_VIDEO, broadcasts
                    // BC_FINISH_VIDEO_INTERVIEW.
                    if (!isFinishing()) finish();
                }
            }
        };
        // RECEIVER_NOT_EXPORTED lets only this app's own broadcasts reach the receiver.
        ContextCompat.registerReceiver(this, mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterReceiver() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Reads straight from the shared application list with no copy of its own, so every change to
     * that list must be followed by a notify call before the view matches it.
     */
    private class MyChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so each row is created with no parent container passed
            // in.
            return new ItemViewHolder(RecyclerviewItemChatroomsBinding.inflate(getLayoutInflater()));
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder{

            RecyclerviewItemChatroomsBinding recyclerviewItemChatroomsBinding;

            public ItemViewHolder(RecyclerviewItemChatroomsBinding recyclerviewItemChatroomsBinding) {
                super(recyclerviewItemChatroomsBinding.getRoot());
                this.recyclerviewItemChatroomsBinding = recyclerviewItemChatroomsBinding;
            }

        }

        /**
         * Each row is drawn either as the local user's message or as another person's, and the
         * sender name shows only where the sender changes from the row above.
         */
        private void populateItemRows(ItemViewHolder viewHolder, int position) {
            String yourName = application.chatRoomsArrayList.get(position).getYourName();
            String yourMsg = application.chatRoomsArrayList.get(position).getYourMsg();
            String myName = application.chatRoomsArrayList.get(position).getMyName();
            String myMsg = application.chatRoomsArrayList.get(position).getMyMsg();
            String target = application.chatRoomsArrayList.get(position).getTarget();
            application.chatRoomsArrayList.get(position).getMessageReceivedTime();
            boolean isMine = application.chatRoomsArrayList.get(position).isMine();
            Log2.i("### position ###:"+position);
            Log2.i("yourName:"+yourName);
            Log2.i("yourMsg:"+yourMsg);
            Log2.i("isMine:"+(isMine ? "true" : "false"));
            Log2.i("myName:"+myName);
            Log2.i("myMsg:"+myMsg);
            Log2.i("target:"+target);
            if (isMine) {
                viewHolder.recyclerviewItemChatroomsBinding.txtYourName.setVisibility(View.GONE);
                viewHolder.recyclerviewItemChatroomsBinding.txtYourMsg.setVisibility(View.GONE);
                viewHolder.recyclerviewItemChatroomsBinding.txtMyMsg.setText(myMsg);
                // Own messages are always labelled with the fixed text "나", not with myName.
                viewHolder.recyclerviewItemChatroomsBinding.txtTargetName.setText("나");
                viewHolder.recyclerviewItemChatroomsBinding.txtMyMsg.setVisibility(View.VISIBLE);

                // 이름을 표시한다.
                if (position == 0) {
                    viewHolder.recyclerviewItemChatroomsBinding.txtTargetName.setVisibility(View.VISIBLE);
                }
                else {
                    if (!application.chatRoomsArrayList.get(position-1).isMine()) {
                        viewHolder.recyclerviewItemChatroomsBinding.txtTargetName.setVisibility(View.VISIBLE);
                    }
                    else {
                        // Two consecutive own rows hide the second label only when their getMyName
                        // values are equal.
                        if (application.chatRoomsArrayList.get(position-1).getMyName().equals(myName)) {
                            viewHolder.recyclerviewItemChatroomsBinding.txtTargetName.setVisibility(View.GONE);
                        }
                        else {
                            viewHolder.recyclerviewItemChatroomsBinding.txtTargetName.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
            else {
                // Holders are recycled, so each branch sets the visibility of all four views;
                // otherwise a reused row could still show views left from the other kind of
                // message.
                viewHolder.recyclerviewItemChatroomsBinding.txtTargetName.setVisibility(View.GONE);
                viewHolder.recyclerviewItemChatroomsBinding.txtMyMsg.setVisibility(View.GONE);
                viewHolder.recyclerviewItemChatroomsBinding.txtYourName.setText(yourName);

                // 이름을 표시한다.
                if (position == 0) {
                    viewHolder.recyclerviewItemChatroomsBinding.txtYourName.setVisibility(View.VISIBLE);
                }
                else {
                    if (application.chatRoomsArrayList.get(position-1).isMine()) {
                        viewHolder.recyclerviewItemChatroomsBinding.txtYourName.setVisibility(View.VISIBLE);
                    }
                    else {
                        // Consecutive messages from the same other person share one name label,
                        // compared by getYourName.
                        if (application.chatRoomsArrayList.get(position-1).getYourName().equals(yourName)) {
                            viewHolder.recyclerviewItemChatroomsBinding.txtYourName.setVisibility(View.GONE);
                        }
                        else {
                            viewHolder.recyclerviewItemChatroomsBinding.txtYourName.setVisibility(View.VISIBLE);
                        }
                    }

                }

                viewHolder.recyclerviewItemChatroomsBinding.txtYourMsg.setText(yourMsg);
                viewHolder.recyclerviewItemChatroomsBinding.txtYourMsg.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
            populateItemRows((ItemViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // Taken live from the shared list, so an empty list shows no rows.
            return application.chatRoomsArrayList.size();
        }
    }
}
