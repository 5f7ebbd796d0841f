package com.zenbefen.android.factory.bean;

/** The subscription site a short video comes from: the harvest (subscription) site's bean. */
public class SubscribeBean extends Community3HarvestBean {
}
