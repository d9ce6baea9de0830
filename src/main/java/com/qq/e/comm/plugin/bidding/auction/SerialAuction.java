/*
 * Starts all three loaders at once. As r and v report, the waterfall's floor is raised with the
 * false flag. Evaluation runs only after all three have reported, in whatever order they arrive.
 */
package com.qq.e.comm.plugin.bidding.auction;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdItem;
import com.qq.e.comm.plugin.adconfig.AdSlot;
import com.qq.e.comm.plugin.bidding.chain.AbstractLoader;
import com.qq.ads.comm.plugin.util.Logger;

public class SerialAuction<T> extends AuctionBase<T> {

    /**
     * Set when tLoader reports, even with a null item, so evaluation can proceed without a
     * waterfall pick.
     */
    private boolean tLoaded;

    public SerialAuction(AdSlot adSlot, AuctionListener<T> listener) {
        super(adSlot, listener);
    }

    @Override
    public void onLoaded(AbstractLoader<T> chain, T data, AdItem item) {
        Logger.log(decrypt_string.decrypt(new int[]{50277, 40, 54, 33, 46, 69, 53, 4, 23, 4, 9, 9, 0, 9, 41, 10, 4, 1, 54, 17,
                23, 4, 17, 0, 2, 28, 69, 10, 11, 35, 12, 11, 12, 22, 13, 69, 9, 10, 4, 1, 0, 23, 95, 69}) + chain
                + decrypt_string.decrypt(new int[]{3481, 181, 185, 248, 253, 248, 233, 237, 252, 235, 163, 185}) + data
                + decrypt_string.decrypt(new int[]{64715, 231, 235, 165, 174, 191, 188, 164, 185, 160, 136, 164, 165,
                173, 162, 172, 241, 235}) + item, new Object[0]);
        if (chain == this.rLoader) {
            this.rData = data;
            this.rItem = item;
            this.rReady = true;
            this.updateBounds();
        } else if (chain == this.tLoader) {
            this.tData = data;
            this.tItem = item;
            this.tLoaded = true;
        } else if (chain == this.vLoader) {
            this.vData = data;
            this.vItem = item;
            this.vReady = true;
            this.updateBounds();
        }
        // Runs after every report, including reports from chains matched by none of the branches.
        this.maybeCommit();
    }

    // evaluation waits until all three chains have reported
    private void maybeCommit() {
        // The base class's timeout does not call evaluate, so if one chain never reports the
        // auction is not evaluated from here.
        if (this.tLoaded && this.rReady && this.vReady) {
            this.evaluate();
        }
    }

    @Override
    public void start() {
        super.start();
        Logger.log(decrypt_string.decrypt(new int[]{64063, 114, 108, 123, 116, 31, 111, 94, 77, 94, 83, 83, 90, 83, 115, 80,
                94, 91, 108, 75, 77, 94, 75, 90, 88, 70, 31, 90, 71, 90, 92, 74, 75, 90}), new Object[0]);
        this.vLoader.start();
        this.rLoader.start();
        this.tLoader.start();
    }

    /**
     * Raises the waterfall floor only when the newly known price beats the other chain's. vPrice
     * and rPrice start at the int default of 0, so if r reports 50 first the floor becomes 50. A
     * later v at 30 changes nothing, and an r of -1 (no item) sets no floor.
     */
    protected void updateBounds() {
        if (this.rReady) {
            this.rPrice = this.rItem != null ? this.rItem.getSortIndex() : -1;
            if (this.rPrice > this.vPrice) {
                this.tLoader.configure(this.rPrice, false);
            }
        }
        if (this.vReady) {
            this.vPrice = this.vItem != null ? this.vItem.getSortIndex() : -1;
            if (this.vPrice > this.rPrice) {
                this.tLoader.configure(this.vPrice, false);
            }
        }
    }
}
