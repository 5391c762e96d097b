/*
 * Lists SkillMst entries by their skill text and lets the user toggle a single highlighted row.
 * selected_row holds the highlighted index or -1; it starts from the index the SkillManager from
 * SkillManagerFactory reports for the list. Each click either selects the clicked item or
 * deselects it through the manager, updates selected_row, and redraws every row so
 * onBindViewHolder restyles them.
 */
package com.mibevo.engage.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mibevo.engage.R;
import com.mibevo.engage.callbackinterfaces.ItemClickListener;
import com.mibevo.engage.common.AppCommonValues;
import com.mibevo.engage.utils.SkillManager;
import com.mibevo.engage.utils.SkillManagerFactory;
import com.mibevo.engage.viewholders.TopicHolder;

import io.swagger.client.model.SkillMst;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicHolder> {

    private static final String TAG = "TopicAdapter ";
    private Context mContext;
    List<SkillMst> topicList;
    /**
     * Index of the highlighted row, or -1 when none; a value outside the list highlights nothing.
     */
    int selected_row = -1;
    SkillManager skillManager;


    public TopicAdapter(Context mContext, List<SkillMst> topicList) {
        this.mContext = mContext;
        this.topicList = topicList;

        this.skillManager = SkillManagerFactory.createManager();

        selected_row = skillManager.getSelectedRow(topicList);

    }

    @Override
    @NonNull
    public TopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_topic_item, parent, false);

        return new TopicHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicHolder holder, final int position) {
        holder.txtTopicItem.setText(topicList.get(position).getSkill());

        // A new listener is set on each bind; it acts on the row index the holder reports, not on
        // the position captured at bind time.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int clickedRow) {

                // Toggle: with row 2 highlighted, clicking row 4 selects it and moves selected_row
                // to 4; clicking row 2 again deselects it and sets -1.
                if (selected_row != clickedRow) {
                    skillManager.select(topicList.get(clickedRow));
                    selected_row = clickedRow;
                }else {
                    skillManager.deselect(topicList.get(clickedRow));
                    selected_row = -1;
                }
                notifyDataSetChanged();
            }
        });

        // Both branches set background and text colour because holders are reused, and a row last
        // drawn as highlighted must be reset to normal.
        if (selected_row != position) {
            holder.itemView.setBackgroundResource(R.drawable.skilllist_normal);
            holder.txtTopicItem.setTextColor(Color.parseColor(AppCommonValues.textColor));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.skilllist_clicked);
            holder.txtTopicItem.setTextColor(Color.parseColor(AppCommonValues.buttonColor));
        }
    }

    @Override
    public int getItemCount() {
        return topicList.size();
    }
}
