/*
 * Wraps the views of the recording2_image layout in one object: its root ConstraintLayout plus
 * nineteen views found by id beneath it. Both inflate overloads end in bind, and bind checks every
 * listed view before it calls the private constructor, so any instance that exists has every field
 * set. A layout that lacks one of these ids, or whose root is not a ConstraintLayout, fails inside
 * bind rather than later when a field is used. The only state is the set of final references fixed
 * at construction.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class Recording2ImageBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as constLayoutRoot, since bind passes the root view
   * for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constLayoutRoot;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final LinearLayout linearPhoto;

  @NonNull
  public final TextView minimumtime;

  @NonNull
  public final TextView minimun;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView remainingTime;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final LinearLayout rlTitle;

  @NonNull
  public final ScrollView scollQuestionTitle;

  @NonNull
  public final TextView txtArrow;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtNumber;

  @NonNull
  public final TextView txtRecordingPart1;

  @NonNull
  public final TextView txtRecordingPart2;

  @NonNull
  public final TextView txtRecordingPart3;

  @NonNull
  public final TextureView videoViewHigh;

  @NonNull
  public final VideoView videoViewLow;

  /**
   * Private so that instances come only from bind, which has already checked each view argument
   * for null.
   */
  private Recording2ImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constLayoutRoot, @NonNull ImageView imgPhoto,
      @NonNull LinearLayout linearPhoto, @NonNull TextView minimumtime,
      @NonNull TextView minimun, @NonNull Button nextBtn, @NonNull TextView questionText,
      @NonNull TextView remainingTime, @NonNull ImageView resultImage,
      @NonNull RelativeLayout rlBottom, @NonNull LinearLayout rlTitle,
      @NonNull ScrollView scollQuestionTitle, @NonNull TextView txtArrow,
      @NonNull TextView txtContent, @NonNull TextView txtNumber,
      @NonNull TextView txtRecordingPart1, @NonNull TextView txtRecordingPart2,
      @NonNull TextView txtRecordingPart3, @NonNull TextureView videoViewHigh,
      @NonNull VideoView videoViewLow) {
    this.rootView = rootView;
    this.constLayoutRoot = constLayoutRoot;
    this.imgPhoto = imgPhoto;
    this.linearPhoto = linearPhoto;
    this.minimumtime = minimumtime;
    this.minimun = minimun;
    this.nextBtn = nextBtn;
    this.questionText = questionText;
    this.remainingTime = remainingTime;
    this.resultImage = resultImage;
    this.rlBottom = rlBottom;
    this.rlTitle = rlTitle;
    this.scollQuestionTitle = scollQuestionTitle;
    this.txtArrow = txtArrow;
    this.txtContent = txtContent;
    this.txtNumber = txtNumber;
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

  /**
   * With no parent, the inflater has no container to resolve the root's layout_ attributes
   * against, so use the three-argument form when the parent is known.
   */
  @NonNull
  public static Recording2ImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Recording2ImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attachment is always false
    // here so the inflater returns the layout's own root rather than the parent, and any attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.recording2_image, parent, false);
    // parent.addView runs before bind, so if bind then throws, the root stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches this view and its descendants and returns one match per id, so a
   * duplicate id in the tree yields just one of the views.
   */
  @NonNull
  public static Recording2ImageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name below.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and going to the
    // throw, while id still holds the resource id that was being checked.
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // here, not the missing-view error.
      ConstraintLayout constLayoutRoot = (ConstraintLayout) rootView;

      // Lookups run in this fixed order. For example, if imgPhoto and linearPhoto are found but
      // minimumtime is not, the block exits with id equal to R.id.minimumtime, and no later
      // missing view is reported. A view whose id matches but whose type differs fails the cast on
      // assignment with ClassCastException.
      id = R.id.imgPhoto;
      ImageView imgPhoto = rootView.findViewById(id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.linearPhoto;
      LinearLayout linearPhoto = rootView.findViewById(id);
      if (linearPhoto == null) {
        break missingId;
      }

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

      // In the layout the id is next_btn, though the field is nextBtn; searches of the XML must
      // use the underscore form.
      id = R.id.next_btn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = rootView.findViewById(id);
      if (questionText == null) {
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

      id = R.id.rlTitle;
      LinearLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.scollQuestionTitle;
      ScrollView scollQuestionTitle = rootView.findViewById(id);
      if (scollQuestionTitle == null) {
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

      id = R.id.txtNumber;
      TextView txtNumber = rootView.findViewById(id);
      if (txtNumber == null) {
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

      // The root appears twice in this call, once as rootView and once as constLayoutRoot.
      return new Recording2ImageBinding((ConstraintLayout) rootView, constLayoutRoot, imgPhoto,
          linearPhoto, minimumtime, minimun, nextBtn, questionText, remainingTime, resultImage,
          rlBottom, rlTitle, scollQuestionTitle, txtArrow, txtContent, txtNumber, txtRecordingPart1,
          txtRecordingPart2, txtRecordingPart3, videoViewHigh, videoViewLow);
    }
    // getResourceName returns the full package:type/entry name, ending in id/minimumtime in the
    // example above, and throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws NullPointerException here instead of returning null, which keeps its
    // @NonNull return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
