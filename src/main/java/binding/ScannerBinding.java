/*
 * Gives typed access to the scanner layout, whose RelativeLayout root holds a DecoratedBarcodeView
 * from com.journeyapps.barcodescanner. The root also holds an image, a status text, an overlay
 * frame, a progress bar, a flashlight image and a CoordinatorLayout. inflate builds the tree from
 * R.layout.scanner and passes its root to bind. bind resolves all seven children by id and throws
 * a NullPointerException naming the first one that is missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalor.protect.R;

public final class ScannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final ImageView flashlight;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout overlay;

  /**
   * Filled from R.id.progressBar, so the field name and its id differ.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView statusText;

  /**
   * Private; only bind calls it, and only after all seven views have been found.
   */
  private ScannerBinding(@NonNull RelativeLayout rootView,
      @NonNull DecoratedBarcodeView barcodeView, @NonNull ImageView flashlight,
      @NonNull ImageView image, @NonNull CoordinatorLayout coordinator,
      @NonNull FrameLayout overlay, @NonNull ProgressBar progress, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.flashlight = flashlight;
    this.image = image;
    this.coordinator = coordinator;
    this.overlay = overlay;
    this.progress = progress;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent supplying layout parameters only, attaches by hand if asked, then binds.
   */
  @NonNull
  public static ScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scanner, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Lookups start with image and end with coordinator, so if both are absent the error names
      // image.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.barcodeView;
      DecoratedBarcodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.flashlight;
      ImageView flashlight = ViewBindings.findChildViewById(rootView, id);
      if (flashlight == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the scanner layout's root is not a
      // RelativeLayout.
      return new ScannerBinding((RelativeLayout) rootView, barcodeView, flashlight, image,
          coordinator, overlay, progress, statusText);
    }
    // Names the id that failed, for example one ending in id/progressBar when the progress field's
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
