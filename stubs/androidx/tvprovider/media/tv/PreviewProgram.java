/*
 * Stand-in for androidx.tvprovider's PreviewProgram (not served here): a preview program row as
 * android.media.tv.TvContract columns, with the called members only.
 */
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.tv.TvContract.PreviewPrograms;
import android.net.Uri;

public final class PreviewProgram {
    private final ContentValues values;

    private PreviewProgram(ContentValues values) {
        this.values = values;
    }

    /**
     * Copies every column of the cursor's current row, whatever its name, while the library's
     * fromCursor reads only the preview program columns it knows.
     */
    public static PreviewProgram fromCursor(Cursor cursor) {
        ContentValues values = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        return new PreviewProgram(values);
    }

    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder setChannelId(long channelId) {
            values.put(PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
            return this;
        }

        public Builder setType(int type) {
            values.put(PreviewPrograms.COLUMN_TYPE, type);
            return this;
        }

        public Builder setWeight(int weight) {
            values.put(PreviewPrograms.COLUMN_WEIGHT, weight);
            return this;
        }

        public Builder setPosterArtUri(Uri posterArtUri) {
            values.put(PreviewPrograms.COLUMN_POSTER_ART_URI, posterArtUri == null ? null : posterArtUri.toString());
            return this;
        }

        public Builder setIntent(Intent intent) {
            values.put(PreviewPrograms.COLUMN_INTENT_URI, intent.toUri(Intent.URI_INTENT_SCHEME));
            return this;
        }

        public Builder setPosterArtAspectRatio(int ratio) {
            values.put(PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, ratio);
            return this;
        }

        public PreviewProgram build() {
            return new PreviewProgram(new ContentValues(values));
        }
    }
}
