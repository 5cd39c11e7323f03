/*
 * RecyclerView adapter that lists Debt items, each row showing two participant names, the amount
 * to two decimals and the currency. Tapping a row gives the OnParticipantClickListener a Debt
 * built from the item last bound to that holder. setItems replaces the adapter's own list, and
 * setListener must be called before a row can be tapped.
 */
package com.lannolio.fin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannolio.fin.R;
import com.lannolio.fin.Utilities.Debt;

import java.util.ArrayList;
import java.util.List;

public class SecondItemAdapter extends RecyclerView.Adapter {

    /**
     * onClick calls this directly, so it must be set before any row is tapped.
     */
    private OnParticipantClickListener listener;

    private Context context;

    private List<Debt> items;

    public SecondItemAdapter(Context context) {

        this.context = context;

        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public SecondItemAdapter.SecondItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_balance_recycler_second_item, parent, false);
        return new SecondItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SecondItemViewHolder) holder, position);
    }

    public void bindViewHolder(SecondItemViewHolder holder, int position) {

        holder.bind(items.get(position));
    }

    public void setItems(List<Debt> items) {
        this.items.clear();
        // The entries are copied, so later changes to the caller's list do not reach the adapter.
        this.items.addAll(items);
    }

    public class SecondItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView participantOneView, participantTwoView, totalView, currencyView;

        /**
         * Holds the Debt built at the last bind; it stays null until bind has run.
         */
        private Debt debt;

        public SecondItemViewHolder(View view) {
            super(view);

            participantOneView = view.findViewById(R.id.participant_1_recycler_second_item);
            participantTwoView = view.findViewById(R.id.participant_2_recycler_second_item);
            // The total and currency views use the same ids as FirstItemAdapter's, but are
            // searched only within this row's own layout.
            totalView = view.findViewById(R.id.participant_total_recycler_first_item);
            currencyView = view.findViewById(R.id.currency_recycler_first_item);

            view.setOnClickListener(this);

        }

        public void bind(Debt item) {
            participantOneView.setText(item.getFirstParticipant());
            participantTwoView.setText(item.getSecondParticipant());
            totalView.setText(String.format("%.2f", item.getAmount()));
            currencyView.setText(item.getCurrency());

            // A separate Debt is built from the item's four fields on every bind, so the listener
            // receives this new object rather than the adapter's own item.
            debt = new Debt(item.getFirstParticipant(), item.getSecondParticipant(), item.getAmount(), item.getCurrency());
        }

        @Override
        public void onClick(View v) {
            // Passes the Debt from this holder's most recent bind, which matches the row currently
            // on screen.
            listener.onParticipantClick(debt);
        }
    }

    public interface OnParticipantClickListener {
        void onParticipantClick(Debt debt);
    }

    public void setListener(OnParticipantClickListener listener) {
        this.listener = listener;
    }
}
