/*
 * Builds a themed Context for a view from its XML attributes. createStyledContext wraps the
 * context with the materialThemeOverlay style, then applies any theme set on the view itself on
 * top. Both helpers recycle their TypedArray after reading it.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.talvalor.protect.R;

public class ThemeOverlayHelper {
    private static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    private static final int[] styleAttrs = {R.attr.materialThemeOverlay};

    // Prefers android:theme and falls back to the app's own theme attribute.
    private static int resolveThemeOverlay(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, themeAttrs);
        // Indexes 0 and 1 follow the order of themeAttrs, and 0 is returned when an attribute is
        // absent.
        int androidThemeId = array.getResourceId(0, 0);
        int appThemeId = array.getResourceId(1, 0);
        array.recycle();
        return androidThemeId == 0 ? appThemeId : androidThemeId;
    }

    private static int resolveStyleAttr(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // defStyleAttr and defStyleRes let the overlay come from a default style when the XML sets
        // none.
        TypedArray array = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        int resourceId = array.getResourceId(0, 0);
        array.recycle();
        return resourceId;
    }

    // Wraps the context with the overlay style unless it is missing or already applied.
    public static Context createStyledContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int styleRes = resolveStyleAttr(context, attrs, defStyleAttr, defStyleRes);
        // Comparing resource ids avoids wrapping twice with the same overlay.
        boolean isAlreadyWrapped = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == styleRes;
        if (styleRes != 0 && !isAlreadyWrapped) {
            Context themedContext = new ContextThemeWrapper(context, styleRes);
            int themeRes = resolveThemeOverlay(context, attrs);
            if (themeRes != 0) {
                // Passing true lets the view's theme override values the overlay set.
                themedContext.getTheme().applyStyle(themeRes, true);
            }
            return themedContext;
        }
        return context;
    }
}
