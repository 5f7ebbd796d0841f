package com.dravator.basic.dao.model.events;

/** Posted when a member signed in. */
public class LoginSuccessEvent {
}
