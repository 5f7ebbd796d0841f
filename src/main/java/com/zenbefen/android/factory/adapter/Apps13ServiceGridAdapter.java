package com.zenbefen.android.factory.adapter;

import android.content.Context;

import com.zenbefen.android.factory.bean.ModuleBean;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

/** The module grid of a services-page row: the shortcut grid of {@link UserItem2Adapter}, four a row. */
public class Apps13ServiceGridAdapter extends UserItem2Adapter {

    public Apps13ServiceGridAdapter(Context context, FinalDb fdb) {
        super(context, 4);
    }

    public void appendData(List<ModuleBean> modules) {
        appentItem(modules);
    }
}
