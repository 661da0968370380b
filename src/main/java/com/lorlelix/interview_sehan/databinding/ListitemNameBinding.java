/*
 * Binds the listitem_name layout, a LinearLayout root with an image button and a name text, to
 * typed fields. bind fails with a NullPointerException naming the first of the two that is absent.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class ListitemNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton muteSubscriber;

  @NonNull
  public final TextView txtName;

  /**
   * Only bind calls this, after both lookups succeed.
   */
  private ListitemNameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton muteSubscriber, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.muteSubscriber = muteSubscriber;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater. A true attachToParent therefore
    // requires a parent.
    View root = inflater.inflate(R.layout.listitem_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNameBinding bind(@NonNull View rootView) {
    int id;
    // If muteSubscriber is absent, the block exits at once and txtName is never looked up.
    missingId: {
      id = R.id.muteSubscriber;
      ImageButton muteSubscriber = rootView.findViewById(id);
      if (muteSubscriber == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListitemNameBinding((LinearLayout) rootView, muteSubscriber, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
