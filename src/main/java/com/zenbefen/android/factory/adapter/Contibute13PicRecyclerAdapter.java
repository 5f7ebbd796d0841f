/*
 * Shows picture URLs in a RecyclerView with count-based sizing and opens the image viewer on a
 * tap. The size is recomputed from the current item count on every bind, so it follows the data
 * even in reused holders. setSign must run before a tap, since the viewer route is built from
 * sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle13.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.List;

public class Contibute13PicRecyclerAdapter extends RecyclerView.Adapter<Contibute13PicRecyclerAdapter.ViewHolder> {

    /**
     * The adapter's own list; appendData copies into it rather than keeping the caller's list.
     */
    private List items;
    private Context mContext;
    private String sign;
    private int picWidth;
    private int picHeight;


    public Contibute13PicRecyclerAdapter(Context context) {
        this.mContext = context;
        items = new ArrayList();
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void appendData(ArrayList items) {
        // Replaces the whole contents instead of adding to them, then redraws every row.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Inflated with no parent; the picture's width and height are set on its layout params at
        // bind time.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contribute13_pic_item, null);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Recomputed on every bind, so the dimensions always match the item count at that moment.
        resetPicSize(items.size());
        holder.img.getLayoutParams().height = picHeight;
        holder.img.getLayoutParams().width = picWidth;
        String url = (String) items.get(position);
        ImageLoaderUtil.loadingImg(mContext, url, holder.img, picWidth, picHeight);
        holder.rootView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Passes the full URL list and the bound position to the viewer.
                ArrayList<String> picList = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    picList.add((String) items.get(i));
                }
                String[] urls = new String[picList.size()];
                picList.toArray(urls);
                Bundle bundle = new Bundle();
                bundle.putSerializable("urls", urls);
                bundle.putInt("position", position);
                Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
            }
        });
    }

    /**
     * Starts from Variable.WIDTH minus toDip(24). One item gives full width by half height. Two or
     * four items give two square columns after a toDip(6) gap. Any other size, including zero,
     * gives three square columns after toDip(12). If the base is 1000 and toDip(12) is 36, the
     * cells are 321 square.
     */
    public void resetPicSize(int size) {
        switch (size) {
            case 1:
                picWidth = Variable.WIDTH - Util.toDip(24);
                picHeight = picWidth / 2;
                break;
            case 2:
            case 4:
                picWidth = picHeight = (Variable.WIDTH - Util.toDip(24) - Util.toDip(6)) / 2;
                break;
            default:
                picWidth = picHeight = (Variable.WIDTH - Util.toDip(24) - Util.toDip(12)) / 3;
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        ImageView img;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            img = (ImageView) view.findViewById(R.id.pic);

        }
    }
}
