/*
 * Binds the views of the recording layout to typed public fields so callers reach each child
 * without repeated lookups. The two inflate methods build the view tree from R.layout.recording
 * and hand its root to bind. bind looks up the required children by ID, reuses the root itself as
 * a LinearLayout, and passes every reference to the private constructor. If a lookup returns null,
 * bind stops at that ID and throws with its resource name, so a successfully built instance holds
 * only non-null views. getRoot returns the root that all the fields hang from.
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

public final class RecordingBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind stores the same object in linearRoot too, so the two fields
   * always point at one view.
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
  public final ImageView imgTimeRequired;

  @NonNull
  public final LinearLayout linearFileAttachmentSub;

  @NonNull
  public final LinearLayout linearQuestion;

  @NonNull
  public final LinearLayout linearRecordingGuide;

  /**
   * Not found by ID: bind casts the root view to LinearLayout and stores it here, so changing this
   * layout's properties changes the root returned by getRoot.
   */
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

  /**
   * The five score buttons come from IDs written with an underscore (rb_1score to rb_5score); the
   * field names drop it, so search the layout for the underscored form.
   */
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
   * Typed as plain View, so whatever view class carries this ID in the layout will match, but only
   * View methods are usable here without a cast.
   */
  @NonNull
  public final View viewAlpha;

  /**
   * Only bind calls this constructor, after it has checked every reference for null, so the
   * constructor itself stores the values without checks.
   */
  private RecordingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnCancelAttachment, @NonNull Button btnNext,
      @NonNull EditText edtWrite, @NonNull ImageView imgFileType,
      @NonNull ImageView imgTimeRequired, @NonNull LinearLayout linearFileAttachmentSub,
      @NonNull LinearLayout linearQuestion, @NonNull LinearLayout linearRecordingGuide,
      @NonNull LinearLayout linearRoot, @NonNull LinearLayout linearSurvey,
      @NonNull LinearLayout linearWrite, @NonNull TextView prequestiontext,
      @NonNull TextView questionText, @NonNull RadioButton rb1score, @NonNull RadioButton rb2score,
      @NonNull RadioButton rb3score, @NonNull RadioButton rb4score, @NonNull RadioButton rb5score,
      @NonNull RadioGroup rgSurvey, @NonNull RelativeLayout rlFileAttachment,
      @NonNull RelativeLayout rlPreviewNewQuestionType, @NonNull ScrollView scollQuestionTitle,
      @NonNull TextView txAnswerTimeText, @NonNull TextView txtAnswerTime,
      @NonNull TextView txtAttachmentGuide, @NonNull TextView txtDivider,
      @NonNull TextView txtMinRecTime, @NonNull TextView txtMinimumResponseTime,
      @NonNull TextView txtMinimumResponseTimeText, @NonNull TextView txtNumber,
      @NonNull TextView txtPreparationTimeText, @NonNull TextView txtReadyPart1,
      @NonNull TextView txtRecordingTime, @NonNull View viewAlpha) {
    this.rootView = rootView;
    this.btnCancelAttachment = btnCancelAttachment;
    this.btnNext = btnNext;
    this.edtWrite = edtWrite;
    this.imgFileType = imgFileType;
    this.imgTimeRequired = imgTimeRequired;
    this.linearFileAttachmentSub = linearFileAttachmentSub;
    this.linearQuestion = linearQuestion;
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
   * Returns the root cast in bind, never a fresh view; a fragment or activity passes this to its
   * content or return value.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root's own layout attributes from the XML
   * are not resolved against any container.
   */
  @NonNull
  public static RecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added to it
   * directly; with a null parent the addView call fails.
   */
  @NonNull
  public static RecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false here; the parent, if given, only supplies layout parameters,
    // and attaching is done in the next step instead.
    View root = inflater.inflate(R.layout.recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing child still throws even though the root may
    // already be in the parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding the layout's children; a root of another type fails
   * with a ClassCastException at the linearRoot cast, after all the earlier lookups have
   * succeeded.
   */
  @NonNull
  public static RecordingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Labelled block: every failed lookup breaks out of it, skipping the return and leaving id set
    // to the ID that failed, which the code after the block turns into a name.
    missingId: {
      id = R.id.btnCancelAttachment;
      // findViewById searches rootView and all its descendants, so a child nested at any depth is
      // found; if two views share an ID, the first one found is returned.
      ImageButton btnCancelAttachment = rootView.findViewById(id);
      if (btnCancelAttachment == null) {
        break missingId;
      }

      // Lookups run in a fixed order; it changes nothing when all views exist, but only the first
      // missing ID in this order is reported, and later gaps surface one at a time on later runs.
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

      id = R.id.imgTimeRequired;
      ImageView imgTimeRequired = rootView.findViewById(id);
      if (imgTimeRequired == null) {
        break missingId;
      }

      id = R.id.linearFileAttachmentSub;
      LinearLayout linearFileAttachmentSub = rootView.findViewById(id);
      if (linearFileAttachmentSub == null) {
        break missingId;
      }

      id = R.id.linearQuestion;
      LinearLayout linearQuestion = rootView.findViewById(id);
      if (linearQuestion == null) {
        break missingId;
      }

      id = R.id.linearRecordingGuide;
      LinearLayout linearRecordingGuide = rootView.findViewById(id);
      if (linearRecordingGuide == null) {
        break missingId;
      }

      // No lookup and no id update here, so a failure at this cast is not reported through the
      // labelled block but as a ClassCastException.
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

      // The first of five score lookups; each must succeed, so removing any one button from the
      // layout makes bind throw even if the group still works.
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

      // The group is looked up separately from its buttons; nothing here checks that the five
      // buttons are actually inside this group.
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

      // Last lookup; reaching the return below means all the lookups in the block have returned
      // non-null views.
      id = R.id.viewAlpha;
      View viewAlpha = rootView.findViewById(id);
      if (viewAlpha == null) {
        break missingId;
      }

      // The root is cast once more for rootView, the same cast already done for linearRoot, so
      // both fields receive one object.
      return new RecordingBinding((LinearLayout) rootView, btnCancelAttachment, btnNext, edtWrite,
          imgFileType, imgTimeRequired, linearFileAttachmentSub, linearQuestion,
          linearRecordingGuide, linearRoot, linearSurvey, linearWrite, prequestiontext, questionText,
          rb1score, rb2score, rb3score, rb4score, rb5score, rgSurvey, rlFileAttachment,
          rlPreviewNewQuestionType, scollQuestionTitle, txAnswerTimeText, txtAnswerTime,
          txtAttachmentGuide, txtDivider, txtMinRecTime, txtMinimumResponseTime,
          txtMinimumResponseTimeText, txtNumber, txtPreparationTimeText, txtReadyPart1,
          txtRecordingTime, viewAlpha);
    }
    // Reached only through a break, with id holding the failed ID; for example, if txtDivider is
    // absent, every lookup up to it succeeds, id is R.id.txtDivider, and getResourceName gives a
    // name of the form package:id/txtDivider.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no throws clause; the message
    // names one missing view only.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
