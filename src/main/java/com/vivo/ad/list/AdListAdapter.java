/*
 * Builds list rows for AdListItem data, creating each row view in code and reusing it on later
 * binds. setItems replaces the backing list and stores a display mode, and getView hands each
 * position to bindRow. bindRow builds a RelativeLayout row once and keeps its child views in a
 * ViewHolder tag, then refreshes every property on each bind. The icon loads asynchronously
 * through PrefetchManager, with the URL kept in the view's tag to drop results meant for a
 * recycled row. When setEndEnabled(true) is in force, the last row is restyled as a clickable end
 * row.
 */
package com.vivo.ad.list;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdListItem;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.AssetUtil;
import com.vivo.mobilead.util.ViewIdUtil;
import com.vivo.mobilead.util.prefetch.PrefetchManager;
import com.vivo.mobilead.util.prefetch.loader.callback.PrefetchCallback;

import java.util.ArrayList;

public class AdListAdapter extends BaseAdapter {

    /**
     * Backing list owned by the adapter; setItems refills it in place rather than keeping the
     * caller's list object.
     */
    private ArrayList<AdListItem> items = new ArrayList<>();
    private Context context;
    /**
     * 0 keeps the icon's 20dp slot while no bitmap is shown (INVISIBLE); any other value collapses
     * it (GONE) so the text shifts left.
     */
    private int mode;
    /**
     * Read on every bind of the last position, so a change appears only once rows are rebound.
     */
    private boolean endEnabled;

