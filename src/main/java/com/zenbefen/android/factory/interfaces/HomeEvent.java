package com.zenbefen.android.factory.interfaces;

import android.os.Bundle;

/**
 * What a screen that hosts a module page offers that page: go home, open a child page, slide
 * between the side menu and the content, the right-hand action, and whether the menu is open.
 */
public interface HomeEvent {

    void toHome();

    void gotoChild(Bundle bundle);

    void left2Right();

    void right2Left();

    void rightClick();

    boolean isMenuOpen();
}
