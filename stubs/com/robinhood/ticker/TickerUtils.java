/*
 * Stand-in for com.robinhood.ticker.TickerUtils (Robinhood Ticker), written with the stand-in
 * TickerView (the served 2.0.4 lacks members the code calls). Only provideNumberList(), the
 * character list the step-count tickers roll through.
 */
package com.robinhood.ticker;

public final class TickerUtils {

    private TickerUtils() {
    }

    public static String provideNumberList() {
        return "0123456789";
    }
}
