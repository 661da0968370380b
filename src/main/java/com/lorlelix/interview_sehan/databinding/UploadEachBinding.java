/*
 * Binds R.layout.upload_each, a RelativeLayout holding a progress bar, a title area and three text
 * views. inflate builds the layout and hands it to bind. bind finds each child by ID and throws
 * naming the first one missing; otherwise it returns an object whose fields are all non-null.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class UploadEachBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * root refers to the same RelativeLayout as rootView, exposed as a public field in addition to
   * getRoot.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView sendtitle;

  @NonNull
  public final TextView txtGuide;

  @NonNull
  public final TextView txtTitle;

  private UploadEachBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar1,
      @NonNull RelativeLayout rlTitle, @NonNull RelativeLayout root, @NonNull TextView sendtitle,
      @NonNull TextView txtGuide, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.progressBar1 = progressBar1;
    this.rlTitle = rlTitle;
    this.root = root;
    this.sendtitle = sendtitle;
    this.txtGuide = txtGuide;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadEachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadEachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView, not the inflater, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.upload_each, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadEachBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressBar1;
      ProgressBar progressBar1 = rootView.findViewById(id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      // The root needs no lookup. A root that is not a RelativeLayout throws ClassCastException
      // here.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.sendtitle;
      TextView sendtitle = rootView.findViewById(id);
      if (sendtitle == null) {
        break missingId;
      }

      id = R.id.txtGuide;
      TextView txtGuide = rootView.findViewById(id);
      if (txtGuide == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new UploadEachBinding((RelativeLayout) rootView, progressBar1, rlTitle, root, sendtitle,
          txtGuide, txtTitle);
    }
    // Reached only by a break, at which point id is the first ID whose findViewById returned null;
    // for example, sendtitle if progressBar1 and rlTitle were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
