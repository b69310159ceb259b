/*
 * Stores and loads lists of Content items in the news_or_market table, scoped to one type code
 * fixed at construction. Every query, existence check, update and delete filters on that type, and
 * market queries can be narrowed further by a name pattern. Writes turn each list item into its
 * own insert or update operation on the inherited operations list, and buildContentValues stamps
 * every row with the strategy's type.
 */
package mall.com.ua.thefrenchboulevard.database.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

import mall.com.ua.thefrenchboulevard.database.ContentProviderStrategy;
import mall.com.ua.thefrenchboulevard.models.Content;

public final class NewsOrMarketProviderStrategy extends ContentProviderStrategy<ArrayList<Content>> {

    private final String where;

    /**
     * Type code from ContentTypes, bound as the argument of where and written into each row's type
     * column.
     */
    private final int type;

    // LIKE pattern for the name filter, passed as a bound argument
    private String nameSelection =null;

    public NewsOrMarketProviderStrategy(Context context, int type) {
        super(context);
        where = "type=?";
        this.type = type;
    }

    public NewsOrMarketProviderStrategy(ContentResolver resolver, int type) {
        super(resolver);
        where = "type=?";
        this.type = type;
    }

    /**
     * Wraps the text for a substring match: "cafe" becomes "%cafe%", matching any name containing
     * cafe.
     */
    public void setNameSelection(String nameSelection) {
        this.nameSelection = "%" + nameSelection + "%";
    }

    @Override
    public boolean entriesExist() {
        return  notEmpty(NewsOrMarketContract.CONTENT_URI, where, new String[]{String.valueOf(type)});
    }

    @Override
    public ArrayList<Content> buildModel() {
        Cursor cursor;
        // The name filter applies only to market strategies; a news strategy ignores any name
        // selection.
        if(nameSelection!=null && type == ContentTypes.MARKET){
            cursor = contentResolver.query(NewsOrMarketContract.CONTENT_URI, null, where + " AND " + NewsOrMarketContract.NAME + " LIKE ?", new String[]{String.valueOf(type), nameSelection}, null);
        }else{
            cursor = contentResolver.query(NewsOrMarketContract.CONTENT_URI, null, where, new String[]{String.valueOf(type)}, null);
        }

        ArrayList<Content> contents = new ArrayList<>();
        if (cursor != null) {

            if (cursor.moveToFirst()) {
                final int idIdx = cursor.getColumnIndex(NewsOrMarketContract.SERVER_ID);
                final int mainImageIdx = cursor.getColumnIndex(NewsOrMarketContract.MAIN_IMAGE);
                final int previewIdx = cursor.getColumnIndex(NewsOrMarketContract.PREVIEW);
                final int nameIdx = cursor.getColumnIndex(NewsOrMarketContract.NAME);
                final int textIdx = cursor.getColumnIndex(NewsOrMarketContract.TEXT);

                while (!cursor.isAfterLast()) {
                    Content content = new Content();
                    // The server id, not the local _id, becomes the Content id, which updates
                    // later match against.
                    content.setId(cursor.getLong(idIdx));
                    content.setName(cursor.getString(nameIdx));
                    content.setMainImageLink(cursor.getString(mainImageIdx));
                    content.setPreviewImageLink(cursor.getString(previewIdx));
                    content.setText(cursor.getString(textIdx));
                    contents.add(content);
                    cursor.moveToNext();
                }
            }

            cursor.close();
            // Returns an empty list when nothing matches; null is returned only when the resolver
            // gives no cursor.
            return contents;
        }

        return null;
    }


    @Override
    protected void insertInDatabaseInternally() {
        buildInsertOps(NewsOrMarketContract.CONTENT_URI);
    }

    @Override
    protected void updateInDatabaseInternally() {
        buildUpdateOps(NewsOrMarketContract.CONTENT_URI);
    }

    @Override
    public void deleteFromDatabase() {
        // Removes every row of this strategy's type, whatever the model holds.
        contentResolver.delete(NewsOrMarketContract.CONTENT_URI, where, new String[]{String.valueOf(type)});
    }

    /**
     * One insert per list item; an empty model queues nothing. cv is reused, and
     * buildContentValues clears it for each item.
     */
    private void buildInsertOps(Uri uri) {
        final ContentValues cv = new ContentValues();
        for (Content content : model){
            buildContentValues(cv, content);
            operations.add(insert(uri, cv));
        }
    }

    private void buildUpdateOps(Uri uri) {
        final ContentValues cv = new ContentValues();
        for (Content content : model) {
            buildContentValues(cv, content);
            // Example: type 2 and content id 17 give "type=? AND server_id=?" with arguments {"2",
            // "17"}, so the same server id under the other type is not touched.
            operations.add(update(uri, cv, where+" AND "+NewsOrMarketColumns.SERVER_ID + "=?", new String[]{String.valueOf(type),String.valueOf(content.getId())}));
        }
    }

    private ContentValues buildContentValues(ContentValues cv, Content content) {
        cv.clear();
        cv.put(NewsOrMarketColumns.SERVER_ID,content.getId());
        cv.put(NewsOrMarketColumns.MAIN_IMAGE, content.getMainImageLink());
        cv.put(NewsOrMarketColumns.TEXT, content.getText());
        cv.put(NewsOrMarketColumns.PREVIEW, content.getPreviewImageLink());
        cv.put(NewsOrMarketColumns.NAME, content.getName());
        // The type comes from the strategy, not from the Content item.
        cv.put(NewsOrMarketColumns.TYPE,type);
        return cv;
    }
}
