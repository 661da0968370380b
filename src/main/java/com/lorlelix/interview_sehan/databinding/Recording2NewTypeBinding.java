/*
 * Wraps the views of the recording2_new_type layout in one object: its root LinearLayout plus
 * nineteen views found by id beneath it. Both inflate overloads pass the inflated root to bind,
 * and bind looks up each view in a fixed order and calls the private constructor only after all of
 * them are found. If a view is missing, bind throws with that view's resource name, so code that
 * holds an instance can use any field without a null check. The fields are final and are set once.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class Recording2NewTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCancelAttachment;

  @NonNull
  public final EditText edtWrite;

  @NonNull
  public final ImageView imgFileType;

  @NonNull
  public final LinearLayout linearFileAttachmentSub;

  /**
   * Not looked up by id: it is the root view itself, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout linearRoot;

  @NonNull
  public final LinearLayout linearSurvey;

  @NonNull
  public final LinearLayout linearWrite;

  @NonNull
  public final TextView minimumtime;

  @NonNull
  public final TextView minimun;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView remainingTime;

  @NonNull
  public final RadioGroup rgSurvey;

  @NonNull
  public final RelativeLayout rlFileAttachment;

  @NonNull
  public final RelativeLayout rlPreviewNewQuestionType;

  @NonNull
  public final ScrollView scrollQuestion;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtAttachmentGuide;

  @NonNull
  public final TextView txtRecordingPart1;

  @NonNull
  public final TextView txtRecordingPart2;

  @NonNull
  public final TextView txtRecordingPart3;

  /**
   * Private so that the only way to build an instance is through bind, after every argument has
   * been found.
   */
  private Recording2NewTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnCancelAttachment, @NonNull EditText edtWrite,
      @NonNull ImageView imgFileType, @NonNull LinearLayout linearFileAttachmentSub,
      @NonNull LinearLayout linearRoot, @NonNull LinearLayout linearSurvey,
      @NonNull LinearLayout linearWrite, @NonNull TextView minimumtime,
      @NonNull TextView minimun, @NonNull Button nextBtn, @NonNull TextView remainingTime,
      @NonNull RadioGroup rgSurvey, @NonNull RelativeLayout rlFileAttachment,
      @NonNull RelativeLayout rlPreviewNewQuestionType, @NonNull ScrollView scrollQuestion,
      @NonNull TextView title, @NonNull TextView txtAttachmentGuide,
      @NonNull TextView txtRecordingPart1, @NonNull TextView txtRecordingPart2,
      @NonNull TextView txtRecordingPart3) {
    this.rootView = rootView;
    this.btnCancelAttachment = btnCancelAttachment;
    this.edtWrite = edtWrite;
    this.imgFileType = imgFileType;
    this.linearFileAttachmentSub = linearFileAttachmentSub;
    this.linearRoot = linearRoot;
    this.linearSurvey = linearSurvey;
    this.linearWrite = linearWrite;
    this.minimumtime = minimumtime;
    this.minimun = minimun;
    this.nextBtn = nextBtn;
    this.remainingTime = remainingTime;
    this.rgSurvey = rgSurvey;
    this.rlFileAttachment = rlFileAttachment;
    this.rlPreviewNewQuestionType = rlPreviewNewQuestionType;
    this.scrollQuestion = scrollQuestion;
    this.title = title;
    this.txtAttachmentGuide = txtAttachmentGuide;
    this.txtRecordingPart1 = txtRecordingPart1;
    this.txtRecordingPart2 = txtRecordingPart2;
    this.txtRecordingPart3 = txtRecordingPart3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes have no container to resolve against; pass
   * the parent through the other overload when one is known.
   */
  @NonNull
  public static Recording2NewTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Recording2NewTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the layout's root, which bind needs;
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.recording2_new_type, parent, false);
    // parent must be non-null on this path; the root is added before bind runs, so it stays in
    // parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view whose subtree holds these ids can be bound. For example, bind can be called on a view
   * that was inflated elsewhere.
   */
  @NonNull
  public static Recording2NewTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name below.
    int id;
    // A break from this labelled block skips the return and goes straight to the throw, with id
    // still set to the lookup that failed.
    missingId: {
      // For example, if btnCancelAttachment is found but edtWrite is not, the block exits with id
      // equal to R.id.edtWrite, and views after it are never checked. A match of the wrong widget
      // type throws ClassCastException on assignment instead.
      id = R.id.btnCancelAttachment;
      ImageButton btnCancelAttachment = rootView.findViewById(id);
      if (btnCancelAttachment == null) {
        break missingId;
      }

      id = R.id.edtWrite;
      EditText edtWrite = rootView.findViewById(id);
      if (edtWrite == null) {
        break missingId;
      }

      id = R.id.imgFileType;
      ImageView imgFileType = rootView.findViewById(id);
      if (imgFileType == null) {
        break missingId;
      }

      id = R.id.linearFileAttachmentSub;
      LinearLayout linearFileAttachmentSub = rootView.findViewById(id);
      if (linearFileAttachmentSub == null) {
        break missingId;
      }

      // The root cast comes after four lookups. If one of those four is missing, the missing-view
      // error wins; if all four are found and the root is not a LinearLayout, this line throws
      // ClassCastException.
      LinearLayout linearRoot = (LinearLayout) rootView;

      id = R.id.linearSurvey;
      LinearLayout linearSurvey = rootView.findViewById(id);
      if (linearSurvey == null) {
        break missingId;
      }

      id = R.id.linearWrite;
      LinearLayout linearWrite = rootView.findViewById(id);
      if (linearWrite == null) {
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

      // The layout id is next_btn; only the field name is nextBtn.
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

      id = R.id.rgSurvey;
      RadioGroup rgSurvey = rootView.findViewById(id);
      if (rgSurvey == null) {
        break missingId;
      }

      id = R.id.rlFileAttachment;
      RelativeLayout rlFileAttachment = rootView.findViewById(id);
      if (rlFileAttachment == null) {
        break missingId;
      }

      id = R.id.rlPreviewNewQuestionType;
      RelativeLayout rlPreviewNewQuestionType = rootView.findViewById(id);
      if (rlPreviewNewQuestionType == null) {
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

      id = R.id.txtAttachmentGuide;
      TextView txtAttachmentGuide = rootView.findViewById(id);
      if (txtAttachmentGuide == null) {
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

      // The root is passed again as linearRoot, so both references point to one view.
      return new Recording2NewTypeBinding((LinearLayout) rootView, btnCancelAttachment, edtWrite,
          imgFileType, linearFileAttachmentSub, linearRoot, linearSurvey, linearWrite, minimumtime,
          minimun, nextBtn, remainingTime, rgSurvey, rlFileAttachment, rlPreviewNewQuestionType,
          scrollQuestion, title, txtAttachmentGuide, txtRecordingPart1, txtRecordingPart2,
          txtRecordingPart3);
    }
    // getResourceName gives the package:type/entry form, ending in id/edtWrite in the example
    // above. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so its @NonNull result holds on every path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
