/*
 * Binds the griditem_game layout, whose root is a SquareLayout, to two images and two texts.
 * inflate creates the layout, attaches it only when asked, and hands the root to bind. bind checks
 * four ids in a fixed order and builds the binding only if all of them are found. If one is
 * missing, it throws with that id's resource name.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;
import com.lorlelix.interview_sehan.ai.SquareLayout;

/**
 * Every field is final and non-null once the object is built, so holders reusing this binding can
 * touch the views directly.
 */
public final class GriditemGameBinding implements ViewBinding {
  @NonNull
  private final SquareLayout rootView;

  @NonNull
  public final ImageView imgDone;

  @NonNull
  public final ImageView imgGame;

  @NonNull
  public final TextView txtStart;

  @NonNull
  public final TextView txtTitle;

  private GriditemGameBinding(@NonNull SquareLayout rootView, @NonNull ImageView imgDone,
      @NonNull ImageView imgGame, @NonNull TextView txtStart, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgDone = imgDone;
    this.imgGame = imgGame;
    this.txtStart = txtStart;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GriditemGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GriditemGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, while attachment is deferred so that the
    // returned view is the item root itself.
    View root = inflater.inflate(R.layout.griditem_game, parent, false);
    // Attaching requires a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GriditemGameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in field order, so when several views are missing only the first, imgDone before
    // imgGame and so on, is reported.
    missingId: {
      id = R.id.imgDone;
      ImageView imgDone = rootView.findViewById(id);
      if (imgDone == null) {
        break missingId;
      }

      id = R.id.imgGame;
      ImageView imgGame = rootView.findViewById(id);
      if (imgGame == null) {
        break missingId;
      }

      id = R.id.txtStart;
      TextView txtStart = rootView.findViewById(id);
      if (txtStart == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root of the passed tree is a
      // SquareLayout, even when all four ids were found.
      return new GriditemGameBinding((SquareLayout) rootView, imgDone, imgGame, txtStart, txtTitle);
    }
    // The id left from the failed step is turned into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
