/*
 * Shows a three-page guide before the interview, themes it from stored settings, and then passes
 * the intent's subject, question count, end time and question list on to the camera and microphone
 * test screen. onCreate builds the theme and links the three dot buttons to the ViewPager in both
 * directions. 500 ms later it may start streaming guide audio. The isMp3Pause flag is shared by
 * that delayed task, the player's prepared callback and onPause, so audio that finishes preparing
 * after the screen was left is not started. onPause and onDestroy release the player.
 */
package com.lorlelix.interview_sehan;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlelix.interview_sehan.camera_microphone_test.CameraMicrophoneTestActivity;
import com.lorlelix.interview_sehan.dao.QuestionInfo;
import com.lorlelix.interview_sehan.databinding.SimpleCircles2Binding;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;

import java.util.ArrayList;

public class InterviewUserGuide extends FragmentActivity {

    /**
     * Supplies the guide pages; its page count of 3 matches the three dot buttons in arrBtnPager.
     */
    private InterviewUserGuideFragmentAdapter mAdapter;
    private SimpleCircles2Binding binding;

    /**
     * Dot buttons in page order, so index i is the dot for page i; onPageSelected relies on this
     * order.
     */
    private ImageButton[] arrBtnPager;

    private MediaPlayer mediaPlayer;

    private LocalDataStore localDataStore;

    /**
     * Question list read from the launching intent and passed unchanged to the next screen.
     */
    private ArrayList<QuestionInfo> List;
    /**
     * Intent strings that this screen never reads, only forwards; each is null if the caller did
     * not put that extra.
     */
    private String subject ,  question_cnt , endtime;

