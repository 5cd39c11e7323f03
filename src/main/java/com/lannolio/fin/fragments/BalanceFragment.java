/*
 * Shows balances for the current group and the payments that would settle them. onResume starts
 * SettleTask2 with the database, and its onBalanceLoaded callback picks one of two layouts. If
 * every amount is zero, only the initial balance list is shown. Otherwise the balance list is
 * shown together with debts built by settleDebts, which keeps pairing the highest balance with the
 * lowest and records a payment between them. Tapping a debt opens SettleActivity with that debt.
 */
package com.lannolio.fin.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannolio.fin.Activities.SettleActivity;
import com.lannolio.fin.Database.AppDataBase;
import com.lannolio.fin.R;
import com.lannolio.fin.Utilities.Balance;
import com.lannolio.fin.Utilities.BaseAdapter;
import com.lannolio.fin.Utilities.Debt;
import com.lannolio.fin.adapters.BalanceAdapter;
import com.lannolio.fin.adapters.FirstItemAdapter;
import com.lannolio.fin.adapters.SecondItemAdapter;
import com.lannolio.fin.tasks.SettleTask2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BalanceFragment extends Fragment implements SecondItemAdapter.OnParticipantClickListener, SettleTask2.SettleCallback {

    /**
     * Sum of absolute balances; onResume sets it to zero and onBalanceLoaded adds to it.
     */
    double total;
    RecyclerView firstList;
    RecyclerView secondList;
    RecyclerView initialList;
    SettleTask2 settleTask;
    BalanceAdapter initialAdapter;
    FirstItemAdapter balanceAdapter;
    SecondItemAdapter debtAdapter;

    AppDataBase database;

    LinearLayout balanceLayout;
    ScrollView scrollView;

    @Override
    public void onResume(){
        super.onResume();
        settleTask = new SettleTask2();
        settleTask.callback = this;
        settleTask.execute(database);
        // Reset on every resume so that sums from an earlier load do not carry over.
        total  = 0;
    }

    /**
     * Rounds half up at p decimal places. new BigDecimal(double) keeps the exact binary value, so
     * 2.675 becomes 2.67 at two places. A negative p throws IllegalArgumentException.
     */
    public double roundTo(double d, int p) {
        if (p < 0) {
            throw new IllegalArgumentException();
        }
        BigDecimal bd = new BigDecimal(d);
        bd = bd.setScale(p, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_balance, container, false);
    }

    /**
     * Returns the first key, in HashMap iteration order, whose value equals the given one, or null
     * when none does. When two keys tie, which one is returned is not fixed.
     */
    public Object findKeyByValue(HashMap map, Double value) {
        for (Object o : map.keySet()) {
            if (map.get(o).equals(value)) {
                return o;
            }
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        firstList = view.findViewById(R.id.recycler_fragment_balance_first);
        secondList = view.findViewById(R.id.recycler_fragment_balance_second);
        initialList = view.findViewById(R.id.recycler_fragment_balance_initial);
        scrollView = view.findViewById(R.id.first_scroll);

        // The real adapters are created once here and attached only when the balances arrive.
        initialAdapter = new BalanceAdapter(getContext());
        balanceAdapter = new FirstItemAdapter(getContext());
        debtAdapter = new SecondItemAdapter(getContext());

        debtAdapter.setListener(this);

        database = AppDataBase.getInstance(getActivity());

        balanceLayout = view.findViewById(R.id.balance_layout);

        firstList.setLayoutManager(new LinearLayoutManager(getContext()));
        secondList.setLayoutManager(new LinearLayoutManager(getContext()));
        initialList.setLayoutManager(new LinearLayoutManager(getContext()));

        // These empty BaseAdapters fill the lists until onBalanceLoaded attaches the real ones.
        firstList.setAdapter(new BaseAdapter());
        secondList.setAdapter(new BaseAdapter());
        initialList.setAdapter(new BaseAdapter());
    }

    @Override
    public void onParticipantClick(Debt item){
        Intent intent = new Intent(getActivity(), SettleActivity.class);
        // Debt goes in as an Intent extra, so it must implement Serializable or Parcelable.
        intent.putExtra("Owes1001", item);
        getActivity().startActivity(intent);
    }

    // Repeatedly matches the largest creditor with the largest debtor until the balances are settled
    public void settleDebts(HashMap<String, Double> balances, List<Debt> list, String currency){
        // Each call sets at least one of the two chosen balances to zero. A zeroed participant
        // would only be picked again as the maximum or minimum, and either case stops the
        // recursion, so the depth is at most the number of participants.
        Double max;
        Double min;
        max = Collections.max(balances.values());
        min = Collections.min(balances.values());
        if(max == min || max == 0 || min == 0){
            return;
        }
        // With tied balances, findKeyByValue decides which participant is paired.
        String creditor = findKeyByValue(balances, max).toString();
        String debtor = findKeyByValue(balances, min).toString();
        // Rounded to 5 places so float leftovers such as 1e-15 become exactly 0. Example: max 30,
        // min -20 gives 10, so the debtor owes 20, the creditor keeps 10 and the debtor drops to
        // 0. Example: max 10, min -25 gives -15, so the debtor owes 10, the creditor drops to 0 and
        // the debtor keeps -15.
        double newDebt = roundTo(max + min,5);
        if(newDebt >= 0){
            // Argument order is debtor, then creditor, then amount.
            list.add(new Debt(debtor, creditor, Math.abs(min), currency));
            balances.remove(creditor);
            balances.remove(debtor);
            balances.put(creditor, newDebt);
            balances.put(debtor, 0.0);
        }
        else{
            list.add(new Debt(debtor, creditor, Math.abs(max), currency));
            balances.remove(creditor);
            balances.remove(debtor);
            balances.put(creditor, 0.0);
            balances.put(debtor, newDebt);
        }
        // Recurses on the updated map and appends each payment to the same list.
        settleDebts(balances, list, currency);

    }

    @Override
    public void onBalanceLoaded(List<Balance> balanceList) {
        HashMap<String, Double> participants = new HashMap<>();
        // A zero total means every amount is zero, so no debts are computed.
        for(Balance item : balanceList)
            total = total + Math.abs(item.getAmount());
        if(total == 0){
            scrollView.setVisibility(View.INVISIBLE);
            balanceLayout.setVisibility(View.VISIBLE);
            initialAdapter.setItems(balanceList);
            initialList.setAdapter(initialAdapter);
        }
        else{
            scrollView.setVisibility(View.VISIBLE);
            balanceLayout.setVisibility(View.INVISIBLE);
            balanceAdapter.setItems(balanceList);
            firstList.setAdapter(balanceAdapter);
            List<Debt> debts = new ArrayList<>();
            for(Balance item : balanceList){
                // Names become map keys, so a repeated name keeps only its last amount.
                participants.put(item.getName(), item.getAmount());
            }
            // The list cannot be empty here because the total is non-zero. Every debt takes the
            // currency of the first balance.
            settleDebts(participants, debts, balanceList.get(0).getCurrency());
            debtAdapter.setItems(debts);
            secondList.setAdapter(debtAdapter);
        }
    }
}
