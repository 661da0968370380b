/*
 * Binds the views of the activity_camera_microphone_test layout to typed fields. inflate builds
 * the tree from the layout, adds it to the parent only when asked, and hands the root to bind.
 * bind checks eight children by id and builds the binding from them plus the root. A missing child
 * ends the lookup with a NullPointerException naming its id, and a root that is not a
 * ConstraintLayout fails on the cast.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class ActivityCameraMicrophoneTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * The root itself under a second name, not a child looked up by id.
   */
  @NonNull
  public final ConstraintLayout constLayoutRoot;

  @NonNull
  public final ImageView imgMyVideo;

  @NonNull
  public final TextView txtGuide;

  @NonNull
  public final TextView txtTitle;

  /**
   * Two different view classes sit under these ids, a TextureView and a VideoView, and the generic
   * lookup casts each to its own declared type.
   */
  @NonNull
  public final TextureView videoViewHigh;

  @NonNull
  public final VideoView videoViewLow;

  @NonNull
  public final View viewMyVideo;

  @NonNull
  public final View viewTitle;

  private ActivityCameraMicrophoneTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNext, @NonNull ConstraintLayout constLayoutRoot,
      @NonNull ImageView imgMyVideo, @NonNull TextView txtGuide, @NonNull TextView txtTitle,
      @NonNull TextureView videoViewHigh, @NonNull VideoView videoViewLow,
      @NonNull View viewMyVideo, @NonNull View viewTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.constLayoutRoot = constLayoutRoot;
    this.imgMyVideo = imgMyVideo;
    this.txtGuide = txtGuide;
    this.txtTitle = txtTitle;
    this.videoViewHigh = videoViewHigh;
    this.videoViewLow = videoViewLow;
    this.viewMyVideo = viewMyVideo;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraMicrophoneTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraMicrophoneTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout parameters apply to the root, while false keeps inflate from
    // attaching it. The branch below attaches it instead and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_camera_microphone_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraMicrophoneTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      // Cast here, after btnNext is found, so a root of the wrong class throws ClassCastException
      // before the remaining lookups run.
      ConstraintLayout constLayoutRoot = (ConstraintLayout) rootView;

      id = R.id.imgMyVideo;
      ImageView imgMyVideo = rootView.findViewById(id);
      if (imgMyVideo == null) {
        break missingId;
      }

      id = R.id.txtGuide;
      TextView txtGuide = rootView.findViewById(id);
      if (txtGuide == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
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

      id = R.id.viewMyVideo;
      View viewMyVideo = rootView.findViewById(id);
      if (viewMyVideo == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      return new ActivityCameraMicrophoneTestBinding((ConstraintLayout) rootView, btnNext,
          constLayoutRoot, imgMyVideo, txtGuide, txtTitle, videoViewHigh, videoViewLow, viewMyVideo,
          viewTitle);
    }
    // Reached only through a break, with id left at the last one tried; for example, if
    // viewMyVideo is null, the message ends with the resource name for viewMyVideo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
