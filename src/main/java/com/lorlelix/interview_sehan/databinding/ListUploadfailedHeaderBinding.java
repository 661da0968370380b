/*
 * Ties the list_uploadfailed_header layout, a LinearLayout root with eight required child views,
 * to typed final fields. Both inflate methods end in bind, and callers can also pass an already
 * inflated view to bind directly. bind finds each child by id and throws a NullPointerException
 * naming the first id it cannot find. The private constructor sets the fields once, so a binding
 * stays tied to the one view tree it was built from.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class ListUploadfailedHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View listViewLine;

  @NonNull
  public final TextView textViewInfo;

  @NonNull
  public final View titleLineApplicantInformation;

  @NonNull
  public final View titleLineSubmissionInfo;

  @NonNull
  public final TextView txtApplicantInformation;

  @NonNull
  public final TextView txtCompletionDate;

  @NonNull
  public final TextView txtInterviewStatus;

  @NonNull
  public final TextView txtName;

  /**
   * Only bind calls this, and only after every lookup returned a non-null view, so every field
   * points into the same tree as rootView.
   */
  private ListUploadfailedHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull View listViewLine, @NonNull TextView textViewInfo,
      @NonNull View titleLineApplicantInformation, @NonNull View titleLineSubmissionInfo,
      @NonNull TextView txtApplicantInformation, @NonNull TextView txtCompletionDate,
      @NonNull TextView txtInterviewStatus, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.listViewLine = listViewLine;
    this.textViewInfo = textViewInfo;
    this.titleLineApplicantInformation = titleLineApplicantInformation;
    this.titleLineSubmissionInfo = titleLineSubmissionInfo;
    this.txtApplicantInformation = txtApplicantInformation;
    this.txtCompletionDate = txtCompletionDate;
    this.txtInterviewStatus = txtInterviewStatus;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListUploadfailedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListUploadfailedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so any attaching happens in the next step. The
    // parent is still passed so it can supply layout params for the root. If attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.list_uploadfailed_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListUploadfailedHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup. When a lookup returns null and breaks out of the
    // block, id still holds the missing view's id. Lookups stop at the first miss, so only one
    // missing id is ever reported.
    missingId: {
      id = R.id.listViewLine;
      View listViewLine = rootView.findViewById(id);
      if (listViewLine == null) {
        break missingId;
      }

      id = R.id.textView_info;
      TextView textViewInfo = rootView.findViewById(id);
      if (textViewInfo == null) {
        break missingId;
      }

      id = R.id.titleLineApplicantInformation;
      View titleLineApplicantInformation = rootView.findViewById(id);
      if (titleLineApplicantInformation == null) {
        break missingId;
      }

      id = R.id.titleLineSubmissionInfo;
      View titleLineSubmissionInfo = rootView.findViewById(id);
      if (titleLineSubmissionInfo == null) {
        break missingId;
      }

      id = R.id.txtApplicantInformation;
      TextView txtApplicantInformation = rootView.findViewById(id);
      if (txtApplicantInformation == null) {
        break missingId;
      }

      id = R.id.txtCompletionDate;
      TextView txtCompletionDate = rootView.findViewById(id);
      if (txtCompletionDate == null) {
        break missingId;
      }

      id = R.id.txtInterviewStatus;
      TextView txtInterviewStatus = rootView.findViewById(id);
      if (txtInterviewStatus == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ListUploadfailedHeaderBinding((LinearLayout) rootView, listViewLine, textViewInfo,
          titleLineApplicantInformation, titleLineSubmissionInfo, txtApplicantInformation,
          txtCompletionDate, txtInterviewStatus, txtName);
    }
    // getResourceName returns the package:type/entry form. For example, if textView_info is
    // absent, the message ends in com.lorlelix.interview_sehan:id/textView_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
