package com.selvovia.kaa.ui.fragment;

/**
 * Anything passed to FragmentManagerHandler must also be an androidx Fragment.
 */
public interface IFragment {

    /**
     * @return the name of the fragment, also used as its back stack tag.
     */
    String getFragmentName();

}
