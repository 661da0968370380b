/*
 * Binds the listitem_uploadfailed layout, a RelativeLayout root with eight required children that
 * include an upload button and a progress bar, to typed fields. inflate builds the tree and passes
 * it to bind. bind resolves every child by id in a fixed order and throws a NullPointerException
 * with the first missing id's resource name. The fields are final, so one binding always refers to
 * one view tree.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class ListitemUploadfailedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final View listViewLine;

  @NonNull
  public final ProgressBar progressUpload;

  @NonNull
  public final TextView txtAnswerStatus;

  @NonNull
  public final TextView txtNum;

  @NonNull
  public final TextView txtSubmissionStatus;

  @NonNull
  public final TextView txtType;

  /**
   * Private and reached only from bind, after every one of the eight lookups has returned a view.
   */
  private ListitemUploadfailedBinding(@NonNull RelativeLayout rootView, @NonNull Button btnUpload,
      @NonNull LinearLayout linearContent, @NonNull View listViewLine,
      @NonNull ProgressBar progressUpload, @NonNull TextView txtAnswerStatus,
      @NonNull TextView txtNum, @NonNull TextView txtSubmissionStatus, @NonNull TextView txtType) {
    this.rootView = rootView;
    this.btnUpload = btnUpload;
    this.linearContent = linearContent;
    this.listViewLine = listViewLine;
    this.progressUpload = progressUpload;
    this.txtAnswerStatus = txtAnswerStatus;
    this.txtNum = txtNum;
    this.txtSubmissionStatus = txtSubmissionStatus;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemUploadfailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemUploadfailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while telling the inflater not to attach gives the root layout params
    // from that parent. Attaching is left to the check below, which calls addView on parent and so
    // needs it non-null.
    View root = inflater.inflate(R.layout.listitem_uploadfailed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemUploadfailedBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten just before each lookup. A break therefore leaves in it the id whose view
    // was null. For example, if progressUpload is absent, btnUpload, linearContent and
    // listViewLine are found and the block exits with id set to R.id.progressUpload.
    missingId: {
      id = R.id.btnUpload;
      Button btnUpload = rootView.findViewById(id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.linearContent;
      LinearLayout linearContent = rootView.findViewById(id);
      if (linearContent == null) {
        break missingId;
      }

      id = R.id.listViewLine;
      View listViewLine = rootView.findViewById(id);
      if (listViewLine == null) {
        break missingId;
      }

      id = R.id.progressUpload;
      ProgressBar progressUpload = rootView.findViewById(id);
      if (progressUpload == null) {
        break missingId;
      }

      id = R.id.txtAnswerStatus;
      TextView txtAnswerStatus = rootView.findViewById(id);
      if (txtAnswerStatus == null) {
        break missingId;
      }

      id = R.id.txtNum;
      TextView txtNum = rootView.findViewById(id);
      if (txtNum == null) {
        break missingId;
      }

      id = R.id.txtSubmissionStatus;
      TextView txtSubmissionStatus = rootView.findViewById(id);
      if (txtSubmissionStatus == null) {
        break missingId;
      }

      id = R.id.txtType;
      TextView txtType = rootView.findViewById(id);
      if (txtType == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; otherwise it throws
      // ClassCastException after all lookups have passed.
      return new ListitemUploadfailedBinding((RelativeLayout) rootView, btnUpload, linearContent,
          listViewLine, progressUpload, txtAnswerStatus, txtNum, txtSubmissionStatus, txtType);
    }
    // getResourceName expands the stored id into package:id/name, and that name is appended to the
    // fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
