/*
 * Runs the r and v loaders together first and starts the waterfall only when both have reported.
 * Its floor is the higher of their two prices. The waterfall's own result then triggers
 * evaluation. Reports from any other chain are ignored.
 */
package com.qq.e.comm.plugin.bidding.auction;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdItem;
import com.qq.e.comm.plugin.adconfig.AdSlot;
import com.qq.e.comm.plugin.bidding.chain.AbstractLoader;
import com.qq.ads.comm.plugin.util.Logger;

public class ParallelAuction<T> extends AuctionBase<T> {

    public ParallelAuction(AdSlot adSlot, AuctionListener<T> listener) {
        super(adSlot, listener);
    }

    @Override
    public void onLoaded(AbstractLoader<T> chain, T data, AdItem item) {
        Logger.log(decrypt_string.decrypt(new int[]{59836, 241, 239, 248, 247, 156, 239, 217, 206, 213, 221, 208, 240, 211,
                221, 216, 239, 200, 206, 221, 200, 217, 219, 197, 156, 211, 210, 250, 213, 210, 213, 207, 212, 156, 208,
                211, 221, 216, 217, 206, 134, 156}) + chain
                + decrypt_string.decrypt(new int[]{25592, 212, 216, 153, 156, 153, 136, 140, 157, 138, 194, 216}) + data
                + decrypt_string.decrypt(new int[]{40120, 148, 152, 214, 221, 204, 207, 215, 202, 211, 251, 215, 214,
                222, 209, 223, 130, 152}) + item, new Object[0]);
        // Loaders are told apart by identity; r and v reports fall through to updateBounds, while
        // the t report evaluates and returns.
        if (chain == this.rLoader) {
            this.rData = data;
            this.rItem = item;
            this.rReady = true;
        } else if (chain == this.vLoader) {
            this.vData = data;
            this.vItem = item;
            this.vReady = true;
        } else {
            if (chain == this.tLoader) {
                this.tData = data;
                this.tItem = item;
                this.evaluate();
            }
            return;
        }
        this.updateBounds();
    }

    // the waterfall chain only starts once both other chains have reported
    protected void updateBounds() {
        // Prices are recomputed on every r or v report, and a chain with no item counts as -1.
        this.rPrice = this.rItem != null ? this.rItem.getSortIndex() : -1;
        this.vPrice = this.vItem != null ? this.vItem.getSortIndex() : -1;
        if (this.rReady && this.vReady) {
            // With r at 50 and v at 70 the waterfall is configured with a floor of 70 and the true
            // flag, then started.
            this.tLoader.configure(Math.max(this.vPrice, this.rPrice), true);
            this.tLoader.start();
        }
    }

    @Override
    public void start() {
        super.start();
        Logger.log(decrypt_string.decrypt(new int[]{43300, 105, 119, 96, 111, 4, 119, 65, 86, 77, 69, 72, 104, 75, 69, 64,
                119, 80, 86, 69, 80, 65, 67, 93, 4, 65, 92, 65, 71, 81, 80, 65}), new Object[0]);
        // tLoader is not started here; updateBounds starts it once both r and v have reported.
        this.vLoader.start();
        this.rLoader.start();
    }
}
