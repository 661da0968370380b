/*
 * Binds the views of the activity_chat_rooms layout. The inflate overloads build the view tree and
 * pass its root to bind, which fetches seven required children by id, in the order the fields are
 * declared, and wraps them with the root in one object. The first child not found stops binding
 * with a NullPointerException carrying the resource name of its id. getRoot then returns the root
 * as a ConstraintLayout.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class ActivityChatRoomsBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, typed as ConstraintLayout by the cast in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText edtMsgInput;

  @NonNull
  public final RecyclerView recyclerViewChat;

  @NonNull
  public final RelativeLayout rlMsgInput;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View viewTitle;

  private ActivityChatRoomsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnSend, @NonNull EditText edtMsgInput,
      @NonNull RecyclerView recyclerViewChat, @NonNull RelativeLayout rlMsgInput,
      @NonNull TextView txtTitle, @NonNull View viewTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSend = btnSend;
    this.edtMsgInput = edtMsgInput;
    this.recyclerViewChat = recyclerViewChat;
    this.rlMsgInput = rlMsgInput;
    this.txtTitle = txtTitle;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_rooms, parent, false);
    // Attached by hand after inflating; with attachToParent true the caller must pass a parent, or
    // this call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatRoomsBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block stands in for a chain of nested ifs: each null sends control past the return
    // to the error path, with id left at the lookup that failed.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edtMsgInput;
      EditText edtMsgInput = rootView.findViewById(id);
      if (edtMsgInput == null) {
        break missingId;
      }

      id = R.id.recyclerViewChat;
      RecyclerView recyclerViewChat = rootView.findViewById(id);
      if (recyclerViewChat == null) {
        break missingId;
      }

      id = R.id.rlMsgInput;
      RelativeLayout rlMsgInput = rootView.findViewById(id);
      if (rlMsgInput == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeeded, so every field of the new object is
      // non-null.
      return new ActivityChatRoomsBinding((ConstraintLayout) rootView, btnClose, btnSend,
          edtMsgInput, recyclerViewChat, rlMsgInput, txtTitle, viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
