/*
 * Binds the activity_video_interview_waiting_room layout. inflate builds the view tree and passes
 * its root to bind, which resolves ten child views by id and stores them in public final fields.
 * Lookups follow field order, and the first id not found aborts construction with an exception
 * naming it. A returned binding therefore never holds a null field.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

public final class ActivityVideoInterviewWaitingRoomBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; bind requires it to be a ConstraintLayout and getRoot returns
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final Guideline guideLine1;

  @NonNull
  public final Guideline guideLine2;

  @NonNull
  public final ImageButton imgBtnChat;

  @NonNull
  public final TextView txtNewMsgCount;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtWaitingRoomGuide;

  @NonNull
  public final TextView txtWating;

  @NonNull
  public final View viewBgNewChatTransparent;

  @NonNull
  public final View viewTitle;

  /**
   * Private; reached only from bind after every lookup succeeded, so all arguments are non-null.
   */
  private ActivityVideoInterviewWaitingRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFinish, @NonNull Guideline guideLine1, @NonNull Guideline guideLine2,
      @NonNull ImageButton imgBtnChat, @NonNull TextView txtNewMsgCount,
      @NonNull TextView txtTitle, @NonNull TextView txtWaitingRoomGuide,
      @NonNull TextView txtWating, @NonNull View viewBgNewChatTransparent,
      @NonNull View viewTitle) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.guideLine1 = guideLine1;
    this.guideLine2 = guideLine2;
    this.imgBtnChat = imgBtnChat;
    this.txtNewMsgCount = txtNewMsgCount;
    this.txtTitle = txtTitle;
    this.txtWaitingRoomGuide = txtWaitingRoomGuide;
    this.txtWating = txtWating;
    this.viewBgNewChatTransparent = viewBgNewChatTransparent;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static ActivityVideoInterviewWaitingRoomBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout params and never attaches, so it returns the layout's
   * root instead of parent. The root is attached by hand when asked, which requires parent to be
   * non-null in that case.
   */
  @NonNull
  public static ActivityVideoInterviewWaitingRoomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_interview_waiting_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoInterviewWaitingRoomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // On break, control skips the return and id names the view that was not found.
    missingId: {
      id = R.id.btnFinish;
      Button btnFinish = rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      // Fields guideLine1 and guideLine2 are filled from ids guide_line_1 and guide_line_2.
      // Renaming either resource id means changing the lookup here.
      id = R.id.guide_line_1;
      Guideline guideLine1 = rootView.findViewById(id);
      if (guideLine1 == null) {
        break missingId;
      }

      id = R.id.guide_line_2;
      Guideline guideLine2 = rootView.findViewById(id);
      if (guideLine2 == null) {
        break missingId;
      }

      id = R.id.imgBtnChat;
      ImageButton imgBtnChat = rootView.findViewById(id);
      if (imgBtnChat == null) {
        break missingId;
      }

      id = R.id.txtNewMsgCount;
      TextView txtNewMsgCount = rootView.findViewById(id);
      if (txtNewMsgCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtWaitingRoomGuide;
      TextView txtWaitingRoomGuide = rootView.findViewById(id);
      if (txtWaitingRoomGuide == null) {
        break missingId;
      }

      id = R.id.txtWating;
      TextView txtWating = rootView.findViewById(id);
      if (txtWating == null) {
        break missingId;
      }

      id = R.id.viewBgNewChatTransparent;
      View viewBgNewChatTransparent = rootView.findViewById(id);
      if (viewBgNewChatTransparent == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all ten children were found.
      return new ActivityVideoInterviewWaitingRoomBinding((ConstraintLayout) rootView, btnFinish,
          guideLine1, guideLine2, imgBtnChat, txtNewMsgCount, txtTitle, txtWaitingRoomGuide,
          txtWating, viewBgNewChatTransparent, viewTitle);
    }
    // The resource name, such as one ending in id/btnFinish, goes into the message so a broken
    // layout shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
