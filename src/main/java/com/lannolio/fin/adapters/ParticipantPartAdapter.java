/*
 * Shows each participant's name, share value and currency as a row, with no tap handling. The
 * constructor copies the caller's list into a list of its own, so later adds or removes by the
 * caller do not change the rows, though the Participant objects themselves are shared. applyRatio
 * asks every participant to recalculate its value from a ratio and then redraws all rows.
 */
package com.lannolio.fin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannolio.fin.R;
import com.lannolio.fin.Utilities.Participant;

import java.util.ArrayList;
import java.util.List;

public class ParticipantPartAdapter extends RecyclerView.Adapter<ParticipantPartAdapter.ParticipantPartViewHolder> {

    private Context context;
    private List<Participant> parts;

    public ParticipantPartAdapter(Context context, List<Participant> parts){
        this.context = context;
        this.parts = new ArrayList<>();
        this.parts.addAll(parts);
    }

    @Override
    public int getItemCount() {
        return parts.size();
    }

    @Override
    public ParticipantPartViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    /**
     * Each participant's recalculate does the arithmetic; the adapter only redraws afterwards.
     */
    public void applyRatio(double ratio){
        for(Participant participant : parts)
            participant.recalculate(ratio);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ParticipantPartViewHolder viewHolder, int i) {
        bindItem(viewHolder, i);
    }

    public void bindItem(ParticipantPartViewHolder itemViewHolder, int index){
        // The three fields are read again on every bind, so values changed by applyRatio appear
        // after the redraw.
        itemViewHolder.bind(parts.get(index).getName(), parts.get(index).getValue(), parts.get(index).getCurrency());
    }

    public ParticipantPartViewHolder inflateViewHolder(ViewGroup parent,int viewType){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.participant_part_item, parent, false);
        return new ParticipantPartViewHolder(view);
    }

    public class ParticipantPartViewHolder extends RecyclerView.ViewHolder{

        private TextView nameView;
        private TextView valueView;
        private TextView currencyView;
        public ParticipantPartViewHolder(View view){
            super(view);
            nameView = view.findViewById(R.id.pp_name);
            valueView = view.findViewById(R.id.part_value);
            currencyView = view.findViewById(R.id.currency_name);
        }

        public void bind(String name, double value, String currency){
            this.nameView.setText(name);
            // String.valueOf prints the double unrounded, so a value of 10 divided by 3 shows as
            // 3.3333333333333335.
            this.valueView.setText(String.valueOf(value));
            this.currencyView.setText(currency);
        }
    }
}
