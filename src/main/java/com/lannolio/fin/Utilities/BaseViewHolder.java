package com.lannolio.fin.Utilities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * BaseAdapter casts every holder to this type before calling bindViewHolder.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /*
    * Common base type for view holders; each subclass hands in its item view.
    * */
    protected BaseViewHolder(View itemView){
        super(itemView);
    }
}
