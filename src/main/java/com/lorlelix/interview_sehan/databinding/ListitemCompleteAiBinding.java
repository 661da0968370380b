/*
 * Binds the listitem_complete_ai layout, a RelativeLayout root with seven required children that
 * include a button and a submission-status text, to typed fields. inflate creates the view tree
 * and hands it to bind, which resolves every child by id or fails on the first one that is absent.
 * The resulting object only holds references and adds no behavior of its own.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class ListitemCompleteAiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnShowVideo;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final View listViewLine;

  @NonNull
  public final TextView txtAnswerStatus;

  @NonNull
  public final TextView txtNum;

  @NonNull
  public final TextView txtSubmissionStatus;

  @NonNull
  public final TextView txtType;

  /**
   * Reached only from bind, after all seven lookups have succeeded, so none of the fields can be
   * null.
   */
  private ListitemCompleteAiBinding(@NonNull RelativeLayout rootView, @NonNull Button btnShowVideo,
      @NonNull LinearLayout linearContent, @NonNull View listViewLine,
      @NonNull TextView txtAnswerStatus, @NonNull TextView txtNum,
      @NonNull TextView txtSubmissionStatus, @NonNull TextView txtType) {
    this.rootView = rootView;
    this.btnShowVideo = btnShowVideo;
    this.linearContent = linearContent;
    this.listViewLine = listViewLine;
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
  public static ListitemCompleteAiBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no parent layout params. The caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCompleteAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done by hand below. A true attachToParent
    // with a null parent is not allowed, because addView is then called on it.
    View root = inflater.inflate(R.layout.listitem_complete_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCompleteAiBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so after a break it holds the id that failed. The
    // exception below reports that id.
    missingId: {
      id = R.id.btnShowVideo;
      Button btnShowVideo = rootView.findViewById(id);
      if (btnShowVideo == null) {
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

      // rootView must be a RelativeLayout; otherwise this cast throws ClassCastException even
      // though every child was found.
      return new ListitemCompleteAiBinding((RelativeLayout) rootView, btnShowVideo, linearContent,
          listViewLine, txtAnswerStatus, txtNum, txtSubmissionStatus, txtType);
    }
    // The resource name comes from the root view's resources, so it resolves the id that was
    // stored when the lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
