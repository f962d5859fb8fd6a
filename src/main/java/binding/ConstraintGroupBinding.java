/*
 * Binds a ConstraintLayout holding eight text views and four Group helpers into one object with a
 * typed field for each. The inflate overloads load layout_constraint_group and pass the new root
 * to bind; callers that already have the view call bind directly. bind resolves all twelve
 * children or throws naming the first missing id. After that an instance only hands out the stored
 * references and getRoot, with no further state.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalor.protect.R;

public final class ConstraintGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final Group fourthGroup;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final Group thirdGroup;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final Group titleGroup;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance comes from bind with all twelve views already found. Parameters run
   * alphabetically by field name, not in lookup order, so match arguments by name when editing.
   */
  private ConstraintGroupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fifthText,
      @NonNull TextView firstText, @NonNull Group fourthGroup, @NonNull TextView fourthText,
      @NonNull Group secondGroup, @NonNull TextView secondText, @NonNull TextView seventhText,
      @NonNull TextView sixthText, @NonNull Group thirdGroup, @NonNull TextView thirdText,
      @NonNull Group titleGroup, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.fifthText = fifthText;
    this.firstText = firstText;
    this.fourthGroup = fourthGroup;
    this.fourthText = fourthText;
    this.secondGroup = secondGroup;
    this.secondText = secondText;
    this.seventhText = seventhText;
    this.sixthText = sixthText;
    this.thirdGroup = thirdGroup;
    this.thirdText = thirdText;
    this.titleGroup = titleGroup;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the root gets no layout params derived from a container and stays
   * detached.
   */
  @NonNull
  public static ConstraintGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build the root's layout params. Attach is
   * always false there so the call returns the inflated root, not the parent. Attaching is then
   * done by addView, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ConstraintGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_constraint_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the fresh root right away means a layout lacking any expected id fails here rather
    // than at first use of a field.
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout for the cast on success. Each null check jumps out of the
   * labelled block, leaving id at the lookup that failed.
   */
  @NonNull
  public static ConstraintGroupBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title_group;
      Group titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.second_group;
      Group secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.fifth_text;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.third_group;
      Group thirdGroup = ViewBindings.findChildViewById(rootView, id);
      if (thirdGroup == null) {
        break missingId;
      }

      id = R.id.fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // The sixthText field is filled from primary_text; the field name and the id do not match,
      // so search by id when tracing this view in the layout.
      id = R.id.primary_text;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.fourth_group;
      Group fourthGroup = ViewBindings.findChildViewById(rootView, id);
      if (fourthGroup == null) {
        break missingId;
      }

      id = R.id.seventh_text;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      return new ConstraintGroupBinding((ConstraintLayout) rootView, fifthText, firstText,
          fourthGroup, fourthText, secondGroup, secondText, seventhText, sixthText, thirdGroup,
          thirdText, titleGroup, titleText);
    }
    // id is the last one assigned before the break. For example, if title_text exists but
    // title_group does not, the message names title_group, and nothing after it is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
