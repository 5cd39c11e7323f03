/*
 * RecyclerView adapter that lists Balance items, showing each item's name and currency in a row
 * inflated from fragment_balance_initial_item. The adapter owns its own list; setItems replaces
 * that list's contents, and getItemCount and binding read from it.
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

public class BalanceAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<Balance> items;

    public BalanceAdapter(Context context) {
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

    public BalanceAdapter.BalanceViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
       // attachToRoot is false because RecyclerView attaches the row itself; the parent only
       // supplies layout parameters.
       View v = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.fragment_balance_initial_item, parent, false);
        return new BalanceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder was created by inflateViewHolder above.
        bindViewHolder((BalanceViewHolder) holder, position);
    }

    public void bindViewHolder(BalanceViewHolder holder, int position) {

        // position indexes the adapter's own list directly, so it must lie within the list that
        // setItems last filled.
        holder.bind(items.get(position));

    }

    public void setItems(List<Balance> items) {
        // Clearing first and copying the entries means the adapter never holds the caller's list,
        // so later changes to the argument do not reach the rows.
        this.items.clear();
        this.items.addAll(items);
    }

    public class BalanceViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView, currencyView;

        public BalanceViewHolder(View view) {
            super(view);

            // The two text views are found once per holder and reused each time the holder is
            // rebound to another Balance.
            nameView = view.findViewById(R.id.initial_balance_item_name);
            currencyView = view.findViewById(R.id.initial_balance_currency_item);
        }

        public void bind(Balance balance) {
            nameView.setText(balance.getName());
            currencyView.setText(balance.getCurrency());
        }
    }
}
