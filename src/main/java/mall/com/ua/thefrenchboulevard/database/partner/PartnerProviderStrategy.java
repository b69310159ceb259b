/*
 * Moves partner data between the content provider and a single Partner model. Reading scans the
 * partner table into that model. Inserts and updates are not written at once but queued on the
 * inherited operations list, built from the inherited model field. Every update and delete here
 * uses a selection that matches all rows, so they act on the whole table.
 */
package mall.com.ua.thefrenchboulevard.database.partner;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import mall.com.ua.thefrenchboulevard.database.ContentProviderStrategy;
import mall.com.ua.thefrenchboulevard.models.Partner;

/**
 * Partner Database
 */
public final class PartnerProviderStrategy extends ContentProviderStrategy<Partner> {
    /**
     * Selection that is true for every row: deleteFromDatabase empties the table and an update
     * overwrites all rows.
     */
    private final String where = "1=1";

    public PartnerProviderStrategy(ContentResolver contentResolver) {
        super(contentResolver);
    }

    public PartnerProviderStrategy(Context context) {
        super(context);
    }

    @Override
    public boolean entriesExist() {
        return notEmpty(PartnerContract.CONTENT_URI, where, null);
    }

    @Override
    public Partner buildModel() {
        Cursor cursor = contentResolver.query(PartnerContract.CONTENT_URI, null, null, null, null);
        Partner model = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int partnerId = cursor.getColumnIndex(PartnerContract.PARTNER_ID);
                int shopId = cursor.getColumnIndex(PartnerContract.SHOP_ID);
                int discount = cursor.getColumnIndex(PartnerContract.DISCOUNT);

                // Each row replaces model, so with several rows the result is the instance taken
                // on the last row; a null or empty cursor leaves it null.
                while (!cursor.isAfterLast()) {
                    model = Partner.getInstance();
                    model.setPartnerId(cursor.getLong(partnerId));
                    model.setDiscount(cursor.getFloat(discount));
                    model.setShopId(cursor.getLong(shopId));

                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return model;
    }

    @Override
    protected void insertInDatabaseInternally() {
        buildInsertOps(PartnerContract.CONTENT_URI);
    }

    @Override
    protected void updateInDatabaseInternally() {
        buildUpdateOps(PartnerContract.CONTENT_URI);
    }

    @Override
    public void deleteFromDatabase() {
        contentResolver.delete(PartnerContract.CONTENT_URI, where, null);
    }

    private void buildInsertOps(Uri contentUri) {
        ContentValues values = new ContentValues();

        values = buildContentValues(values, model);

        operations.add(insert(contentUri, values));
    }

    private void buildUpdateOps(Uri contentUri) {
        ContentValues values = new ContentValues();

        values = buildContentValues(values, model);

        operations.add(update(contentUri, values, where, null));
    }

    /**
     * Clears the map before filling it, so a reused ContentValues keeps no stale keys; all three
     * NOT NULL columns are always filled.
     */
    private ContentValues buildContentValues(ContentValues values, Partner model) {
        values.clear();

        values.put(PartnerContract.DISCOUNT, model.getDiscount());
        values.put(PartnerContract.PARTNER_ID, model.getPartnerId());
        values.put(PartnerContract.SHOP_ID, model.getShopId());

        return values;
    }
}