    /**
     * Maps each dot to its page index (page01 to 0, page02 to 1, page03 to 2). When the page
     * changes, the pager calls onPageSelected, which moves the highlight.
     */
    private final View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.page01) {
                binding.pager.setCurrentItem(0);
            } else if (id == R.id.page02) {
                binding.pager.setCurrentItem(1);
            } else if (id == R.id.page03) {
                binding.pager.setCurrentItem(2);
            }
        }
    };

    /**
     * Set to true in onPause and never cleared here, so once this instance has been paused its
     * guide audio is not started again.
     */
    private boolean isMp3Pause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = SimpleCircles2Binding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        localDataStore = LocalDataStore.getInstance(InterviewUserGuide.this);

        // The status bar is recoloured only when an app bar colour is stored.
        // FLAG_TRANSLUCENT_STATUS must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, or
        // setStatusBarColor has no effect.
        if ( localDataStore.getAppbarBackground().length() > 0 ) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // For the "ai" homework type the flags still change, but no colour is set.
            if ( !localDataStore.getHomeworkType().equals("ai") ) {
                // finally change the color
                window.setStatusBarColor(Color.parseColor(localDataStore.getAppbarBackground()));
            }
        }

        Intent intent = getIntent();
        subject = intent.getStringExtra("subject");
        question_cnt = intent.getStringExtra("question_cnt");
        endtime = intent.getStringExtra("endtime");
        // Unchecked cast of the serialized list; a missing extra leaves List null, and that null
        // is forwarded as is.
        List = (ArrayList<QuestionInfo>) intent.getSerializableExtra("list");

        // The "ai" type gets a fixed theme (ai background, transparent title bar, bold 19 dp white
        // title, ai dots) and ignores every stored colour. Other types start from the default
        // theme and let each non-empty stored colour override it.
        if ( localDataStore.getHomeworkType().equals("ai") ) {
            binding.linearRoot.setBackgroundResource(R.drawable.bg_ai);

            binding.linearTitle.setBackgroundColor(Color.TRANSPARENT);
            binding.txtTitle.setTextColor(Color.WHITE);

            binding.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);

            binding.txtTitle.setTypeface(binding.txtTitle.getTypeface(), Typeface.BOLD);

            binding.btnHelpNext.setBackgroundColor(ContextCompat.getColor(this, R.color.ai_type_button_color));

            binding.page01.setBackgroundResource(R.drawable.btn_pager_ai);
            binding.page02.setBackgroundResource(R.drawable.btn_pager_ai);
            binding.page03.setBackgroundResource(R.drawable.btn_pager_ai);
        } else {
            binding.linearRoot.setBackgroundResource(R.drawable.bg);

            binding.linearTitle.setBackgroundColor( ContextCompat.getColor( this , R.color.main_theme_color ) );
            binding.txtTitle.setTextColor(Color.WHITE);

            binding.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            binding.txtTitle.setTypeface(binding.txtTitle.getTypeface(), Typeface.NORMAL);

            binding.btnHelpNext.setBackgroundColor(ContextCompat.getColor(this, R.color.main_theme_color));

            binding.page01.setBackgroundResource(R.drawable.btn_pager);
            binding.page02.setBackgroundResource(R.drawable.btn_pager);
            binding.page03.setBackgroundResource(R.drawable.btn_pager);

            // In image mode the bg drawable set above stays on screen until onResourceReady
            // replaces it. With no URL stored, nothing is loaded and the default background
            // remains.
            if ( localDataStore.getWholeBackgroundType() != null && localDataStore.getWholeBackgroundType().equals("image") ) {
                if ( localDataStore.getWholeBackgroundImageUrl().length() > 0 ) {
                    // DiskCacheStrategy.RESOURCE keeps the decoded image on disk, so later visits
                    // can reuse it instead of decoding again.
                    Glide.with(this).load(localDataStore.getWholeBackgroundImageUrl()).placeholder(R.drawable.bg).error(R.drawable.bg).fallback(R.drawable.bg).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            binding.linearRoot.setBackground(resource);
                        }

                        // Nothing is undone when the request is cleared, so the last loaded
                        // background stays on the layout.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
                }
            } else {
                // Colour strings are stored with a leading "#". An empty server value is stored
                // empty and fails the length check.
                if ( localDataStore.getWholeBackgroundColor() != null &&  localDataStore.getWholeBackgroundColor().length() > 0 ) {
                    binding.linearRoot.setBackgroundColor(Color.parseColor(localDataStore.getWholeBackgroundColor()));
                }
            }

            // Each override below runs only when its stored string is non-empty. Color.parseColor
            // throws IllegalArgumentException for text that is not a colour, and nothing here
            // catches it.
            if ( localDataStore.getAppbarBackground().length() > 0 ) {
                binding.linearTitle.setBackgroundColor(Color.parseColor(localDataStore.getAppbarBackground()));
            }

            if ( localDataStore.getAppbarTitle().length() > 0 ) {
                binding.txtTitle.setTextColor(Color.parseColor(localDataStore.getAppbarTitle()));
            }

            if ( localDataStore.getAppcontentBase().length() > 0 ) {
            }

            if ( localDataStore.getAppbtnBackground().length() > 0 ) {
                binding.btnHelpNext.setBackgroundColor(Color.parseColor(localDataStore.getAppbtnBackground()));

                // ColorStateList uses the first entry whose states match, so order matters:
                // pressed is tested before selected, and the last entry covers any unselected dot.
                // Example: a dot that is both pressed and selected takes the first colour.
                int[][] states = new int[][] {
                        new int[] { android.R.attr.state_pressed},  // pressed
                        new int[] { android.R.attr.state_selected},  // selected
                        new int[] {-android.R.attr.state_selected}, // not selected
                };

                // One colour per entry of states, in the same order. Unselected dots use the
                // button title colour: the stored one, or the button's own when none is stored.
                int[] colors = new int[] {
                        Color.parseColor(localDataStore.getAppbtnBackground()),
                        Color.parseColor(localDataStore.getAppbtnBackground()),
                        localDataStore.getAppbtnTitle().length() > 0 ? Color.parseColor(localDataStore.getAppbtnTitle()) : binding.btnHelpNext.getCurrentTextColor()
                };
                // One list shared by all three dots; it tints only their backgrounds, so the
                // selected dot shows the button colour and the others show the title colour.
                ColorStateList myList = new ColorStateList(states, colors);

                binding.page01.setBackgroundTintList(myList);

                binding.page02.setBackgroundTintList(myList);

                binding.page03.setBackgroundTintList(myList);
            }

            if ( localDataStore.getAppbtnTitle().length() > 0 ) {
                binding.btnHelpNext.setTextColor(Color.parseColor(localDataStore.getAppbtnTitle()));
            }
        }

        arrBtnPager = new ImageButton[3];
        arrBtnPager[0] = binding.page01;
        arrBtnPager[1] = binding.page02;
        arrBtnPager[2] = binding.page03;

        // ViewPager does not call onPageSelected for the initial page, so dot 0 is marked here by
        // hand.
        binding.page01.setSelected(true);
        binding.page01.setOnClickListener(onClick);
        binding.page02.setOnClickListener(onClick);
        binding.page03.setOnClickListener(onClick);
        mAdapter = new InterviewUserGuideFragmentAdapter(getSupportFragmentManager(), this);
        binding.pager.setAdapter(mAdapter);

        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one dot ends up selected. Example: position 2 sets page03 to true and
                // page01 and page02 to false.
                int i = 0;
                for (; i < arrBtnPager.length; i++) {
                    if (i == position) {
                        arrBtnPager[i].setSelected(true);
                    } else {
                        arrBtnPager[i].setSelected(false);
                    }
                }
            }
        });

        // Forwards the four extras under the same keys, then finishes so that Back from the test
        // screen does not return to the guide.
        binding.btnHelpNext.setOnClickListener(v -> {
            Intent intent1 = new Intent( InterviewUserGuide.this , CameraMicrophoneTestActivity.class);
            intent1.putExtra("subject", subject);
            intent1.putExtra("question_cnt", question_cnt);
            intent1.putExtra("endtime", endtime);
            intent1.putExtra("list", List);
            startActivity(intent1);
            finish();
        });

        // Guide audio starts after a 500 ms delay. It plays only when the stored URL ends with
        // "mp3" and the guide has not been paused (or left) by then. Any setup exception is
        // logged and swallowed, so the guide still works without sound.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // mp3_interviewguide
            try {
                // endsWith is case-sensitive and checks the very end, so "x.MP3" or a URL with a
                // query after "mp3" is not played. A null URL throws inside the try and is only
                // logged.
                String url = localDataStore.getMp3Interviewguide();
                Log2.i("url:" + url);
                if (url.endsWith("mp3") && !isMp3Pause) {

                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // prepareAsync returns at once and the stream is fetched in the background.
                    // The prepared listener then starts it only if the screen has not been paused
                    // in the meantime.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(mp -> {
                        // 준비가 끝났을 때 수행할 내용
                        if (!isMp3Pause)
                            mp.start();
                    });
                    mediaPlayer.setOnErrorListener((mediaPlayer, what, extra) -> {
                        // Error 발생시 수행할 내용
                        Log2.e("mediaPlayer error");
                        // Returning false leaves the error marked as not handled.
                        return false;
                    });
                }
            } catch (Exception e) {
                Log2.e("error:" + e.getMessage());
            }
        }, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set first, so a delayed task or prepared callback that runs after this point sees it and
        // does not start playback.
        isMp3Pause = true;
        // Stops, releases and drops the player only while it is playing. If it is paused
        // mid-preparation, isMp3Pause blocks the later start instead, and onDestroy releases it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop(); // 음악 끄기
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases a player that onPause skipped because it was not playing (still preparing or
        // paused). Setting it to null stops later code from touching the released object.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
