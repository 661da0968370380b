/*
 * Binds the list_complete_footer layout, a LinearLayout root holding four check boxes. inflate
 * creates the layout, attaches it only on request, and hands the root to bind. bind requires all
 * four ids and throws on the first one it cannot find.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class ListCompleteFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cb1;

  @NonNull
  public final CheckBox cb2;

  @NonNull
  public final CheckBox cb3;

  @NonNull
  public final CheckBox cb4;

  /**
   * Private, with bind as its only caller, so all four check boxes are known to be non-null.
   */
  private ListCompleteFooterBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cb1,
      @NonNull CheckBox cb2, @NonNull CheckBox cb3, @NonNull CheckBox cb4) {
    this.rootView = rootView;
    this.cb1 = cb1;
    this.cb2 = cb2;
    this.cb3 = cb3;
    this.cb4 = cb4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCompleteFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCompleteFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the footer root its layout params, while attachment is done separately so
    // that bind receives the footer root.
    View root = inflater.inflate(R.layout.list_complete_footer, parent, false);
    // Setting attachToParent to true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCompleteFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The four lookups run from cb1 to cb4. With cb2 and cb4 both absent, only cb2 is reported,
    // because the first failure leaves the block.
    missingId: {
      id = R.id.cb1;
      // findViewById searches the root and its descendants, so a check box nested deeper in the
      // footer is still found.
      CheckBox cb1 = rootView.findViewById(id);
      if (cb1 == null) {
        break missingId;
      }

      id = R.id.cb2;
      CheckBox cb2 = rootView.findViewById(id);
      if (cb2 == null) {
        break missingId;
      }

      id = R.id.cb3;
      CheckBox cb3 = rootView.findViewById(id);
      if (cb3 == null) {
        break missingId;
      }

      id = R.id.cb4;
      CheckBox cb4 = rootView.findViewById(id);
      if (cb4 == null) {
        break missingId;
      }

      // The cast requires the root of the passed tree to be a LinearLayout, or it throws
      // ClassCastException.
      return new ListCompleteFooterBinding((LinearLayout) rootView, cb1, cb2, cb3, cb4);
    }
    // id still holds the failed lookup and is turned into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
