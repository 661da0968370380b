/*
 * Binds the list_complete_header layout, whose root is a LinearLayout, to two text views and two
 * views used as lines. inflate creates the layout, attaches it only on request, and hands the root
 * to bind. bind requires four ids in a fixed order and throws with the name of the first one
 * absent.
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

public final class ListCompleteHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View listViewLine;

  @NonNull
  public final TextView textViewInfo;

  /**
   * Bound from the id textView_info_test, whose name has underscores that the field name drops.
   */
  @NonNull
  public final TextView textViewInfoTest;

  @NonNull
  public final View titleLine;

  /**
   * Only bind calls this, after each view has been found, so no field is ever null.
   */
  private ListCompleteHeaderBinding(@NonNull LinearLayout rootView, @NonNull View listViewLine,
      @NonNull TextView textViewInfo, @NonNull TextView textViewInfoTest,
      @NonNull View titleLine) {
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
  public static ListCompleteHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCompleteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only, so bind receives the header root itself.
    View root = inflater.inflate(R.layout.list_complete_header, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCompleteHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Because id is set before each search, a break leaves it on the view that failed, for example
    // titleLine when the three earlier views exist.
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

      // The cast requires a LinearLayout root. bind does not check which layout was inflated, so a
      // tree with the same four ids and that root type also passes.
      return new ListCompleteHeaderBinding((LinearLayout) rootView, listViewLine, textViewInfo,
          textViewInfoTest, titleLine);
    }
    // id is turned into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
