/*
 * Wraps the recording_image layout so callers reach its views through typed final fields instead
 * of repeated findViewById calls. Either inflate overload builds the view tree and hands it to
 * bind, or a caller holding an already inflated tree calls bind directly. bind looks up each
 * required id in a fixed order and calls the private constructor only when all of them are found;
 * otherwise it throws, naming the first missing id. The root LinearLayout is kept privately and
 * returned by getRoot, and linearRoot refers to that same object. No field changes after
 * construction.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

/**
 * Instances come only from bind, so every public field is non-null once a caller holds a binding.
 */
public final class RecordingImageBinding implements ViewBinding {
  /**
   * Same object as linearRoot, because bind casts the root and passes it for both parameters;
   * getRoot exposes it under the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCancelAttachment;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText edtWrite;

  @NonNull
  public final ImageView imgFileType;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final LinearLayout linearFileAttachmentSub;

  @NonNull
  public final LinearLayout linearImageType;

  @NonNull
  public final LinearLayout linearRecordingGuide;

  @NonNull
  public final LinearLayout linearRoot;

  @NonNull
  public final LinearLayout linearSurvey;

  @NonNull
  public final LinearLayout linearWrite;

  @NonNull
  public final TextView prequestiontext;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final RadioButton rb1score;

  @NonNull
  public final RadioButton rb2score;

  @NonNull
  public final RadioButton rb3score;

  @NonNull
  public final RadioButton rb4score;

  @NonNull
  public final RadioButton rb5score;

  @NonNull
  public final RadioGroup rgSurvey;

  @NonNull
  public final RelativeLayout rlFileAttachment;

  @NonNull
  public final RelativeLayout rlPreviewNewQuestionType;

  @NonNull
  public final ScrollView scollQuestionTitle;

  @NonNull
  public final TextView txAnswerTimeText;

  @NonNull
  public final TextView txtAnswerTime;

  @NonNull
  public final TextView txtAttachmentGuide;

  @NonNull
  public final TextView txtDivider;

  @NonNull
  public final TextView txtMinRecTime;

  @NonNull
  public final TextView txtMinimumResponseTime;

  @NonNull
  public final TextView txtMinimumResponseTimeText;

  @NonNull
  public final TextView txtNumber;

  @NonNull
  public final TextView txtPreparationTimeText;

  @NonNull
  public final TextView txtReadyPart1;

  @NonNull
  public final TextView txtRecordingTime;

  /**
   * Typed as plain View, so any view class under the viewAlpha id satisfies the lookup and no cast
   * is applied.
   */
  @NonNull
  public final View viewAlpha;

