/*
 * Holds typed references into a ConstraintLayout built around a CountdownDial, with five text
 * views, four image views, two LinearLayouts, a FrameLayout, a Barrier and two Groups. Only bind
 * is offered, so callers inflate or obtain the root themselves and hand it in. bind looks up all
 * sixteen children once and either returns a complete binding or throws naming the first absent
 * id. Afterwards the object is read-only: every field is final and getRoot returns the view given
 * to bind.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalor.protect.R;
import com.talvalor.ui.misc.CountdownDial;

public final class CountdownLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Group are ConstraintLayout helpers that position or show and hide the views they
   * reference. They are bound like any child so callers can adjust them.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed as CountdownDial, so the view with id countdown_dial must be that class or a subclass. A
   * mismatch surfaces as a ClassCastException at the assignment in bind.
   */
  @NonNull
  public final CountdownDial countdownDial;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final Group footerGroup;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final Group stackGroup;

  @NonNull
  public final TextView statusText;

  /**
   * Private, so instances come only from bind after all sixteen lookups succeed. The argument
   * order differs from both the lookup order and the field order, so match arguments by name when
   * adding or removing a view.
   */
  private CountdownLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView badgeText, @NonNull LinearLayout contentLayout,
      @NonNull CountdownDial countdownDial, @NonNull FrameLayout frameContainer,
      @NonNull ImageView footerIcon, @NonNull Group footerGroup,
      @NonNull LinearLayout footerLayout, @NonNull ImageView iconView, @NonNull TextView labelText,
      @NonNull ImageView leftIcon, @NonNull TextView primaryText, @NonNull ImageView rightIcon,
      @NonNull TextView secondaryText, @NonNull Group stackGroup, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.badgeText = badgeText;
    this.contentLayout = contentLayout;
    this.countdownDial = countdownDial;
    this.frameContainer = frameContainer;
    this.footerIcon = footerIcon;
    this.footerGroup = footerGroup;
    this.footerLayout = footerLayout;
    this.iconView = iconView;
    this.labelText = labelText;
    this.leftIcon = leftIcon;
    this.primaryText = primaryText;
    this.rightIcon = rightIcon;
    this.secondaryText = secondaryText;
    this.stackGroup = stackGroup;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout for the cast in the return. Lookups stop at the first
   * absent id, so a layout missing several views reports only the earliest in this sequence. For
   * example, with both footer_icon and badge_text absent, only footer_icon is named.
   */
  @NonNull
  public static CountdownLayoutBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.countdown_dial;
      CountdownDial countdownDial = ViewBindings.findChildViewById(rootView, id);
      if (countdownDial == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footer_icon;
      ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = R.id.footer_group;
      Group footerGroup = ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.badge_text;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.stack_group;
      Group stackGroup = ViewBindings.findChildViewById(rootView, id);
      if (stackGroup == null) {
        break missingId;
      }

      // primary_text and secondary_text are checked last, so they are reported missing only when
      // every earlier child was found.
      id = R.id.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new CountdownLayoutBinding((ConstraintLayout) rootView, barrier, badgeText,
          contentLayout, countdownDial, frameContainer, footerIcon, footerGroup, footerLayout,
          iconView, labelText, leftIcon, primaryText, rightIcon, secondaryText, stackGroup,
          statusText);
    }
    // Reached only by break, with id left at the failed lookup; getResourceName expands it to the
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
