/*
 * Holds the content URI for the push message provider, with the BaseColumns _ID and _COUNT names.
 */
package com.altaZo.mall.dao;

import android.net.Uri;
import android.provider.BaseColumns;

class ProviderContract {
    static final class PushMessageColumns implements BaseColumns {
        static final Uri CONTENT_URI = Uri.parse("content://com.tpshop.mall.dao.SPPushMessageTableProvider");
    }
}
