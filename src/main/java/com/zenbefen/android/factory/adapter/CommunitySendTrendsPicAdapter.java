/*
 * Backs the media picker grid on a compose screen. It holds up to nine images, or a single video,
 * and adds one trailing "add" cell while there is room. getItemCount decides whether that extra
 * cell exists. onBindViewHolder treats any position at or past the media count as the add cell.
 * Taps are not handled here: adding goes to OnLoadListener, deleting goes to OnDeleteListener, and
 * tapping an image opens the ImageViewer page with every path. The adapter itself never removes
 * items on delete.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factorymodcommunitystyle3.R;
import com.zenbefen.android.util.SizeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommunitySendTrendsPicAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {
    private Context mContext;
    private String sign;

    /**
     * Told the position and media kind when a delete badge is tapped; the listener must do the
     * removal itself.
     */
    private OnDeleteListener onDeleteListener;
    /**
     * Called when the add cell is tapped while fewer than nine items are present.
     */
    private OnLoadListener onLoadListener;
    private int picWidth;
    private List<MediaEntity> items=new ArrayList<>();

    public interface OnDeleteListener {
        void setOnDeleteListener(int postion, boolean isVideo);
    }

    public void setOnDeleteListener(OnDeleteListener l) {
        onDeleteListener = l;
    }

    public void setOnLoadListener(OnLoadListener l) {
        onLoadListener = l;
    }

    public CommunitySendTrendsPicAdapter(Context mContext, String sign) {
        this.mContext = mContext;
        this.sign = sign;
        // Three square cells per row: the screen width minus 28dp, divided by 3.
        picWidth = (Variable.WIDTH - SizeUtils.dp2px(28)) / 3;
    }

    /**
     * Appends to the current list rather than replacing it; a null list is ignored.
     */
    public void appendData(List tList) {
        if (tList == null)
            return;
        items.addAll(tList);
        notifyDataSetChanged();
    }

    /**
     * Stores a new edit path on the entity and redraws only that cell; a position past the end is
     * ignored.
     */
    public void updateItem(String mSdcardPathList, int position) {
        if (position < items.size() && items.get(position) != null) {
            items.get(position).setEditPath(mSdcardPathList);
            notifyItemChanged(position);
        }
    }

    /**
     * Does not notify the view; the grid changes only after a later notify, such as the one in
     * appendData.
     */
    public void clearData() {
        items.clear();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The count starts at 1 for the add cell; a single video returns 1 here, so no add cell
        // appears next to it.
        int totalItemCount = 1;
        if (items.size() == 1) {
            MediaEntity entity = items.get(0);
            if (entity != null && entity.getFileType() == MimeType.ofVideo()) {
                totalItemCount = 1;
                return totalItemCount;
            }
        }
        // one extra slot for the "add picture" button, unless the limit is reached
        totalItemCount = items.size() == 0 ? totalItemCount : totalItemCount + items.size();
        // Once media plus the add cell would exceed 9, the add cell is dropped. For example, 0
        // items give 1, 3 items give 4, 8 items give 9, and 9 items give 10, which is reduced to
        // 9.
        totalItemCount = totalItemCount > 9 ? items.size() : totalItemCount;
        return totalItemCount;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.send_trends_pic_list_item, viewGroup, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position) {
        try {
            // Captured at bind time; the click handlers below compare against this value, not the
            // live size.
            final int imageSize = items.size();
            if (position < imageSize) {
                MediaEntity entity = items.get(position);
                ImageLoaderUtil.loadingImg(mContext, new File(entity.getFinalPath()), (ImageView) holder.retrieveView(R.id.topic_pic_iv), ImageLoaderUtil.loading_50);
                if (entity.getFileType() == MimeType.ofVideo())
                    holder.setVisibility(R.id.topic_play, true);
                else
                    holder.setVisibility(R.id.topic_play, false);
                holder.setVisibility(R.id.topic_pic_del, true);
            } else {
                holder.setVisibility(R.id.topic_pic_del, false);
                holder.setVisibility(R.id.topic_play, false);
                holder.setImageResource(R.id.topic_pic_iv, R.drawable.community3_pick_pic_icon);
            }
            // Cell layout params are rebuilt on every bind so that recycled views always get the
            // square size.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(picWidth, picWidth);
            holder.retrieveView(R.id.topic_pic_layout).setLayoutParams(params);
            if (holder.retrieveView(R.id.topic_pic_iv).getLayoutParams() != null) {
                // The image is 8 units smaller than its cell on each axis, which leaves room
                // around it inside the cell.
                holder.retrieveView(R.id.topic_pic_iv).getLayoutParams().width = picWidth - Util.toDip(8);
                holder.retrieveView(R.id.topic_pic_iv).getLayoutParams().height = picWidth - Util.toDip(8);
            }

            holder.retrieveView(R.id.topic_pic_iv).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Add cell with room left: only the load listener is called.
                    if (position >= imageSize && imageSize < 9) {
                        if (onLoadListener != null)
                            onLoadListener.setOnLoadListener();
                    } else {
                        MediaEntity entity = items.get(position);
                        // Only image items open the viewer; tapping a video cell does nothing
                        // here.
                        if (entity != null && entity.getFileType() == MimeType.ofImage()) {
                            ArrayList<String> sPicList = new ArrayList<>();
                            for (int i = 0; i < items.size(); i++) {
                                // Paths of all items, videos included, are sent, and position
                                // indexes into that full array.
                                sPicList.add(items.get(i).getFinalPath());
                            }
                            String[] sPicUrls = new String[sPicList.size()];
                            sPicList.toArray(sPicUrls);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("urls", sPicUrls);
                            bundle.putInt("position", position);
                            Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);

                        }
                    }
                }
            });

            holder.retrieveView(R.id.topic_pic_del).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (position < imageSize) {
                        if (onDeleteListener != null) {
                            MediaEntity entity = items.get(position);
                            // The boolean tells the listener whether the deleted item is a video.
                            onDeleteListener.setOnDeleteListener(position, entity.getFileType() == MimeType.ofVideo());
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while binding leaves the cell blank with no badges and no click
            // handlers, instead of crashing the list.
            e.printStackTrace();
            holder.setVisibility(R.id.topic_pic_del, false);
            holder.setVisibility(R.id.topic_play, false);
            ((ImageView) holder.retrieveView(R.id.topic_pic_iv)).setImageDrawable(null);
            holder.retrieveView(R.id.topic_pic_iv).setOnClickListener(null);
            holder.retrieveView(R.id.topic_pic_del).setOnClickListener(null);
        }
    }

    public interface OnLoadListener {
        void setOnLoadListener();
    }

}
