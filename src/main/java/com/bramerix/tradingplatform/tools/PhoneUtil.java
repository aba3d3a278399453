/*
 * Reads every phone number in the device contacts through the contacts content provider and
 * returns them as lightweight UserModel entries. The singleton holds no state, so every call
 * queries again. A missing READ_CONTACTS permission is caught and yields what was read so far,
 * which is an empty list.
 */
package com.bramerix.tradingplatform.tools;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.bramerix.tradingplatform.models.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's contacts (needs READ_CONTACTS).
 */
public class PhoneUtil {
    private static PhoneUtil instance;

    public static synchronized PhoneUtil getInstance() {
        if (instance == null) {
            instance = new PhoneUtil();
        }
        return instance;
    }

    /**
     * One entry per phone number, sorted by name: userName, phone, and remark "name  phone" for a
     * picker row.
     */
    public List<UserModel> getPhone(Context context) {
        List<UserModel> list = new ArrayList<>();
        // The loop reads columns by position: 0 is the name, 1 is the number.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                String name = StringUtils.showText(cursor.getString(0));
                String number = StringUtils.showText(cursor.getString(1));
                // Rows with an empty number are skipped; a contact with two numbers yields two
                // entries with the same name.
                if (StringUtils.isEmpty(number)) {
                    continue;
                }
                UserModel model = new UserModel();
                model.setUserName(name);
                model.setPhone(number);
                model.setRemark(name + "  " + number);
                list.add(model);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
