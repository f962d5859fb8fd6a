/*
 * Binds layout_spinner, a LinearLayout containing an inner LinearLayout, a title and a subtitle
 * TextView, and a Spinner. Instances come from inflate, which loads the layout and calls bind, or
 * from bind on an existing view. bind checks the four children in order and throws naming the
 * first absent one, so a returned binding always has every field set.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalor.protect.R;

public final class SpinnerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Spinner spinner;

  private SpinnerLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.layout = layout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching; the root gets no parent-derived layout
   * params.
   */
  @NonNull
  public static SpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater makes it return the inflated root instead of the parent, which
   * bind needs. Attaching is then done by addView, so attachToParent true requires a non-null
   * parent.
   */
  @NonNull
  public static SpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if spinner_layout, spinner_title and spinner_subtitle exist but spinner does not, the
   * first three lookups pass and id is left at R.id.spinner. The exception then names that id.
   */
  @NonNull
  public static SpinnerLayoutBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.spinner_layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.spinner_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.spinner_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout, matching getRoot's return type.
      return new SpinnerLayoutBinding((LinearLayout) rootView, layout, titleText, subtitleText,
          spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
