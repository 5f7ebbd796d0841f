package com.dravator.basic.dao.model.response.hz;

/** The member's e-card, posted sticky to the personal centre. */
public class ECardData {
}
