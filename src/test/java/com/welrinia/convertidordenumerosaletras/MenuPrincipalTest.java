package com.welrinia.convertidordenumerosaletras;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalTest {

    private MenuPrincipal iniciar() {
        return Robolectric.buildActivity(MenuPrincipal.class).setup().get();
    }

    @Test
    public void alIniciarMuestraElConvertidorLocalYCuentaLaVisita() {
        MenuPrincipal pantalla = iniciar();
        Toolbar toolbar = pantalla.findViewById(R.id.toolbar);
        pantalla.getSupportActionBar().setTitle("barra");
        assertEquals("barra", toolbar.getTitle());
        assertEquals(View.VISIBLE, pantalla.lymanejo.getVisibility());
        assertEquals(View.GONE, pantalla.customWebView.getVisibility());
        assertEquals(View.GONE, pantalla.btnMenu.getVisibility());
        assertEquals(View.VISIBLE, pantalla.pbar.getVisibility());
        assertEquals(1, pantalla.settings.getInt("accion", 0));
    }
}
