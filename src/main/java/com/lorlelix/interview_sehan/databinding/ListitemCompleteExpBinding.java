/*
 * Binds the listitem_complete_exp layout, a RelativeLayout root with two images, a container and
 * three other required views, to typed fields. inflate builds the tree and passes it to bind. bind
 * resolves each view by id and throws on the first missing one.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class ListitemCompleteExpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgShow;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final View listViewLine;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final TextView txtNum;

  @NonNull
  public final TextView txtType;

  /**
   * Called only from bind once all six views are found, so the fields are guaranteed non-null.
   */
  private ListitemCompleteExpBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgShow,
      @NonNull LinearLayout linearContent, @NonNull View listViewLine,
      @NonNull ImageView resultImage, @NonNull TextView txtNum, @NonNull TextView txtType) {
    this.rootView = rootView;
    this.imgShow = imgShow;
    this.linearContent = linearContent;
    this.listViewLine = listViewLine;
    this.resultImage = resultImage;
    this.txtNum = txtNum;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCompleteExpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCompleteExpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; adding to the parent is done in the next step.
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_complete_exp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCompleteExpBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written and stop at the first null. id always holds the id of the
    // lookup that ran last, which is the failing one on a break.
    missingId: {
      id = R.id.imgShow;
      ImageView imgShow = rootView.findViewById(id);
      if (imgShow == null) {
        break missingId;
      }

      id = R.id.linearContent;
      LinearLayout linearContent = rootView.findViewById(id);
      if (linearContent == null) {
        break missingId;
      }

      id = R.id.listViewLine;
      View listViewLine = rootView.findViewById(id);
      if (listViewLine == null) {
        break missingId;
      }

      id = R.id.resultImage;
      ImageView resultImage = rootView.findViewById(id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.txtNum;
      TextView txtNum = rootView.findViewById(id);
      if (txtNum == null) {
        break missingId;
      }

      id = R.id.txtType;
      TextView txtType = rootView.findViewById(id);
      if (txtType == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ListitemCompleteExpBinding((RelativeLayout) rootView, imgShow, linearContent,
          listViewLine, resultImage, txtNum, txtType);
    }
    // The failing id is turned into its package:id/name form, so the message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
