/*
 * Names the partner table's columns; the row key _ID is inherited from BaseColumns.
 */
package mall.com.ua.thefrenchboulevard.database.partner;

import android.provider.BaseColumns;

public interface PartnerColumns extends BaseColumns {
    String PARTNER_ID = "partner_id";
    String SHOP_ID = "shop_id";
    String DISCOUNT = "discount";
}
