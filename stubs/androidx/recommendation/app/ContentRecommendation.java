/*
 * Stand-in for androidx.recommendation's ContentRecommendation (not served here): the called
 * members only; getNotificationObject builds a real android.app.Notification.
 */
package androidx.recommendation.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

public final class ContentRecommendation {
    public static final int INTENT_TYPE_ACTIVITY = 1;
    public static final int INTENT_TYPE_BROADCAST = 2;
    public static final int INTENT_TYPE_SERVICE = 3;

    private final int badgeIcon;
    private final String idTag;
    private final String title;
    private final String text;
    private final Bitmap contentImage;
    private final int intentType;
    private final Intent intent;
    private final int requestCode;
    private final Bundle options;

    private ContentRecommendation(Builder builder) {
        badgeIcon = builder.badgeIcon;
        idTag = builder.idTag;
        title = builder.title;
        text = builder.text;
        contentImage = builder.contentImage;
        intentType = builder.intentType;
        intent = builder.intent;
        requestCode = builder.requestCode;
        options = builder.options;
    }

    public Notification getNotificationObject(Context context) {
        Notification.Builder builder = new Notification.Builder(context)
                .setCategory(Notification.CATEGORY_RECOMMENDATION)
                .setGroup(idTag)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(badgeIcon)
                .setLargeIcon(contentImage);
        if (intent != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent pendingIntent;
            if (intentType == INTENT_TYPE_BROADCAST) {
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
            } else if (intentType == INTENT_TYPE_SERVICE) {
                pendingIntent = PendingIntent.getService(context, requestCode, intent, flags);
            } else {
                pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags, options);
            }
            builder.setContentIntent(pendingIntent);
        }
        return builder.build();
    }

    public static final class Builder {
        private int badgeIcon;
        private String idTag;
        private String title;
        private String text;
        private Bitmap contentImage;
        private int intentType;
        private Intent intent;
        private int requestCode;
        private Bundle options;

        public Builder setBadgeIcon(int iconResourceId) {
            badgeIcon = iconResourceId;
            return this;
        }

        public Builder setIdTag(String idTag) {
            this.idTag = idTag;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * Stores the type as given, so an unknown value or an unset 0 ends up in the activity
         * branch of getNotificationObject here. The library's setContentIntentData instead throws
         * IllegalArgumentException for any type other than its three constants.
         */
        public Builder setContentIntentData(int intentType, Intent intent, int requestCode, Bundle options) {
            this.intentType = intentType;
            this.intent = intent;
            this.requestCode = requestCode;
            this.options = options;
            return this;
        }

        public Builder setContentImage(Bitmap image) {
            contentImage = image;
            return this;
        }

        public ContentRecommendation build() {
            return new ContentRecommendation(this);
        }
    }
}
