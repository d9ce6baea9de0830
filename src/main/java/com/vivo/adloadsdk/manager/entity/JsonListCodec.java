/*
 * Stores a list of entities as one string by encoding each item with the subclass's encodeItem and
 * chaining the results with a separator from decrypt_string. It rebuilds the list by splitting on
 * a separator and decoding each piece.
 */
package com.vivo.adloadsdk.manager.entity;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.loader.ComponentBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for codecs that convert between String and List of entities.
 *
 * @param <T> entity type
 */
public abstract class JsonListCodec<T extends ComponentBase> {

    public List<T> parseList(String info) {
        if (!TextUtils.isEmpty(info)) {
            // split treats the separator as a regular expression and removes trailing empty
            // pieces, so a separator after the last item adds no extra piece.
            String[] itemArr = info.split(decrypt_string.decrypt(new int[]{34867, 21, 21}));
            if (itemArr != null && itemArr.length > 0) {
                List<T> itemList = new ArrayList<>();
                for (int i = 0; i < itemArr.length; i++) {
                    T item = decodeItem(itemArr[i]);
                    // A piece that decodeItem turns into null is skipped, so the list can be
                    // shorter than the number of pieces, or even empty.
                    if (item != null) {
                        itemList.add(item);
                        AdLog.info(decrypt_string.decrypt(new int[]{49102, 141, 161, 163, 190, 161, 160, 171, 160, 186, 189, 141, 161, 160, 184, 171, 188, 186, 171, 188}), decrypt_string.decrypt(new int[]{53749, 213, 148, 145, 145, 213}) + item.toString());
                    }
                }
                return itemList;
            }
        }
        return null;
    }

    public String encodeList(List<T> itemList) {
        // Null and empty lists both return the same fixed string instead of an empty join.
        if (itemList == null || itemList.isEmpty()) {
            return decrypt_string.decrypt(new int[]{41537});
        }
        StringBuilder builder = new StringBuilder();
        for (T item : itemList) {
            builder.append(encodeItem(item));
            builder.append(decrypt_string.decrypt(new int[]{53590, 112, 112}));
        }
        return builder.toString();
    }

    public abstract String encodeItem(T item);

    public abstract T decodeItem(String info);
}
