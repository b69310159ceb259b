/*
 * Serves the app's SQLite tables to ContentResolver calls. Each query, insert, update and delete
 * maps the URI to a table through tableOf, then runs the matching SQLiteDatabase call on the
 * single DatabaseHelper made in onCreate. applyBatch wraps the default per-operation dispatch in
 * one database transaction, and ContentProviderStrategy's insert and update batches rely on that.
 * A URI whose first segment names no known table fails with IllegalArgumentException before any
 * SQL runs.
 */
package mall.com.ua.thefrenchboulevard.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

import mall.com.ua.thefrenchboulevard.database.client.ClientContract;
import mall.com.ua.thefrenchboulevard.database.client.NewsOrMarketContract;
import mall.com.ua.thefrenchboulevard.database.partner.PartnerContract;

/**
 * Provider for ContentProviderConfig.AUTHORITY_CONTENT. The first path segment of a URI is the
 * table: client, news_or_market or partner.
 */
public class MallContentProvider extends ContentProvider {

    private DatabaseHelper databaseHelper;

    @Override
    public boolean onCreate() {
        // Creating the helper does not open the database. SQLiteOpenHelper opens it on the first
        // get...Database call.
        databaseHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // groupBy and having are always null here. Selection arguments pass through argsFor.
        return db.query(tableOf(uri), projection, selection, argsFor(selection, selectionArgs), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // tableOf has already rejected unknown tables, so the fallthrough below can only be the
        // partner table.
        final String table = tableOf(uri);
        if (table.equals(ClientContract.TABLE_NAME)) {
            return ClientContract.CONTENT_TYPE;
        } else if (table.equals(NewsOrMarketContract.TABLE_NAME)) {
            return NewsOrMarketContract.CONTENT_TYPE;
        }
        return PartnerContract.CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // insertOrThrow raises on a constraint failure instead of returning -1, which aborts and
        // rolls back an enclosing batch. The result is the request URI with the row id appended,
        // e.g. .../client plus id 5 gives .../client/5.
        final long id = db.insertOrThrow(tableOf(uri), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        return db.delete(tableOf(uri), selection, argsFor(selection, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Returns the number of rows changed. ContentProviderStrategy.updateInDatabase treats 0 as
        // "not stored yet" and inserts instead.
        return db.update(tableOf(uri), values, selection, argsFor(selection, selectionArgs));
    }

    /**
     * Applies the whole batch in one transaction: all operations are kept or none.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // super.applyBatch calls this provider's insert, update and delete for each operation.
            // Those calls get the same cached database on the same thread, so they run inside this
            // transaction.
            final ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            // Without setTransactionSuccessful, endTransaction rolls back. An exception from any
            // operation therefore undoes the earlier ones in the batch.
            db.endTransaction();
        }
    }

    private static String tableOf(Uri uri) {
        final String table = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        if (ClientContract.TABLE_NAME.equals(table) || NewsOrMarketContract.TABLE_NAME.equals(table)
                || PartnerContract.TABLE_NAME.equals(table)) {
            return table;
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /**
     * An empty selection ("" means every row, as ClientProviderStrategy uses it) takes no
     * arguments, so its arguments are dropped.
     */
    private static String[] argsFor(String selection, String[] selectionArgs) {
        // For example, selection "" with args {"1"} passes null args, so a query with no where
        // clause gets no stray bind arguments.
        return TextUtils.isEmpty(selection) ? null : selectionArgs;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DatabaseConfig.NAME, null, DatabaseConfig.VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(ClientContract.CREATE_TABLE);
            db.execSQL(NewsOrMarketContract.CREATE_TABLE);
            db.execSQL(PartnerContract.CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops all three tables and recreates them empty, so stored
            // clients, content and partners are discarded on upgrade.
            db.execSQL(ClientContract.DROP_TABLE);
            db.execSQL(NewsOrMarketContract.DROP_TABLE);
            db.execSQL(PartnerContract.DROP_TABLE);
            onCreate(db);
        }
    }
}
