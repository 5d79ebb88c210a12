/*
 * Shows a list of destinations as attraction rows and turns row taps into Rx event streams for the
 * presenter. Each bind picks one of two row states: earned, with name, description and icon, or
 * locked, with a log button. Clicks do not call out directly; they are pushed into two
 * PublishSubjects that the presenter subscribes to through the view. The list can be replaced
 * whole or updated one item at a time, and a contrast-mode flag sets the colour of the trivia
 * label.
 */
package com.selvovia.kaa.ui.profile.attractions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class AttractionsListAdapter extends RecyclerView.Adapter<AttractionsListAdapter.AttractionViewHolder> {

    /**
     * Never null: the constructor starts with an empty list, and setDestinations turns null into
     * an empty list.
     */
    private List<Destination> destinations;
    /**
     * PublishSubjects hand subscribers only the taps that happen after they subscribe; earlier
     * taps are not replayed.
     */
    private PublishSubject<Destination> onClickSubject = PublishSubject.create();
    private PublishSubject<Destination> onLogClickSubject = PublishSubject.create();
    private Context context;
    private int imageWidth;
    private int imageHeight;
    private float cornerRadius;
    /**
     * Stays 0 until onContrastModeUpdate runs, and is applied only to earned rows' trivia label.
     */
    private int buttonColor;

    public AttractionsListAdapter(Context context) {
        init(context, new ArrayList<>());
    }

    private void init(Context context, List<Destination> destinations) {
        this.destinations = destinations;
        this.context = context;
        imageWidth = context.getResources().getDimensionPixelSize(R.dimen.attraction_image_width);
        imageHeight = context.getResources().getDimensionPixelSize(R.dimen.attraction_image_height);
        cornerRadius = Utils.dpToPx(3.0f);
    }

    public void setDestinations(List<Destination> destinations) {
        // Accepts null as "no destinations" so that getItemCount and onBindViewHolder always have
        // a list to read.
        this.destinations = destinations == null ? new ArrayList<>() : destinations;
        // A full refresh is needed because the whole list may have changed size and order.
        notifyDataSetChanged();
    }

    public void onContrastModeUpdate(boolean enabled) {
        buttonColor = context.getResources().getColor(enabled ? R.color.hc_bg_button_primary : R.color.bg_button_primary);
        // Rebinds every row so that visible trivia labels take the new colour.
        notifyDataSetChanged();
    }

    @Override
    public AttractionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_attraction, parent, false);
        return new AttractionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AttractionViewHolder holder, int position) {
        Destination destination = destinations.get(position);

        // Only layouts that include the number view show it; the day is formatted through a string
        // resource.
        if(holder.txtNumber != null) holder.txtNumber.setText(String.format(context.getString(R.string.destination_number), destination.getDay()));

        // Both branches set every visibility and listener, because recycled holders keep the state
        // left by their previous row.
        if (destination.isEarned()) showEarnedAttraction(holder, destination);
        else showUnearnedAttraction(holder, destination);
    }

    private void showEarnedAttraction(AttractionViewHolder holder, final Destination destination) {
        holder.txtName.setText(TextUtils.formatMarkdown(destination.getName()));
        holder.txtBlurb.setText(TextUtils.formatMarkdown(destination.getDescription()));

        holder.txtBlurb.setVisibility(View.VISIBLE);
        holder.txtTrivia.setTextColor(buttonColor);
        // The trivia label is shown only while the destination's quiz is still unanswered.
        holder.txtTrivia.setVisibility(destination.isQuizAnswered() ? View.GONE : View.VISIBLE);
        holder.btnLog.setVisibility(View.GONE);
        holder.imgArrow.setVisibility(View.VISIBLE);
        holder.itemView.setEnabled(true);
        // Only earned rows open the destination; the log button listener is cleared so that an old
        // locked-row listener cannot fire.
        holder.itemView.setOnClickListener(view -> onClickSubject.onNext(destination));
        holder.btnLog.setOnClickListener(null);

        showAttractionImage(holder, destination);
    }

    private void showUnearnedAttraction(AttractionViewHolder holder, final Destination destination) {
        holder.txtName.setText(R.string.attraction_locked);
        // Clears text left over from a recycled earned row.
        holder.txtBlurb.setText(R.string.empty);

        holder.txtBlurb.setVisibility(View.GONE);
        holder.txtTrivia.setVisibility(View.GONE);
        holder.btnLog.setVisibility(View.VISIBLE);
        holder.imgArrow.setVisibility(View.GONE);
        // Locked rows cannot be tapped; only their log button emits, through the log-click
        // subject.
        holder.itemView.setEnabled(false);
        holder.itemView.setOnClickListener(null);
        holder.btnLog.setOnClickListener(view -> onLogClickSubject.onNext(destination));

        showLockedImage(holder);
    }

    private void showAttractionImage(AttractionViewHolder holder, Destination destination) {
        // Picasso loads the icon from its URL asynchronously into the recycled ImageView.
        Picasso.with(context)
                .load(destination.getIcon1Url())
                .into(holder.imgIcon);
    }

    private void showLockedImage(AttractionViewHolder holder) {
        holder.imgIcon.setImageResource(R.drawable.img_attraction_locked);
    }

    public void updateAttraction(Destination destination) {
        // Finds the row through Destination's equals, so an updated copy replaces the old entry;
        // if the destination is not in the list, nothing happens.
        int index = destinations.indexOf(destination);
        if (index > -1) {
            destinations.set(index, destination);
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        return destinations.size();
    }

    public Observable<Destination> getDestinationClicks() {
        // Exposes the subject only as an Observable, so callers can listen but cannot emit.
        return onClickSubject.asObservable();
    }

    public Observable<Destination> getLogClicks() {
        return onLogClickSubject.asObservable();
    }

    /**
     * Butterknife fills these fields through the generated binding class; they stay
     * package-private so that class can assign them.
     */
    public class AttractionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_attraction_icon)
        ImageView imgIcon;
        @BindView(R.id.txt_attraction_name)
        TextView txtName;
        @BindView(R.id.txt_attraction_blurb)
        TextView txtBlurb;
        @BindView(R.id.txt_trivia_label)
        TextView txtTrivia;
        @BindView(R.id.btn_log)
        Button btnLog;
        @BindView(R.id.img_arrow_right)
        ImageView imgArrow;
        @BindView(R.id.txt_attraction_number)
        TextView txtNumber;

        public AttractionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
