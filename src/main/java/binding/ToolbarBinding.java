/*
 * Binds a layout whose root view is itself a MaterialToolbar, so there are no children to look up.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ToolbarBinding(@NonNull MaterialToolbar rootView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would yield a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and toolbar refer to the same object; a root of any other type fails here with
    // ClassCastException.
    MaterialToolbar toolbar = (MaterialToolbar) rootView;

    return new ToolbarBinding((MaterialToolbar) rootView, toolbar);
  }
}
