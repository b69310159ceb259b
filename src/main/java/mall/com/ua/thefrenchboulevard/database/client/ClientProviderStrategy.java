/*
 * Maps a single Client model to and from rows of the client table through a ContentResolver. Reads
 * query the client URI with the inherited selection and the current client id as argument, and
 * turn the cursor into a Client. Writes queue one insert or update operation, built from the
 * inherited model, onto the operations list, while deletes go straight to the resolver.
 * setClientId must be called before querying or deleting, or the argument is "0".
 */
package mall.com.ua.thefrenchboulevard.database.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import mall.com.ua.thefrenchboulevard.database.ContentProviderStrategy;
import mall.com.ua.thefrenchboulevard.models.Client;

public final class ClientProviderStrategy extends ContentProviderStrategy<Client> {

    /**
     * Selection passed with the client id argument to every query, existence check and delete.
     */
    private final String where;

    private long clientId;

    public ClientProviderStrategy(Context context) {
        super(context);
        where = "";
    }

    public ClientProviderStrategy(ContentResolver resolver) {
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
    public Client buildModel() {
        Client client = null;
        Cursor cursor = contentResolver.query(ClientContract.CONTENT_URI, null, where, new String[]{String.valueOf(clientId)}, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                final int idIdx = cursor.getColumnIndex(ClientContract.ID);
                final int qrIdx = cursor.getColumnIndex(ClientContract.QR);
                final int emailIdx = cursor.getColumnIndex(ClientContract.EMAIL);
                final int mobileIdx = cursor.getColumnIndex(ClientContract.MOBILE);
                final int nameIdx = cursor.getColumnIndex(ClientContract.NAME);
                final int cardNumberIdx = cursor.getColumnIndex(ClientContract.CARD_NUMBER);

                // Each row overwrites client, so with several matching rows the values from the
                // last row are returned; with no rows or a null cursor the result is null.
                while (!cursor.isAfterLast()) {
                    client = Client.getInstance();
                    client.setClientId(cursor.getLong(idIdx));
                    client.setName(cursor.getString(nameIdx));
                    client.setEmail(cursor.getString(emailIdx));
                    client.setPhone(cursor.getString(mobileIdx));
                    client.setQrCode(decodeStringToByte(cursor.getString(qrIdx)));
                    client.setCardNumber(cursor.getString(cardNumberIdx));
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }
        return client;
    }

    /**
     * The qr_code column stores the image bytes as Base64 text; this reverses byteToString.
     */
    private byte[] decodeStringToByte(String qrStringCode) {
        return Base64.decode(qrStringCode, Base64.DEFAULT);
    }

    /**
     * A null QR code is stored as an empty string rather than null.
     */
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
        // Matches the row whose client_id equals model.getId().
        operations.add(update(uri, cv, ClientColumns.ID + "=?", new String[]{String.valueOf(model.getId())}));
    }


    /**
     * Clears cv first so values from an earlier call do not remain. Without an email only
     * client_id and name are put, so an update leaves email, mobile, qr_code and card_number
     * unchanged.
     */
    private ContentValues buildContentValues(ContentValues cv, Client client) {
        cv.clear();
        cv.put(ClientColumns.ID, client.getClientId());
        if (client.getEmail() != null) {
            cv.put(ClientColumns.EMAIL, client.getEmail());
            cv.put(ClientColumns.MOBILE, client.getPhone());
            cv.put(ClientColumns.QR, byteToString(client.getQrCode()));
            cv.put(ClientColumns.CARD_NUMBER, client.getCardNumber());
        }
        cv.put(ClientColumns.NAME, client.getName());

        return cv;
    }
}
