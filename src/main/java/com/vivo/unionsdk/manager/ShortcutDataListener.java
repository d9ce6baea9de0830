/*
 * Turns the result of a shortcut data load into one UI-thread task. Failure posts LoadFailedTask,
 * a missing list posts NullListTask, and no usable rule posts EmptyListTask; otherwise
 * ShowShortcutsTask gets the chosen rules. On success it records the request time, filters and
 * sorts the rules, trims them to maxCount and loads each rule's icon before posting.
 */
package com.vivo.unionsdk.manager;

import android.content.Context;

import com.vivo.unionsdk.AppPrefs;
import com.vivo.unionsdk.net.BitmapLoader;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.net.ResultStatus;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.rules.Rule;
import com.vivo.unionsdk.rules.ShortcutFilter;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Collections;
import java.util.List;

class ShortcutDataListener implements DataLoadListener {
    final Context context;
    final DynamicShortcutsCallback callback;
    final int maxCount;
    final SdkManager sdkManager;

    ShortcutDataListener(SdkManager sdkManager, Context context, DynamicShortcutsCallback callback, int maxCount) {
        this.sdkManager = sdkManager;
        this.context = context;
        this.callback = callback;
        this.maxCount = maxCount;
    }

    @Override
    public void onDataLoadFailed(final ResultStatus resultStatus) {
        ThreadUtils.runOnUiThread(new LoadFailedTask(this, resultStatus));
    }

    @Override
    public void onDataLoadSucceeded(ParsedData parsedData) {
        // Both timestamps are saved before the list is checked, so they are saved even when the
        // result holds no rules.
        AppPrefs.getInstance(sdkManager.context).saveShortcutTime(System.currentTimeMillis());

        sdkManager.saveShortcutRequestTime(context);

        List<Rule> list = (List<Rule>) parsedData.getData();
        if (list == null || list.isEmpty()) {
            ThreadUtils.runOnUiThread(new NullListTask(this));
            return;
        }

        ShortcutFilter.removeInvalidRules(context, list);
        // Sorts in place by Rule's natural order, so the trim below keeps the first rules in that
        // order.
        Collections.sort(list);

        if (list.isEmpty()) {
            ThreadUtils.runOnUiThread(new EmptyListTask(this));
            return;
        }

        // Example: maxCount 4 and 6 valid rules keep the first 4 in sorted order. With maxCount 0
        // the list is empty, and the empty-list status is posted.
        if (list.size() >= maxCount) {
            list = list.subList(0, maxCount);
        }

        for (Rule rule : list) {
            // Icons load one after another on the thread that delivered the data, before the UI
            // task is posted.
            rule.setIcon(new BitmapLoader().loadBitmap(rule.getIconUrl()));
        }

        if (!list.isEmpty()) {
            ThreadUtils.runOnUiThread(new ShowShortcutsTask(this, list));
        } else {
            ThreadUtils.runOnUiThread(new EmptyListTask(this));
        }
    }
}
