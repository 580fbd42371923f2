/*
 * Runs a screen that turns a decimal number typed into edtNumero into its Spanish words in
 * edtLetras, along with the ads, web view and buttons around it. A TextWatcher saves the text
 * before each edit. validaNumero then caps the integer part at 21 digits and the fraction at 12,
 * and in radio1 mode escribeLetras converts on every keystroke; in radio2 mode conversion waits
 * for btnConvertir. numeroEnLetras pads the number with formatoCeros, reads it in three-digit
 * groups through textoCDU and its digit helpers, and adds the fraction with a place name from
 * getTextoDecimas; aplicaAZ then applies the letter case held in tipo. A launch counter in shared
 * preferences decides in onCreate whether to preload a rewarded video or an interstitial, and
 * ProximaActivity and the ad callbacks use adLoaded and isAdVideo to show it before finishing.
 */
package com.welrinia.convertidordenumerosaletras;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MenuPrincipal extends AllFunciones implements View.OnClickListener {
    /**
     * Name of the private shared-preferences file that holds the "ads" flag and the "accion"
     * launch counter read in onCreate.
     */
    private static final String PREFERENCIA = "perfil";
    /**
     * Copy of the stored "ads" value, default 1; only the value 1 turns on the launch counter and
     * ad preloading in onCreate.
     */
    int ads;
    /**
     * Opened in onCreate only when ads is 1; ProximaActivity also writes the reset counter through
     * it.
     */
    SharedPreferences.Editor editor;
    SharedPreferences settings;
    DrawerLayout drawer;
    private InterstitialAd mInterstitialAd;
    RewardedVideoAd mRewardedVideoAd;
    ProgressBar pbar;
    /**
     * adLoaded is set by the ad callbacks and decides in ProximaActivity whether an ad is shown
     * first; isAdVideo records which of the two ad kinds onCreate prepared.
     */
    boolean adLoaded = false, isAdVideo = false;
    Class goClass;
    RadioButton radio1;
    RadioButton radio2;
    Button btnVolver, btnMenu, btnCompartir, btnCopiar, btnConf, btnConvertir, btnMayuscula;
    EditText edtNumero, edtLetras;
    /**
     * Either "eu" or "es", chosen through btnConf; it changes only the name given to a two-digit
     * fraction in getTextoDecimas.
     */
    String lang = "eu";
    /**
     * Case style passed to aplicaAZ: "Az" capitalises each word, "az" makes all lower case, "AZ"
     * all upper case; set from the btnMayuscula dialog.
     */
    String tipo = "Az";

    //variable global para controlar lo que se mostrara en el campo de texto
    int posCursorAntes;
    /**
     * Both fields are filled in beforeTextChanged so validaNumero can put back the text and cursor
     * when an edit makes the number too long.
     */
    String numeroAntes;
    private final TextWatcher miTextWatcherNumeros = new TextWatcher() {
        // Runs before the edit is applied, so the saved text is the last value that passed
        // validation.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //Obtiene el valor del campo de texto
            numeroAntes = edtNumero.getText().toString();

            //Obtiene la posición del cursor en edtNumero
            posCursorAntes = edtNumero.getSelectionStart() - 1;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each keystroke is checked in both modes, but text is converted as it is typed only in
            // radio1 mode. In the other mode conversion waits for btnConvertir.
            validaNumero();
            if (radio1.isChecked()) {
                escribeLetras();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    /**
     * Wires the views, picks the web or offline layout from the iscompileGP string, counts
     * launches to decide ad preloading, and attaches the number watcher last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
// Referenciamos el Objeto SHaredPreferences
        settings = getSharedPreferences(PREFERENCIA, MODE_PRIVATE);
        // A missing key reads as 1, so ads stay on unless another value was stored.
        ads = settings.getInt("ads", 1);
        datosEqp = new DatosEquipos(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        ButtonsListener listen = new ButtonsListener(this, new OnReadyListenerInst());
        listen.setSelected(8);
        AdView mAdView;
        mAdView = findViewById(R.id.adView);
        pbar = findViewById(R.id.progressBar5);
        // The progress bar starts visible and is hidden by MyWebViewClient when the page finishes,
        // or at once in the offline branch.
        pbar.setVisibility(View.VISIBLE);
        mAdView.loadAd(new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build());
        lymanejo = findViewById(R.id.lymanejo);
        customWebView = findViewById(R.id.customWebView);
        String iscompileGP = getString(R.string.iscompileGP);

        btnConf = findViewById(R.id.btnConf);
        btnMenu = findViewById(R.id.btnMenu);
        btnVolver = findViewById(R.id.btnVolver);
        btnConvertir = findViewById(R.id.btnConvertir);
        btnMayuscula = findViewById(R.id.btnMayuscula);
        btnCompartir = findViewById(R.id.btnCompartir);
        btnCopiar = findViewById(R.id.btnCopiar);

        // The label matches the first choice of the case dialog and the default tipo "Az".
        btnMayuscula.setText("May/Min");
        btnMayuscula.setOnClickListener(this);
        btnVolver.setOnClickListener(this);
        btnMenu.setOnClickListener(this);
        btnConvertir.setOnClickListener(this);
        btnCompartir.setOnClickListener(this);
        btnCopiar.setOnClickListener(this);
        btnConf.setOnClickListener(this);

        edtNumero = findViewById(R.id.edtNumero);
        edtLetras = findViewById(R.id.edtLetras);
        RadioGroup rg = findViewById(R.id.radio_group);
        radio1 = findViewById(R.id.radio1);
        radio2 = findViewById(R.id.radio2);
        // The starting radio state from the layout decides whether btnConvertir shows; radio1
        // converts while typing, so it needs no button.
        if (radio1.isChecked()) {
            btnConvertir.setVisibility(View.GONE);
        }

        // Keeps the visibility of btnConvertir in step with the mode each time the user switches
        // radio buttons.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (radio1.isChecked()) {
                    btnConvertir.setVisibility(View.GONE);
                } else {
                    btnConvertir.setVisibility(View.VISIBLE);
                }
            }
        });
        // "si" selects the online layout: the number form lymanejo is hidden and the WebView loads
        // a page under the base URL from datosEqp, with links kept inside through MyWebViewClient.
        // Otherwise the WebView, menu button and progress bar are hidden and the second banner,
        // adView1, is loaded too.
        if (iscompileGP.equals("si")) {
            lymanejo.setVisibility(View.GONE);
            customWebView.setWebViewClient(new MyWebViewClient());
            customWebView.getSettings().setJavaScriptEnabled(true);
            customWebView.loadUrl(datosEqp.getUrl() + "convertidor-numeros-a-letras-online/convertidor-numeros-a-letras-online.php");
        } else {
            customWebView.setVisibility(View.GONE);
            btnMenu.setVisibility(View.GONE);
            pbar.setVisibility(View.GONE);
            mAdView = findViewById(R.id.adView1);
            mAdView.loadAd(new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build());
        }

        // Launch counter: "accion" rises by one on each creation until it reaches 4. From then on
        // every creation preloads an ad, and the counter stays at 4 until ProximaActivity shows an
        // ad and resets it. With 3 stored, this launch writes 4 and the next launch preloads.
        if (ads == 1) {
            editor = settings.edit();
            int accion = settings.getInt("accion", 0);
            if (accion >= 4) {
                // With Wi-Fi on and connected a rewarded video is prepared; otherwise an
                // interstitial is.
                if (datosEqp.checkWifiOnAndConnected(MenuPrincipal.this)) {
                    isAdVideo = true;
                    MobileAds.initialize(this, getString(R.string.app_video_ad_id));
                    mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
                    mRewardedVideoAd.setRewardedVideoAdListener(this);
                    loadVideo();
                } else {
                    isAdVideo = false;
                    mInterstitialAd = newInterstitialAd();
                    loadInterstitial();
                }
            } else {
                editor.putInt("accion", accion + 1);
            }
            // commit writes synchronously; it runs in both branches, though only the else branch
            // changed a value.
            editor.commit();
        }
        customWebView.setOnScrollChangedCallback(new NestedWebView.OnScrollChangedCallback() {
            @Override
            public void onScrollChange(WebView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
        // Attached last, after radio1 and edtLetras are assigned, because afterTextChanged reads
        // both.
        edtNumero.addTextChangedListener(miTextWatcherNumeros);
    }

    /**
     * Counts integer digits (plen) and fraction digits (pdec) around the first point. It undoes
     * the last edit if the integer part exceeds 21 digits or the fraction 12, the widest numbers
     * numeroEnLetras can read. Example: "123.45" gives posComa 3, plen 3, pdec 2; "123." gives
     * plen 3, pdec 0.
     */
    public void validaNumero() {
        String numero = edtNumero.getText().toString();
        Integer posComa = numero.indexOf(".");
        Integer pdec = 0;
        Integer plen = posComa;
        // Without a point every character counts as an integer digit; a trailing point is not
        // counted.
        if (posComa.equals(-1))
            plen = numero.length();
        else if (posComa.equals(numero.length() - 1))
            plen = numero.length() - 1;
        else
            pdec = numero.length() - 1 - posComa;
        // setText runs the watcher again, this time on the restored text, which passes this check.
        if ((plen > 21) || (pdec > 12)) {
            // se vuelve al numero justo antes de ser ingresado el caracter
            edtNumero.setText(numeroAntes);
            // posCursorAntes is the cursor position minus one, taken in beforeTextChanged. This puts
            // the cursor back where it sat before the rejected character.
            edtNumero.setSelection(posCursorAntes);
        }
    }

    /**
     * Clears edtLetras when the field is empty or holds a lone point, otherwise converts and
     * applies the current tipo. It is called from the watcher, from btnConvertir and from both
     * option dialogs, so a change of case or region redraws the words at once.
     */
    public void escribeLetras() {
        String mensaje, letras = "";
        // A lone point is handled like empty text, so the words field stays blank instead of
        // showing "CERO".
        if (!edtNumero.getText().toString().equals("") && !edtNumero.getText().toString().equals(".")) {
            letras = numeroEnLetras(edtNumero.getText().toString());
            mensaje = aplicaAZ(letras, tipo);
        } else {
            mensaje = "";
        }
        edtLetras.setText(mensaje);
    }

    /**
     * For "Az" it lowercases everything, then capitalises the first character after each space or
     * line break, so "CERO\nCON\nUN CENTAVO" becomes "Cero\nCon\nUn Centavo". Any other unknown
     * style returns the text unchanged.
     */
    public String aplicaAZ(String mensaje, String tipo) {
        String resultado = "";
        if (tipo.equals("Az")) {
            if (!mensaje.equals("")) {
                mensaje = mensaje.toLowerCase();
                StringBuilder sb = new StringBuilder();

                boolean next = true;

                for (char c : mensaje.toCharArray()) {
                    // Character.isSpaceChar is false for '\n', so the line breaks that
                    // numeroEnLetras puts around "CON" are checked on their own.
                    if ((Character.isSpaceChar(c)) || (Character.toString(c).equals("\n"))) {
                        next = true;
                    } else if (next) {
                        c = Character.toTitleCase(c);
                        next = false;
                    }

                    sb.append(c);
                }
                resultado = sb.toString();
            }
        } else if (tipo.equals("az")) {
            resultado = mensaje.toLowerCase();// convertir a Minusculas
        } else if (tipo.equals("AZ")) {
            resultado = mensaje.toUpperCase();
        } else {
            resultado = mensaje;
        }
        return resultado;

    }

    /**
     * Clearing the field runs the watcher, which in radio1 mode also empties edtLetras.
     */
    public void borrarNumeros(View v) {
        edtNumero.setText("");
    }

    /**
     * Reads the padded number in seven three-digit groups leftwards from the point (units,
     * thousands, millions, thousands of millions, billions, thousands of billions, trillions) and
     * puts each group's words and scale word in front of resultado. It then builds the fraction
     * from up to four groups and joins the two parts with "CON" on its own line. Example:
     * "1001000000" gives "MIL UN MILLONES".
     */
    public String numeroEnLetras(String numero) {
        Integer posComa = numero.indexOf(".");
        Integer longNumero = numero.length();
        String resultado = "";
        String tresCifras;
        String textoCdu;
        String decimas = "";
        String letrasEntero;
        // 21 integer places and 12 fraction places, the same limits validaNumero enforces.
        String formato = "000000000000000000000.000000000000";

        // Every group below is cut at a fixed offset left of posPunto, so the 21 padded integer
        // digits always sit from posPunto-21 to posPunto.
        String numCeros = formatoCeros(numero, formato);
        Integer posPunto = numCeros.indexOf(".");
        tresCifras = numCeros.substring(posPunto - 3, posPunto);
        textoCdu = textoCDU(tresCifras);
        // textoCDU gives "CIENTO " for exactly 100 in a group, which on its own is said "CIEN"; a
        // group of 000 comes back as one space and adds nothing.
        if (textoCdu.equals("CIENTO ")) textoCdu = "CIEN";
        // The units group keeps "UNO" as it is: 1 reads "UNO" and 21 reads "VEINTIUNO".
        if (!textoCdu.equals(" ")) resultado = textoCdu + " ";
        tresCifras = numCeros.substring(posPunto - 6, posPunto - 3);
        textoCdu = textoCDU(tresCifras);
        if (textoCdu.equals("CIENTO ")) textoCdu = "CIEN";
        if (!textoCdu.equals(" ")) {
            // Before a scale word "UNO" is shortened: " UNO" (001) becomes " UN", "TREINTA Y UNO"
            // becomes "TREINTA Y UN", and a compound such as " VEINTIUNO" becomes " VEINTIÚN".
            // Testing the four-character form first keeps the spaced case apart from the compound.
            if (textoCdu.substring(textoCdu.length() - 4, textoCdu.length()).equals(" UNO")) {
                textoCdu = textoCdu.substring(0, textoCdu.length() - 3) + "UN";
            } else if (textoCdu.substring(textoCdu.length() - 3, textoCdu.length()).equals("UNO")) {
                textoCdu = textoCdu.substring(0, textoCdu.length() - 3) + "ÚN";
            }
            // A group of exactly 001 becomes " UN" and reads as a bare "MIL", so 1000 gives "MIL"
            // and 2000 gives "DOS MIL".
            if (textoCdu.equals(" UN")) {
                resultado = "MIL " + resultado;
            } else {
                resultado = textoCdu + " MIL " + resultado;
            }
        }
        // Millions group: 001 gives "UN MILLÓN", and any other non-zero group gives the plural
        // "MILLONES".
        tresCifras = numCeros.substring(posPunto - 9, posPunto - 6);
        textoCdu = textoCDU(tresCifras);
        if (textoCdu.equals("CIENTO ")) textoCdu = "CIEN";
        if (!textoCdu.equals(" ")) {
            if (textoCdu.substring(textoCdu.length() - 4, textoCdu.length()).equals(" UNO")) {
                textoCdu = textoCdu.substring(0, textoCdu.length() - 3) + "UN";
            } else if (textoCdu.substring(textoCdu.length() - 3, textoCdu.length()).equals("UNO")) {
                textoCdu = textoCdu.substring(0, textoCdu.length() - 3) + "ÚN";
            }
            if (textoCdu.equals(" UN")) {
                resultado = "UN MILLÓN " + resultado;
            } else {
                resultado = textoCdu + " MILLONES " + resultado;
            }
        }
        // Thousands-of-millions group; it shares the MILLONES word of the millions group instead
        // of taking its own scale word.
        tresCifras = numCeros.substring(posPunto - 12, posPunto - 9);
        textoCdu = textoCDU(tresCifras);
        if (textoCdu.equals("CIENTO ")) textoCdu = "CIEN";
        if (!textoCdu.equals(" ")) {
            if (textoCdu.substring(textoCdu.length() - 4, textoCdu.length()).equals(" UNO")) {
                textoCdu = textoCdu.substring(0, textoCdu.length() - 3) + "UN";
            } else if (textoCdu.substring(textoCdu.length() - 3, textoCdu.length()).equals("UNO")) {
                textoCdu = textoCdu.substring(0, textoCdu.length() - 3) + "ÚN";
            }
            // With a millions group, the joined group says MILLONES once: "DOS MIL TRES MILLONES".
            String millones = numCeros.substring(posPunto - 9, posPunto - 6).equals("000") ? "MILLONES " : "";
            // When the millions group was 001, its singular is made plural, so 1,001,000,000 reads
            // "MIL UN MILLONES".
            resultado = resultado.replaceFirst("^UN MILLÓN ", "UN MILLONES ");
            if (textoCdu.equals(" UN")) {
                resultado = "MIL " + millones + resultado;
            } else {
                resultado = textoCdu + " MIL " + millones + resultado;
            }
        }
        // Billions group, built like the millions group with BILLÓN and BILLONES.
        tresCifras = numCeros.substring(posPunto - 15, posPunto - 12);
        textoCdu = textoCDU(tresCifras);
        if (textoCdu.equals("CIENTO ")) textoCdu = "CIEN";
        if (!textoCdu.equals(" ")) {
            if (textoCdu.substring(textoCdu.length() - 4, textoCdu.length()).equals(" UNO")) {
                textoCdu = textoCdu.substring(0, textoCdu.length() - 3) + "UN";
            } else if (textoCdu.substring(textoCdu.length() - 3, textoCdu.length()).equals("UNO")) {
                textoCdu = textoCdu.substring(0, textoCdu.length() - 3) + "ÚN";
            }
            if (textoCdu.equals(" UN")) {
                resultado = "UN BILLÓN " + resultado;
            } else {
                resultado = textoCdu + " BILLONES " + resultado;
            }
        }
        tresCifras = numCeros.substring(posPunto - 18, posPunto - 15);
        textoCdu = textoCDU(tresCifras);
        if (textoCdu.equals("CIENTO ")) textoCdu = "CIEN";
        if (!textoCdu.equals(" ")) {
            if (textoCdu.substring(textoCdu.length() - 4, textoCdu.length()).equals(" UNO")) {
                textoCdu = textoCdu.substring(0, textoCdu.length() - 3) + "UN";
            } else if (textoCdu.substring(textoCdu.length() - 3, textoCdu.length()).equals("UNO")) {
                textoCdu = textoCdu.substring(0, textoCdu.length() - 3) + "ÚN";
            }
            // Joined the same way as the millions: when the billions group is empty, "BILLONES" is
            // added here, so 5,000,000,000,000,000 reads "CINCO MIL BILLONES"; otherwise the
            // billions group already carries the word.
            String billones = numCeros.substring(posPunto - 15, posPunto - 12).equals("000") ? "BILLONES " : "";
            resultado = resultado.replaceFirst("^UN BILLÓN ", "UN BILLONES ");
            if (textoCdu.equals(" UN")) {
                resultado = "MIL " + billones + resultado;
            } else {
                resultado = textoCdu + " MIL " + billones + resultado;
            }
        }
        // Trillions group, the highest; its digits start at posPunto-21, the first integer place
        // of the format.
        tresCifras = numCeros.substring(posPunto - 21, posPunto - 18);
        textoCdu = textoCDU(tresCifras);
        if (textoCdu.equals("CIENTO ")) textoCdu = "CIEN";
        if (!textoCdu.equals(" ")) {
            if (textoCdu.substring(textoCdu.length() - 4, textoCdu.length()).equals(" UNO")) {
                textoCdu = textoCdu.substring(0, textoCdu.length() - 3) + "UN";
            } else if (textoCdu.substring(textoCdu.length() - 3, textoCdu.length()).equals("UNO")) {
                textoCdu = textoCdu.substring(0, textoCdu.length() - 3) + "ÚN";
            }
            if (textoCdu.equals(" UN")) {
                resultado = "UN TRILLÓN " + resultado;
            } else {
                resultado = textoCdu + " TRILLONES " + resultado;
            }
        }
        // resultado stays empty only when every group is 000.
        if (resultado.isEmpty()) {
            resultado = "CERO";
        }
        // Trims the text and collapses each whitespace run to its first character, removing the
        // double spaces left by the joins, such as the one after "TREINTA " for 30.
        letrasEntero = resultado.trim().replaceAll("(\\s)+", "$1");
        // fin de Parte Entera numuerosEnLetras

        // PARTE DECIMAL
        resultado = "";
        // The fraction is read only when a point has digits after it; "5." reads like "5".
        if (!((posComa < 0) || (posComa == longNumero - 1))) {
            // Padding on the left with twelve zeros lets the four groups be cut from the end: "05"
            // gives groups 005, 000, 000 and 000. The digits are read as an integer, so "0.50"
            // reads "CINCUENTA" followed by the two-place name.
            String decimales = "000000000000" + numero.substring(posComa + 1, longNumero);
            Integer lonDecimales = decimales.length();
            textoCdu = textoCDU(decimales.substring(lonDecimales - 3, lonDecimales));
            if (textoCdu.equals("CIENTO ")) textoCdu = "CIEN";
            if (!textoCdu.equals(" ")) {

                // Unlike the integer part, the fraction's units group is shortened too, because a
                // place name always follows: "21" reads "VEINTIÚN".
                if (textoCdu.substring(textoCdu.length() - 4, textoCdu.length()).equals(" UNO")) {
                    textoCdu = textoCdu.substring(0, textoCdu.length() - 3) + "UN";
                } else if (textoCdu.substring(textoCdu.length() - 3, textoCdu.length()).equals("UNO")) {
                    textoCdu = textoCdu.substring(0, textoCdu.length() - 3) + "ÚN";
                }
                resultado = textoCdu + " ";
            }
            // Decimal thousands group, handled as in the integer part.
            textoCdu = textoCDU(decimales.substring(lonDecimales - 6, lonDecimales - 3));
            if (textoCdu.equals("CIENTO ")) textoCdu = "CIEN";
            if (!textoCdu.equals(" ")) {
                if (textoCdu.substring(textoCdu.length() - 4, textoCdu.length()).equals(" UNO")) {
                    textoCdu = textoCdu.substring(0, textoCdu.length() - 3) + "UN";
                } else if (textoCdu.substring(textoCdu.length() - 3, textoCdu.length()).equals("UNO")) {
                    textoCdu = textoCdu.substring(0, textoCdu.length() - 3) + "ÚN";
                }
                if (textoCdu.equals(" UN")) {
                    resultado = "MIL " + resultado;
                } else {
                    resultado = textoCdu + " MIL " + resultado;
                }
            }
            // Decimal millions group, with the same singular and plural words as the integer part.
            textoCdu = textoCDU(decimales.substring(lonDecimales - 9, lonDecimales - 6));
            if (textoCdu.equals("CIENTO ")) textoCdu = "CIEN";
            if (!textoCdu.equals(" ")) {
                if (textoCdu.substring(textoCdu.length() - 4, textoCdu.length()).equals(" UNO")) {
                    textoCdu = textoCdu.substring(0, textoCdu.length() - 3) + "UN";
                } else if (textoCdu.substring(textoCdu.length() - 3, textoCdu.length()).equals("UNO")) {
                    textoCdu = textoCdu.substring(0, textoCdu.length() - 3) + "ÚN";
                }
                if (textoCdu.equals(" UN")) {
                    resultado = "UN MILLÓN " + resultado;
                } else {
                    resultado = textoCdu + " MILLONES " + resultado;
                }
            }
            // Decimal thousands of millions; it shares MILLONES with the decimal millions group,
            // as in the integer part.
            textoCdu = textoCDU(decimales.substring(lonDecimales - 12, lonDecimales - 9));
            if (textoCdu.equals("CIENTO ")) textoCdu = "CIEN";
            if (!textoCdu.equals(" ")) {
                if (textoCdu.substring(textoCdu.length() - 4, textoCdu.length()).equals(" UNO")) {
                    textoCdu = textoCdu.substring(0, textoCdu.length() - 3) + "UN";
                } else if (textoCdu.substring(textoCdu.length() - 3, textoCdu.length()).equals("UNO")) {
                    textoCdu = textoCdu.substring(0, textoCdu.length() - 3) + "ÚN";
                }
                String millones = decimales.substring(lonDecimales - 9, lonDecimales - 6).equals("000") ? "MILLONES " : "";
                resultado = resultado.replaceFirst("^UN MILLÓN ", "UN MILLONES ");
                if (textoCdu.equals(" UN")) {
                    resultado = "MIL " + millones + resultado;
                } else {
                    resultado = textoCdu + " MIL " + millones + resultado;
                }
            }
            // The place name comes from the count of typed fraction digits, trailing zeros
            // included: "0.5" gives DÉCIMOS, and "0.50" gives the two-place name.
            decimas = getTextoDecimas(numero.length() - posComa - 1);
            // A fraction equal to one, such as "0.01", drops the final S, so "CENTAVOS" becomes
            // "CENTAVO".
            if (resultado.equals(" UN ")) {
                decimas = decimas.substring(0, decimas.length() - 1);
            }
            textoCdu = resultado.trim().replaceAll("(\\s)+", "$1");
            // An all-zero fraction such as "1.00" adds nothing, and the result is just the integer
            // words.
            if (textoCdu.isEmpty()) {
                resultado = letrasEntero;
            } else {
                // Example: "0.05" with lang "eu" gives "CERO\nCON\nCINCO CENTAVOS".
                resultado = letrasEntero + "\n" + "CON" + "\n" + textoCdu + " " + decimas;
            }
        } else {
            resultado = letrasEntero;
        }
        return resultado;
    }

    /**
     * Maps the count of fraction digits, 1 to 12, to its place name; 0 or more than 12 gives a
     * single space.
     */
    public String getTextoDecimas(Integer numDec) {
        String mostrar="";
        switch (numDec){
            case 0:
                mostrar =" ";
                break;
            case 1:// decimas
                mostrar =  "DÉCIMOS";
                break;
            case 2: // centesimas
                // lang is compared by reference; in this class it is only ever given the literals
                // "eu" and "es", so "eu" gives CENTAVOS and "es" gives CENTÉSIMOS.
                if(lang=="eu"){
                    mostrar = "CENTAVOS";
                }else{
                    mostrar =  "CENTÉSIMOS";
                }
                break;
            case 3:
                mostrar =  "MILÉSIMOS";
                break;
            case 4:
                mostrar =  "DIEZMILÉSIMOS";
                break;
            case 5:
                mostrar =  "CIENMILÉSIMOS";
                break;
            case 6:
                mostrar =  "MILLONÉSIMOS";
                break;
            case 7:
                mostrar =  "DIEZMILLONÉSIMOS";
                break;
            case 8:
                mostrar =  "CIENMILLONÉSIMOS";
                break;
            case 9:
                mostrar =  "MILMILLONÉSIMOS";
                break;
            case 10:
                mostrar =  "DIEZMILMILLONÉSIMOS";
                break;
            case 11:
                mostrar =  "CIENMILMILLONÉSIMOS";
                break;
            case 12:
                mostrar =  "BILLONÉSIMOS";
                break;
            default:
                mostrar = " ";
                break;
        }
        return mostrar;
    }

    /**
     * Joins the hundreds word, a space and the tens-units word of a three-digit string, so "000"
     * gives " ", "100" gives "CIENTO " and "245" gives "DOSCIENTOS CUARENTA Y CINCO"; callers rely
     * on these exact forms.
     */
    public String textoCDU(String digCDU) {
        String textoCdu = "";
        String textoCentenas;
        String textoDU;
        textoDU = textoDecenasUnidades(digCDU.substring(1, 3));
        textoCentenas = textoCentenas(digCDU.substring(0, 1));
        textoCdu = textoCentenas + " " + textoDU;
        if (textoCdu.equals(" ciento ")) textoCdu = "cien ";
        return textoCdu;
    }

    /**
     * Maps the hundreds digit; 0 gives an empty string, so a group below 100 starts with the
     * joining space.
     */
    public String textoCentenas(String pos1) {
        switch (Integer.valueOf(pos1)) {
            case 0:
                return "";
            case 1:
                return "CIENTO";
            case 2:
                return "DOSCIENTOS";
            case 3:
                return "TRESCIENTOS";
            case 4:
                return "CUATROCIENTOS";
            case 5:
                return "QUINIENTOS";
            case 6:
                return "SEISCIENTOS";
            case 7:
                return "SETECIENTOS";
            case 8:
                return "OCHOCIENTOS";
            case 9:
                return "NOVECIENTOS";
        }
        return "";
    }

    /**
     * Values 1 to 29 come from the table because each is one word; 30 and above are split into a
     * tens word and a "Y" unit, so "45" gives "CUARENTA Y CINCO" and "30" gives "TREINTA " with a
     * trailing space. "00" gives "".
     */
    public String textoDecenasUnidades(String digDU) {
        Integer dec_num = Integer.parseInt(digDU);
        String textoDU = "";
        switch (dec_num) {
            case 1:
                textoDU = "UNO";
                break;
            case 2:
                textoDU = "DOS";
                break;
            case 3:
                textoDU = "TRES";
                break;
            case 4:
                textoDU = "CUATRO";
                break;
            case 5:
                textoDU = "CINCO";
                break;
            case 6:
                textoDU = "SEIS";
                break;
            case 7:
                textoDU = "SIETE";
                break;
            case 8:
                textoDU = "OCHO";
                break;
            case 9:
                textoDU = "NUEVE";
                break;
            case 10:
                textoDU = "DIEZ";
                break;
            case 11:
                textoDU = "ONCE";
                break;
            case 12:
                textoDU = "DOCE";
                break;
            case 13:
                textoDU = "TRECE";
                break;
            case 14:
                textoDU = "CATORCE";
                break;
            case 15:
                textoDU = "QUINCE";
                break;
            case 16:
                textoDU = "DIECISEIS";
                break;
            case 17:
                textoDU = "DIECISIETE";
                break;
            case 18:
                textoDU = "DIECIOCHO";
                break;
            case 19:
                textoDU = "DIECINUEVE";
                break;
            case 20:
                textoDU = "VEINTE";
                break;
            case 21:
                textoDU = "VEINTIUNO";
                break;
            case 22:
                textoDU = "VEINTIDÓS";
                break;
            case 23:
                textoDU = "VEINTITRÉS";
                break;
            case 24:
                textoDU = "VEINTICUATRO";
                break;
            case 25:
                textoDU = "VEINTICINCO";
                break;
            case 26:
                textoDU = "VEINTISEIS";
                break;
            case 27:
                textoDU = "VEINTISIETE";
                break;
            case 28:
                textoDU = "VEINTIOCHO";
                break;
            case 29:
                textoDU = "VEINTINUEVE";
                break;
        }
        if (dec_num > 29) {
            String unidades = digDU.substring(1, 2);
            String decenas = digDU.substring(0, 1);
            textoDU = textoAUnidades(unidades);
            textoDU = textoADecenas(decenas) + " " + textoDU;
        }
        return textoDU;
    }

    /**
     * Returns the unit with its "Y" joiner, or "" for 0 so that round tens get no "Y".
     */
    public String textoAUnidades(String UnidadString) {
        String textoUnidades = "";
        Integer Unidad = Integer.parseInt(UnidadString);
        switch (Unidad) {
            case 0:
                return "";
            case 1:
                return "Y UNO";
            case 2:
                return "Y DOS";
            case 3:
                return "Y TRES";
            case 4:
                return "Y CUATRO";
            case 5:
                return "Y CINCO";
            case 6:
                return "Y SEIS";
            case 7:
                return "Y SIETE";
            case 8:
                return "Y OCHO";
            case 9:
                return "Y NUEVE";
        }
        return textoUnidades;
    }

    /**
     * Only 3 to 9 are mapped; textoDecenasUnidades calls this only for values above 29.
     */
    public String textoADecenas(String DecenasString) {
        Integer Decenas = Integer.parseInt(DecenasString);
        String textoDecenas = "";
        switch (Decenas) {
            case 3:
                return "TREINTA";
            case 4:
                return "CUARENTA";
            case 5:
                return "CINCUENTA";
            case 6:
                return "SESENTA";
            case 7:
                return "SETENTA";
            case 8:
                return "OCHENTA";
            case 9:
                return "NOVENTA";
        }
        return textoDecenas;
    }

    // Rellena el numero con los ceros del formato a ambos lados del punto
    public String formatoCeros(String numero, String formato) {
        // Positions are counted from each string's point. Missing integer places become "0" on the
        // left, and missing fraction places take the format's own characters on the right. Example
        // with formato "000.00": "12.5" gives "012.50".
        Integer posComa = numero.indexOf(".");
        Integer posComaFormato = formato.indexOf(".");
        String resultado = "";
        if (formato.equals("") || formato.equals(".")) {
        } else {
            if (posComa.equals(-1))
                posComa = numero.length();
            if (posComaFormato.equals(-1))
                posComaFormato = formato.length();
            // If numero has more integer digits than the format, the offset starts inside numero
            // and its excess leading digits are skipped.
            for (Integer i = 0; i < posComaFormato; i++) {
                if (posComaFormato - i > posComa) {
                    resultado = resultado + "0";
                } else
                    resultado = resultado + numero.substring(i - (posComaFormato - posComa), i - (posComaFormato - posComa) + 1);
            }
            resultado = resultado + ".";
            for (Integer i = posComaFormato + 1; i < formato.length(); i++) {
                Integer posNumero = i - (posComaFormato - posComa);
                if (posNumero < numero.length()) {
                    resultado = resultado + numero.substring(posNumero, posNumero + 1);
                } else
                    resultado = resultado + formato.substring(i, i + 1);
            }
            // The prefix holds no point, so numeroEnLetras still finds the number's point and cuts
            // groups only inside the 21 padded places to its left.
            resultado = "\n resultado " + resultado;
        }
        return resultado;
    }

    //show easyAlertDialog
    void showdialog(String mensaje) {
        // Modal dialog titled with the app name; it can't be cancelled, so it closes only through
        // its "ok" button, whose empty handler just lets it dismiss.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.app_name))
                .setMessage(mensaje)
                .setCancelable(false)
                .setPositiveButton("ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

        builder.show();
    }

    public void funccopiar() {
        // Copies the converted words, not the digits, under the clip label "label", and echoes
        // them in a short toast.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", edtLetras.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Se ha copiado\n" + edtLetras.getText().toString(), Toast.LENGTH_SHORT).show();
    }

    public void cargar() {
        // Loads a different page under the same base URL from datosEqp into the WebView.
        customWebView.loadUrl(datosEqp.getUrl() + "piramide-de-premios-de-la-loteria.php");
    }

    /**
     * Because back is swallowed, the finish call behind btnVolver is the way off this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Cuando se pulsa BACK
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;// Significa que no se va a realizar la accion por defecto, queda desactivado
        }
        return super.onKeyDown(keyCode, event);//otras teclas mantienen su funcionalidad
    }

    /**
     * Buttons are told apart by reference; every button wired in onCreate shares this listener.
     */
    @Override
    public void onClick(View v) {
        if (v == btnMayuscula) {
            AlertDialog.Builder builderOpciones = new AlertDialog.Builder(MenuPrincipal.this);
            builderOpciones.setTitle(getString(R.string.selopc));
            // Item positions 0, 1 and 2 map to tipo "Az", "AZ" and "az" in the switch below, so
            // reordering the labels means reordering the cases.
            final String[] opciones = {"May/Min", "Mayúscula", "Minúscula"};
            builderOpciones.setItems(opciones,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    tipo = "Az";
                                    btnMayuscula.setText("May/Min");
                                    // Redraws at once in either mode, so in radio2 mode picking a
                                    // case also converts.
                                    escribeLetras();

                                    break;
                                case 1:
                                    btnMayuscula.setText("Mayúscula");
                                    tipo = "AZ";
                                    escribeLetras();
                                    break;
                                case 2:
                                    tipo = "az";
                                    btnMayuscula.setText("Minúscula");
                                    escribeLetras();
                                    break;
                            }
                        }
                    }
            );
            AlertDialog dialogo = builderOpciones.create();
            dialogo.show();
        } else if (v == btnMenu) {
            drawer.openDrawer(Gravity.START);
        } else if (v == btnVolver) {
            finish();
        } else if (v == btnConvertir) {
            // In radio2 mode this is the only conversion path; validation runs again before
            // converting.
            if (edtNumero.getText().toString().length() > 0) {
                validaNumero();
                escribeLetras();
            } else
                showdialog("Digite un numero para convertirlo a letras");
        } else if (v == btnCompartir) {
            if (edtNumero.getText().toString().length() > 0) {
                Intent intentCompartir = new Intent();
                intentCompartir.setAction(Intent.ACTION_SEND);
                intentCompartir.setType("text/plain");
                // Shares the converted words, not the digits, through the system share chooser.
                intentCompartir.putExtra(Intent.EXTRA_TEXT, edtLetras.getText().toString());
                startActivity(Intent.createChooser(intentCompartir, "Compartir por:"));
            } else
                showdialog("Digite un numero para compartirlo");
        } else if (v == btnCopiar) {
            if (edtNumero.getText().toString().length() > 0) {
                funccopiar();
            } else
                showdialog("Digite un numero para convertirlo a letas");
        } else if (v == btnConf) {
            AlertDialog.Builder builderOpciones = new AlertDialog.Builder(MenuPrincipal.this);
            builderOpciones.setTitle(getString(R.string.selopc));
            // Position 0 sets lang "eu" and position 1 sets "es"; the choice changes only
            // two-place fraction names, and the button shows the code.
            final String[] opciones = {"Estados Unidos",
                    "España"};
            builderOpciones.setItems(opciones,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    lang = "eu";
                                    btnConf.setText("EU");
                                    if (edtNumero.getText().toString().length() > 0) {
                                        escribeLetras();
                                    }
                                    break;
                                case 1:
                                    btnConf.setText("ES");
                                    lang = "es";
                                    if (edtNumero.getText().toString().length() > 0) {
                                        escribeLetras();
                                    }
                                    break;

                            }
                        }
                    }
            );
            AlertDialog dialogo = builderOpciones.create();
            dialogo.show();
        }
    }

    /**
     * The outcome comes back through onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad,
     * which set adLoaded.
     */
    private void loadVideo() {
        mRewardedVideoAd.loadAd(getString(R.string.app_video_ad_id),
                new AdRequest.Builder().build());
    }

    public void onRewardedVideoAdLoaded() {
        Log.e("Video", "onRewardedVideoAdLoaded");
        adLoaded = true;
    }

    public void onRewardedVideoAdOpened() {
        Log.e("Video", "onRewardedVideoAdOpened");
    }

    public void onRewardedVideoStarted() {
        Log.e("Video", "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * Closing the video finishes the activity through nextActivity, whether or not onRewarded ran.
     */
    public void onRewardedVideoAdClosed() {
        Log.e("Video", "onRewardedVideoAdClosed");
        nextActivity();
    }

    public void onRewarded(RewardItem reward) {
        Log.e("Video", "onRewarded");
    }

    public void onRewardedVideoAdLeftApplication() {
        Log.e("Video", "onRewardedVideoAdLeftApplication");
    }

    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        adLoaded = false;
        Log.e("Video", "onRewardedVideoAdFailedToLoad " + errorCode);
    }

    /**
     * The listener mirrors the video callbacks: loaded and failed set adLoaded, and closed
     * finishes the activity.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adLoaded = false;
            }
            @Override
            public void onAdClosed() {
                nextActivity();
            }
        });
        return interstitialAd;
    }
    private void loadInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build());
    }

    private void showInterstitial() {
        mInterstitialAd.show();
    }

    /**
     * Shows the preloaded ad when one is ready and resets "accion" to 0, so the next four launches
     * only count up; the ad's close callback then finishes the activity. Without a loaded ad it
     * finishes at once.
     */
    private void ProximaActivity(Class clase) {
        goClass = clase;
        if (adLoaded) {
            if (isAdVideo) {
                mRewardedVideoAd.show();
            } else {
                showInterstitial();
            }
            editor.putInt("accion", 0);
            editor.commit();
        } else {
            nextActivity();
        }
    }

    /**
     * Both ad close callbacks and ProximaActivity end here.
     */
    private void nextActivity() {
        finish();
    }

    /**
     * Método que sobreescribimos para cargar el menú en el ActionBar
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cargamos el menú desde el recurso
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    private void ClosedbConn() {
    }

    /**
     * Keeps every link inside customWebView and ties the progress bar to page loads.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation in this view instead of
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hidden when a page finishes; onPageStarted shows it again for each new page,
            // including links followed inside the view.
            pbar.setVisibility(View.GONE);
            pbar.setProgress(100);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pbar.setVisibility(View.VISIBLE);
            pbar.setProgress(0);
            super.onPageStarted(view, url, favicon);
        }
    }

}
