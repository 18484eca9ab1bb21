/*
 * Stand-in for Android TV's system TV provider (authority android.media.tv), which Robolectric
 * lacks. A run or test registers it; the app never does. Channels and preview programs are kept
 * as rows in memory, keyed by the first path segment of the uri, and a channel's logo is written
 * to a file through its logo uri.
 */
package host.tv;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TvProvider extends ContentProvider {
    private final Map<String, TreeMap<Long, ContentValues>> tables = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    private TreeMap<Long, ContentValues> rows(Uri uri) {
        return tables.computeIfAbsent(uri.getPathSegments().get(0), table -> new TreeMap<>());
    }

    private static Long id(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() > 1 ? Long.valueOf(segments.get(1)) : null;
    }

    /**
     * Selection, its arguments and the sort order are ignored in this stub, unlike the system TV
     * provider, which applies them; rows come in id order.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Long id = id(uri);
        Set<String> columns = new LinkedHashSet<>();
        columns.add("_id");
        for (ContentValues row : rows(uri).values()) {
            columns.addAll(row.keySet());
        }
        String[] names = projection != null ? projection : columns.toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(names);
        for (Map.Entry<Long, ContentValues> row : rows(uri).entrySet()) {
            if (id == null || id.equals(row.getKey())) {
                Object[] values = new Object[names.length];
                for (int i = 0; i < names.length; i++) {
                    values[i] = names[i].equals("_id") ? row.getKey() : row.getValue().get(names[i]);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = lastIds.merge(uri.getPathSegments().get(0), 1L, Long::sum);
        rows(uri).put(id, new ContentValues(values));
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Long id = id(uri);
        String channel = uri.getQueryParameter(TvContract.PARAM_CHANNEL);
        if (channel != null) {
            int count = rows(uri).size();
            rows(uri).values().removeIf(row -> channel.equals(row.getAsString(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID)));
            return count - rows(uri).size();
        }
        if (id == null) {
            int count = rows(uri).size();
            rows(uri).clear();
            return count;
        }
        return rows(uri).remove(id) != null ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Every update throws in this stub, while the system TV provider updates the matching
        // rows.
        throw new UnsupportedOperationException("rows are replaced, not updated");
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives no MIME type; the system TV provider returns one for channel and program
        // uris.
        return null;
    }

    /** The logo of channel N (content://android.media.tv/channel/N/logo) is the file channel-N-logo.png. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File logo = new File(getContext().getFilesDir(), "channel-" + id(uri) + "-logo.png");
        return ParcelFileDescriptor.open(logo, ParcelFileDescriptor.parseMode(mode));
    }
}
