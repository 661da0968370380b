/*
 * Wraps the recyclerview_footer_upload_interview_file layout, whose ConstraintLayout root must
 * contain a Button with the btnFinish id. The inflate overloads create the tree and pass it to
 * bind, which checks that one view and builds the binding or throws with its name.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class RecyclerviewFooterUploadInterviewFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFinish;

  private RecyclerviewFooterUploadInterviewFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFinish) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewFooterUploadInterviewFileBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFooterUploadInterviewFileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the caller's flag, while a non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.recyclerview_footer_upload_interview_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFooterUploadInterviewFileBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the view that was not found.
    int id;
    missingId: {
      // The only required lookup, so any failure reports btnFinish.
      id = R.id.btnFinish;
      Button btnFinish = rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new RecyclerviewFooterUploadInterviewFileBinding((ConstraintLayout) rootView,
          btnFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
