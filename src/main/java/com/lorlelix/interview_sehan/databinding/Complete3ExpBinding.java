/*
 * Binds the complete3_exp layout. inflate builds the tree and bind resolves btnNext, btnRetry,
 * listView, relativeTitle and txtTitle by id, and exposes the root LinearLayout as linearRoot. The
 * first child not found aborts with an exception naming its id, so every field of a returned
 * binding is non-null.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class Complete3ExpBinding implements ViewBinding {
  /**
   * The inflated layout's top view, shared with linearRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final LinearLayout linearRoot;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RelativeLayout relativeTitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; arguments come from bind, which has checked each for null.
   */
  private Complete3ExpBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull Button btnRetry, @NonNull LinearLayout linearRoot, @NonNull ListView listView,
      @NonNull RelativeLayout relativeTitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnRetry = btnRetry;
    this.linearRoot = linearRoot;
    this.listView = listView;
    this.relativeTitle = relativeTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Complete3ExpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Complete3ExpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back; when attachToParent is true the
    // root is added manually and parent must not be null.
    View root = inflater.inflate(R.layout.complete3_exp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Complete3ExpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Lookups run in field order, and a break exits with id still set to the failed one.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      // Cast, not looked up, because the root itself is the LinearLayout. A root of another type
      // throws ClassCastException here, after both buttons were found.
      LinearLayout linearRoot = (LinearLayout) rootView;

      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.relativeTitle;
      RelativeLayout relativeTitle = rootView.findViewById(id);
      if (relativeTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The return is reached only after all five lookups returned non-null.
      return new Complete3ExpBinding((LinearLayout) rootView, btnNext, btnRetry, linearRoot,
          listView, relativeTitle, txtTitle);
    }
    // The numeric id becomes a package:type/entry name, so a missing btnRetry shows up as a name
    // ending in id/btnRetry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
