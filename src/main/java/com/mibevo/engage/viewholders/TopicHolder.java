package com.mibevo.engage.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mibevo.engage.R;
import com.mibevo.engage.callbackinterfaces.ItemClickListener;
import com.mibevo.engage.utils.CustomRegularTextView;

/**
 * Holds the text view of a topic list row (list_topic_item) and passes a click on the row to the
 * item click listener with the row's adapter position.
 */
public class TopicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public CustomRegularTextView txtTopicItem;

    private ItemClickListener itemClickListener;

    public TopicHolder(View itemView) {
        super(itemView);
        txtTopicItem = itemView.findViewById(R.id.txtTopicItem);
        itemView.setOnClickListener(this);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        itemClickListener.onClick(view, getAdapterPosition());
    }
}
