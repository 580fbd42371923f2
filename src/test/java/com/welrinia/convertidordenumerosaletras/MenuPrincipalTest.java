/*
 * Drives MenuPrincipal under Robolectric the way a person would: each test builds a fresh screen,
 * types one key at a time, taps buttons and picks dialog items, then checks the fields, dialogs,
 * toast, clipboard and started intents. Which ad loads is steered through the "accion" counter in
 * the "perfil" preferences and the Wi-Fi state. The last tests call numeroEnLetras and aplicaAZ
 * directly to pin the Spanish wording.
 */
package com.welrinia.convertidordenumerosaletras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalTest {

    /**
     * setup() runs create, start and resume, so the screen's watchers and listeners are in place
     * before any typing or click.
     */
    private MenuPrincipal iniciar() {
        return Robolectric.buildActivity(MenuPrincipal.class).setup().get();
    }

    private void escribir(MenuPrincipal pantalla, String numero) {
        // Each key lands at the end as its own edit, so per-key limits and live conversion act
        // after every keystroke.
        Arranque.escribir(pantalla.edtNumero, numero);
    }

    private String letras(MenuPrincipal pantalla) {
        return pantalla.edtLetras.getText().toString();
    }

    private String mensajeDelDialogo() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private void elegir(View boton, int opcion) {
        // The click must come first: it creates the list dialog that clickOnItem then picks from,
        // by index.
        boton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(opcion);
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
        assertEquals(View.GONE, pantalla.pbar.getVisibility());
        assertEquals(View.GONE, pantalla.btnConvertir.getVisibility());
        // A first start raises "accion" from 0 to 1, and at that count no ad is loaded, so the
        // video stays null and adLoaded false.
        assertEquals(1, pantalla.settings.getInt("accion", 0));
        assertNull(pantalla.mRewardedVideoAd);
        assertFalse(pantalla.adLoaded);
    }

    @Test
    public void desdeLaQuintaVisitaPrecargaVideoConWifiEIntersticialSinWifi() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes at once, so the screen built next already reads 4, a count at which an ad
        // does load.
        app.getSharedPreferences("perfil", 0).edit().putInt("accion", 4).commit();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Without Wi-Fi the screen takes the interstitial, whose loadAd here calls onAdLoaded at
        // once, so adLoaded is true with no video object.
        wifi.setWifiEnabled(false);
        MenuPrincipal sinWifi = iniciar();
        assertTrue(sinWifi.adLoaded);
        assertFalse(sinWifi.isAdVideo);
        assertNull(sinWifi.mRewardedVideoAd);

        wifi.setWifiEnabled(true);
        // With Wi-Fi on and a connection with network id 1, the screen builds the rewarded video,
        // which reports loaded during loadAd.
        WifiInfo conectado = ShadowWifiInfo.newInstance();
        shadowOf(conectado).setNetworkId(1);
        shadowOf(wifi).setConnectionInfo(conectado);
        MenuPrincipal conWifi = iniciar();
        assertTrue(conWifi.adLoaded);
        assertTrue(conWifi.isAdVideo);
        assertNotNull(conWifi.mRewardedVideoAd);
        // After both starts the counter still reads 4, unlike the first start that raised 0 to 1.
        assertEquals(4, conWifi.settings.getInt("accion", 0));
    }

    @Test
    public void convierteMientrasSeEscribe() {
        MenuPrincipal pantalla = iniciar();
        escribir(pantalla, "1021.5");
        // Integer part, "Con" and decimal part go on separate lines; one decimal digit is named in
        // tenths, and the default case capitalizes each word.
        assertEquals("Mil Veintiuno\nCon\nCinco Décimos", letras(pantalla));
        pantalla.edtNumero.setText("");
        // The long scale applies: 2003000000 is two thousand three millions.
        escribir(pantalla, "2003000000");
        assertEquals("Dos Mil Tres Millones", letras(pantalla));
    }

    @Test
    public void unCampoVacioOUnPuntoSoloBorranLasLetras() {
        MenuPrincipal pantalla = iniciar();
        // A lone point gives empty letters; typing 5 makes ".5", read as zero with five tenths,
        // and deleting that 5 empties the letters again.
        escribir(pantalla, ".");
        assertEquals("", letras(pantalla));
        escribir(pantalla, "5");
        assertEquals("Cero\nCon\nCinco Décimos", letras(pantalla));
        pantalla.edtNumero.getText().delete(1, 2);
        assertEquals("", letras(pantalla));
    }

    @Test
    public void rechazaElDigitoEnteroVeintidosYElDecimalTrece() {
        MenuPrincipal pantalla = iniciar();
        // The 22nd integer digit is dropped as typed, leaving 21 digits with the cursor after
        // them.
        escribir(pantalla, "1000000000000000000000");
        assertEquals("100000000000000000000", pantalla.edtNumero.getText().toString());
        assertEquals(21, pantalla.edtNumero.getSelectionStart());
        assertEquals("Cien Trillones", letras(pantalla));
        // A point is still accepted after the cap, and a trailing point leaves the letters as they
        // were.
        escribir(pantalla, ".");
        assertEquals("100000000000000000000.", pantalla.edtNumero.getText().toString());
        assertEquals("Cien Trillones", letras(pantalla));

        pantalla.edtNumero.setText("");
        // Decimals stop at 12: the 13th digit, the 5, is dropped, leaving one Billonésimo.
        escribir(pantalla, "0.0000000000015");
        assertEquals("0.000000000001", pantalla.edtNumero.getText().toString());
        assertEquals("Cero\nCon\nUn Billonésimo", letras(pantalla));
    }

    @Test
    public void enModoManualConvierteSoloConElBoton() {
        MenuPrincipal pantalla = iniciar();
        // radio2 switches to manual conversion: the button shows, and typing alone no longer fills
        // the letters.
        pantalla.radio2.performClick();
        assertEquals(View.VISIBLE, pantalla.btnConvertir.getVisibility());
        pantalla.btnConvertir.performClick();
        assertEquals("Digite un numero para convertirlo a letras", mensajeDelDialogo());
        escribir(pantalla, "15");
        assertEquals("", letras(pantalla));
        pantalla.btnConvertir.performClick();
        assertEquals("Quince", letras(pantalla));
        pantalla.edtNumero.setText("");
        escribir(pantalla, "12345678901234567890123");
        pantalla.btnConvertir.performClick();
        // After the click the field keeps only the first 21 of the 23 digits, and the letters are
        // built from those.
        assertEquals("123456789012345678901", pantalla.edtNumero.getText().toString());
        assertTrue(letras(pantalla).startsWith("Ciento Veintitrés Trillones"));
        pantalla.radio1.performClick();
        assertEquals(View.GONE, pantalla.btnConvertir.getVisibility());
    }

    @Test
    public void elDialogoDeMayusculasNombraElBotonYRedibujaLasLetras() {
        MenuPrincipal pantalla = iniciar();
        escribir(pantalla, "21.5");
        // The items are May/Min, Mayúscula and Minúscula at 0, 1 and 2; a choice renames the
        // button and redraws the current letters without retyping.
        elegir(pantalla.btnMayuscula, 1);
        assertEquals("Mayúscula", pantalla.btnMayuscula.getText().toString());
        assertEquals("VEINTIUNO\nCON\nCINCO DÉCIMOS", letras(pantalla));
        elegir(pantalla.btnMayuscula, 2);
        assertEquals("Minúscula", pantalla.btnMayuscula.getText().toString());
        assertEquals("veintiuno\ncon\ncinco décimos", letras(pantalla));
        elegir(pantalla.btnMayuscula, 0);
        assertEquals("May/Min", pantalla.btnMayuscula.getText().toString());
        assertEquals("Veintiuno\nCon\nCinco Décimos", letras(pantalla));
    }

    @Test
    public void laRegionNombraElBotonYLosDosDecimales() {
        MenuPrincipal pantalla = iniciar();
        escribir(pantalla, "1.25");
        // Two decimal digits read as Centavos under EU, item 0 and the start state, and as
        // Centésimos under ES, item 1.
        assertEquals("Uno\nCon\nVeinticinco Centavos", letras(pantalla));
        elegir(pantalla.btnConf, 1);
        assertEquals("ES", pantalla.btnConf.getText().toString());
        assertEquals("Uno\nCon\nVeinticinco Centésimos", letras(pantalla));
        elegir(pantalla.btnConf, 0);
        assertEquals("EU", pantalla.btnConf.getText().toString());
        assertEquals("Uno\nCon\nVeinticinco Centavos", letras(pantalla));
    }

    @Test
    public void copiarLlevaLasLetrasAlPortapapeles() {
        MenuPrincipal pantalla = iniciar();
        pantalla.btnCopiar.performClick();
        assertEquals("Digite un numero para convertirlo a letas", mensajeDelDialogo());
        escribir(pantalla, "7");
        pantalla.btnCopiar.performClick();
        // Copy puts the letters in the first clip item and toasts "Se ha copiado" above them.
        ClipboardManager portapapeles = (ClipboardManager) pantalla.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Siete", portapapeles.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Se ha copiado\nSiete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void compartirAbreElSelectorConLasLetras() {
        MenuPrincipal pantalla = iniciar();
        pantalla.btnCompartir.performClick();
        assertEquals("Digite un numero para compartirlo", mensajeDelDialogo());
        assertNull(shadowOf(pantalla).getNextStartedActivity());
        escribir(pantalla, "7");
        pantalla.btnCompartir.performClick();
        Intent selector = shadowOf(pantalla).getNextStartedActivity();
        // Sharing starts a chooser titled "Compartir por:" that wraps a plain-text ACTION_SEND
        // carrying the letters.
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        assertEquals("Compartir por:", selector.getStringExtra(Intent.EXTRA_TITLE));
        Intent enviar = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, enviar.getAction());
        assertEquals("text/plain", enviar.getType());
        assertEquals("Siete", enviar.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void elBotonBorrarVaciaElNumeroYLasLetras() {
        MenuPrincipal pantalla = iniciar();
        escribir(pantalla, "7");
        pantalla.findViewById(R.id.btnBorrar).performClick();
        assertEquals("", pantalla.edtNumero.getText().toString());
        assertEquals("", letras(pantalla));
    }

    @Test
    public void volverCierraYAtrasNoHaceNada() {
        MenuPrincipal pantalla = iniciar();
        pantalla.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pantalla.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A full back press, down then up, leaves the screen running; only btnVolver finishes it.
        assertFalse(pantalla.isFinishing());
        pantalla.btnVolver.performClick();
        assertTrue(pantalla.isFinishing());
    }

    @Test
    public void numeroEnLetrasCienYCientoYUnAntesDeMilYMillon() {
        MenuPrincipal pantalla = iniciar();
        // Output is upper case: 100 alone is CIEN but CIENTO with more after, a 1 before MIL is
        // dropped but stays UN before MILLÓN, and 21 shortens to VEINTIÚN before either.
        assertEquals("CIEN", pantalla.numeroEnLetras("100"));
        assertEquals("CIENTO UNO", pantalla.numeroEnLetras("101"));
        assertEquals("CIEN MIL", pantalla.numeroEnLetras("100000"));
        assertEquals("MIL", pantalla.numeroEnLetras("1000"));
        assertEquals("CIENTO UN MIL", pantalla.numeroEnLetras("101000"));
        assertEquals("VEINTIÚN MIL", pantalla.numeroEnLetras("21000"));
        assertEquals("UN MILLÓN", pantalla.numeroEnLetras("1000000"));
        assertEquals("VEINTIÚN MILLONES", pantalla.numeroEnLetras("21000000"));
        assertEquals("CERO", pantalla.numeroEnLetras("0"));
    }

    @Test
    public void numeroEnLetrasCadaEscalaHastaTrillones() {
        MenuPrincipal pantalla = iniciar();
        // Scales step by six digits with MIL inside each: 10^9 is MIL MILLONES, 10^12 UN BILLÓN,
        // 10^15 MIL BILLONES, 10^18 UN TRILLÓN.
        assertEquals("MIL MILLONES", pantalla.numeroEnLetras("1000000000"));
        assertEquals("MIL UN MILLONES", pantalla.numeroEnLetras("1001000000"));
        assertEquals("UN BILLÓN", pantalla.numeroEnLetras("1000000000000"));
        assertEquals("MIL BILLONES", pantalla.numeroEnLetras("1000000000000000"));
        assertEquals("UN TRILLÓN", pantalla.numeroEnLetras("1000000000000000000"));
        // The 21 digits split as 999 trillions, 888777 billions, 666555 millions and 444333, each
        // six-digit group read as thousands plus units.
        assertEquals("NOVECIENTOS NOVENTA Y NUEVE TRILLONES OCHOCIENTOS OCHENTA Y OCHO MIL"
                        + " SETECIENTOS SETENTA Y SIETE BILLONES SEISCIENTOS SESENTA Y SEIS MIL"
                        + " QUINIENTOS CINCUENTA Y CINCO MILLONES CUATROCIENTOS CUARENTA Y CUATRO MIL"
                        + " TRESCIENTOS TREINTA Y TRES",
                pantalla.numeroEnLetras("999888777666555444333"));
    }

    @Test
    public void numeroEnLetrasNombraLosDecimales() {
        MenuPrincipal pantalla = iniciar();
        // The decimal unit follows the count of decimal digits, trailing zeros included: one gives
        // DÉCIMO, three MILÉSIMOS so 030 is TREINTA, six MILLONÉSIMOS, twelve BILLONÉSIMOS; zero
        // or empty decimals drop the CON part.
        assertEquals("CERO\nCON\nUN DÉCIMO", pantalla.numeroEnLetras(".1"));
        assertEquals("DOS\nCON\nTREINTA MILÉSIMOS", pantalla.numeroEnLetras("2.030"));
        assertEquals("CINCO", pantalla.numeroEnLetras("5.00"));
        assertEquals("CINCO", pantalla.numeroEnLetras("5."));
        assertEquals("CERO\nCON\nVEINTIÚN MIL UN MILLONÉSIMOS", pantalla.numeroEnLetras("0.021001"));
        assertEquals("CERO\nCON\nDOS MIL MILLONES BILLONÉSIMOS", pantalla.numeroEnLetras("0.002000000000"));
        assertEquals("CERO\nCON\nDOS MIL TRES MILLONES BILLONÉSIMOS", pantalla.numeroEnLetras("0.002003000000"));
    }

    @Test
    public void aplicaAZCambiaLasLetrasTrasEspaciosYSaltos() {
        MenuPrincipal pantalla = iniciar();
        String texto = "MIL VEINTIUNO\nCON\nCINCO DÉCIMOS";
        // Az lowers everything, then raises the first letter at the start and after each space or
        // line break; az lowers and AZ raises all, accents too; any other mode returns the text
        // unchanged.
        assertEquals("Mil Veintiuno\nCon\nCinco Décimos", pantalla.aplicaAZ(texto, "Az"));
        assertEquals("mil veintiuno\ncon\ncinco décimos", pantalla.aplicaAZ(texto, "az"));
        assertEquals("MIL VEINTIUNO\nCON\nCINCO DÉCIMOS", pantalla.aplicaAZ(texto.toLowerCase(), "AZ"));
        assertEquals("mIL", pantalla.aplicaAZ("mIL", "otro"));
        assertEquals("", pantalla.aplicaAZ("", "Az"));
    }
}
