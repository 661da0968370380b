/*
 * Wraps the recyclerview_item_chatrooms layout, a RelativeLayout root with five TextViews. inflate
 * builds the tree and passes it to bind, which requires each TextView id in turn and throws with
 * the first absent one. The root is kept for getRoot, and the text views are public final fields
 * that callers fill in.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class RecyclerviewItemChatroomsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtMyMsg;

  @NonNull
  public final TextView txtTargetName;

  @NonNull
  public final TextView txtYourMsg;

  @NonNull
  public final TextView txtYourMsgDirectMsgLabel;

  @NonNull
  public final TextView txtYourName;

  private RecyclerviewItemChatroomsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtMyMsg, @NonNull TextView txtTargetName, @NonNull TextView txtYourMsg,
      @NonNull TextView txtYourMsgDirectMsgLabel, @NonNull TextView txtYourName) {
    this.rootView = rootView;
    this.txtMyMsg = txtMyMsg;
    this.txtTargetName = txtTargetName;
    this.txtYourMsg = txtYourMsg;
    this.txtYourMsgDirectMsgLabel = txtYourMsgDirectMsgLabel;
    this.txtYourName = txtYourName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemChatroomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemChatroomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. It is added only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_item_chatrooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The five TextViews are checked in the order of the fields they fill. If, say, txtYourMsg and
   * txtYourName are both missing, the message names txtYourMsg.
   */
  @NonNull
  public static RecyclerviewItemChatroomsBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.txtMyMsg;
      TextView txtMyMsg = rootView.findViewById(id);
      if (txtMyMsg == null) {
        break missingId;
      }

      id = R.id.txtTargetName;
      TextView txtTargetName = rootView.findViewById(id);
      if (txtTargetName == null) {
        break missingId;
      }

      id = R.id.txtYourMsg;
      TextView txtYourMsg = rootView.findViewById(id);
      if (txtYourMsg == null) {
        break missingId;
      }

      id = R.id.txtYourMsgDirectMsgLabel;
      TextView txtYourMsgDirectMsgLabel = rootView.findViewById(id);
      if (txtYourMsgDirectMsgLabel == null) {
        break missingId;
      }

      id = R.id.txtYourName;
      TextView txtYourName = rootView.findViewById(id);
      if (txtYourName == null) {
        break missingId;
      }

      // Only reached with all five views found. The cast requires a RelativeLayout root.
      return new RecyclerviewItemChatroomsBinding((RelativeLayout) rootView, txtMyMsg,
          txtTargetName, txtYourMsg, txtYourMsgDirectMsgLabel, txtYourName);
    }
    // Resolves the numeric id to its resource name, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
