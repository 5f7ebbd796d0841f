/*
 * ARouter provider contract that initializes its implementation from the running Application.
 */
package com.dravator.basic.common.service

import android.app.Application

import com.alibaba.android.arouter.facade.template.IProvider

interface EsscService : IProvider {
    fun initWithApplication(application: Application)
}
