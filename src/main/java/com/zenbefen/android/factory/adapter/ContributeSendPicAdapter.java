/*
 * Backs a grid of picked pictures and videos: the chosen MediaEntity items come first, followed by
 * add buttons. Taps on add cells go to OnLoadListener and taps on delete icons go to
 * OnDeleteListener. getItemCount decides how many add cells appear, and onBindViewHolder treats
 * any position at or past the item count as an add cell. The adapter never removes an item itself;
 * the list changes only through clearData and appendData.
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
import com.zenbefen.android.factory.modcontributestyle13.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ContributeSendPicAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {

    private List<MediaEntity> items = new ArrayList<>();
    private Context mContext;
    private String sign;
    private OnDeleteListener onDeleteListener;
    private OnLoadListener onLoadListener;
    private int picWidth;


    public ContributeSendPicAdapter(Context context, String sign) {
        this.mContext = context;
        this.sign = sign;
        // Four square cells per row, taken from the width minus dp2px(24); every cell uses this
        // side.
        picWidth = (Variable.WIDTH - SizeUtils.dp2px(24)) / 4;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * Does not notify the view; a following appendData call triggers the redraw.
     */
    public void clearData() {
        this.items.clear();
    }

    /**
     * A null list is ignored; otherwise the items are added to the end, not replaced.
     */
    public void appendData(List items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();

    }


    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contribute13_send_pic_item, parent, false);
        RVBaseViewHolder viewHolder = new RVBaseViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position) {

        try {
            // Captured at bind time, so the click handlers below use this count rather than the
            // list size at the moment of the tap.
            final int imageSize = items.size();
            if (position < imageSize) {
                MediaEntity mediaEntity = (MediaEntity) items.get(position);
                ImageLoaderUtil.loadingImg(mContext, new File(mediaEntity.getFinalPath()), (ImageView) holder.retrieveView(R.id.pic_iv), ImageLoaderUtil.loading_50);
                // Videos get the play overlay, and every real item shows a delete button.
                if (mediaEntity.getFileType() == MimeType.ofVideo()) {
                    holder.setVisibility(R.id.play_icon, true);
                } else {
                    holder.setVisibility(R.id.play_icon, false);
                }
                holder.setVisibility(R.id.pic_del, true);
            } else {
                holder.setVisibility(R.id.pic_del, false);
                holder.setVisibility(R.id.play_icon, false);
                // Add cells: once anything is picked, only the picture-add image appears. With
                // nothing picked, position 0 is the picture button and position 1 the video
                // button.
                if (imageSize > 0) {
                    holder.setImageResource(R.id.pic_iv, R.drawable.contribute13_send_pic_bt);
                } else {
                    holder.setImageResource(R.id.pic_iv, position == 0 ? R.drawable.contribute13_send_pic_bt : R.drawable.contribute13_send_video_bt);
                }
            }
            // The container is forced to a picWidth square, and the picture is made toDip(8)
            // smaller when it already has layout params.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(picWidth, picWidth);
            holder.retrieveView(R.id.pic_layout).setLayoutParams(params);
            if (holder.retrieveView(R.id.pic_iv).getLayoutParams() != null) {
                holder.retrieveView(R.id.pic_iv).getLayoutParams().width = picWidth - Util.toDip(8);
                holder.retrieveView(R.id.pic_iv).getLayoutParams().height = picWidth - Util.toDip(8);
            }
            holder.retrieveView(R.id.pic_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A real item opens the viewer only if it is an image; tapping a video cell
                    // does nothing here. The viewer gets every item's final path, videos included,
                    // along with the tapped position.
                    if (position < imageSize || imageSize >= 9) {
                        MediaEntity mediaEntity = items.get(position);
                        if (mediaEntity != null && mediaEntity.getFileType() == MimeType.ofImage()) {
                            ArrayList<String> picList = new ArrayList<>();
                            for (int i = 0; i < items.size(); i++) {
                                picList.add(items.get(i).getFinalPath());
                            }
                            String[] urls = new String[picList.size()];
                            picList.toArray(urls);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("urls", urls);
                            bundle.putInt("position", position);
                            Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
                        }
                    } else {
                        if (onLoadListener != null) {
                            // With nothing picked, position 1 is the video button, so true means
                            // video. Any add cell shown after picked items reports false.
                            if (imageSize == 0) {
                                onLoadListener.setOnLoadListener(position > 0);
                            } else {
                                onLoadListener.setOnLoadListener(false);
                            }

                        }
                    }
                }
            });
            holder.retrieveView(R.id.pic_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only real items report deletion, along with their position and whether they
                    // are video.
                    if (position < imageSize) {
                        if (onDeleteListener != null) {
                            MediaEntity mediaEntity = (MediaEntity) items.get(position);
                            onDeleteListener.setOnDeleteListener(position, mediaEntity.getFileType() == MimeType.ofVideo());
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while binding is only printed, which can leave the cell partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        int num = items.size();
        //没添加图片时  显示两个（图片按钮 和 视频按钮）
        if (num == 0) {
            return 2;
            //添加一张图片时  有可能是视频  有则只显示一个
        } else if (num == 1) {
            MediaEntity mediaEntity = items.get(0);
            if (mediaEntity != null && mediaEntity.getFileType() == MimeType.ofVideo()) {
                return 1;
            }
        }
        // Otherwise one add cell follows the items. When that would exceed 9, as with 9 picked
        // items (9 + 1 = 10), the count is just the items, so the add cell disappears. With 3
        // images the count is 4.
        num += 1;
        if (num > 9) {
            return items.size();
        }
        return num;
    }

    /**
     * Called with the tapped item's position and whether it is a video; removing the item is left
     * to the listener.
     */
    public interface OnDeleteListener {
        void setOnDeleteListener(int position, boolean isVideo);
    }

    /**
     * isVideo is true only for the video button, which appears only when nothing is picked.
     */
    public interface OnLoadListener {
        void setOnLoadListener(boolean isVideo);
    }
}
