package com.dravator.basic.dao.model.events;

/** Posted when the member's details changed. */
public class ModifyUserInfoEvent {
}
