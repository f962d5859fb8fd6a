/*
 * Inflates or wraps the restore layout and looks up its ten required views once, keeping them as
 * fields. The screen can then reach the email, password, secret key and backup id inputs, their
 * layouts, the restore button and the scan-instead text without searching again. Both inflate
 * overloads end in bind, which checks each ID in a fixed order and fails on the first one that is
 * absent. The root must be a ScrollView, because bind casts it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.talvalor.protect.R;

/**
 * Holds the views of the older version's restore layout (RestoreActivity).
 */
public final class ActivityRestoreBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot returns typed as ScrollView rather than as a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout secretKeyLayout;

  @NonNull
  public final TextInputEditText secretKeyInput;

  @NonNull
  public final TextInputLayout backupIdLayout;

  @NonNull
  public final TextInputEditText backupIdInput;

  @NonNull
  public final MaterialButton restoreButton;

  @NonNull
  public final TextView scanInstead;

  private ActivityRestoreBinding(@NonNull ScrollView rootView,
      @NonNull TextInputLayout emailLayout,
      @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout passwordLayout,
      @NonNull TextInputEditText passwordInput,
      @NonNull TextInputLayout secretKeyLayout,
      @NonNull TextInputEditText secretKeyInput,
      @NonNull TextInputLayout backupIdLayout,
      @NonNull TextInputEditText backupIdInput,
      @NonNull MaterialButton restoreButton,
      @NonNull TextView scanInstead) {
    this.rootView = rootView;
    this.emailLayout = emailLayout;
    this.emailInput = emailInput;
    this.passwordLayout = passwordLayout;
    this.passwordInput = passwordInput;
    this.secretKeyLayout = secretKeyLayout;
    this.secretKeyInput = secretKeyInput;
    this.backupIdLayout = backupIdLayout;
    this.backupIdInput = backupIdInput;
    this.restoreButton = restoreButton;
    this.scanInstead = scanInstead;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is asked for, then adds the root by
    // hand below. A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_restore, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestoreBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the view that was not found.
    int id;
    // Each lookup leaves this labelled block on the first null. The block returns only when all
    // ten views are found, so reaching the code after it always means a view is missing.
    missingId: {
      id = R.id.email_layout;
      // Searches rootView's children for the ID. A view with this ID but of another class fails
      // the assignment with ClassCastException rather than breaking out.
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.email_input;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.password_input;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.secret_key_layout;
      TextInputLayout secretKeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (secretKeyLayout == null) {
        break missingId;
      }

      id = R.id.secret_key_input;
      TextInputEditText secretKeyInput = ViewBindings.findChildViewById(rootView, id);
      if (secretKeyInput == null) {
        break missingId;
      }

      id = R.id.backup_id_layout;
      TextInputLayout backupIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (backupIdLayout == null) {
        break missingId;
      }

      id = R.id.backup_id_input;
      TextInputEditText backupIdInput = ViewBindings.findChildViewById(rootView, id);
      if (backupIdInput == null) {
        break missingId;
      }

      id = R.id.restore_button;
      MaterialButton restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.scan_instead;
      TextView scanInstead = ViewBindings.findChildViewById(rootView, id);
      if (scanInstead == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ScrollView.
      return new ActivityRestoreBinding((ScrollView) rootView, emailLayout, emailInput, passwordLayout, passwordInput, secretKeyLayout, secretKeyInput, backupIdLayout, backupIdInput, restoreButton, scanInstead);
    }
    // Turns the numeric ID into its resource name for the message, for example a name ending in
    // id/scan_instead when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the ID's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
