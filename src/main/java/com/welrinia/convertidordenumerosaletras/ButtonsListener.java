package com.welrinia.convertidordenumerosaletras;

/**
 * Listens to the drawer of a screen. It keeps the screen, its listener and which entry is the
 * current screen.
 */
public class ButtonsListener {
    AllFunciones activity;
    OnReadyListenerInst listener;
    /**
     * Stays 0 until setSelected is called; the constructor leaves it unset.
     */
    int selected;

    public ButtonsListener(AllFunciones activity, OnReadyListenerInst listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
