/*
 * Disposal contract for presenters and the fragment-view callbacks FragmentManagerHandler invokes.
 */
package com.selvovia.kaa.ui.fragment;

public interface FragmentPresenter {

    void dispose();

    interface View {

        void dispose();

        void setCategoryLabel();

        void setTitle();

        void setNavigationMode();
    }
}
