/*
 * Joins requests that share a key so that only the first one runs the lookup chain. The loader's
 * pending map holds one list per key. The first request to land in an empty list queues Dispatch;
 * later ones wait in the list until ResultDeliver or ErrorHandler answers all of them and removes
 * the key.
 */
package com.bytedance.sdk.component.ci.response;

import com.bytedance.sdk.component.image.request.BitmapRequest;
import com.bytedance.sdk.component.image.request.ImageLoaderContext;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RequestQueue extends BaseAction {

    @Override
    public void process(BitmapRequest request) {
        String key = request.getKey();
        ImageLoaderContext loader = request.getImageLoader();
        Map<String, List<BitmapRequest>> pendings = loader.getPending();
        List<BitmapRequest> list;
        // 对请求列表进行排它式读写
        synchronized (pendings) {
            list = pendings.get(key);
            if (list == null) {
                list = new LinkedList<>();
                // Stored under the map lock, so a second request with this key finds this list.
                pendings.put(key, list);
            }
        }
        // The map lock is released before the list lock is taken. ResultDeliver and ErrorHandler
        // lock the same list while draining it, so an add and a drain never interleave.
        synchronized (list) {
            list.add(request);
            pendings.put(key, list);
            // 把相同key的请求都丢到请求列表里
            // 当列表数量为1时才触发处理
            // 如果列表有数据说明前面已经有相同的请求在处理了
            // 不用重复处理
            if (list.size() <= 1) {
                request.addAction(new Dispatch());
            }
            return;
        }
    }

    @Override
    public String getName() {
        return com.common.decrypt_string.decrypt(
                new int[]{57789, 222, 213, 216, 222, 214, 226, 217, 200, 205, 209, 212, 222, 220, 201, 216});
    }
}
