/*
 * Wraps the view tree of the activity_upload_interview_video_file layout in an object whose public
 * final fields give typed access to fourteen child views. inflate builds the tree from the layout
 * resource and hands its root to bind. bind looks up each child by id in a fixed order and
 * constructs the binding only once all of them are found. Otherwise it throws, naming the first id
 * that was absent. An instance holds nothing but these references and never reassigns them.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class ActivityUploadInterviewVideoFileBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot. bind casts it to ConstraintLayout, so
   * a layout whose top view is another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is assigned once, from a lookup that bind has already checked for null, so
   * callers can use them without null checks.
   */
  @NonNull
  public final ImageButton btnPrev;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final RecyclerView recylcerViewQuestion;

  @NonNull
  public final TableLayout tableApplicantsSubmissionInformation;

  @NonNull
  public final TextView txtApplicantsSubmissionInformation;

  @NonNull
  public final TextView txtDateBirth;

  @NonNull
  public final TextView txtFileUploadInformation;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtStudentCode;

  @NonNull
  public final TextView txtSubmissionStatus;

  @NonNull
  public final TextView txtSubmitDate;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View viewTitle;

  /**
   * Private, so instances come only from bind, which guarantees that each argument was found under
   * rootView.
   */
  private ActivityUploadInterviewVideoFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnPrev, @NonNull Guideline guideLeft, @NonNull Guideline guideRight,
      @NonNull RecyclerView recylcerViewQuestion,
      @NonNull TableLayout tableApplicantsSubmissionInformation,
      @NonNull TextView txtApplicantsSubmissionInformation, @NonNull TextView txtDateBirth,
      @NonNull TextView txtFileUploadInformation, @NonNull TextView txtName,
      @NonNull TextView txtStudentCode, @NonNull TextView txtSubmissionStatus,
      @NonNull TextView txtSubmitDate, @NonNull TextView txtTitle, @NonNull View viewTitle) {
    this.rootView = rootView;
    this.btnPrev = btnPrev;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.recylcerViewQuestion = recylcerViewQuestion;
    this.tableApplicantsSubmissionInformation = tableApplicantsSubmissionInformation;
    this.txtApplicantsSubmissionInformation = txtApplicantsSubmissionInformation;
    this.txtDateBirth = txtDateBirth;
    this.txtFileUploadInformation = txtFileUploadInformation;
    this.txtName = txtName;
    this.txtStudentCode = txtStudentCode;
    this.txtSubmissionStatus = txtSubmissionStatus;
    this.txtSubmitDate = txtSubmitDate;
    this.txtTitle = txtTitle;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a detached tree: there are no parent layout params and the root is not added to any
   * container.
   */
  @NonNull
  public static ActivityUploadInterviewVideoFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater derive layout params from it. attachToRoot is always false,
   * so the returned view is the layout's own root rather than parent, which is what bind needs.
   * When attachToParent is true the root is added afterwards, so parent must then be non-null or
   * addView throws.
   */
  @NonNull
  public static ActivityUploadInterviewVideoFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_upload_interview_video_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each child with findViewById, which searches rootView and its descendants. Lookups
   * run in field order and stop at the first null, so only the first missing view is ever
   * reported.
   */
  @NonNull
  public static ActivityUploadInterviewVideoFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break leaves this block with id still holding the failed lookup. The return inside the
    // block is reached only when all fourteen lookups succeeded.
    missingId: {
      id = R.id.btnPrev;
      ImageButton btnPrev = rootView.findViewById(id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.guideLeft;
      Guideline guideLeft = rootView.findViewById(id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.guideRight;
      Guideline guideRight = rootView.findViewById(id);
      if (guideRight == null) {
        break missingId;
      }

      id = R.id.recylcerViewQuestion;
      RecyclerView recylcerViewQuestion = rootView.findViewById(id);
      if (recylcerViewQuestion == null) {
        break missingId;
      }

      id = R.id.tableApplicantsSubmissionInformation;
      TableLayout tableApplicantsSubmissionInformation = rootView.findViewById(id);
      if (tableApplicantsSubmissionInformation == null) {
        break missingId;
      }

      id = R.id.txtApplicantsSubmissionInformation;
      TextView txtApplicantsSubmissionInformation = rootView.findViewById(id);
      if (txtApplicantsSubmissionInformation == null) {
        break missingId;
      }

      id = R.id.txtDateBirth;
      TextView txtDateBirth = rootView.findViewById(id);
      if (txtDateBirth == null) {
        break missingId;
      }

      id = R.id.txtFileUploadInformation;
      TextView txtFileUploadInformation = rootView.findViewById(id);
      if (txtFileUploadInformation == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtStudentCode;
      TextView txtStudentCode = rootView.findViewById(id);
      if (txtStudentCode == null) {
        break missingId;
      }

      id = R.id.txtSubmissionStatus;
      TextView txtSubmissionStatus = rootView.findViewById(id);
      if (txtSubmissionStatus == null) {
        break missingId;
      }

      id = R.id.txtSubmitDate;
      TextView txtSubmitDate = rootView.findViewById(id);
      if (txtSubmitDate == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found. A root of the wrong type
      // therefore surfaces as ClassCastException rather than as the missing-view message.
      return new ActivityUploadInterviewVideoFileBinding((ConstraintLayout) rootView, btnPrev,
          guideLeft, guideRight, recylcerViewQuestion, tableApplicantsSubmissionInformation,
          txtApplicantsSubmissionInformation, txtDateBirth, txtFileUploadInformation, txtName,
          txtStudentCode, txtSubmissionStatus, txtSubmitDate, txtTitle, viewTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, if
    // btnPrev was absent, the message ends with a name ending in id/btnPrev.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
