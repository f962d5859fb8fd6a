/*
 * Gives typed access to the children of the itemDetail layout, a ConstraintLayout tree. The
 * inflate overloads build the tree from R.layout.itemDetail and pass its root to bind. bind
 * resolves thirty-three required children by id and wraps the included toolbar in its own
 * ToolbarBinding. Several fields are filled from ids with a detail prefix, and content is the root
 * itself rather than a child. The first absent id stops bind with a NullPointerException that
 * names it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalor.protect.R;

public final class ItemDetailBinding implements ViewBinding {
  /**
   * Private root, also stored in content; getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.detailBottomRow, not from an id named bottomRow.
   */
  @NonNull
  public final LinearLayout bottomRow;

  @NonNull
  public final LinearLayout headerRow;

  @NonNull
  public final LinearLayout panelA;

  @NonNull
  public final LinearLayout panelB;

  @NonNull
  public final LinearLayout formRow;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final LinearLayout errorRow;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView hintIcon;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView thumbnail;

  /**
   * A constraint helper that draws nothing; holding it lets code read or change which views it
   * tracks.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * The same object as rootView and getRoot(), because bind assigns the cast root here instead of
   * looking up a child named content.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final View divider;

  /**
   * These five guidelines are constraint helpers that draw nothing; holding them lets code read or
   * move the positions that other views are constrained to.
   */
  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideMiddle;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final Guideline guideBottom;

  /**
   * A nested binding rather than a View: bind finds the included layout's root under
   * R.id.includedItem and hands it to ToolbarBinding.bind, so its children are reached through
   * this object.
   */
  @NonNull
  public final ToolbarBinding includedItem;

  /**
   * Filled from R.id.detailEditText; inputLayout, errorText and footerText likewise come from ids
   * with the detail prefix.
   */
  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  /**
   * Takes thirty-five views, the root plus one per public field, in field order; only bind calls
   * it, after every lookup has succeeded.
   */
  private ItemDetailBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomRow,
      @NonNull LinearLayout headerRow, @NonNull LinearLayout panelA, @NonNull LinearLayout panelB,
      @NonNull LinearLayout formRow, @NonNull LinearLayout footer, @NonNull LinearLayout errorRow,
      @NonNull ImageView rightIcon, @NonNull ImageView leftIcon, @NonNull ImageView badge,
      @NonNull ImageView arrow, @NonNull ImageView hintIcon, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView thumbnail, @NonNull Barrier barrier,
      @NonNull ConstraintLayout content, @NonNull View divider, @NonNull Guideline guideStart,
      @NonNull Guideline guideEnd, @NonNull Guideline guideMiddle, @NonNull Guideline guideTop,
      @NonNull Guideline guideBottom, @NonNull ToolbarBinding includedItem,
      @NonNull TextInputEditText editText, @NonNull TextInputLayout inputLayout,
      @NonNull TextView caption, @NonNull TextView description, @NonNull TextView errorText,
      @NonNull TextView footerText, @NonNull TextView label, @NonNull TextView hintText,
      @NonNull TextView subtitle, @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomRow = bottomRow;
    this.headerRow = headerRow;
    this.panelA = panelA;
    this.panelB = panelB;
    this.formRow = formRow;
    this.footer = footer;
    this.errorRow = errorRow;
    this.rightIcon = rightIcon;
    this.leftIcon = leftIcon;
    this.badge = badge;
    this.arrow = arrow;
    this.hintIcon = hintIcon;
    this.icon = icon;
    this.thumbnail = thumbnail;
    this.barrier = barrier;
    this.content = content;
    this.divider = divider;
    this.guideStart = guideStart;
    this.guideEnd = guideEnd;
    this.guideMiddle = guideMiddle;
    this.guideTop = guideTop;
    this.guideBottom = guideBottom;
    this.includedItem = includedItem;
    this.editText = editText;
    this.inputLayout = inputLayout;
    this.caption = caption;
    this.description = description;
    this.errorText = errorText;
    this.footerText = footerText;
    this.label = label;
    this.hintText = hintText;
    this.subtitle = subtitle;
    this.summary = summary;
    this.title = title;
  }

  /**
   * Returns the root as a ConstraintLayout, the same instance held in content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout parameters and stays detached.
   */
  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can build layout parameters for the root; attach is forced
    // to false and attaching is done by hand below.
    View root = inflater.inflate(R.layout.itemDetail, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in turn and throws on the first absent one, so a returned binding
   * always has every field set.
   */
  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Every failed lookup breaks out of this block with id holding the id just tried; the return
    // inside is reached only when all thirty-three are found.
    missingId: {
      // Lookup order decides which id is named when several are missing; here headerRow would be
      // reported ahead of anything checked later.
      id = R.id.headerRow;
      LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.panelA;
      LinearLayout panelA = ViewBindings.findChildViewById(rootView, id);
      if (panelA == null) {
        break missingId;
      }

      id = R.id.panelB;
      LinearLayout panelB = ViewBindings.findChildViewById(rootView, id);
      if (panelB == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideStart;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.detailFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.guideTop;
      Guideline guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.guideBottom;
      Guideline guideBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideBottom == null) {
        break missingId;
      }

      // content needs no lookup because it is the root, cast here. A root that is not a
      // ConstraintLayout throws ClassCastException at this step, after the twenty earlier lookups
      // have passed.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // The layout gives this view the id detailEditText, so if it is absent the message names
      // detailEditText, not editText.
      id = R.id.detailEditText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.detailInputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.formRow;
      LinearLayout formRow = ViewBindings.findChildViewById(rootView, id);
      if (formRow == null) {
        break missingId;
      }

      id = R.id.hintIcon;
      ImageView hintIcon = ViewBindings.findChildViewById(rootView, id);
      if (hintIcon == null) {
        break missingId;
      }

      id = R.id.guideMiddle;
      Guideline guideMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guideMiddle == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.guideEnd;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.detailErrorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.errorRow;
      LinearLayout errorRow = ViewBindings.findChildViewById(rootView, id);
      if (errorRow == null) {
        break missingId;
      }

      // The include's root is fetched as a plain View, and only its presence is checked here; its
      // contents are left to the nested binding.
      id = R.id.includedItem;
      View includedItemView = ViewBindings.findChildViewById(rootView, id);
      if (includedItemView == null) {
        break missingId;
      }
      // Delegates the included subtree to ToolbarBinding.bind; any exception it throws propagates
      // directly and never reaches the throw at the end of this method.
      ToolbarBinding includedItem = ToolbarBinding.bind(includedItemView);

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.detailBottomRow;
      LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      // Arguments are rearranged from lookup order into the constructor's field order; content and
      // the first argument are the same view.
      return new ItemDetailBinding((ConstraintLayout) rootView, bottomRow, headerRow, panelA,
          panelB, formRow, footer, errorRow, rightIcon, leftIcon, badge, arrow, hintIcon, icon,
          thumbnail, barrier, content, divider, guideStart, guideEnd, guideMiddle, guideTop,
          guideBottom, includedItem, editText, inputLayout, caption, description, errorText,
          footerText, label, hintText, subtitle, summary, title);
    }
    // id still holds the id of the failed lookup, and its resource name becomes the message, for
    // example one ending in id/detailBottomRow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
