/*
 * Wraps the root LinearLayout of R.layout.sendvideo with no child fields, so the binding only
 * gives typed access to the root through getRoot.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class SendvideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SendvideoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendvideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView, not by the inflater, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.sendvideo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendvideoBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this null check is the only validation. The cast
    // below throws ClassCastException if the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SendvideoBinding((LinearLayout) rootView);
  }
}
