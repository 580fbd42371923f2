package com.welrinia.convertidordenumerosaletras;

import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Base of the app's screens: an AppCompat activity that is also the listener of its rewarded
 * video ad. It holds the device data, the local converter's layout and the web view that the
 * screen sets up.
 */
public abstract class AllFunciones extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * Package-private so screens and tests in this package read these fields directly, as
     * MenuPrincipalTest does.
     */
    DatosEquipos datosEqp;
    LinearLayout lymanejo;
    NestedWebView customWebView;
}
