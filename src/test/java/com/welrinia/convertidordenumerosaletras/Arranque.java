package com.welrinia.convertidordenumerosaletras;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here, with Robolectric as its host: opens MenuPrincipal, types -Dnumero into
 * the number field one key at a time and prints what the screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {
    @Test
    public void iniciar() {
        MenuPrincipal pantalla = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
        EditText edtNumero = pantalla.findViewById(R.id.edtNumero);
        // Without -Dnumero nothing is typed and the screen stays as it opened.
        escribir(edtNumero, System.getProperty("numero", ""));
        System.out.println("Número: " + edtNumero.getText());
        System.out.println("Letras:\n" + ((EditText) pantalla.findViewById(R.id.edtLetras)).getText());
        System.out.println("Botones: " + botones(pantalla.findViewById(R.id.drawer_layout)));
    }

    /** Types as a person does: one key at a time, with the cursor at the end. */
    static void escribir(EditText campo, String numero) {
        for (char tecla : numero.toCharArray()) {
            // The cursor goes to the end before each key, as it would for a person; append itself
            // adds at the end.
            campo.setSelection(campo.length());
            campo.getText().append(tecla);
        }
    }

    private static String botones(View vista) {
        // A hidden view and everything under it are left out.
        if (!vista.isShown()) return "";
        // A Button's own children are not searched.
        if (vista instanceof Button) return "[" + ((Button) vista).getText() + "] ";
        String textos = "";
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                textos += botones(((ViewGroup) vista).getChildAt(i));
            }
        }
        return textos;
    }
}
