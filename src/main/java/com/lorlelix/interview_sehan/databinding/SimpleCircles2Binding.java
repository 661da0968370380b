/*
 * Binds the views of R.layout.simple_circles2: a ViewPager, three ImageButtons, a help FrameLayout
 * with its next button, and a title row. inflate creates the layout and passes it to bind, which
 * looks up each child by ID and constructs the binding only after all are found. The first missing
 * ID ends the search with an exception naming it. Fields are final and assigned once in the
 * private constructor, so a binding always refers to the same view instances.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.lorlelix.interview_sehan.R;

public final class SimpleCircles2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnHelpNext;

  @NonNull
  public final FrameLayout helpLayout;

  @NonNull
  public final LinearLayout linearRoot;

  @NonNull
  public final LinearLayout linearTitle;

  @NonNull
  public final ImageButton page01;

  @NonNull
  public final ImageButton page02;

  @NonNull
  public final ImageButton page03;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView txtTitle;

  private SimpleCircles2Binding(@NonNull LinearLayout rootView, @NonNull Button btnHelpNext,
      @NonNull FrameLayout helpLayout, @NonNull LinearLayout linearRoot,
      @NonNull LinearLayout linearTitle, @NonNull ImageButton page01, @NonNull ImageButton page02,
      @NonNull ImageButton page03, @NonNull ViewPager pager, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnHelpNext = btnHelpNext;
    this.helpLayout = helpLayout;
    this.linearRoot = linearRoot;
    this.linearTitle = linearTitle;
    this.page01 = page01;
    this.page02 = page02;
    this.page03 = page03;
    this.pager = pager;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleCircles2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleCircles2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only shapes the root's layout parameters. Attaching is left to addView,
    // which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.simple_circles2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleCircles2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below. Because id is set
    // before each search, a missing pager is reported as pager even though six earlier lookups
    // succeeded.
    missingId: {
      id = R.id.btnHelpNext;
      Button btnHelpNext = rootView.findViewById(id);
      if (btnHelpNext == null) {
        break missingId;
      }

      id = R.id.helpLayout;
      FrameLayout helpLayout = rootView.findViewById(id);
      if (helpLayout == null) {
        break missingId;
      }

      // linearRoot is the root view itself, so it skips the lookup and null check and is the same
      // object getRoot returns.
      LinearLayout linearRoot = (LinearLayout) rootView;

      id = R.id.linearTitle;
      LinearLayout linearTitle = rootView.findViewById(id);
      if (linearTitle == null) {
        break missingId;
      }

      id = R.id.page01;
      ImageButton page01 = rootView.findViewById(id);
      if (page01 == null) {
        break missingId;
      }

      id = R.id.page02;
      ImageButton page02 = rootView.findViewById(id);
      if (page02 == null) {
        break missingId;
      }

      id = R.id.page03;
      ImageButton page03 = rootView.findViewById(id);
      if (page03 == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root field and linearRoot both receive the same LinearLayout, and the cast fails with
      // ClassCastException for any other root type.
      return new SimpleCircles2Binding((LinearLayout) rootView, btnHelpNext, helpLayout, linearRoot,
          linearTitle, page01, page02, page03, pager, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
