package com.dravator.basic.dao.model.events;

/** Asks the list on screen to go back to the top and refresh. */
public class RefreshEvent {
}
