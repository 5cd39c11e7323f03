package com.lannolio.fin.Utilities;

import androidx.recyclerview.widget.RecyclerView;

/**
 * BaseAdapter casts every holder to this type before calling bindViewHolder.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /*
    * Common base type for view holders; it is created without an item view.
    * */
    protected BaseViewHolder(){
        super(null);
    }
}
