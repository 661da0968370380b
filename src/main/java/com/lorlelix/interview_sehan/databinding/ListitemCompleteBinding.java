/*
 * Binds the listitem_complete layout, a RelativeLayout root with six required children, to public
 * final fields. Every path to an instance goes through bind, which checks the children in a fixed
 * order. The first child that is absent stops the check, and its full resource name goes into a
 * NullPointerException.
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

public final class ListitemCompleteBinding implements ViewBinding {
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
  public final TextView txtType;

  /**
   * Private, so the static methods below are the only way to get an instance, and those only build
   * one when every child exists.
   */
  private ListitemCompleteBinding(@NonNull RelativeLayout rootView, @NonNull Button btnShowVideo,
      @NonNull LinearLayout linearContent, @NonNull View listViewLine,
      @NonNull TextView txtAnswerStatus, @NonNull TextView txtNum, @NonNull TextView txtType) {
    this.rootView = rootView;
    this.btnShowVideo = btnShowVideo;
    this.linearContent = linearContent;
    this.listViewLine = listViewLine;
    this.txtAnswerStatus = txtAnswerStatus;
    this.txtNum = txtNum;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it shape the root's layout params, while attaching is decided by
    // attachToParent in the lines that follow. A null parent is accepted only when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.listitem_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCompleteBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block lets any failed lookup jump straight to the error path. A local variable
    // does not need to be checked twice, and id records which lookup failed.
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

      id = R.id.txtType;
      TextView txtType = rootView.findViewById(id);
      if (txtType == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; the lookups above do not check the root's own
      // type.
      return new ListitemCompleteBinding((RelativeLayout) rootView, btnShowVideo, linearContent,
          listViewLine, txtAnswerStatus, txtNum, txtType);
    }
    // For example, if txtNum is absent, id is R.id.txtNum here. The exception text is the fixed
    // prefix followed by that id's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
