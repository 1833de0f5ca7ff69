// Stand-in for the system calendar provider (authority com.android.calendar), which Robolectric lacks: a small
// in-memory ContentProvider with the tables calendars, events and reminders. insert returns content URIs with
// ids; query and delete take "col=?" / "col = ?" selections joined by AND; query answers through a MatrixCursor;
// update changes nothing. Deleting events deletes their reminders, as the platform does.
// Register it with Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar").
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CalendarProvider extends ContentProvider {

    public static final String AUTHORITY = "com.android.calendar";

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    /**
     * One counter numbers the rows of all three tables, so a calendar, an event and a reminder
     * never share an id here. The platform provider numbers each table on its own, so its ids can
     * coincide across tables.
     */
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        tables.put("calendars", new ArrayList<Map<String, Object>>());
        tables.put("events", new ArrayList<Map<String, Object>>());
        tables.put("reminders", new ArrayList<Map<String, Object>>());
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // Any columns are accepted for any table. The platform provider rejects an event that
        // lacks calendar_id, dtstart or eventTimezone.
        List<Map<String, Object>> table = table(uri);
        if (table == null) return null;
        long id = nextId++;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("_id", id);
        if (values != null) {
            for (String key : values.keySet()) row.put(key, values.get(key));
        }
        table.add(row);
        return ContentUris.withAppendedId(new Uri.Builder().scheme("content").authority(AUTHORITY)
                .appendPath(uri.getPathSegments().get(0)).build(), id);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Map<String, Object>> table = table(uri);
        if (table == null) return null;
        List<Map<String, Object>> rows = select(table, selection, selectionArgs);
        String[] columns = projection;
        if (columns == null) {
            Set<String> names = new LinkedHashSet<>();
            names.add("_id");
            for (Map<String, Object> row : table) names.addAll(row.keySet());
            columns = names.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<Map<String, Object>> table = table(uri);
        if (table == null) return 0;
        List<Map<String, Object>> rows = select(table, selection, selectionArgs);
        table.removeAll(rows);
        if ("events".equals(uri.getPathSegments().get(0))) {
            for (Map<String, Object> event : rows) {
                Iterator<Map<String, Object>> reminders = tables.get("reminders").iterator();
                while (reminders.hasNext()) {
                    if (String.valueOf(event.get("_id")).equals(String.valueOf(reminders.next().get("event_id")))) {
                        reminders.remove();
                    }
                }
            }
        }
        return rows.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private List<Map<String, Object>> table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.isEmpty() ? null : tables.get(segments.get(0));
    }

    /** Rows matching every "col = ?" term of the selection. */
    private static List<Map<String, Object>> select(List<Map<String, Object>> table, String selection, String[] args) {
        List<String> columns = new ArrayList<>();
        List<String> values = new ArrayList<>();
        if (selection != null && !selection.trim().isEmpty()) {
            int arg = 0;
            for (String term : selection.split("(?i)\\s+AND\\s+")) {
                String[] parts = term.split("=");
                columns.add(parts[0].trim());
                values.add(args[arg++]);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table) {
            boolean match = true;
            for (int i = 0; i < columns.size() && match; i++) {
                match = String.valueOf(row.get(columns.get(i))).equals(values.get(i));
            }
            if (match) rows.add(row);
        }
        return rows;
    }
}
