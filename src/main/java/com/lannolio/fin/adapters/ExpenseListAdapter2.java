/*
 * Shows a list of expense groups, each row with a name and a description, and lets a long press on
 * a row open a contextual action bar for deleting that group. The adapter keeps the groups in
 * memory and passes plain taps to a registered ClickListener with the row's index. Each view
 * holder remembers the index it was last bound to. While the action bar is open the floating
 * button is hidden and the row is tinted, and closing the bar restores both. Confirming a delete
 * removes the row from the in-memory list at once and starts a background task that updates the
 * database.
 */
package com.lannolio.fin.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.lannolio.fin.Database.AppDataBase;
import com.lannolio.fin.Database.ExpenseDao;
import com.lannolio.fin.R;
import com.lannolio.fin.Utilities.ExpenseGroup;

import java.util.ArrayList;
import java.util.List;

public class ExpenseListAdapter2 extends RecyclerView.Adapter<ExpenseListAdapter2.ExpenseViewHolder> {

    private Context context;
    /**
     * Groups in display order; an index here is also what the listener receives and what a delete
     * removes.
     */
    private List<ExpenseGroup> items;
    private ClickListener listener;
    private CoordinatorLayout coordinatorLayout;
    private FloatingActionButton fab;
    /**
     * Both animations stay null until the first long press loads them, and onDestroyActionMode
     * reuses the openAnim from that press.
     */
    private Animation openAnim;
    private Animation closeAnim;
    private AppDataBase database;
    /**
     * Made visible when a delete leaves the list empty; the adapter never hides it again.
     */
    private TextView emptyView;

    public interface ClickListener{
        void onItemClick(int position);
    }

