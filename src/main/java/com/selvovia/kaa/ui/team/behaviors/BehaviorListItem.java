/*
 * View model for one competition behavior in a list, with a nested delegate that inflates its row.
 * bind colors the title by the behavior's state, using the colors, format string and label held by
 * a CompetitionBehaviorsListAdapter. It also shows the completed or expired marker and pushes taps
 * into that adapter's behavior-click subject. The delegate's adapter must be a
 * CompetitionBehaviorsListAdapter and the view holder must come from this Delegate, or the casts
 * in bind fail.
 */
package com.selvovia.kaa.ui.team.behaviors;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;
import com.selvovia.kaa.ui.base.list.ListItemDelegate;
import com.selvovia.kaa.ui.base.list.ListItemViewModel;
import com.selvovia.kaa.util.ImageUtils;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;

public class BehaviorListItem extends ListItemViewModel<CompetitionBehavior> {

    /**
     * Type id that getType reports for every behavior row.
     */
    static final int TYPE = 0;

    public BehaviorListItem(CompetitionBehavior behavior) {
        super(behavior);
    }

    @Override
    public void bind(ListItemDelegate delegate, RecyclerView.ViewHolder viewHolder) {
        Delegate.ViewHolder holder = (Delegate.ViewHolder) viewHolder;
        CompetitionBehaviorsListAdapter adapter = (CompetitionBehaviorsListAdapter) delegate.getAdapter();

        // Both colors start at the default. A future behavior uses the future color for both, an
        // active one uses the active color for the title only, and any other keeps the default.
        // isFuture is checked first, so it wins if both flags are set.
        int titleColor = adapter.getDefaultColor();
        int labelColor = adapter.getDefaultColor();

        if (item.isFuture()) {
            titleColor = adapter.getFutureColor();
            labelColor = adapter.getFutureColor();
        } else if (item.isActive()) {
            titleColor = adapter.getActiveColor();
            labelColor = adapter.getDefaultColor();
        }

        // Show the completed and expired status.
        showStatus(holder);

        // The format string receives the label, the one-based sequence number, the name and the
        // two color strings, in that order; sequence 0 shows as 1.
        String behaviorTitle = String.format(adapter.getTitleFormatString(), adapter.getBehaviorLabel(),
                (item.getSequence() + 1), item.getName(),
                Utils.getColorString(titleColor),
                Utils.getColorString(labelColor));
        holder.txtName.setText(TextUtils.formatHtml(behaviorTitle));

        // Behavior click.
        holder.itemView.setOnClickListener(view -> {
            adapter.getBehaviorClicksSubject().onNext(item);
        });

        ImageUtils.applyTint(holder.viewStatusCompleted, adapter.getActiveColor());
    }

    private void showStatus(Delegate.ViewHolder holder) {
        holder.viewStatusCompleted.setVisibility(item.isCompleted() ? View.VISIBLE : View.GONE);
        // The expired text shows only when the behavior is expired and not completed, so a row
        // never shows both markers.
        holder.txtBehaviorStatusExpired.setVisibility(item.isCompleted() || !item.isExpired() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getType() {
        return TYPE;
    }

    public static class Delegate extends ListItemDelegate {
        private static final int LAYOUT_RES = R.layout.list_item_competition_behavior;

        public Delegate(RecyclerView.Adapter adapter) {
            super(adapter);
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
            return new ViewHolder(inflater.inflate(LAYOUT_RES, viewGroup, false));
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_behavior_name)
            TextView txtName;
            @BindView(R.id.img_behavior_status_completed)
            ImageView viewStatusCompleted;
            @BindView(R.id.txt_behavior_status_expired)
            TextView txtBehaviorStatusExpired;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
