/*
 * Gives typed access to the views of the practice_resultview layout. The inflate overloads build
 * the tree and pass its root to bind, which checks nine child ids in a fixed order, casts the root
 * to ConstraintLayout and only then calls the private constructor. bind also accepts a tree
 * inflated elsewhere. A failed lookup ends creation with an exception naming the first missing id.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class PracticeResultviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageButton imgBtnPlay;

  /**
   * Filled by casting the root, not by id lookup, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout linearRoot;

  @NonNull
  public final LinearLayout linearVideo;

  @NonNull
  public final RelativeLayout relativeTitle;

  @NonNull
  public final TextView txtPlay;

  @NonNull
  public final TextView txtQuestoin;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final View viewPreview;

  private PracticeResultviewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull ImageButton imgBtnPlay, @NonNull ConstraintLayout linearRoot,
      @NonNull LinearLayout linearVideo, @NonNull RelativeLayout relativeTitle,
      @NonNull TextView txtPlay, @NonNull TextView txtQuestoin, @NonNull TextView txtTitle,
      @NonNull VideoView videoView, @NonNull View viewPreview) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.imgBtnPlay = imgBtnPlay;
    this.linearRoot = linearRoot;
    this.linearVideo = linearVideo;
    this.relativeTitle = relativeTitle;
    this.txtPlay = txtPlay;
    this.txtQuestoin = txtQuestoin;
    this.txtTitle = txtTitle;
    this.videoView = videoView;
    this.viewPreview = viewPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeResultviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is detached and the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeResultviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true. parent then only provides layout
    // parameters, and the addView below needs it to be non-null.
    View root = inflater.inflate(R.layout.practice_resultview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeResultviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // Every break leaves id at the lookup that just returned null, which the code after the block
    // turns into a message.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.imgBtnPlay;
      ImageButton imgBtnPlay = rootView.findViewById(id);
      if (imgBtnPlay == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after btnNext and
      // imgBtnPlay were already found.
      ConstraintLayout linearRoot = (ConstraintLayout) rootView;

      id = R.id.linearVideo;
      LinearLayout linearVideo = rootView.findViewById(id);
      if (linearVideo == null) {
        break missingId;
      }

      id = R.id.relativeTitle;
      RelativeLayout relativeTitle = rootView.findViewById(id);
      if (relativeTitle == null) {
        break missingId;
      }

      id = R.id.txtPlay;
      TextView txtPlay = rootView.findViewById(id);
      if (txtPlay == null) {
        break missingId;
      }

      // The id is spelled txtQuestoin, matching the field. A layout id spelled any other way makes
      // this lookup return null.
      id = R.id.txtQuestoin;
      TextView txtQuestoin = rootView.findViewById(id);
      if (txtQuestoin == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.viewPreview;
      View viewPreview = rootView.findViewById(id);
      if (viewPreview == null) {
        break missingId;
      }

      // rootView and linearRoot receive the same cast root.
      return new PracticeResultviewBinding((ConstraintLayout) rootView, btnNext, imgBtnPlay,
          linearRoot, linearVideo, relativeTitle, txtPlay, txtQuestoin, txtTitle, videoView,
          viewPreview);
    }
    // Example: if only videoView is missing, the eight earlier checks pass, id holds videoView's
    // value, and the message ends in id/videoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
