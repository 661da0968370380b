/*
 * Binds the dlg_prof_profile layout to a close button and a WebView. inflate creates the layout,
 * attaches it to a parent only on request, and passes the root to bind. bind finds both ids in
 * order and throws with the name of the first one missing.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class DlgProfProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final WebView webPopup;

  /**
   * Only bind calls this, so both views are always present once an instance exists.
   */
  private DlgProfProfileBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClose,
      @NonNull WebView webPopup) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.webPopup = webPopup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgProfProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgProfProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below, so bind receives the layout
    // root and not the parent.
    View root = inflater.inflate(R.layout.dlg_prof_profile, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgProfProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btnClose;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.webPopup;
      WebView webPopup = rootView.findViewById(id);
      if (webPopup == null) {
        break missingId;
      }

      // The root of the tree passed in must be a RelativeLayout, or the cast throws
      // ClassCastException.
      return new DlgProfProfileBinding((RelativeLayout) rootView, btnClose, webPopup);
    }
    // id holds the lookup that failed, because each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
