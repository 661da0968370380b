/*
 * Binds the liveactivity layout, a CoordinatorLayout root with twelve required child views, to
 * typed final fields. The children include buttons, image buttons, a list and containers. inflate
 * builds the tree and passes it to bind, which resolves each child by id in a fixed order and
 * throws on the first one that is absent. One field, layoutRoot, is the root itself rather than a
 * looked-up child, so it and getRoot() return the same object.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class LiveactivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton changecam;

  @NonNull
  public final Button exitlive;

  @NonNull
  public final LinearLayout fragmentSubContainer;

  @NonNull
  public final ImageButton imgBtnChat;

  @NonNull
  public final ImageView imgNotifyNewMsg;

  @NonNull
  public final CoordinatorLayout layoutRoot;

  @NonNull
  public final ImageButton mutepublisher;

  @NonNull
  public final ImageButton nocampublisher;

  @NonNull
  public final FrameLayout publisherView;

  @NonNull
  public final Button showSubscriberlist;

  @NonNull
  public final LinearLayout subscriberView;

  @NonNull
  public final ListView subscriberlist;

  @NonNull
  public final TextView txtNewMsg;

  /**
   * Only bind calls this, once every lookup has succeeded. layoutRoot and rootView receive the
   * same view.
   */
  private LiveactivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton changecam, @NonNull Button exitlive,
      @NonNull LinearLayout fragmentSubContainer, @NonNull ImageButton imgBtnChat,
      @NonNull ImageView imgNotifyNewMsg, @NonNull CoordinatorLayout layoutRoot,
      @NonNull ImageButton mutepublisher, @NonNull ImageButton nocampublisher,
      @NonNull FrameLayout publisherView, @NonNull Button showSubscriberlist,
      @NonNull LinearLayout subscriberView, @NonNull ListView subscriberlist,
      @NonNull TextView txtNewMsg) {
    this.rootView = rootView;
    this.changecam = changecam;
    this.exitlive = exitlive;
    this.fragmentSubContainer = fragmentSubContainer;
    this.imgBtnChat = imgBtnChat;
    this.imgNotifyNewMsg = imgNotifyNewMsg;
    this.layoutRoot = layoutRoot;
    this.mutepublisher = mutepublisher;
    this.nocampublisher = nocampublisher;
    this.publisherView = publisherView;
    this.showSubscriberlist = showSubscriberlist;
    this.subscriberView = subscriberView;
    this.subscriberlist = subscriberlist;
    this.txtNewMsg = txtNewMsg;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. If attachToParent is true, the root is added to
    // parent below, which must then not be null.
    View root = inflater.inflate(R.layout.liveactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveactivityBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break the error path reports the view that
    // was missing. Lookups after the first miss never run.
    missingId: {
      id = R.id.changecam;
      ImageButton changecam = rootView.findViewById(id);
      if (changecam == null) {
        break missingId;
      }

      id = R.id.exitlive;
      Button exitlive = rootView.findViewById(id);
      if (exitlive == null) {
        break missingId;
      }

      id = R.id.fragment_sub_container;
      LinearLayout fragmentSubContainer = rootView.findViewById(id);
      if (fragmentSubContainer == null) {
        break missingId;
      }

      id = R.id.imgBtnChat;
      ImageButton imgBtnChat = rootView.findViewById(id);
      if (imgBtnChat == null) {
        break missingId;
      }

      id = R.id.imgNotifyNewMsg;
      ImageView imgNotifyNewMsg = rootView.findViewById(id);
      if (imgNotifyNewMsg == null) {
        break missingId;
      }

      // This is the root view cast to CoordinatorLayout, not a lookup, so it has no id and no null
      // check. If the root is another type, ClassCastException is thrown here, before the
      // remaining lookups run.
      CoordinatorLayout layoutRoot = (CoordinatorLayout) rootView;

      id = R.id.mutepublisher;
      ImageButton mutepublisher = rootView.findViewById(id);
      if (mutepublisher == null) {
        break missingId;
      }

      id = R.id.nocampublisher;
      ImageButton nocampublisher = rootView.findViewById(id);
      if (nocampublisher == null) {
        break missingId;
      }

      id = R.id.publisherView;
      FrameLayout publisherView = rootView.findViewById(id);
      if (publisherView == null) {
        break missingId;
      }

      id = R.id.showSubscriberlist;
      Button showSubscriberlist = rootView.findViewById(id);
      if (showSubscriberlist == null) {
        break missingId;
      }

      id = R.id.subscriberView;
      LinearLayout subscriberView = rootView.findViewById(id);
      if (subscriberView == null) {
        break missingId;
      }

      id = R.id.subscriberlist;
      ListView subscriberlist = rootView.findViewById(id);
      if (subscriberlist == null) {
        break missingId;
      }

      id = R.id.txtNewMsg;
      TextView txtNewMsg = rootView.findViewById(id);
      if (txtNewMsg == null) {
        break missingId;
      }

      // The root is cast a second time here; it is the same object already held in layoutRoot.
      return new LiveactivityBinding((CoordinatorLayout) rootView, changecam, exitlive,
          fragmentSubContainer, imgBtnChat, imgNotifyNewMsg, layoutRoot, mutepublisher,
          nocampublisher, publisherView, showSubscriberlist, subscriberView, subscriberlist,
          txtNewMsg);
    }
    // The name comes from the last stored id, so layoutRoot can never be the one reported, because
    // it sets no id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
