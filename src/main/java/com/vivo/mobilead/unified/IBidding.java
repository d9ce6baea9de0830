package com.vivo.mobilead.unified;

/**
 * An ad that takes part in the app's bidding: its price and price level.
 */
public interface IBidding {
    int getPrice();

    String getPriceLevel();
}
