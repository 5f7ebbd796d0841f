/*
 * Recycler adapter that shows every item, whatever its type T, through the single view type 0,
 * inflating item_certification_holder into a CertificationInfoHolder.
 */
package app.adapter;

import recycler.MultiTypeRecyclerAdapter;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.certification.holder.CertificationInfoHolder;
import com.dravator.modle_media_certification.R;

public class CertificationAdapter<T> extends MultiTypeRecyclerAdapter<T, XYBaseViewHolder> {

    public CertificationAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.item_certification_holder, CertificationInfoHolder.class);
    }

    @Override
    public int getItemType(T mediaServiceBean) {
        // Always 0, so each item maps to the one type registered in the constructor.
        return 0;
    }

    @Override
    public String getItemTypeKey(T mediaServiceBean) {
        return null;
    }
}