  private RecordingImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnCancelAttachment, @NonNull Button btnNext, @NonNull EditText edtWrite,
      @NonNull ImageView imgFileType, @NonNull ImageView imgPhoto,
      @NonNull LinearLayout linearFileAttachmentSub, @NonNull LinearLayout linearImageType,
      @NonNull LinearLayout linearRecordingGuide, @NonNull LinearLayout linearRoot,
      @NonNull LinearLayout linearSurvey, @NonNull LinearLayout linearWrite,
      @NonNull TextView prequestiontext, @NonNull TextView questionText,
      @NonNull RadioButton rb1score, @NonNull RadioButton rb2score, @NonNull RadioButton rb3score,
      @NonNull RadioButton rb4score, @NonNull RadioButton rb5score, @NonNull RadioGroup rgSurvey,
      @NonNull RelativeLayout rlFileAttachment, @NonNull RelativeLayout rlPreviewNewQuestionType,
      @NonNull ScrollView scollQuestionTitle, @NonNull TextView txAnswerTimeText,
      @NonNull TextView txtAnswerTime, @NonNull TextView txtAttachmentGuide,
      @NonNull TextView txtDivider, @NonNull TextView txtMinRecTime,
      @NonNull TextView txtMinimumResponseTime, @NonNull TextView txtMinimumResponseTimeText,
      @NonNull TextView txtNumber, @NonNull TextView txtPreparationTimeText,
      @NonNull TextView txtReadyPart1, @NonNull TextView txtRecordingTime,
      @NonNull View viewAlpha) {
    this.rootView = rootView;
    this.btnCancelAttachment = btnCancelAttachment;
    this.btnNext = btnNext;
    this.edtWrite = edtWrite;
    this.imgFileType = imgFileType;
    this.imgPhoto = imgPhoto;
    this.linearFileAttachmentSub = linearFileAttachmentSub;
    this.linearImageType = linearImageType;
    this.linearRecordingGuide = linearRecordingGuide;
    this.linearRoot = linearRoot;
    this.linearSurvey = linearSurvey;
    this.linearWrite = linearWrite;
    this.prequestiontext = prequestiontext;
    this.questionText = questionText;
    this.rb1score = rb1score;
    this.rb2score = rb2score;
    this.rb3score = rb3score;
    this.rb4score = rb4score;
    this.rb5score = rb5score;
    this.rgSurvey = rgSurvey;
    this.rlFileAttachment = rlFileAttachment;
    this.rlPreviewNewQuestionType = rlPreviewNewQuestionType;
    this.scollQuestionTitle = scollQuestionTitle;
    this.txAnswerTimeText = txAnswerTimeText;
    this.txtAnswerTime = txtAnswerTime;
    this.txtAttachmentGuide = txtAttachmentGuide;
    this.txtDivider = txtDivider;
    this.txtMinRecTime = txtMinRecTime;
    this.txtMinimumResponseTime = txtMinimumResponseTime;
    this.txtMinimumResponseTimeText = txtMinimumResponseTimeText;
    this.txtNumber = txtNumber;
    this.txtPreparationTimeText = txtPreparationTimeText;
    this.txtReadyPart1 = txtReadyPart1;
    this.txtRecordingTime = txtRecordingTime;
    this.viewAlpha = viewAlpha;
  }

  /**
   * Returns the covariant LinearLayout type, so callers need no cast when adding the root to a
   * window or container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent, so the root is created without
   * parent-derived layout params and is not attached anywhere.
   */
  @NonNull
  public static RecordingImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent, because parent.addView is called
   * directly.
   */
  @NonNull
  public static RecordingImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself. When parent is non-null,
    // the inflater still uses it to build matching layout params for the root.
    View root = inflater.inflate(R.layout.recording_image, parent, false);
    // The add happens here, before bind. If bind then throws for a missing id, the root stays
    // attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids. rootView must itself be a
   * LinearLayout, or the casts below throw ClassCastException after every lookup has passed.
   */
  @NonNull
  public static RecordingImageBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.btnCancelAttachment;
      ImageButton btnCancelAttachment = rootView.findViewById(id);
      if (btnCancelAttachment == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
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

      id = R.id.imgPhoto;
      ImageView imgPhoto = rootView.findViewById(id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.linearFileAttachmentSub;
      LinearLayout linearFileAttachmentSub = rootView.findViewById(id);
      if (linearFileAttachmentSub == null) {
        break missingId;
      }

      id = R.id.linearImageType;
      LinearLayout linearImageType = rootView.findViewById(id);
      if (linearImageType == null) {
        break missingId;
      }

      id = R.id.linearRecordingGuide;
      LinearLayout linearRecordingGuide = rootView.findViewById(id);
      if (linearRecordingGuide == null) {
        break missingId;
      }

      // Not looked up, so no null check. The root itself stands in for this field, and the cast
      // fails if the root is some other view type.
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

      id = R.id.prequestiontext;
      TextView prequestiontext = rootView.findViewById(id);
      if (prequestiontext == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = rootView.findViewById(id);
      if (questionText == null) {
        break missingId;
      }

      // The layout ids carry an underscore (rb_1score to rb_5score) that the field names drop. A
      // rename must change both the R.id reference here and the matching field.
      id = R.id.rb_1score;
      RadioButton rb1score = rootView.findViewById(id);
      if (rb1score == null) {
        break missingId;
      }

      id = R.id.rb_2score;
      RadioButton rb2score = rootView.findViewById(id);
      if (rb2score == null) {
        break missingId;
      }

      id = R.id.rb_3score;
      RadioButton rb3score = rootView.findViewById(id);
      if (rb3score == null) {
        break missingId;
      }

      id = R.id.rb_4score;
      RadioButton rb4score = rootView.findViewById(id);
      if (rb4score == null) {
        break missingId;
      }

      id = R.id.rb_5score;
      RadioButton rb5score = rootView.findViewById(id);
      if (rb5score == null) {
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

      id = R.id.scollQuestionTitle;
      ScrollView scollQuestionTitle = rootView.findViewById(id);
      if (scollQuestionTitle == null) {
        break missingId;
      }

      id = R.id.txAnswerTimeText;
      TextView txAnswerTimeText = rootView.findViewById(id);
      if (txAnswerTimeText == null) {
        break missingId;
      }

      id = R.id.txtAnswerTime;
      TextView txtAnswerTime = rootView.findViewById(id);
      if (txtAnswerTime == null) {
        break missingId;
      }

      id = R.id.txtAttachmentGuide;
      TextView txtAttachmentGuide = rootView.findViewById(id);
      if (txtAttachmentGuide == null) {
        break missingId;
      }

      id = R.id.txtDivider;
      TextView txtDivider = rootView.findViewById(id);
      if (txtDivider == null) {
        break missingId;
      }

      id = R.id.txtMinRecTime;
      TextView txtMinRecTime = rootView.findViewById(id);
      if (txtMinRecTime == null) {
        break missingId;
      }

      id = R.id.txtMinimumResponseTime;
      TextView txtMinimumResponseTime = rootView.findViewById(id);
      if (txtMinimumResponseTime == null) {
        break missingId;
      }

      id = R.id.txtMinimumResponseTimeText;
      TextView txtMinimumResponseTimeText = rootView.findViewById(id);
      if (txtMinimumResponseTimeText == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      TextView txtNumber = rootView.findViewById(id);
      if (txtNumber == null) {
        break missingId;
      }

      id = R.id.txtPreparationTimeText;
      TextView txtPreparationTimeText = rootView.findViewById(id);
      if (txtPreparationTimeText == null) {
        break missingId;
      }

      id = R.id.txtReadyPart1;
      TextView txtReadyPart1 = rootView.findViewById(id);
      if (txtReadyPart1 == null) {
        break missingId;
      }

      id = R.id.txtRecordingTime;
      TextView txtRecordingTime = rootView.findViewById(id);
      if (txtRecordingTime == null) {
        break missingId;
      }

      // The last lookup, so a layout missing only this view still runs every earlier findViewById
      // before failing.
      id = R.id.viewAlpha;
      View viewAlpha = rootView.findViewById(id);
      if (viewAlpha == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view, so all arguments here are non-null.
      return new RecordingImageBinding((LinearLayout) rootView, btnCancelAttachment, btnNext,
          edtWrite, imgFileType, imgPhoto, linearFileAttachmentSub, linearImageType,
          linearRecordingGuide, linearRoot, linearSurvey, linearWrite, prequestiontext, questionText,
          rb1score, rb2score, rb3score, rb4score, rb5score, rgSurvey, rlFileAttachment,
          rlPreviewNewQuestionType, scollQuestionTitle, txAnswerTimeText, txtAnswerTime,
          txtAttachmentGuide, txtDivider, txtMinRecTime, txtMinimumResponseTime,
          txtMinimumResponseTimeText, txtNumber, txtPreparationTimeText, txtReadyPart1,
          txtRecordingTime, viewAlpha);
    }
    // Reached only by a break, with id holding the one lookup that failed. For example, if
    // rgSurvey and viewAlpha were both absent, the rgSurvey id is reported because it is checked
    // first. getResourceName yields the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with the resource name lets a layout mismatch be traced to the exact
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
