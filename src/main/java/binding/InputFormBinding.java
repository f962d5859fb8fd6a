/*
 * Gives typed, direct access to the views of the inputForm layout. Either inflate overload builds
 * the tree from R.layout.inputForm and passes its root to bind. bind resolves fifteen required
 * children by id and stores them, with the root, in final fields. bind can also be called on a
 * tree inflated elsewhere, as long as its root is a LinearLayout holding all those ids. After
 * construction the object only hands out what bind found and does no further lookups.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalor.protect.R;

public final class InputFormBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot; bind fills it by
   * casting the view it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final LinearLayout bottomRow;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView footerSummary;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final TextView iconView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private InputFormBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText editText,
      @NonNull TextInputLayout inputLayout, @NonNull LinearLayout actionRow,
      @NonNull LinearLayout bottomRow, @NonNull LinearLayout buttonRow, @NonNull View divider,
      @NonNull LinearLayout footerRow, @NonNull TextView counterText, @NonNull TextView errorText,
      @NonNull TextView footerSummary, @NonNull TextView footerText, @NonNull TextView helperText,
      @NonNull TextView iconView, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.editText = editText;
    this.inputLayout = inputLayout;
    this.actionRow = actionRow;
    this.bottomRow = bottomRow;
    this.buttonRow = buttonRow;
    this.divider = divider;
    this.footerRow = footerRow;
    this.counterText = counterText;
    this.errorText = errorText;
    this.footerSummary = footerSummary;
    this.footerText = footerText;
    this.helperText = helperText;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * Returns the exact LinearLayout that bind received, typed narrower than View so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the parent build layout parameters from
    // the root's layout_ attributes without adding the root; attaching is done separately below.
    View root = inflater.inflate(R.layout.inputForm, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so a missing child is reported only once the root
    // is already inside parent.
    return bind(root);
  }

  /**
   * Resolves every required child of rootView by id and either returns a complete binding or
   * throws; it never returns a partly filled one.
   */
  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The labeled block gives all failed lookups a single exit: each break leaves id holding the
    // id just tried, and only a full pass reaches the return inside the block.
    missingId: {
      // Lookups run in this order, not field order, so if editText and titleText were both absent
      // the error would name editText. A view found under the right id but of another class fails
      // with ClassCastException on assignment instead, because the generic result is cast there.
      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.helperText;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.actionRow;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.buttonRow;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.iconView;
      TextView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.counterText;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.footerRow;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.footerSummary;
      TextView footerSummary = ViewBindings.findChildViewById(rootView, id);
      if (footerSummary == null) {
        break missingId;
      }

      id = R.id.bottomRow;
      LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order; the root cast
      // throws ClassCastException if the layout's root is not a LinearLayout.
      return new InputFormBinding((LinearLayout) rootView, editText, inputLayout, actionRow,
          bottomRow, buttonRow, divider, footerRow, counterText, errorText, footerSummary,
          footerText, helperText, iconView, subtitleText, titleText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so a
    // missing footerRow produces text ending in id/footerRow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
