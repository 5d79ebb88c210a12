/*
 * Builds SelectorFragment dialogs from a string list or a string-array resource, and shows or
 * dismisses them. The list travels to the fragment in its arguments Bundle under the key "ITEMS".
 */
package com.selvovia.kaa.util;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.selvovia.kaa.ui.selector.SelectorFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class SelectorUtil {

    public static SelectorFragment initSelectorFragment(Context context, int stringArrayRes) {
        String[] stringArray = context.getResources().getStringArray(stringArrayRes);

        ArrayList<String> stringList = new ArrayList<>(stringArray.length);
        stringList.addAll(Arrays.asList(stringArray));

        return initSelectorFragment(stringList);
    }

    public static SelectorFragment initSelectorFragment(ArrayList<String> stringList) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("ITEMS", stringList);

        SelectorFragment fragment = new SelectorFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    public static void showSelectorFragment(SelectorFragment fragment, FragmentManager fm) {
        // The isAdded check keeps a second show call from adding the same fragment again. A null
        // fragment is ignored.
        if (fragment != null && !fragment.isAdded()) {
            fragment.show(fm, "TAG");
        }
    }

    public static void hideSelectorFragment(SelectorFragment fragment) {
        if (fragment != null) {
            fragment.dismiss();
        }
    }
}
