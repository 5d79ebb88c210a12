package com.selvovia.kaa.data.entries;

/**
 * This class represents the null object pattern for EntryActivity
 */

public class NullEntryActivity extends EntryActivity {

    /**
     * All three fields are null, so any code reading a NullEntryActivity must handle null.
     */
    public NullEntryActivity() {
        this.id = null;
        this.exerciseActivityId = null;
        this.value = null;
    }

}
