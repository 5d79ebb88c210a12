/*
 * Shows one list with two sections: the items of the selected group first, then the user's
 * favorites, each wrapped in FavoritedCustomContent. onDataChange and onFavoritedDataChange
 * replace a section from the fragment's results, and a group item's flag comes from the favorites
 * map. A tap in a row arrives through the change listener, which calls the fragment's callback,
 * flips the flag, updates both maps and rebuilds both lists sorted by title.
 * getStepConversionForPosition maps rows to items, offsetting favorites by the size of the group
 * list.
 */
package com.selvovia.kaa.ui.wellnessresources.stepconversion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovia.kaa.data.content.CustomContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class StepConversionGroupAdapter extends RecyclerView.Adapter<StepConversionViewHolder> {

    private final Context context;
    private OnStepConversionFavoriteCallback onStepConversionFavoriteCallback = null;

    /**
     * The id-keyed maps are what refreshLists rebuilds from; the lists are the position-ordered
     * copies that rows read.
     */
    private HashMap<Long, FavoritedCustomContent> stepConversionsMap = new HashMap<>();
    private HashMap<Long, FavoritedCustomContent> favoritedStepConversionsMap = new HashMap<>();

    private List<FavoritedCustomContent> stepConversions = new ArrayList<>();
    private List<FavoritedCustomContent> favoritedStepConversions = new ArrayList<>();

    public StepConversionGroupAdapter(Context context, OnStepConversionFavoriteCallback onStepConversionFavoriteCallback) {
        this.context = context;
        this.onStepConversionFavoriteCallback = onStepConversionFavoriteCallback;
    }

    /**
     * Handles a tap at a row position. The callback is told the intended new state, then the local
     * flag is flipped so the row redraws at once. Example: tapping group row id 7 while it is not
     * favorited calls onFavoriteCustomContent(7), sets the flag, puts id 7 in the favorites map
     * and replaces its group entry. After refreshLists it shows in both sections.
     */
    private OnStepConversionFavoriteChangeListener onStepConversionFavoriteChangeListener = (position) -> {
        FavoritedCustomContent favoritedCustomContent = getStepConversionForPosition(position);
        final long id = favoritedCustomContent.getStepConversion().getId();

        if (favoritedCustomContent.isFavorited()) {
            if (onStepConversionFavoriteCallback != null) {
                onStepConversionFavoriteCallback.onUnfavoriteCustomContent(id);
            }

            favoritedCustomContent.setFavorited(false);
        } else {
            if (onStepConversionFavoriteCallback != null) {
                onStepConversionFavoriteCallback.onFavoriteCustomContent(id);
            }

            favoritedCustomContent.setFavorited(true);
        }

        // Unfavoriting drops the id from the favorites map, while favoriting stores this same
        // instance there, so the group row and the favorite row share one flag object.
        if (!favoritedCustomContent.isFavorited() && favoritedStepConversionsMap.containsKey(id)) {
            favoritedStepConversionsMap.remove(id);
        } else if (favoritedCustomContent.isFavorited()) {
            favoritedStepConversionsMap.put(id, favoritedCustomContent);
        }

        // Only ids already in the current group are replaced, so toggling a row in the favorites
        // section never adds it to the group section.
        if (stepConversionsMap.containsKey(id)) {
            stepConversionsMap.remove(id);
            stepConversionsMap.put(id, favoritedCustomContent);
        }

        refreshLists();
    };

    private void refreshLists() {
        //synchronized is in extractMapDataToList
        stepConversions = extractMapDataToList(stepConversionsMap);
        favoritedStepConversions = extractMapDataToList(favoritedStepConversionsMap);

        notifyDataSetChanged();
    }

    public void onDataChange(List<CustomContent> stepConversions) {
        // The group section is cleared and refilled in input order, with flags read from the
        // favorites map as it stands now. Favorites loaded afterwards do not change these flags.
        stepConversionsMap.clear();
        this.stepConversions.clear();

        for (CustomContent stepConversion : stepConversions) {
            boolean isFavorited = favoritedStepConversionsMap.containsKey(stepConversion.getId());

            // Map and list receive separate FavoritedCustomContent objects for the same content;
            // the list keeps input order until the next refreshLists sorts it.
            stepConversionsMap.put(stepConversion.getId(), new FavoritedCustomContent(stepConversion, isFavorited, false));
            this.stepConversions.add(new FavoritedCustomContent(stepConversion, isFavorited, false));
        }

        notifyDataSetChanged();
    }

    public void onFavoritedDataChange(List<CustomContent> favorites) {
        favoritedStepConversionsMap.clear();
        favoritedStepConversions.clear();

        for (CustomContent stepConversion : favorites) {
            // Every favorite starts with its flag set to true.
            favoritedStepConversionsMap.put(stepConversion.getId(), new FavoritedCustomContent(stepConversion, true, false));
            favoritedStepConversions.add(new FavoritedCustomContent(stepConversion, true, false));
        }

        notifyDataSetChanged();
    }

    /**
     * Copies the map's values and sorts them by title, ignoring case. Example: titles "swimming",
     * "Dancing" and "biking" come out as biking, Dancing, swimming.
     */
    private synchronized List<FavoritedCustomContent> extractMapDataToList(HashMap<Long, FavoritedCustomContent> map) {
        List<FavoritedCustomContent> extractedData = new ArrayList<>();

        for (FavoritedCustomContent stepConversion : map.values()) {
            extractedData.add(stepConversion);
        }

        Collections.sort(extractedData, (content1, content2) -> content1.getStepConversion().getTitle().compareToIgnoreCase(content2.getStepConversion().getTitle()));

        return extractedData;
    }

    @Override
    public StepConversionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(StepConversionViewHolder.LAYOUT_ID, parent, false);

        return new StepConversionViewHolder(view, onStepConversionFavoriteChangeListener);
    }

    @Override
    public void onBindViewHolder(StepConversionViewHolder holder, int position) {
        FavoritedCustomContent favoriteCustomContent = getStepConversionForPosition(position);

        // The header appears only on the first favorites row: the position must equal the group
        // list size, which is the first index past the group items, and the id must still be in
        // the favorites map. Example: with 3 group items, position 3 gets the header.
        boolean shouldShowHeader = (position == stepConversions.size() && favoritedStepConversionsMap.containsKey(favoriteCustomContent.getStepConversion().getId()));

        holder.bind(favoriteCustomContent, position, shouldShowHeader);
    }

    private FavoritedCustomContent getStepConversionForPosition(int position) {
        if (position >= 0) {
            //Positions past the group items (or all positions when there are none) map to favorites
            if (stepConversions.size() > 0 && position < stepConversions.size()) {
                return stepConversions.get(position);
            } else {
                return favoritedStepConversions.get(position - stepConversions.size());
            }
        }

        // Only a negative position yields null; a position past both lists fails inside the list's
        // get.
        return null;
    }

    @Override
    public int getItemCount() {
        // Group items are counted from the map and favorites from the list.
        return stepConversionsMap.size() + favoritedStepConversions.size();
    }

    /**
     * Pairs a content item with a mutable favorite flag that rows read and the tap handler flips;
     * the third constructor argument is not stored.
     */
    public static class FavoritedCustomContent {
        private CustomContent stepConversion;
        private boolean isFavorited;

        public FavoritedCustomContent(CustomContent stepConversion, boolean isFavorited, boolean isProcessing) {
            this.stepConversion = stepConversion;
            this.isFavorited = isFavorited;
        }

        public boolean isFavorited() {
            return isFavorited;
        }

        public void setFavorited(boolean favorited) {
            isFavorited = favorited;
        }

        public CustomContent getStepConversion() {
            return stepConversion;
        }

        public void setStepConversion(CustomContent stepConversion) {
            this.stepConversion = stepConversion;
        }
    }

    /**
     * Implemented by the fragment to forward favorite and unfavorite requests by content id.
     */
    public interface OnStepConversionFavoriteCallback {
        void onFavoriteCustomContent(long customContentId);
        void onUnfavoriteCustomContent(long customContentId);
    }

    /**
     * Given to each view holder so a tap reports its bound position back to the adapter.
     */
    public interface OnStepConversionFavoriteChangeListener {
        void onStepConversionFavorite(int position);
    }
}