    public AdListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across setItems calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView);
    }

    /**
     * A null or empty list is ignored: old items stay and no notify is sent, though the new mode
     * is still stored and used on the next bind.
     */
    public void setItems(ArrayList<AdListItem> items, int mode) {
        this.mode = mode;
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * A recycled row keeps whatever state its previous item left, so every visibility, text,
     * color, tag and clickable flag below is set again on each bind.
     */
    private View bindRow(int position, View convertView) {
        final ViewHolder holder;
        if (convertView == null) {

            convertView = new RelativeLayout(context);
            // Fixed row height; 67.60dp is converted to pixels for the current screen density.
            convertView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 67.60f)));

            ImageView arrowImg = new ImageView(context);
            arrowImg.setId(ViewIdUtil.generateId());
            arrowImg.setImageDrawable(AssetUtil.loadDrawable(context, StringDecoder2.decode(new byte[]{}, 216)));
            RelativeLayout.LayoutParams arrowImgLp = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            arrowImgLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            arrowImgLp.addRule(RelativeLayout.CENTER_VERTICAL);
            arrowImgLp.leftMargin = DensityUtils.dp2px(context, 20.53f);
            arrowImgLp.rightMargin = DensityUtils.dp2px(context, 20.53f);
            ((RelativeLayout) convertView).addView(arrowImg, arrowImgLp);

            ImageView iconImg = new ImageView(context);
            // This generated id is what the text wrapper's RIGHT_OF rule points at; without it the
            // wrapper would not sit to the right of the icon.
            iconImg.setId(ViewIdUtil.generateId());
            RelativeLayout.LayoutParams iconImgLp = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 20.0f), DensityUtils.dp2px(context, 20.0f));
            iconImgLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iconImgLp.addRule(RelativeLayout.CENTER_VERTICAL);
            iconImgLp.leftMargin = DensityUtils.dp2px(context, 19.0f);
            // Starts INVISIBLE so the icon's space is reserved until a bitmap arrives.
            iconImg.setVisibility(View.INVISIBLE);
            ((RelativeLayout) convertView).addView(iconImg, iconImgLp);

            LinearLayout wrapper = new LinearLayout(context);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            wrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            wrapper.setGravity(Gravity.CENTER_VERTICAL);

            TextView titleTv = new TextView(context);
            titleTv.setId(ViewIdUtil.generateId());
            titleTv.setTextColor(Color.BLACK);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleTv.setEllipsize(TextUtils.TruncateAt.END);
            titleTv.setSingleLine();
            wrapper.addView(titleTv);

            TextView subTitleTv = new TextView(context);
            subTitleTv.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 5)));
            subTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            subTitleTv.setSingleLine();
            subTitleTv.setEllipsize(TextUtils.TruncateAt.END);
            wrapper.addView(subTitleTv);
            // Copies the wrapper's MATCH_PARENT size into RelativeLayout params, then anchors it
            // after the icon with 17dp and 46dp side margins.
            RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(wrapper.getLayoutParams());
            titleLp.addRule(RelativeLayout.RIGHT_OF, iconImg.getId());
            titleLp.leftMargin = DensityUtils.dip2px(context, 17.0f);
            titleLp.rightMargin = DensityUtils.dip2px(context, 46.0f);

            ((RelativeLayout) convertView).addView(wrapper, titleLp);

            ImageView dividerImg = new ImageView(context);
            dividerImg.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 130)));
            RelativeLayout.LayoutParams dividerImgLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            dividerImgLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout) convertView).addView(dividerImg, dividerImgLp);

            holder = new ViewHolder();
            holder.titleView = titleTv;
            holder.subtitleView = subTitleTv;
            holder.dividerView = dividerImg;
            holder.arrowView = arrowImg;
            holder.rootView = convertView;
            holder.imageView = iconImg;

            // The holder travels with the view, so when the list hands this view back as
            // convertView, the else branch skips all construction.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AdListItem item = getItem(position);
        // Resets the icon to the mode's hidden state before a new image may be requested.
        if (mode == 0) {
            holder.imageView.setVisibility(View.INVISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        holder.titleView.setText(item.getTitle());
        holder.titleView.setTextColor(Color.BLACK);
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            holder.subtitleView.setText(item.getSubtitle());
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }
        final String imageUrl = item.getIconUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            // Tagging the view with this row's URL lets the callbacks tell whether the row still
            // shows this item when the bitmap or error arrives.
            holder.imageView.setTag(imageUrl);
            holder.imageView.setVisibility(View.INVISIBLE);
            PrefetchManager.getInstance().load(imageUrl, new PrefetchCallback() {
                @Override
                public void onLoaded(String url, Bitmap bitmap) {
                    // Skip the result if the row has been recycled for another image
                    Object tag = holder.imageView.getTag();
                    if (tag instanceof String) {
                        if (TextUtils.equals((String) tag, imageUrl)) {
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.imageView.setImageBitmap(bitmap);
                        }
                    }
                }

                @Override
                public void onFailed(VivoAdError error) {
                    // Same recycling check as onLoaded; on failure the icon drops back to the
                    // mode's hidden state instead of being made visible.
                    Object tag = holder.imageView.getTag();
                    if (tag instanceof String) {
                        if (TextUtils.equals((String) tag, imageUrl)) {
                            if (mode == 0) {
                                holder.imageView.setVisibility(View.INVISIBLE);
                            } else {
                                holder.imageView.setVisibility(View.GONE);
                            }

                        }
                    }
                }
            });
        } else {
            // Clearing the tag makes any callback still pending from this view's previous URL fail
            // its instanceof String check, so an older image cannot land on this row.
            holder.imageView.setTag(null);
        }
        // The arrow shows only for items with at least one sub-item; null and empty lists both
        // hide it.
        if (item.getSubItems() != null && item.getSubItems().size() > 0) {
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.INVISIBLE);
        }
        // The last row has no divider; with 5 items, only position 4 hides it.
        if (position == getCount() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        // Reset first because a recycled view may have been the clickable end row last time.
        holder.rootView.setClickable(false);
        // These end-row overrides run after the normal binding, so they replace its title, colors
        // and visibilities for the last position.
        if (position == getCount() - 1 && endEnabled) {
            holder.rootView.setClickable(true );
            holder.imageView.setColorFilter(ColorUtils.getColor(StringDecoder.decode(new byte[]{}, 170)));
            holder.titleView.setText(StringDecoder.decode(new byte[]{}, 100));
            holder.titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 207)));
            holder.subtitleView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.INVISIBLE);
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            // Non-end rows get a black tint, replacing the end-row tint a recycled view might
            // carry.
            holder.imageView.setColorFilter(Color.BLACK);
        }

        return convertView;
    }

    /**
     * Does not call notifyDataSetChanged; visible rows keep their old look until they are rebound.
     */
    public void setEndEnabled(boolean enabled) {
        this.endEnabled = enabled;
    }

    /**
     * Cached references to one row's child views, stored as the row's tag so rebinding avoids
     * rebuilding the row.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView imageView;
        public TextView titleView;
        public TextView subtitleView;
        public ImageView dividerView;
        public ImageView arrowView;
    }
}
