package com.welrinia.convertidordenumerosaletras;

/**
 * The listener that a screen hands to its ButtonsListener.
 */
public class OnReadyListenerInst {
}
