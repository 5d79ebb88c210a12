/*
 * Wraps a FragmentManager and mirrors each back stack entry's name in a parcelable tag stack, so
 * the current fragment can be found by tag. setFragmentContainerId must be called before adding or
 * replacing fragments. add and replace push the tag and commit the transaction; popUp and
 * onBackPressed pop both stacks, and onBackPressed then reapplies the new top fragment's title,
 * label and navigation mode. onSaveInstanceState and onRestoreInstance carry the tag stack across
 * activity recreation.
 */
package com.selvovia.kaa.ui.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.LinkedList;

public class FragmentManagerHandler {

    private static final String KEY_FRAGMENT_TAGS = "key_fragment_tag";

    private FragmentManager fragmentManager;
    /**
     * Stays 0 until one of the setFragmentContainerId overloads is called.
     */
    private int fragmentContainerId;
    private FragmentTagStack fragmentTags;

    public FragmentManagerHandler(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.fragmentTags = new FragmentTagStack();
    }

    public void setFragmentContainerId(int fragmentContainerId) {
        this.fragmentContainerId = fragmentContainerId;
    }

    public void setFragmentContainerId(FrameLayout container) {
        setFragmentContainerId(container.getId());
    }

    public void onSaveInstanceState(@NonNull final Bundle state) {
        state.putParcelable(KEY_FRAGMENT_TAGS, fragmentTags);
    }

    public void onRestoreInstance(@NonNull final Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            fragmentTags = savedInstanceState.getParcelable(KEY_FRAGMENT_TAGS);
        }
    }

    public int getBackStackEntryCount() {
        return fragmentManager.getBackStackEntryCount();
    }

    public void addFragment(@NonNull IFragment fragment) {
        // The tag becomes active right away, but commit runs later, so getCurrentFragment can
        // return null until the transaction has executed.
        fragmentTags.push(fragment.getFragmentName());
        fragmentManager
                .beginTransaction()
                .add(fragmentContainerId, (androidx.fragment.app.Fragment) fragment, fragment.getFragmentName())
                .addToBackStack(fragment.getFragmentName())
                .commit();
    }

    /**
     * The replaced fragment's tag stays on the tag stack, so popping this entry makes it active
     * again when the back stack restores it.
     */
    public void replaceFragment(@NonNull IFragment fragment) {
        fragmentTags.push(fragment.getFragmentName());
        fragmentManager
                .beginTransaction()
                .replace(fragmentContainerId,
                        (androidx.fragment.app.Fragment) fragment, fragment.getFragmentName())
                .addToBackStack(fragment.getFragmentName())
                .commit();

    }

    public void onBackPressed() {
        // The bottom entry is never popped here. With entries A then B, B is popped, A's tag
        // becomes active, and A's title, label and navigation mode are reapplied; with only A,
        // nothing happens.
        if(fragmentManager.getBackStackEntryCount() > 1) {
            popUp();
            FragmentPresenter.View fragmentView = getCurrentFragmentView();
            if(fragmentView != null) {
                fragmentView.setTitle();
                fragmentView.setCategoryLabel();
                fragmentView.setNavigationMode();
            }
        }
    }

    public void popUp() {
        // The immediate pop runs synchronously, so the lookup that follows in onBackPressed
        // already finds the restored fragment.
        fragmentManager.popBackStackImmediate();
        fragmentTags.pop();
    }

    public void popUpAll() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; this pop is asynchronous,
        // unlike popUp.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentTags.popUpAll();
    }

    public FragmentPresenter.View getCurrentFragmentView() {
        // The fragment found must implement FragmentPresenter.View or the cast throws; a null
        // lookup result passes through as null.
        return (FragmentPresenter.View) getCurrentFragment();
    }

    public androidx.fragment.app.Fragment getCurrentFragment() {
        // Returns null when the active tag is null or no fragment carries that tag.
        return fragmentManager.findFragmentByTag(fragmentTags.getActiveTag());
    }

    public void disposeEverything() {
        FragmentPresenter.View fragmentView = getCurrentFragmentView();
        if(fragmentView != null) {
            fragmentView.dispose();
        }
    }

    /**
     * Ordered list of fragment tags whose last element is the top. After each push or pop,
     * activeTag is set to that top.
     */
    private static class FragmentTagStack implements Parcelable {

        private static final String TAG = "FragmentTagStack";

        private LinkedList<String> tags;
        private String activeTag;

        /**
         * False by default, which makes logStack do nothing.
         */
        private boolean showLogs;

        FragmentTagStack() {
            this.tags = new LinkedList<>();
        }

        public void setShowLogs(boolean showLogs) {
            this.showLogs = showLogs;
        }

        void push(@NonNull String fragmentTag) {
            tags.add(fragmentTag);
            activeTag = fragmentTag;
            logStack();
        }

        String pop() {
            String removedTag = peek();
            // On an empty stack peek returns null, nothing is removed, activeTag stays null and
            // null is returned.
            if (!TextUtils.isEmpty(removedTag)) {
                tags.remove(tags.size() - 1);
            }
            activeTag = peek();
            logStack();
            return removedTag;
        }

        String peek() {
            return tags.size() > 0 ? tags.get(tags.size() - 1) : null;
        }

        private void logStack() {
            if(showLogs) {
                StringBuilder sb = new StringBuilder();
                sb.append("Active tag: " + activeTag + "\n" + "Stack:\n");
                // Tags are logged from the top of the stack down.
                for (int i = tags.size() - 1; i >= 0; i--) {
                    String tag = tags.get(i);
                    sb.append("[").append(tag).append("]\n");
                }
                Log.d(TAG, sb.toString());
            }
        }

        String getActiveTag() {
            return activeTag;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor reads tags then activeTag, so this write order must match it.
            dest.writeStringList(tags);
            dest.writeString(activeTag);
        }

        FragmentTagStack(Parcel in) {
            ArrayList arrayList = in.createStringArrayList();
            tags = new LinkedList<>(arrayList);
            activeTag = in.readString();
        }

        /**
         * Bundle.getParcelable rebuilds the stack through this CREATOR when state is restored.
         */
        public static final Parcelable.Creator<FragmentTagStack> CREATOR = new Parcelable.Creator<FragmentTagStack>() {

            @Override
            public FragmentTagStack createFromParcel(Parcel source) {
                return new FragmentTagStack(source);
            }

            @Override
            public FragmentTagStack[] newArray(int size) {
                return new FragmentTagStack[size];
            }
        };

        void popUpAll() {
            tags.clear();
        }
    }
}
