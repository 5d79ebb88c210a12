/*
 * Shows one recipe as a home-screen tile. init inflates the shared featured-resource layout into
 * the tile, binds its three child views and sets the label. showRecipe later asks a new
 * RecipesManager for the recipe matching the value from DateUtil.weekdayInYear, then fills the
 * title and loads the image through CircleTransformation. When no recipe comes back, the whole
 * tile is hidden instead.
 */
package com.selvovia.kaa.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.recipes.Recipe;
import com.selvovia.kaa.data.recipes.RecipesManager;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

public class FeaturedRecipeTile extends RelativeLayout {
    private Context context;

    @BindView(R.id.txt_label) TextView txtLabel;
    @BindView(R.id.txt_title) TextView txtTitle;
    @BindView(R.id.img_resource) ImageView imgResource;

    public FeaturedRecipeTile(Context context) {
        super(context);
        init(context);
    }

    public FeaturedRecipeTile(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflation must come before binding, because the bound views live in the inflated layout
        // and binding fails if any of them is missing.
        inflate(context, R.layout.lyt_featured_resource, this);
        ButterKnife.bind(this);
        txtLabel.setText(R.string.featured_recipe);
    }

    public void showRecipe() {
        int dayOfYear = DateUtil.weekdayInYear();
        Recipe recipe = new RecipesManager().getRecipeForDay(dayOfYear);

        // GONE, unlike INVISIBLE, also gives up the tile's space in its parent.
        if (recipe == null) {
            setVisibility(GONE);
            return;
        }

        // The title passes through TextUtils.formatHtml before display, as it does in the tip
        // tile.
        txtTitle.setText(TextUtils.formatHtml(recipe.getTitle()));
        // Picasso loads the image asynchronously, so the title appears before the picture.
        Picasso.with(context)
                .load(recipe.getImageUrl())
                .transform(new CircleTransformation())
                .into(imgResource);
    }
}
