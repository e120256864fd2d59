package ai.dordevik.anurasdk.output.oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 通过 ContentResolver 访问 Content Provider 数据
 */
public class NubiaOaidProvider implements com.alipay.sdk.m.b.b {
    /**
     * 获取 oaid
     *
     * @param context app context 必须
     * @return OAID or null if not available
     */
    @Override
    public String a(Context context) {
        if (context == null) {
            return null;
        }
        // Stays null when the provider is absent or returns no rows.
        String oaid = null;
        // 设置查询的uri
        Uri uri = Uri.parse(("content://cn.nubia.provider.deviceid.dataid/oaid"));

        // 查询得到 Cursor 对象
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            // Only the first row is read; any further rows are ignored.
            if (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex("device_ids_grndid");
                oaid = cursor.getString(columnIndex);    // 获取 OAID 的值
            }
            // Closed only when a cursor was returned; a null cursor needs no cleanup.
            cursor.close();
        }
        return oaid;
    }
}
