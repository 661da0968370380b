/*
 * Wraps the recyclerview_item_big5_personality_test layout, a CardView root holding a question
 * text, its number, a five-option RadioGroup and several line and divider views. Callers get an
 * instance either through inflate, which creates the tree and passes it to bind, or by calling
 * bind on an existing tree. bind checks each required id in a fixed order, constructing the
 * binding only when all are present and otherwise throwing with the first missing id. The binding
 * holds final references only, so reusing a row means rebinding data into the same views rather
 * than creating a new binding.
 */
package com.lorlelix.interview_sehan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlelix.interview_sehan.R;

/**
 * Every public field is non-null once an instance exists, because only bind calls the constructor,
 * and only after all its checks pass.
 */
public final class RecyclerviewItemBig5PersonalityTestBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a CardView, which is the type bind casts the root
   * to.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout constLayoutMain;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioButton radio3;

  @NonNull
  public final RadioButton radio4;

  @NonNull
  public final RadioButton radio5;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView txtQuestion;

  @NonNull
  public final TextView txtQuestionNumber;

  @NonNull
  public final View viewDivder;

  @NonNull
  public final View viewUnderLine;

  private RecyclerviewItemBig5PersonalityTestBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout constLayoutMain, @NonNull View lineBottom, @NonNull View lineTop,
      @NonNull RadioButton radio1, @NonNull RadioButton radio2, @NonNull RadioButton radio3,
      @NonNull RadioButton radio4, @NonNull RadioButton radio5, @NonNull RadioGroup radioGroup,
      @NonNull TextView txtQuestion, @NonNull TextView txtQuestionNumber, @NonNull View viewDivder,
      @NonNull View viewUnderLine) {
    this.rootView = rootView;
    this.constLayoutMain = constLayoutMain;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.radio4 = radio4;
    this.radio5 = radio5;
    this.radioGroup = radioGroup;
    this.txtQuestion = txtQuestion;
    this.txtQuestionNumber = txtQuestionNumber;
    this.viewDivder = viewDivder;
    this.viewUnderLine = viewUnderLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemBig5PersonalityTestBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at parent.addView. With false, a non-null parent
   * only shapes the root's layout params.
   */
  @NonNull
  public static RecyclerviewItemBig5PersonalityTestBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recyclerview_item_big5_personality_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is not searched for its own id. Only the views below it are required, and the root's
   * type is checked by the cast at the end.
   */
  @NonNull
  public static RecyclerviewItemBig5PersonalityTestBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.constLayoutMain;
      ConstraintLayout constLayoutMain = rootView.findViewById(id);
      if (constLayoutMain == null) {
        break missingId;
      }

      id = R.id.lineBottom;
      View lineBottom = rootView.findViewById(id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.lineTop;
      View lineTop = rootView.findViewById(id);
      if (lineTop == null) {
        break missingId;
      }

      // radio1 to radio5 are looked up one by one, independently of radioGroup. bind does not
      // check that they sit inside that group, only that each id exists somewhere in the tree.
      id = R.id.radio1;
      RadioButton radio1 = rootView.findViewById(id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      RadioButton radio2 = rootView.findViewById(id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio3;
      RadioButton radio3 = rootView.findViewById(id);
      if (radio3 == null) {
        break missingId;
      }

      id = R.id.radio4;
      RadioButton radio4 = rootView.findViewById(id);
      if (radio4 == null) {
        break missingId;
      }

      id = R.id.radio5;
      RadioButton radio5 = rootView.findViewById(id);
      if (radio5 == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.txtQuestion;
      TextView txtQuestion = rootView.findViewById(id);
      if (txtQuestion == null) {
        break missingId;
      }

      id = R.id.txtQuestionNumber;
      TextView txtQuestionNumber = rootView.findViewById(id);
      if (txtQuestionNumber == null) {
        break missingId;
      }

      id = R.id.viewDivder;
      View viewDivder = rootView.findViewById(id);
      if (viewDivder == null) {
        break missingId;
      }

      // Last in the order, so its absence is reported only if every earlier view was found.
      id = R.id.viewUnderLine;
      View viewUnderLine = rootView.findViewById(id);
      if (viewUnderLine == null) {
        break missingId;
      }

      // The argument order mirrors the constructor, where four parameters are plain View. A
      // swapped lineTop and lineBottom would compile but bind the wrong lines.
      return new RecyclerviewItemBig5PersonalityTestBinding((CardView) rootView, constLayoutMain,
          lineBottom, lineTop, radio1, radio2, radio3, radio4, radio5, radioGroup, txtQuestion,
          txtQuestionNumber, viewDivder, viewUnderLine);
    }
    // id still holds the failed lookup's value, because each break happens right after id is set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
