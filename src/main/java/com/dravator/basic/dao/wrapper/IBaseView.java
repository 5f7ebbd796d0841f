package com.dravator.basic.dao.wrapper;

/** A screen that a presenter of type T drives. */
public interface IBaseView<T> {
}
