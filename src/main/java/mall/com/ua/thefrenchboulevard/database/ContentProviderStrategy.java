package mall.com.ua.thefrenchboulevard.database;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Base of the strategies that store one model type through MallContentProvider. Subclasses queue
 * operations in {@link #operations}; insertInDatabase and updateInDatabase apply them as one batch.
 */
public abstract class ContentProviderStrategy<T> {

    protected final ContentResolver contentResolver;

    protected T model;

    protected final ArrayList<ContentProviderOperation> operations = new ArrayList<>();

    /**
     * Parallel to the update operations of a batch: the insert of the same values, applied when
     * its update matched no row.
     */
    private final ArrayList<ContentProviderOperation> insertsForUpdates = new ArrayList<>();

    public ContentProviderStrategy(Context context) {
        this(context.getContentResolver());
    }

    public ContentProviderStrategy(ContentResolver resolver) {
        contentResolver = resolver;
    }

    public void setModel(T model) {
        this.model = model;
    }

    public abstract boolean entriesExist();

    public abstract T buildModel();

    public abstract void deleteFromDatabase();

    protected abstract void insertInDatabaseInternally();

    protected abstract void updateInDatabaseInternally();

    public void insertInDatabase() {
        operations.clear();
        insertsForUpdates.clear();
        insertInDatabaseInternally();
        applyOperations();
    }

    /**
     * Updates the matching rows; a row that is not stored yet (its update changed nothing) is
     * inserted.
     */
    public void updateInDatabase() {
        operations.clear();
        insertsForUpdates.clear();
        updateInDatabaseInternally();
        final ContentProviderResult[] results = applyOperations();

        final ArrayList<ContentProviderOperation> missing = new ArrayList<>();
        for (int i = 0; i < results.length; i++) {
            if (results[i].count != null && results[i].count == 0) {
                missing.add(insertsForUpdates.get(i));
            }
        }
        if (!missing.isEmpty()) {
            operations.clear();
            operations.addAll(missing);
            applyOperations();
        }
    }

    private ContentProviderResult[] applyOperations() {
        try {
            return contentResolver.applyBatch(ContentProviderConfig.AUTHORITY_CONTENT, operations);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } catch (OperationApplicationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The values are copied into the operation, so the caller may clear and refill them.
     */
    protected ContentProviderOperation insert(Uri uri, ContentValues values) {
        return ContentProviderOperation.newInsert(uri).withValues(values).build();
    }

    /**
     * Also remembers the insert of the same values, used by updateInDatabase when no row matches.
     */
    protected ContentProviderOperation update(Uri uri, ContentValues values, String where, String[] args) {
        insertsForUpdates.add(insert(uri, values));
        return ContentProviderOperation.newUpdate(uri).withValues(values).withSelection(where, args).build();
    }

    /**
     * True when the query returns at least one row.
     */
    protected boolean notEmpty(Uri uri, String where, String[] args) {
        boolean result = false;
        final Cursor cursor = contentResolver.query(uri, null, where, args, null);
        if (cursor != null) {
            result = cursor.moveToFirst();
            cursor.close();
        }
        return result;
    }
}
