/*
 * Lists participant names as plain strings and reports a tap on a row to a
 * ParticipantClickListener as that row's index. Names are added or removed one at a time, and each
 * change redraws the whole list. Each view holder remembers the index it was last bound to, and a
 * tap reports that index.
 */
package com.lannolio.fin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannolio.fin.R;

import java.util.ArrayList;
import java.util.List;

public class ParticipantAdapter extends RecyclerView.Adapter<ParticipantAdapter.ParticipantViewHolder> {

    private Context context;
    /**
     * Names in display order; a repeated name becomes a separate row.
     */
    private List<String> participants;
    private ParticipantClickListener listener;

    public interface ParticipantClickListener{
        void onItemClick(int position);
    }

    public ParticipantAdapter(Context context){
        this.context = context;
        this.participants = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return participants.size();
    }

    @Override
    public ParticipantViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(ParticipantViewHolder viewHolder, int i) {
        bindItem(viewHolder, i);
    }

    public void setListener(ParticipantClickListener listener){
        this.listener = listener;
    }

    public void bindItem(ParticipantViewHolder itemViewHolder, int index){
        itemViewHolder.bind(participants.get(index), index);
    }

    /**
     * Appends to the end, then redraws every row so that each holder is rebound with its current
     * index.
     */
    public void addParticipant(String participant){
        participants.add(participant);
        notifyDataSetChanged();
    }

    public ParticipantViewHolder inflateViewHolder(ViewGroup parent,int viewType){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.participant_item, parent, false);
        return new ParticipantViewHolder(view);
    }

    /**
     * Removes by index, and later names shift down one. The full redraw gives their holders the
     * new indexes. An index outside the list throws.
     */
    public void removeParticipant(int position){
        participants.remove(position);
        notifyDataSetChanged();
    }

    public class ParticipantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView nameView;
        /**
         * Index from the last bind, reported when the row is tapped.
         */
        private int position;

        public ParticipantViewHolder(View view){
            super(view);
            nameView = view.findViewById(R.id.participant_item_text);
            view.setOnClickListener(this);
        }

        public void bind(String item, int position){
            nameView.setText(item);
            this.position = position;
        }

        @Override
        public void onClick(View v){
            // setListener must have been called before any row is tapped.
            listener.onItemClick(position);
        }
    }
}
