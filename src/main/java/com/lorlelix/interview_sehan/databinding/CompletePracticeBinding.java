/*
 * Holds typed, final references to the views of the complete_practice layout, so callers reach two
 * buttons, four check boxes, a play button, a video area and title texts without repeated lookups.
 * An instance comes either from inflate, which inflates the layout and passes its root to bind, or
 * from bind called directly on a tree that is already inflated. bind looks up each required id in
 * a fixed order and builds the object only when every lookup succeeds. Otherwise it throws, naming
 * the first id it could not find. The references are set once in the private constructor and never
 * change afterwards.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class CompletePracticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final CheckBox cb1;

  @NonNull
  public final CheckBox cb2;

  @NonNull
  public final CheckBox cb3;

  @NonNull
  public final CheckBox cb4;

  @NonNull
  public final ImageButton imgBtnPlay;

  /**
   * Refers to the same object as rootView, because bind takes it by casting the root rather than
   * by an id lookup, so it can never be reported missing.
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
  public final TextView txtTitle;

  @NonNull
  public final VideoView videoView;

  /**
   * Typed only as View, so any call specific to a subclass needs a cast by the caller.
   */
  @NonNull
  public final View viewPreview;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees that every
   * argument is non-null.
   */
  private CompletePracticeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull Button btnRetry, @NonNull CheckBox cb1, @NonNull CheckBox cb2,
      @NonNull CheckBox cb3, @NonNull CheckBox cb4, @NonNull ImageButton imgBtnPlay,
      @NonNull ConstraintLayout linearRoot, @NonNull LinearLayout linearVideo,
      @NonNull RelativeLayout relativeTitle, @NonNull TextView txtPlay, @NonNull TextView txtTitle,
      @NonNull VideoView videoView, @NonNull View viewPreview) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnRetry = btnRetry;
    this.cb1 = cb1;
    this.cb2 = cb2;
    this.cb3 = cb3;
    this.cb4 = cb4;
    this.imgBtnPlay = imgBtnPlay;
    this.linearRoot = linearRoot;
    this.linearVideo = linearVideo;
    this.relativeTitle = relativeTitle;
    this.txtPlay = txtPlay;
    this.txtTitle = txtTitle;
    this.videoView = videoView;
    this.viewPreview = viewPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params derived from a parent and is returned detached.
   */
  @NonNull
  public static CompletePracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompletePracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // root from the parent yet keep it detached. The inflater then returns the layout root itself
    // rather than the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.complete_practice, parent, false);
    if (attachToParent) {
      // Attaching is a separate step, so attachToParent set to true requires a non-null parent, or
      // this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompletePracticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step assigns id before its search, so after a break id still holds the failing one. For
    // example, if cb3 is absent, cb1 and cb2 were found and the message names cb3.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.cb1;
      CheckBox cb1 = rootView.findViewById(id);
      if (cb1 == null) {
        break missingId;
      }

      id = R.id.cb2;
      CheckBox cb2 = rootView.findViewById(id);
      if (cb2 == null) {
        break missingId;
      }

      id = R.id.cb3;
      CheckBox cb3 = rootView.findViewById(id);
      if (cb3 == null) {
        break missingId;
      }

      id = R.id.cb4;
      CheckBox cb4 = rootView.findViewById(id);
      if (cb4 == null) {
        break missingId;
      }

      id = R.id.imgBtnPlay;
      ImageButton imgBtnPlay = rootView.findViewById(id);
      if (imgBtnPlay == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException before
      // the remaining lookups run.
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

      // Reached only when all thirteen lookups have returned a view.
      return new CompletePracticeBinding((ConstraintLayout) rootView, btnNext, btnRetry, cb1, cb2,
          cb3, cb4, imgBtnPlay, linearRoot, linearVideo, relativeTitle, txtPlay, txtTitle,
          videoView, viewPreview);
    }
    // getResourceName turns the int id into its readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout and binding mismatch at bind time instead of at the first use
    // of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
