package com.lannolio.fin.Utilities;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseAdapter extends RecyclerView.Adapter {

    /*
    * Empty adapter that forwards view holder creation and binding
    * to the overridable inflateViewHolder and bindViewHolder methods.
    * */

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast throws ClassCastException for any holder not derived from BaseViewHolder.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {}

    /**
     * Default returns null, which onCreateViewHolder above passes on unchanged. Subclasses
     * override this to supply holders.
     */
    public BaseViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        return null;
    }

}
