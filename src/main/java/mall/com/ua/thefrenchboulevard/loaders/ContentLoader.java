/*
 * Loads one news or shop item from the local content provider on a background thread. The row is
 * matched by both its type and its server id, passed as string selection arguments. Only the first
 * matching row is mapped into a Content, and the loader returns null when nothing matches.
 */
package mall.com.ua.thefrenchboulevard.loaders;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;

import mall.com.ua.thefrenchboulevard.database.client.NewsOrMarketContract;
import mall.com.ua.thefrenchboulevard.models.Content;

public class ContentLoader extends AsyncTaskLoader<Content> {
    public static final int CONTENT_LOADER_ID = 784;
    private final long id;
    private final int type;

    public ContentLoader(Context context, long id, int type) {
        super(context);
        this.id = id;
        this.type = type;
    }


    @Override
    public Content loadInBackground() {
        Content content = null;
        // A null projection returns all columns; the five read below are looked up by name, and
        // getColumnIndexOrThrow throws IllegalArgumentException if one is missing.
        Cursor cursor = getContext().getContentResolver().
                query(NewsOrMarketContract.CONTENT_URI,
                        null,
                        "type=? AND server_id=?",
                        new String[]{String.valueOf(type), String.valueOf(id)},
                        null);
        // moveToFirst is false on an empty result, which leaves content null; any rows after the
        // first are ignored.
        if (cursor.moveToFirst()) {
            content = new Content();
            content.setPreviewImageLink(cursor.getString(cursor.getColumnIndexOrThrow("preview")));
            content.setMainImageLink(cursor.getString(cursor.getColumnIndexOrThrow("main_image")));
            content.setId(cursor.getLong(cursor.getColumnIndexOrThrow("server_id")));
            content.setText(cursor.getString(cursor.getColumnIndexOrThrow("text")));
            content.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        }
        cursor.close();
        return content;
    }
}
