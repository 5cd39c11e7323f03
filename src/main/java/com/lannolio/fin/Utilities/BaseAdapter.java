package com.lannolio.fin.Utilities;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseAdapter extends RecyclerView.a_2 {

    /*
    * Empty adapter that forwards view holder creation and binding
    * to the overridable createViewHolder and bindViewHolder methods.
    * */

    @Override
    public int a() {
        return 0;
    }

    @Override
    public RecyclerView.x a(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    @Override
    public void a(RecyclerView.x holder, int position) {
        // The cast throws ClassCastException for any holder not derived from BaseViewHolder.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {}

    /**
     * Default returns null, which a() above passes on unchanged. Subclasses override this to
     * supply holders.
     */
    public BaseViewHolder createViewHolder(ViewGroup parent, int viewType){
        return null;
    }

}
