/*
 * Gives typed access to the views of the recording2_ai layout, including an ExoPlayer PlayerView,
 * a TextureView and a VideoView. The inflate overloads create the tree and pass its root to bind.
 * bind casts the root to ConstraintLayout first, then looks up seventeen children by id in a fixed
 * order and hands all of them to the private constructor. Every child is required, so a layout
 * missing any one id cannot be bound, and the exception names the first that fails.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class Recording2AiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the cast root, not by id, so it is the same view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constLayoutRoot;

  @NonNull
  public final TextView minimumtime;

  @NonNull
  public final TextView minimun;

  /**
   * Bound from the id next_btn. The field name differs from the id, so searching the layout for
   * nextBtn finds nothing.
   */
  @NonNull
  public final Button nextBtn;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView remainingTime;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final ScrollView scrollQuestion;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtArrow;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtRecordingPart1;

  @NonNull
  public final TextView txtRecordingPart2;

  @NonNull
  public final TextView txtRecordingPart3;

  /**
   * videoViewHigh is a TextureView and videoViewLow a VideoView. bind requires both to exist in
   * the layout.
   */
  @NonNull
  public final TextureView videoViewHigh;

  @NonNull
  public final VideoView videoViewLow;

  /**
   * Private, so instances exist only after bind has found all seventeen children.
   */
  private Recording2AiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constLayoutRoot, @NonNull TextView minimumtime,
      @NonNull TextView minimun, @NonNull Button nextBtn, @NonNull PlayerView playerView,
      @NonNull TextView remainingTime, @NonNull ImageView resultImage,
      @NonNull RelativeLayout rlBottom, @NonNull RelativeLayout rlTop,
      @NonNull ScrollView scrollQuestion, @NonNull TextView title, @NonNull TextView txtArrow,
      @NonNull TextView txtContent, @NonNull TextView txtRecordingPart1,
      @NonNull TextView txtRecordingPart2, @NonNull TextView txtRecordingPart3,
      @NonNull TextureView videoViewHigh, @NonNull VideoView videoViewLow) {
    this.rootView = rootView;
    this.constLayoutRoot = constLayoutRoot;
    this.minimumtime = minimumtime;
    this.minimun = minimun;
    this.nextBtn = nextBtn;
    this.playerView = playerView;
    this.remainingTime = remainingTime;
    this.resultImage = resultImage;
    this.rlBottom = rlBottom;
    this.rlTop = rlTop;
    this.scrollQuestion = scrollQuestion;
    this.title = title;
    this.txtArrow = txtArrow;
    this.txtContent = txtContent;
    this.txtRecordingPart1 = txtRecordingPart1;
    this.txtRecordingPart2 = txtRecordingPart2;
    this.txtRecordingPart3 = txtRecordingPart3;
    this.videoViewHigh = videoViewHigh;
    this.videoViewLow = videoViewLow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Recording2AiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Recording2AiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. A true attachToParent then needs a non-null parent for addView, and bind
    // runs only after the root is already added.
    View root = inflater.inflate(R.layout.recording2_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Recording2AiBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // before any id is checked, and no resource name is reported.
      ConstraintLayout constLayoutRoot = (ConstraintLayout) rootView;

      // From here on, each failed lookup breaks out with id still at the value just tried.
      id = R.id.minimumtime;
      TextView minimumtime = rootView.findViewById(id);
      if (minimumtime == null) {
        break missingId;
      }

      id = R.id.minimun;
      TextView minimun = rootView.findViewById(id);
      if (minimun == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.playerView;
      // PlayerView comes from the ExoPlayer UI library. The view at this id must be that class or
      // a subclass, or the assignment throws ClassCastException instead of breaking.
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.remainingTime;
      TextView remainingTime = rootView.findViewById(id);
      if (remainingTime == null) {
        break missingId;
      }

      id = R.id.resultImage;
      ImageView resultImage = rootView.findViewById(id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.rlBottom;
      RelativeLayout rlBottom = rootView.findViewById(id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rlTop;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.scrollQuestion;
      ScrollView scrollQuestion = rootView.findViewById(id);
      if (scrollQuestion == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtArrow;
      TextView txtArrow = rootView.findViewById(id);
      if (txtArrow == null) {
        break missingId;
      }

      id = R.id.txtContent;
      TextView txtContent = rootView.findViewById(id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtRecordingPart1;
      TextView txtRecordingPart1 = rootView.findViewById(id);
      if (txtRecordingPart1 == null) {
        break missingId;
      }

      id = R.id.txtRecordingPart2;
      TextView txtRecordingPart2 = rootView.findViewById(id);
      if (txtRecordingPart2 == null) {
        break missingId;
      }

      id = R.id.txtRecordingPart3;
      TextView txtRecordingPart3 = rootView.findViewById(id);
      if (txtRecordingPart3 == null) {
        break missingId;
      }

      id = R.id.videoViewHigh;
      TextureView videoViewHigh = rootView.findViewById(id);
      if (videoViewHigh == null) {
        break missingId;
      }

      id = R.id.videoViewLow;
      VideoView videoViewLow = rootView.findViewById(id);
      if (videoViewLow == null) {
        break missingId;
      }

      // The cast root is passed twice, filling rootView and constLayoutRoot with the same object.
      return new Recording2AiBinding((ConstraintLayout) rootView, constLayoutRoot, minimumtime,
          minimun, nextBtn, playerView, remainingTime, resultImage, rlBottom, rlTop, scrollQuestion,
          title, txtArrow, txtContent, txtRecordingPart1, txtRecordingPart2, txtRecordingPart3,
          videoViewHigh, videoViewLow);
    }
    // Example: if only videoViewLow is missing, all sixteen earlier checks pass, id keeps
    // videoViewLow's value, and the message ends in id/videoViewLow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
