/*
 * Gives typed access to the progressButton layout. inflate builds the tree from
 * R.layout.progressButton and hands its root to bind. bind finds six children by id: container,
 * input, formInputLayout, contentRow, progressBar and submitButton. buttonRow is the LinearLayout
 * root itself. Lookups stop at the first absent id and throw a NullPointerException that names it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalor.protect.R;

public final class ProgressButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView and getRoot(); bind assigns the cast root here rather than finding
   * a child.
   */
  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final LinearLayout contentRow;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextInputEditText input;

  /**
   * Filled from R.id.formInputLayout, so the field name and the id differ.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatButton submitButton;

  /**
   * Private; only bind creates instances, after every lookup has succeeded, and it passes the root
   * twice, as rootView and as buttonRow.
   */
  private ProgressButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttonRow,
      @NonNull LinearLayout contentRow, @NonNull FrameLayout container,
      @NonNull TextInputEditText input, @NonNull TextInputLayout inputLayout,
      @NonNull ProgressBar progressBar, @NonNull AppCompatButton submitButton) {
    this.rootView = rootView;
    this.buttonRow = buttonRow;
    this.contentRow = contentRow;
    this.container = container;
    this.input = input;
    this.inputLayout = inputLayout;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.progressButton, using parent only for layout parameters, then optionally
   * attaches the root and binds it.
   */
  @NonNull
  public static ProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progressButton, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressButtonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.formInputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.contentRow;
      LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      // This cast throws ClassCastException for a root that is not a LinearLayout, after the first
      // four lookups have passed; the later cast in the return then cannot fail.
      LinearLayout buttonRow = (LinearLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.submitButton;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new ProgressButtonBinding((LinearLayout) rootView, buttonRow, contentRow, container,
          input, inputLayout, progressBar, submitButton);
    }
    // Reports the last id tried, by resource name, for example one ending in id/submitButton when
    // only the button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
