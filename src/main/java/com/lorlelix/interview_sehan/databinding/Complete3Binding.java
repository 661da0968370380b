/*
 * Binds the complete3 layout. inflate builds the view tree and bind resolves four children by id,
 * in field order, together with the root LinearLayout exposed as linearRoot. If any child is
 * absent, bind throws an exception naming the first missing id, so a returned binding never has a
 * null field.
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

public final class Complete3Binding implements ViewBinding {
  /**
   * Top view of the layout; getRoot returns it and linearRoot refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout linearRoot;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RelativeLayout relativeTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTopPartGuide;

  /**
   * Private, so only bind creates instances, after checking every child.
   */
  private Complete3Binding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull LinearLayout linearRoot, @NonNull ListView listView,
      @NonNull RelativeLayout relativeTitle, @NonNull TextView txtTitle,
      @NonNull TextView txtTopPartGuide) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.linearRoot = linearRoot;
    this.listView = listView;
    this.relativeTitle = relativeTitle;
    this.txtTitle = txtTitle;
    this.txtTopPartGuide = txtTopPartGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Complete3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Complete3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent for layout params but never attaches. This keeps the return
    // value the layout's root, which bind needs. Attaching is then done by hand and requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.complete3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Complete3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break leaves with id naming the lookup that failed; the return below is reached only when
    // all lookups succeed.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it needs no id or null check. A
      // non-LinearLayout root throws ClassCastException here, after btnNext was already found.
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

      id = R.id.txtTopPartGuide;
      TextView txtTopPartGuide = rootView.findViewById(id);
      if (txtTopPartGuide == null) {
        break missingId;
      }

      // rootView and linearRoot are passed as the same instance.
      return new Complete3Binding((LinearLayout) rootView, btnNext, linearRoot, listView,
          relativeTitle, txtTitle, txtTopPartGuide);
    }
    // For example, a missing listView yields a resource name ending in id/listView in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
