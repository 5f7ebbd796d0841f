/*
 * Shows a list of program dates, each item a plain string, with one date marked as selected. The
 * selected index starts at 0, so the first date is highlighted until a tap or
 * setCurrentSelectPosition changes it. A tap stores the new index, reports it to the listener and
 * rebinds every row so only the new date keeps the highlight.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.interfaces.OnProgramDateClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class ModMixMedia19ProgramDateAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private OnProgramDateClickListener listener;
    /**
     * Index of the highlighted date; a value outside the item range highlights none.
     */
    private int currentSelectPosition;

    public ModMixMedia19ProgramDateAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View itemView) {
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean attach) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.mix_media_style_19_item_program_date, parent, false);
        RVBaseViewHolder viewHolder = new RVBaseViewHolder(mView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean attach) {
        super.onBindViewHolder(holder, position, attach);
        final String programDate = (String) items.get(position);
        RelativeLayout relativeLayout = (RelativeLayout) holder.retrieveView(R.id.rl_progaram_date);
        TextView tvDate = (TextView) holder.retrieveView(R.id.tv_program_date);
        View dateLine = holder.retrieveView(R.id.view_program_date);
        Util.setText(tvDate, programDate);
        // Both branches set background, text color and marker line, so a reused holder never keeps
        // another row's look.
        if (currentSelectPosition == position) {
            relativeLayout.setBackgroundColor(Util.getColor(mContext, R.color.mix_media_style_19_color_selected_date_bg));
            tvDate.setTextColor(Util.getColor(mContext, R.color.mix_media_style_19_color_selected));
            Util.setVisibility(dateLine, View.VISIBLE);
        } else {
            relativeLayout.setBackgroundColor(Util.getColor(mContext, R.color.white));
            tvDate.setTextColor(Util.getColor(mContext, R.color.mix_media_style_19_color_subtitle));
            Util.setVisibility(dateLine, View.GONE);
        }
        relativeLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // The index is stored before the listener runs, so a listener that calls
                // getCurrentSelectPosition already sees the tapped date. The rebind comes last.
                currentSelectPosition = position;
                if (listener != null) listener.onProgramDateClick(position);
                notifyDataSetChanged();
            }
        });
    }

    public void setListener(OnProgramDateClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the index without a rebind; the caller must refresh for the change to show.
     */
    public void setCurrentSelectPosition(int currentSelectPosition) {
        this.currentSelectPosition = currentSelectPosition;
    }

    public int getCurrentSelectPosition() {
        return currentSelectPosition;
    }
}
