/*
 * Binds the list_complete_header_exp layout, whose root is a LinearLayout, to two text views and
 * two views used as lines. The fields and lookup order are the same as in
 * ListCompleteHeaderBinding, and the two differ only in the layout resource that inflate creates.
 * bind finds four ids in order and throws with the name of the first one missing.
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

public final class ListCompleteHeaderExpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View listViewLine;

  @NonNull
  public final TextView textViewInfo;

  /**
   * Found under the id textView_info_test, a resource name that differs from the field name.
   */
  @NonNull
  public final TextView textViewInfoTest;

  @NonNull
  public final View titleLine;

  /**
   * Private, with bind as its only caller, so every argument has passed a null check.
   */
  private ListCompleteHeaderExpBinding(@NonNull LinearLayout rootView,
      @NonNull View listViewLine, @NonNull TextView textViewInfo,
      @NonNull TextView textViewInfoTest, @NonNull View titleLine) {
    this.rootView = rootView;
    this.listViewLine = listViewLine;
    this.textViewInfo = textViewInfo;
    this.textViewInfoTest = textViewInfoTest;
    this.titleLine = titleLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCompleteHeaderExpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCompleteHeaderExpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates list_complete_header_exp, not list_complete_header, even though the bound ids are
    // the same. The parent is used only for layout params.
    View root = inflater.inflate(R.layout.list_complete_header_exp, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCompleteHeaderExpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The steps run from listViewLine to titleLine. The first missing one stops the search and
    // stays in id for the message.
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

      id = R.id.textView_info_test;
      TextView textViewInfoTest = rootView.findViewById(id);
      if (textViewInfoTest == null) {
        break missingId;
      }

      id = R.id.titleLine;
      View titleLine = rootView.findViewById(id);
      if (titleLine == null) {
        break missingId;
      }

      // The root of the passed tree must be a LinearLayout, or this cast throws
      // ClassCastException. A tree inflated from the other header layout with the same ids would
      // also bind here.
      return new ListCompleteHeaderExpBinding((LinearLayout) rootView, listViewLine, textViewInfo,
          textViewInfoTest, titleLine);
    }
    // getResourceName gives the readable name that ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
