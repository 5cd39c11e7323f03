/*
 * RecyclerView adapter that lists Balance items as participant name, amount to two decimals and
 * currency. The amount and currency are colored red when the amount is below zero and green
 * otherwise, zero included. setItems replaces the adapter's own list, and getItemCount and binding
 * read from that list.
 */
package com.lannolio.fin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannolio.fin.R;
import com.lannolio.fin.Utilities.Balance;

import java.util.ArrayList;
import java.util.List;

public class FirstItemAdapter extends RecyclerView.Adapter {

    /**
     * Used to look up the red and green colors when a row is bound.
     */
    private Context context;

    private List<Balance> items;

    public FirstItemAdapter(Context context) {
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

    public FirstItemAdapter.FirstItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_balance_recycler_first_item, parent, false);
        return new FirstItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FirstItemViewHolder) holder, position);
    }

    public void bindViewHolder(FirstItemViewHolder holder, int position) {

        // position indexes the list that setItems last filled.
        holder.bind(items.get(position));

    }

    public void setItems(List<Balance> items) {
        this.items.clear();
        // The entries are copied, so later changes to the caller's list do not reach the adapter.
        this.items.addAll(items);
    }

    public class FirstItemViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView, totalView, currencyView;

        public FirstItemViewHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.participant_name_recycler_first_item);
            totalView = view.findViewById(R.id.participant_total_recycler_first_item);
            currencyView = view.findViewById(R.id.currency_recycler_first_item);
        }

        public void bind(Balance balance) {
            nameView.setText(balance.getName());

            // An amount of 7.5 shows as 7.50, using the device's decimal separator.
            totalView.setText(String.format("%.2f", balance.getAmount()));

            currencyView.setText(balance.getCurrency());

            // Both branches set a color because holders are reused: a row that once showed a
            // negative amount would otherwise stay red after being rebound to a positive one. For
            // example, -3.50 shows red and 0.00 shows green.
            if(balance.getAmount()<0){
                totalView.setTextColor(context.getResources().getColor(R.color.Red));
                currencyView.setTextColor(context.getResources().getColor(R.color.Red));
            }
            else{
                totalView.setTextColor(context.getResources().getColor(R.color.Green));
                currencyView.setTextColor(context.getResources().getColor(R.color.Green));
            }
        }
    }
}
