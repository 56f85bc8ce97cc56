/*
 * Saves and restores the ten WeaponCatalog.unlockFlags entries as one row: toContentValues encodes
 * each with ValueCodec under columns a1 to a10, and fromCursor decodes the same columns back,
 * index for index.
 */
package com.solbelor.strikeforce2.boxmenu;

import android.content.ContentValues;
import android.database.Cursor;

import com.solbelor.strikeforce2.util.ValueCodec;
import com.solbelor.strikeforce2.h.gun.WeaponCatalog;

public class PlayerSlotStore
{
    public static final ContentValues toContentValues()
    {
        final ContentValues v = new ContentValues();

        // The fixed id means every save writes the same single row.
        v.put("_id", "ba");

        for (int i = 0; i < 10; i++)
        {
            v.put(KEYS[i], ValueCodec.encode(WeaponCatalog.unlockFlags[i]));
        }

        return v;
    }

    public static void fromCursor(Cursor c)
    {
        for (int i = 0; i < 10; i++)
        {
            WeaponCatalog.unlockFlags[i] = ValueCodec.decode(c.getString(c.getColumnIndex(KEYS[i])));
        }
    }

    /**
     * Position i names the column for unlockFlags[i], so reordering these keys would swap flags
     * when saved data is read back.
     */
    public static final String[] KEYS =
            { "a1", "a2", "a3", "a4", "a5", "a6", "a7", "a8", "a9", "a10" };
}
