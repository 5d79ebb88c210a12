/*
 * Shares one static ReentrantLock that callers can use to serialize database work.
 */
package com.selvovia.kaa.data.database;

import java.util.concurrent.locks.ReentrantLock;

public class DBHelper {
    public static ReentrantLock dbLock = new ReentrantLock();
}
