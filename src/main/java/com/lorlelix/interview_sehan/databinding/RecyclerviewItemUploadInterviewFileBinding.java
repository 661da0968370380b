/*
 * Wraps one inflated upload-item card and exposes its eight child views as final fields, so
 * callers reach them without repeated lookups. A caller gets an instance from inflate, which
 * builds the card from R.layout.recyclerview_item_upload_interview_file and passes it to bind, or
 * calls bind directly on a view inflated elsewhere. bind resolves every child by ID and constructs
 * the object only once all are found, so each public field is non-null for the object's whole
 * life.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class RecyclerviewItemUploadInterviewFileBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnSubmitCancel;

  @NonNull
  public final ImageButton imgBtnSelectFile;

  @NonNull
  public final ProgressBar progressUpload;

  @NonNull
  public final TextView txtFileName;

  @NonNull
  public final TextView txtQuestion;

  @NonNull
  public final TextView txtQuestionNumber;

  @NonNull
  public final View viewUnderLine;

  private RecyclerviewItemUploadInterviewFileBinding(@NonNull CardView rootView,
      @NonNull Button btnSubmit, @NonNull Button btnSubmitCancel,
      @NonNull ImageButton imgBtnSelectFile, @NonNull ProgressBar progressUpload,
      @NonNull TextView txtFileName, @NonNull TextView txtQuestion,
      @NonNull TextView txtQuestionNumber, @NonNull View viewUnderLine) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.btnSubmitCancel = btnSubmitCancel;
    this.imgBtnSelectFile = imgBtnSelectFile;
    this.progressUpload = progressUpload;
    this.txtFileName = txtFileName;
    this.txtQuestion = txtQuestion;
    this.txtQuestionNumber = txtQuestionNumber;
    this.viewUnderLine = viewUnderLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemUploadInterviewFileBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, and the
    // returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemUploadInterviewFileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Here parent
    // only supplies layout parameters, and the explicit addView below does the attaching. A true
    // attachToParent with a null parent fails at that addView.
    View root = inflater.inflate(R.layout.recyclerview_item_upload_interview_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemUploadInterviewFileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a null result breaks out with id naming
    // that view. For example, if btnSubmit is found but btnSubmitCancel is not, the exception
    // reports btnSubmitCancel and the later lookups never run.
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnSubmitCancel;
      Button btnSubmitCancel = rootView.findViewById(id);
      if (btnSubmitCancel == null) {
        break missingId;
      }

      id = R.id.imgBtnSelectFile;
      ImageButton imgBtnSelectFile = rootView.findViewById(id);
      if (imgBtnSelectFile == null) {
        break missingId;
      }

      id = R.id.progressUpload;
      ProgressBar progressUpload = rootView.findViewById(id);
      if (progressUpload == null) {
        break missingId;
      }

      id = R.id.txtFileName;
      TextView txtFileName = rootView.findViewById(id);
      if (txtFileName == null) {
        break missingId;
      }

      id = R.id.txtQuestion;
      TextView txtQuestion = rootView.findViewById(id);
      if (txtQuestion == null) {
        break missingId;
      }

      id = R.id.txtQuestionNumber;
      TextView txtQuestionNumber = rootView.findViewById(id);
      if (txtQuestionNumber == null) {
        break missingId;
      }

      id = R.id.viewUnderLine;
      View viewUnderLine = rootView.findViewById(id);
      if (viewUnderLine == null) {
        break missingId;
      }

      // rootView is cast to CardView, so a root of another type throws ClassCastException even
      // when every child was found.
      return new RecyclerviewItemUploadInterviewFileBinding((CardView) rootView, btnSubmit,
          btnSubmitCancel, imgBtnSelectFile, progressUpload, txtFileName, txtQuestion,
          txtQuestionNumber, viewUnderLine);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
