package com.selvovia.kaa.data.database;

/**
 * The database that Destination's @Table names. Its table is registered, like every other, in
 * the app's one database, KAADatabase (see KAADatabaseKAADatabase_Database).
 */
public class Database {
}
