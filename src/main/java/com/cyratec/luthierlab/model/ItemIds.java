/*
 * Stores and reads item ids under fixed keys in Bundles and Intents, and makes new random UUID
 * strings to use as ids. The put methods return their argument, so calls can be chained.
 */
package com.cyratec.luthierlab.model;

import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class ItemIds {
    public static Bundle putItemId(Bundle b, String uuid) {
        b.putString("item_id", uuid);
        return b;
    }

    public static Intent putItemId(Intent i, String uuid) {
        i.putExtra("item_id", uuid);
        return i;
    }


    public static Intent putItemNoteId(Intent i, String uuid) {
        // getItemNoteId reads this same key, so the two strings must stay identical.
        i.putExtra("item_note_id)", uuid);
        return i;
    }

    public static boolean hasItemId( Bundle args) {
        // A null Bundle counts as having no id.
        return (args != null && args.containsKey("item_id"));
    }

    public static Bundle createItemIdBundle(String uuid) {
        return putItemId(new Bundle(), uuid);
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    public static String getItemId(Bundle b) { return b.getString("item_id"); }

    public static String getItemId(Intent i) {
        return i.getStringExtra("item_id");
    }

    public static String getItemNoteId(Intent i) {
        return i.getStringExtra("item_note_id)");
    }
}
