/*
 * Wraps the views of the recording2highquality layout in one object: its FrameLayout root plus
 * fourteen views found by id. The inflate overloads hand the inflated root to bind, which looks up
 * each view in order and only then calls the private constructor. If a view is missing, bind
 * throws with that view's resource name, so an instance never holds a null field. This layout
 * needs both a TextureView and a VideoView under their own ids.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class Recording2highqualityBinding implements ViewBinding {
  /**
   * Returned by getRoot and not looked up by id; bind takes it from the view it was given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView minimumtime;

  @NonNull
  public final TextView minimun;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView remainingTime;

  @NonNull
  public final ImageView resultImage;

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

  @NonNull
  public final TextureView videoViewHigh;

  @NonNull
  public final VideoView videoViewLow;

  /**
   * Private, so bind is the only way in and every argument has been checked first.
   */
  private Recording2highqualityBinding(@NonNull FrameLayout rootView,
      @NonNull TextView minimumtime, @NonNull TextView minimun, @NonNull Button nextBtn,
      @NonNull TextView remainingTime, @NonNull ImageView resultImage,
      @NonNull ScrollView scrollQuestion, @NonNull TextView title, @NonNull TextView txtArrow,
      @NonNull TextView txtContent, @NonNull TextView txtRecordingPart1,
      @NonNull TextView txtRecordingPart2, @NonNull TextView txtRecordingPart3,
      @NonNull TextureView videoViewHigh, @NonNull VideoView videoViewLow) {
    this.rootView = rootView;
    this.minimumtime = minimumtime;
    this.minimun = minimun;
    this.nextBtn = nextBtn;
    this.remainingTime = remainingTime;
    this.resultImage = resultImage;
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
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against a
   * container.
   */
  @NonNull
  public static Recording2highqualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Recording2highqualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept false so the inflater returns the layout's root rather than the parent;
    // the parent is used only for layout params.
    View root = inflater.inflate(R.layout.recording2highquality, parent, false);
    // A true flag needs a non-null parent, and the root is added before bind, so it remains in
    // parent if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Recording2highqualityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name below.
    int id;
    // A break from this labelled block jumps past the return to the throw, with id left at the
    // lookup that failed.
    missingId: {
      // For example, if minimumtime, minimun and next_btn are found but remainingTime is not, id
      // ends as R.id.remainingTime, and later views go unchecked.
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

      // The layout id is next_btn, while the field name is nextBtn.
      id = R.id.next_btn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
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

      // Both video views are required. An id that matches a view of another type throws
      // ClassCastException on assignment, not the missing-view error.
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

      // The root is cast only here, after all fourteen lookups succeed, so a non-FrameLayout root
      // throws ClassCastException only when no view is missing.
      return new Recording2highqualityBinding((FrameLayout) rootView, minimumtime, minimun, nextBtn,
          remainingTime, resultImage, scrollQuestion, title, txtArrow, txtContent,
          txtRecordingPart1, txtRecordingPart2, txtRecordingPart3, videoViewHigh, videoViewLow);
    }
    // getResourceName yields the package:type/entry form, ending in id/remainingTime in the
    // example above, and throws Resources.NotFoundException for an id these resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws here instead of returning null, so its @NonNull return holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
