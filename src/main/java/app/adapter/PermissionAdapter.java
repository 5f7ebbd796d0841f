/*
 * Recycler adapter for MediaServiceBean items that shows each one with the single view type 0,
 * inflating item_permission_holder into an AuthPermissionHolder.
 */
package app.adapter;

import recycler.MultiTypeRecyclerAdapter;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.MediaServiceBean;
import com.dravator.certification.holder.AuthPermissionHolder;
import com.dravator.modle_media_certification.R;

public class PermissionAdapter extends MultiTypeRecyclerAdapter<MediaServiceBean, XYBaseViewHolder> {

    public PermissionAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.item_permission_holder, AuthPermissionHolder.class);
    }

    @Override
    public int getItemType(MediaServiceBean mediaServiceBean) {
        // Always 0, matching the only type registered in the constructor, so every bean uses
        // AuthPermissionHolder.
        return 0;
    }

    @Override
    public String getItemTypeKey(MediaServiceBean mediaServiceBean) {
        return null;
    }
}