    /**
     * Starts with an empty list, so rows appear only after addItems. The coordinator layout hosts
     * the delete snackbar, and the database is read only by the delete task.
     */
    public ExpenseListAdapter2(Context context, CoordinatorLayout coordinatorLayout, FloatingActionButton fab, AppDataBase database, TextView emptyView){
        this.context = context;
        this.items = new ArrayList<>();
        this.coordinatorLayout = coordinatorLayout;
        this.fab = fab;
        this.database = database;
        this.emptyView = emptyView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ExpenseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(ExpenseViewHolder viewHolder, int i) {
        bindItem(viewHolder, i);
    }

    public void setListener(ClickListener listener){
        this.listener = listener;
    }

    /**
     * Passes the index along so the holder can report it on tap and use it when deleting.
     */
    public void bindItem(ExpenseViewHolder itemViewHolder, int index){
        itemViewHolder.bind(items.get(index), index);
    }

    /**
     * Appends rather than replaces, so passing the same groups twice shows them twice; every row
     * is then redrawn.
     */
    public void addItems(List<ExpenseGroup> items){
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ExpenseViewHolder inflateViewHolder(ViewGroup parent,int viewType){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The holder's constructor finds its two texts and its row layout by IDs from this layout.
        View view = inflater.inflate(R.layout.activity_login_item, parent, false);
        return new ExpenseViewHolder(view);
    }

    public class ExpenseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private LinearLayout rowLayout;
        private TextView nameView;
        private TextView descriptionView;
        /**
         * Index from the last bind. onClick and the delete handler read it, and ShiftDeleteTask
         * copies it.
         */
        private int position;
        /**
         * Non-null while this holder's contextual bar is open; onDestroyActionMode clears it.
         */
        private ActionMode actionMode;

        private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Inflate a menu resource providing context menu items
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.delete_menu, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false; // Return false if nothing is done
            }

            // called when the user selects a contextual menu item
            @Override
            public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.delete_item:
                        // Nothing is removed unless the positive button is pressed; the negative
                        // button only closes the dialog and the bar.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setMessage("Confirm delete ?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The task copies position when it is constructed, so it is
                                // created before the in-memory list changes. The database work
                                // runs in the background while the list is updated here.
                                new ShiftDeleteTask().execute();
                                // Removes by index, so later rows shift down one, and the full
                                // redraw rebinds them with their new indexes.
                                items.remove(position);
                                notifyDataSetChanged();
                                if (getItemCount() == 0)
                                    emptyView.setVisibility(View.VISIBLE);
                                Snackbar.make(coordinatorLayout,"Expense deleted", Snackbar.LENGTH_SHORT).show();
                                // Finishing the mode calls onDestroyActionMode, which restores the
                                // button and the row colours.
                                mode.finish();
                            }
                        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                mode.finish();
                            }
                        }).show();
                        return true;
                    // Other menu items are not handled, so the bar stays open.
                    default:
                        return false;
                }
            }

            // called when the action mode is about to be dismissed
            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Clearing this lets the next long press on this holder start a new bar.
                actionMode = null;
                fab.setAnimation(openAnim);
                fab.setClickable(true);
                fab.setVisibility(View.VISIBLE);
                // Resets the three views tinted by the long press back to white.
                rowLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
                nameView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
                descriptionView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
            }
        };

        // Deletes the expense at this position and shifts the positions of the following ones down by one
        private class ShiftDeleteTask extends AsyncTask<Void ,Void,Void>{

            // Taken when the task is created: the holder may be bound to another row before the
            // background work reads it.
            private final int position = ExpenseViewHolder.this.position;

            @Override
            protected Void doInBackground(Void... params) {
                ExpenseDao dao = database.expenseDao();
                // Indexes into this list are used as group positions, so the group deleted is the
                // one at the same index in the order the DAO returns.
                List<ExpenseGroup> expenses = dao.getAllExpenses();
                // Every group after the deleted one has its position lowered by one. With 5 groups
                // and position 1, groups 2, 3 and 4 are updated, then group 1 is deleted.
                for(int i = position + 1; i < expenses.size(); i++){
                    expenses.get(i).setPosition(expenses.get(i).getPosition() - 1);
                    dao.updateExpense(expenses.get(i));
                }
                // Runs after the updates and uses the object read before them.
                dao.deleteExpense(expenses.get(position));
                return null;
            }
        }

        public ExpenseViewHolder(View view){
            super(view);
            nameView = view.findViewById(R.id.login_item_text1);
            descriptionView = view.findViewById(R.id.login_item_text2);
            rowLayout = view.findViewById(R.id.login_item_layout);
            // The whole row takes taps, and onClick forwards them to the adapter's listener.
            view.setOnClickListener(this);
        }

        public void bind(ExpenseGroup item, int position){
            nameView.setText(item.getName());
            descriptionView.setText(item.getDescription());
            this.position = position;

            // A new long-click listener is attached on every bind and replaces the old one.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // When this holder's bar is already open, the press is not consumed and
                    // nothing changes.
                    if(actionMode != null)
                        return false;
                    // Start the CAB using the ActionMode.Callback defined above
                    openAnim = AnimationUtils.loadAnimation(context, R.anim.open_anim);
                    closeAnim = AnimationUtils.loadAnimation(context, R.anim.close_anim);
                    fab.setAnimation(closeAnim);
                    fab.setClickable(false);
                    fab.setVisibility(View.GONE);
                    rowLayout.setBackgroundColor(context.getResources().getColor(R.color.deleteColor));
                    nameView.setBackgroundColor(context.getResources().getColor(R.color.deleteColor));
                    descriptionView.setBackgroundColor(context.getResources().getColor(R.color.deleteColor));
                    // The cast requires the row's context to be an AppCompatActivity.
                    actionMode = ((AppCompatActivity) v.getContext()).startSupportActionMode(actionModeCallback);
                    return true;
                }
            });
        }

        @Override
        public void onClick(View v){
            // setListener must have been called before any row is tapped, because listener is used
            // directly here.
            listener.onItemClick(position);
        }
    }


}
