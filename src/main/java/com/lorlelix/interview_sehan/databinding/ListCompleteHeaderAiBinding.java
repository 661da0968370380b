/*
 * Binds the list_complete_header_ai layout, whose root is a LinearLayout, to six text views and
 * three views used as lines. inflate creates the layout, optionally attaches it to a parent, and
 * passes the root to bind. bind looks up eight ids in a fixed order and builds the binding only
 * when all of them are present. Otherwise it throws, naming the first id missing. Several ids
 * match those of the two other header layouts, but this binding is tied to its own layout resource
 * and adds fields of its own.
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

public final class ListCompleteHeaderAiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so callers can change only properties common to all views without a
   * cast.
   */
  @NonNull
  public final View listViewLine;

  /**
   * Bound from the id textView_info, with the underscore dropped from the field name.
   */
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
   * Private, so bind is the only caller, and it passes all eight views after a successful lookup.
   */
  private ListCompleteHeaderAiBinding(@NonNull LinearLayout rootView,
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
  public static ListCompleteHeaderAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCompleteHeaderAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, so the returned view is the header root rather than
    // the parent.
    View root = inflater.inflate(R.layout.list_complete_header_ai, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCompleteHeaderAiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each of the eight steps sets id before searching. If txtCompletionDate is absent, the five
    // earlier views were found and the message names txtCompletionDate.
    missingId: {
      id = R.id.listViewLine;
      View listViewLine = rootView.findViewById(id);
      if (listViewLine == null) {
        break missingId;
      }

      // The resource name is textView_info, while the field is textViewInfo, so a search for the
      // field name in the layout will not find it.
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

      // bind checks only the ids and the type of the root, so any tree that has these eight ids
      // under a LinearLayout root passes, whichever layout produced it.
      return new ListCompleteHeaderAiBinding((LinearLayout) rootView, listViewLine, textViewInfo,
          titleLineApplicantInformation, titleLineSubmissionInfo, txtApplicantInformation,
          txtCompletionDate, txtInterviewStatus, txtName);
    }
    // The id from the failed step becomes a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
