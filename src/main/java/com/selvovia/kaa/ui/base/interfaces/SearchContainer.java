/*
 * Host contract: a stream of query text changes, the current query, and forced search collapse.
 */
package com.selvovia.kaa.ui.base.interfaces;

import rx.Observable;

public interface SearchContainer {

    Observable<CharSequence> getSearchQueryTextChanges();
    CharSequence getCurrentQuery();
    void forceCollapseSearch();
}
