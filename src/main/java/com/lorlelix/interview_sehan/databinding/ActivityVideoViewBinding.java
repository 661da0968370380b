/*
 * Binds the activity_video_view layout. inflate builds the tree and passes its root to bind, which
 * looks up four children by id and also exposes the root itself as constLayoutRoot. A missing
 * child stops bind with an exception naming that id.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class ActivityVideoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPrev;

  /**
   * Same object as rootView and getRoot(), taken directly from the root rather than found by id.
   */
  @NonNull
  public final ConstraintLayout constLayoutRoot;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final VideoView videoViewLow;

  private ActivityVideoViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPrev,
      @NonNull ConstraintLayout constLayoutRoot, @NonNull RelativeLayout rlTitle,
      @NonNull TextView txtTitle, @NonNull VideoView videoViewLow) {
    this.rootView = rootView;
    this.btnPrev = btnPrev;
    this.constLayoutRoot = constLayoutRoot;
    this.rlTitle = rlTitle;
    this.txtTitle = txtTitle;
    this.videoViewLow = videoViewLow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done separately so that bind receives the
    // layout's own root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break jumps past the return with id set to the failed lookup.
    missingId: {
      id = R.id.btnPrev;
      Button btnPrev = rootView.findViewById(id);
      if (btnPrev == null) {
        break missingId;
      }

      // The root is the constraint layout itself, so it is cast rather than looked up. No id is
      // recorded for it and no null check applies. A root of another type throws
      // ClassCastException here, before the later lookups run.
      ConstraintLayout constLayoutRoot = (ConstraintLayout) rootView;

      id = R.id.rlTitle;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.videoViewLow;
      VideoView videoViewLow = rootView.findViewById(id);
      if (videoViewLow == null) {
        break missingId;
      }

      return new ActivityVideoViewBinding((ConstraintLayout) rootView, btnPrev, constLayoutRoot,
          rlTitle, txtTitle, videoViewLow);
    }
    // Converts the recorded id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
