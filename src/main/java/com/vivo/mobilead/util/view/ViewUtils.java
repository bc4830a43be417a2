/*
 * Inspects a View and its chain of ViewGroup ancestors to report effective visibility, alpha as a
 * whole percentage, on-screen bounds, and the views overlapping it, as text or as a JSONArray; it
 * also gates ad material against a configured threshold. Both overlap paths share one walk: find
 * the current child's index in its parent with indexOfChildView, test each later child's clamped
 * visible rect against the view's, then move up one level. The alpha helpers read an alpha of
 * exactly 0 as 1.0, except for ancestors in getMinAncestorAlpha.
 */
package com.vivo.mobilead.util.view;

import guard.runtime.strings.codec.core.StringDecoder;
import guard.runtime.strings.codec.core.StringDecryptor;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.mobilead.model.AdConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewUtils {

    // Not allowed only when a threshold is set and the non-exempt material reaches it.
    public static boolean isMaterialAllowed(AdItem adItem, AdConfig adConfig) {
        if (adItem == null || adConfig == null) {
            return true;
        }
        // A threshold of -1 switches the check off, so any material is allowed.
        if (adConfig.limitThreshold == -1) {
            return true;
        }
        AdMaterialInfo materialInfo = adItem.getMaterialInfo();
        if (materialInfo == null) {
            return true;
        }
        if (materialInfo.isLimitExempt()) {
            return true;
        }
        // Strictly below passes: with threshold 5, a limit value of 4 gives true and 5 gives
        // false.
        return materialInfo.getLimitValue() < adConfig.limitThreshold;
    }

    /**
     * Builds one string from the view's own name-and-alpha entry followed by one entry per
     * ViewGroup ancestor, nearest first, each preceded by a decoded constant; only the view itself
     * must be VISIBLE, otherwise the result is empty.
     */
    public static String getViewHierarchyAlpha(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(describeViewAlpha(view));
        View viewGroup = view;
        while (viewGroup.getParent() instanceof ViewGroup) {
            viewGroup = (ViewGroup) viewGroup.getParent();
            builder.append(StringDecoder.decode(new byte[]{1}, 58));
            // Each ancestor entry is its simple class name, a decoded constant and its alpha times
            // 100 truncated to int, with 0 read as full opacity: alpha 0.5 gives 50, alpha 0 gives
            // 100.
            builder.append(new StringBuilder()
                    .append(viewGroup.getClass().getSimpleName())
                    .append(StringDecoder.decode(new byte[]{-31}, 219))
                    .append((int) ((viewGroup.getAlpha() == 0f ? 1.0f : viewGroup.getAlpha()) * 100))
                    .toString());
        }
        return builder.toString();
    }

    /**
     * Returns the smallest alpha among the view and all ViewGroup ancestors as a percentage, or -1
     * for null or on any exception; visibility is not checked.
     */
    public static int getMinAncestorAlpha(View view) {
        if (view == null) return -1;
        try {
            // Only the view's own zero alpha is promoted to 1.0; an ancestor with alpha 0 still
            // wins the comparison. Example: view 0, parent 0.6, grandparent 0.3 gives 30.
            float rawAlpha = view.getAlpha() == 0f ? 1.0f : view.getAlpha();
            // Keeps the lowest alpha of the view and its ancestors.
            View viewGroup = view;
            while (viewGroup.getParent() instanceof ViewGroup) {
                viewGroup = (ViewGroup) viewGroup.getParent();
                if (viewGroup.getAlpha() < rawAlpha) {
                    rawAlpha = viewGroup.getAlpha();
                }
            }
            return (int) (rawAlpha * 100);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Own alpha as a truncated percentage with 0 read as 100; -1 marks a null or non-VISIBLE view,
     * so callers can tell it apart from 0 to 100.
     */
    public static int getViewAlpha(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return -1;
        }
        return (int) ((view.getAlpha() == 0f ? 1.0f : view.getAlpha()) * 100);
    }

    // Collects the later siblings of the view and of each ancestor that overlap its visible area.
    public static JSONArray getOverlappingViewsJson(View currentView) {
        // getGlobalVisibleRect returns false when no part of the view is on screen, so a fully
        // clipped view yields null rather than an empty array; the rect is then fetched again into
        // a kept instance.
        if (currentView == null || currentView.getVisibility() != View.VISIBLE || !currentView.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        Rect currentItemRect = new Rect();
        currentView.getGlobalVisibleRect(currentItemRect);
        clampRectToPositive(currentItemRect);
        JSONArray jsonArray = new JSONArray();
        View targetChild = currentView;
        while (targetChild.getParent() instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) targetChild.getParent();
            // A non-VISIBLE ancestor at any level discards everything found so far and returns
            // null.
            if (parentView.getVisibility() != View.VISIBLE) {
                return null;
            }
            int currentIndex = indexOfChildView(targetChild, parentView);
            // Only children after the current one in the parent are examined; if the child is not
            // found, indexOfChildView returns the child count and this loop does not run.
            for (int i = currentIndex + 1; i < parentView.getChildCount(); i++) {
                View otherChild = parentView.getChildAt(i);
                Rect otherRect = new Rect();
                otherChild.getGlobalVisibleRect(otherRect);
                clampRectToPositive(otherRect);
                // Rect.intersects needs a positive-area overlap, so rects that only share an edge
                // are not reported.
                if (Rect.intersects(currentItemRect, otherRect)) {
                    JSONObject json = toViewJson(otherChild);
                    // toViewJson returns null for a non-VISIBLE sibling, which is then left out.
                    if (json != null) {
                        jsonArray.put(json);
                    }
                }
            }
            // Climb one level, so the parent's later siblings are checked next, until the parent
            // is no longer a ViewGroup.
            targetChild = parentView;
        }
        return jsonArray;
    }

    /**
     * Describes one view as a single-entry JSONObject keyed by its simple class name; each view
     * gets its own object, so siblings of the same class do not overwrite each other in the array.
     */
    private static JSONObject toViewJson(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // Bounds use the full width and height from the on-screen origin, not the clipped visible
        // rect: location (10, 20) with size 100x50 gives 10, 20, 110, 70.
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();

        StringBuilder builder = new StringBuilder();
        builder.append(left).append(StringDecoder.decode(new byte[]{-23}, 197));
        builder.append(top).append(StringDecoder.decode(new byte[]{106}, 70));
        builder.append(right).append(StringDecoder.decode(new byte[]{-72}, 148));
        builder.append(bottom);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(view.getClass().getSimpleName(), builder.toString());
            return jsonObject;
        } catch (Exception e) {
            // A failing put yields null, which the caller skips.
            return null;
        }
    }

    /**
     * Same left, top, right, bottom computation as toViewJson, returned as a string joined by
     * decoded constants; empty for a null or non-VISIBLE view.
     */
    public static String getViewBounds(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        return left + StringDecryptor.decryptString(new byte[]{}, 57) + top + StringDecoder.decode(new byte[]{-7}, 213)
                + right + StringDecryptor.decryptString(new byte[]{}, 96) + bottom;
    }

    /**
     * Joins the descriptions from collectOverlappingViews; a null list, from a hidden or
     * off-screen view or a non-VISIBLE ancestor, gives an empty string.
     */
    public static String getOverlappingViewsInfo(View currentView) {
        List<String> overlappingViews = collectOverlappingViews(currentView);
        if (overlappingViews == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        boolean hasAdded = false;
        for (String text : overlappingViews) {
            // Empty descriptions, produced for non-VISIBLE siblings, are skipped, and the decoded
            // constant goes only between kept entries, never before the first.
            if (!TextUtils.isEmpty(text)) {
                if (hasAdded) {
                    builder.append(StringDecoder.decode(new byte[]{1}, 58));
                }
                builder.append(text);
                hasAdded = true;
            }
        }
        return builder.toString();
    }

    /**
     * Simple class name followed by the same screen bounds as getViewBounds, joined by decoded
     * constants; empty for null or non-VISIBLE views.
     */
    private static String describeView(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        return view.getClass().getSimpleName() + StringDecryptor.decryptString(new byte[]{}, 140) + left
                + StringDecryptor.decryptString(new byte[]{}, 101) + top + StringDecryptor.decryptString(new byte[]{}, 198)
                + right + StringDecryptor.decryptString(new byte[]{}, 100) + bottom;
    }

    /**
     * Same upward walk and overlap test as getOverlappingViewsJson but collecting text; entries
     * may be empty strings, which getOverlappingViewsInfo filters out.
     */
    private static List<String> collectOverlappingViews(View currentView) {
        if (currentView == null || currentView.getVisibility() != View.VISIBLE || !currentView.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        Rect currentItemRect = new Rect();
        currentView.getGlobalVisibleRect(currentItemRect);
        clampRectToPositive(currentItemRect);

        List<String> overlappingViews = new ArrayList<>();
        View targetChild = currentView;
        while (targetChild.getParent() instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) targetChild.getParent();
            if (parentView.getVisibility() != View.VISIBLE) {
                return null;
            }
            int currentIndex = indexOfChildView(targetChild, parentView);
            for (int i = currentIndex + 1; i < parentView.getChildCount(); i++) {
                View otherChild = parentView.getChildAt(i);
                Rect otherRect = new Rect();
                otherChild.getGlobalVisibleRect(otherRect);
                clampRectToPositive(otherRect);
                if (Rect.intersects(currentItemRect, otherRect)) {
                    overlappingViews.add(describeView(otherChild));
                }
            }
            targetChild = parentView;
        }
        return overlappingViews;
    }

    /**
     * Returns the first non-VISIBLE visibility found from the view upward, nearest first, or
     * VISIBLE if none; null counts as GONE. Example: view VISIBLE, parent INVISIBLE, grandparent
     * GONE gives INVISIBLE.
     */
    public static int getEffectiveVisibility(View view) {
        if (view == null) return View.GONE;

        int selfVisibility = view.getVisibility();
        if (selfVisibility != View.VISIBLE)
            return view.getVisibility();

        View parentView = view;
        while (parentView.getParent() instanceof ViewGroup) {
            parentView = (ViewGroup) parentView.getParent();
            if (parentView.getVisibility() != View.VISIBLE)
                return parentView.getVisibility();
        }

        return View.VISIBLE;
    }

    /**
     * Boolean form of the same walk: true only when the view and every ViewGroup ancestor are
     * VISIBLE; null gives false.
     */
    public static boolean isEffectivelyVisible(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE)
            return false;

        View parentView = view;
        while (parentView.getParent() instanceof ViewGroup) {
            parentView = (ViewGroup) parentView.getParent();
            if (parentView.getVisibility() != View.VISIBLE)
                return false;
        }

        return true;
    }

    private static String describeViewAlpha(View view) {
        if (view == null) {
            return "";
        }
        return new StringBuilder()
                .append(view.getClass().getSimpleName())
                .append(StringDecryptor.decryptString(new byte[]{}, 228))
                .append((int) ((view.getAlpha() == 0f ? 1.0f : view.getAlpha()) * 100))
                .toString();
    }

    /**
     * Replaces each edge with its absolute value in place, e.g. (-20, 5, 30, 40) becomes (20, 5,
     * 30, 40); null is ignored.
     */
    private static void clampRectToPositive(Rect rect) {
        if (rect == null) {
            return;
        }
        rect.set(Math.abs(rect.left), Math.abs(rect.top), Math.abs(rect.right), Math.abs(rect.bottom));
    }

    /**
     * Matches the child by reference identity; when absent it returns getChildCount(), one past
     * the last index.
     */
    private static int indexOfChildView(View targetView, ViewGroup parentView) {
        int currentIndex = 0;
        while (currentIndex < parentView.getChildCount()) {
            if (parentView.getChildAt(currentIndex) == targetView) {
                return currentIndex;
            }
            currentIndex++;
        }
        return currentIndex;
    }
}
