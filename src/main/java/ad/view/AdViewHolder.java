/*
 * Wraps the root view of an ad layout, built through a fluent Builder that collects integer
 * resource ids for the layout's parts (title, media, icon, description, body, ad-choices,
 * call-to-action, button row) together with that view. Each setter stores one id and returns the
 * same builder so calls chain. build() passes the builder to the holder's constructor, which reads
 * the builder through its static getters and keeps the view. Ids never set stay at the int default
 * of 0.
 */
package ad.view;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class AdViewHolder {
    public View adView;

    /**
     * The builder must be non-null, since its fields are read directly; adView ends up as whatever
     * view the builder held at build time.
     */
    public AdViewHolder(@NonNull Builder builder) {
        Builder.getPlaceholderId(builder);
        Builder.getMediaId(builder);
        Builder.getTitleId(builder);
        Builder.getAdChoicesId(builder);
        Builder.getBodyId(builder);
        Builder.getIconId(builder);
        Builder.getDescId(builder);
        Builder.getCallToActionId(builder);
        adView = Builder.getView(builder);
    }

    public View getAdView() {
        return adView;
    }

    /**
     * A mutable collector of layout ids and the ad's root view; it is not thread-safe and can be
     * reused, since each build() makes a new holder from its current state.
     */
    public static final class Builder {
        /**
         * Final and always 0, because the only constructor assigns 0 and no setter exists.
         */
        public final int placeholderId;

        public View view;
        public int titleId;
        public int mediaId;
        public int iconId;
        public int descId;
        public int adChoicesId;
        public int bodyId;
        public int callToActionId;
        public int buttonRowId;

        public Builder(View view) {
            Collections.emptyMap();
            placeholderId = 0;
            this.view = view;
        }

        /**
         * These static getters read a builder's fields directly and are the path the holder's
         * constructor uses to read them.
         */
        public static int getCallToActionId(Builder builder) {
            return builder.callToActionId;
        }

        public static int getMediaId(Builder builder) {
            return builder.mediaId;
        }

        public static int getDescId(Builder builder) {
            return builder.descId;
        }

        public static int getIconId(Builder builder) {
            return builder.iconId;
        }

        public static View getView(Builder builder) {
            return builder.view;
        }

        public static int getBodyId(Builder builder) {
            return builder.bodyId;
        }

        public static int getTitleId(Builder builder) {
            return builder.titleId;
        }

        public static int getAdChoicesId(Builder builder) {
            return builder.adChoicesId;
        }

        public static int getPlaceholderId(Builder builder) {
            return builder.placeholderId;
        }

        /**
         * Each call returns a new holder, so two calls on one builder give two holders sharing the
         * same view.
         */
        @NonNull
        public final AdViewHolder build() {
            return new AdViewHolder(this);
        }

        @NonNull
        public final Builder setTitleId(int i) {
            this.titleId = i;
            return this;
        }

        @NonNull
        public final Builder setIconId(int i) {
            this.iconId = i;
            return this;
        }

        @NonNull
        public final Builder setDescId(int i) {
            this.descId = i;
            return this;
        }

        @NonNull
        public final Builder setAdChoicesId(int i) {
            this.adChoicesId = i;
            return this;
        }

        @NonNull
        public final Builder setMediaId(int i) {
            this.mediaId = i;
            return this;
        }

        @NonNull
        public final Builder setBodyId(int i) {
            this.bodyId = i;
            return this;
        }

        /**
         * Stores into callToActionId, the field that getCallToActionId returns, even though the
         * setter's name differs.
         */
        @NonNull
        public final Builder setActionId(int i) {
            this.callToActionId = i;
            return this;
        }

        @NonNull
        public final Builder setButtonRowId(int i) {
            this.buttonRowId = i;
            return this;
        }
    }
}
