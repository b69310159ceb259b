/*
 * Maps a ClientFB model, made of a client id plus first and last name, to and from the client
 * table URI through a ContentResolver. Queries, existence checks and deletes all use the inherited
 * selection with the current client id as argument, so setClientId should come first. Inserts and
 * updates each queue one operation built from the model onto the inherited operations list.
 */
package mall.com.ua.thefrenchboulevard.database.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import mall.com.ua.thefrenchboulevard.database.ContentProviderStrategy;
import mall.com.ua.thefrenchboulevard.models.ClientFB;

public class ClientProviderStrategy1 extends ContentProviderStrategy<ClientFB> {

    /**
     * Selection paired with the client id argument in queries, existence checks and deletes.
     */
    private final String where;

    private long clientId;

    public ClientProviderStrategy1(Context context) {
        super(context);
        where = "";
    }

    public ClientProviderStrategy1(ContentResolver resolver) {
        super(resolver);
        where = "";
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    @Override
    public boolean entriesExist() {
        return notEmpty(ClientContract.CONTENT_URI, where, new String[]{String.valueOf(clientId)});
    }


    @Override
    public ClientFB buildModel() {
        ClientFB client = null;
        Cursor cursor = contentResolver.query(ClientContract.CONTENT_URI, null, where, new String[]{String.valueOf(clientId)}, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                // Column indexes are looked up once before the loop since they are the same for
                // every row.
                final int idIdx = cursor.getColumnIndex(ClientColums1.ID);
                final int fbLNameIdx = cursor.getColumnIndex(ClientColums1.LAST_NAME);
                final int fbFNameIdx = cursor.getColumnIndex(ClientColums1.FIRST_NAME);


                // Only the last matching row's values are kept in the returned object; no rows or
                // a null cursor yields null.
                while (!cursor.isAfterLast()) {
                    client = ClientFB.getInstance();
                    client.setClientId(cursor.getLong(idIdx));
                    client.setLast_name(cursor.getString(fbLNameIdx));
                    client.setFirst_name(cursor.getString(fbFNameIdx));
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }
        return client;
    }

    private byte[] decodeStringToByte(String qrStringCode) {
        return Base64.decode(qrStringCode, Base64.DEFAULT);
    }

    private String byteToString(byte[] qrCode) {
        return qrCode != null ? Base64.encodeToString(qrCode, Base64.DEFAULT) : "";
    }

    @Override
    protected void insertInDatabaseInternally() {
        buildInsertOps(ClientContract.CONTENT_URI);
    }

    @Override
    protected void updateInDatabaseInternally() {
        buildUpdateOps(ClientContract.CONTENT_URI);
    }

    @Override
    public void deleteFromDatabase() {
        contentResolver.delete(ClientContract.CONTENT_URI, where, new String[]{String.valueOf(clientId)});
    }

    private void buildInsertOps(Uri uri) {
        final ContentValues cv = new ContentValues();
        buildContentValues(cv, model);
        operations.add(insert(uri, cv));
    }

    private void buildUpdateOps(Uri uri) {
        final ContentValues cv = new ContentValues();
        buildContentValues(cv, model);
        // Selects the row whose client_id equals model.getId() for the update.
        operations.add(update(uri, cv, ClientColums1.ID + "=?", new String[]{String.valueOf(model.getId())}));
    }


    /**
     * Clears cv, then puts all three fields, so a null name is written as null rather than left
     * unchanged.
     */
    private ContentValues buildContentValues(ContentValues cv, ClientFB client) {
        cv.clear();
        cv.put(ClientColums1.ID, client.getClientId());
        cv.put(ClientColums1.LAST_NAME,client.getLast_name());
        cv.put(ClientColums1.FIRST_NAME, client.getFirst_name());


        return cv;
    }
}
