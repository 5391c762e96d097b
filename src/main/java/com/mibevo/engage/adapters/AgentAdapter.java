/*
 * Shows a list of name strings as rows where tapping a row highlights it and clears the others.
 * agentSelectionList runs parallel to agentList with one flag per row, all false at first. getView
 * styles each row from its flag, and the row's click listener rewrites the flags and asks the list
 * to redraw, so the highlight always follows the flags.
 */
package com.mibevo.engage.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mibevo.engage.R;
import com.mibevo.engage.common.AppCommonValues;
import com.mibevo.engage.viewholders.AgentHolder;

import java.util.ArrayList;

public class AgentAdapter extends BaseAdapter {

    ArrayList<String> agentList;
    Context context;
    LayoutInflater inflater;
    /**
     * Holds one flag per entry of agentList at the same index, and at most one is true after any
     * click. Its size is fixed in the constructor, so agentList must not grow afterwards or
     * getView would read past its end.
     */
    ArrayList<Boolean> agentSelectionList;

    public AgentAdapter(ArrayList<String> agentList, Context context) {
        this.agentList = agentList;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        agentSelectionList = new ArrayList<Boolean>();
        for( int i = 0;i < agentList.size();i++){
            agentSelectionList.add(i, false);
        }
    }

    @Override
    public int getCount() {
        return agentList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the name; callers that want the string read agentList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AgentHolder agentHolder = new AgentHolder();

        // A fresh row is inflated on every call and convertView is ignored, so no highlight can
        // carry over from an earlier row; unselected rows keep the layout's default look.
        convertView = inflater.inflate(R.layout.list_agent_item, null);

        agentHolder.txtAgentItem = convertView.findViewById(R.id.txtAgentItem);
        agentHolder.txtAgentItem.setText(agentList.get(position));
        if (agentSelectionList.get(position)) {
            agentHolder.txtAgentItem.setTextColor(Color.parseColor(AppCommonValues.buttonColor));
            agentHolder.txtAgentItem.setBackgroundResource(R.drawable.skilllist_clicked);
        }

        agentHolder.txtAgentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                agentSelectionList.set(position, true);
                agentHolder.txtAgentItem.setTextColor(Color.parseColor(AppCommonValues.buttonColor));
                agentHolder.txtAgentItem.setBackgroundResource(R.drawable.skilllist_clicked);

                // Setting this flag and then clearing all others gives single selection; tapping
                // the row that is already highlighted leaves it highlighted.
                for( int i = 0;i < agentSelectionList.size();i++){
                    if(position != i){
                        agentSelectionList.set(i, false);
                    }
                }
                // The rows are made again from agentSelectionList, so only this one stays highlighted.
                notifyDataSetChanged();
            }
        });


        return convertView;
    }
}
