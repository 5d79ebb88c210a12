/*
 * Contract for a host that shows and hides SelectorFragment instances and is told which item was
 * chosen in one.
 */
package com.selvovia.kaa.ui.base.interfaces;

import com.selvovia.kaa.ui.selector.SelectorFragment;

public interface SelectorFragmentContainer {
    void showSelectorFragment(SelectorFragment fragment);
    void onSelectorItemSelected(SelectorFragment fragment, CharSequence item);
    void hideSelectorFragment(SelectorFragment fragment);
}
