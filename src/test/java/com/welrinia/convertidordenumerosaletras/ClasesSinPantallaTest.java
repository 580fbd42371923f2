/*
 * Checks four classes apart from any screen, with Robolectric supplying an Android context and
 * SQLite: ModFecha's date strings, how Transporte and ServerResponses split pipe-separated
 * replies, how ServerResponses stores a reply's flags in a database, and DatosEquipos's printer
 * setting.
 */
package com.welrinia.convertidordenumerosaletras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The classes that no job of the screen uses: dates, server replies and device settings. */
@RunWith(RobolectricTestRunner.class)
public class ClasesSinPantallaTest {

    @Test
    public void ayerNoMueveLaFechaDeHoy() {
        // Each getter is read twice, around the other, so a getter that moved shared date state
        // would show up as a mismatch.
        ModFecha fechas = new ModFecha();
        String hoy = fechas.getFecActEsp();
        String ayer = fechas.getFecAyerIng();
        assertEquals(hoy, fechas.getFecActEsp());
        assertEquals(ayer, fechas.getFecAyerIng());
    }

    @Test
    public void lasRespuestasSinCamposDanVacioOCero() {
        Transporte transporte = new Transporte();
        // A reply with fewer fields must clear the earlier one's values: after "OK|5|7" then "OK"
        // the id is empty, and "OK|5" fills the id but not the page.
        transporte.setResponse("OK|5|7");
        transporte.setResponse("OK");
        assertEquals("", transporte.getIdRec());
        transporte.setResponse("OK|5");
        assertEquals("5", transporte.getIdRec());
        assertEquals("", transporte.getIdPag());

        Context app = RuntimeEnvironment.getApplication();
        assertEquals("", new ServerResponses("OK", app).getIdRec());
        // The existence flag is the fifth field: with four fields it defaults to "0", and a fifth
        // "1" comes back as is.
        assertEquals("0", new ServerResponses("OK|a|b|c", app).getExiste());
        assertEquals("1", new ServerResponses("OK|a|b|c|1", app).getExiste());
    }

    @Test
    public void diecisieteBanderasLlenanLasOnceFuncionalidades() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        for (String tabla : new String[]{"CONFIGURACION (EMPRESA,DIRECCION,TELEFONO,SLOGAN)",
                "TIPOPAGO (IDTIPOPAGO,DESCRIPCION)", "BANCO (IDBANCO,DESCRIPCION)",
                "LIMCOBROS (IDMON,DESCMON,SIMBMON)", "MONEDAS (IDMONEDA,DESCMONEDA,SIMBMONEDA)",
                "CONCEPTOS (IDCONCEPTO,DESCRIPCION)", "FUNCIONALIDADES (VERCUOTAS,HACPAGOS,HACPAGOSGPS,"
                + "VERRECIBO,VERREPCOBRO,VERPAGNOENV,VERSOLI,VERCUOSEGUIMIENTO,CREAREGRESO,HACERDEPOSITOS,"
                + "PRESTRAP,EDICION,IDCONCEPCREPRESTAMO)"}) {
            db.execSQL("CREATE TABLE " + tabla);
        }
        // Seventeen flag letters, A to Q, fill eleven columns out of order: VERCUOTAS gets letter
        // 1 (A), VERSOLI letter 10 (J) and PRESTRAP letter 14 (N), while EDICION gets S, the field
        // after the semicolon lists.
        new ServerResponses("OK|Emp|Dir|Tel|Slo|ABCDEFGHIJKLMNOPQ|1;Efectivo|2;Banco|3;Peso;$|S|9",
                RuntimeEnvironment.getApplication()).setBanFormPag(db);
        assertEquals("AJNS", DatabaseUtils.stringForQuery(db,
                "SELECT VERCUOTAS||VERSOLI||PRESTRAP||EDICION FROM FUNCIONALIDADES", null));
        db.close();
    }

    @Test
    public void sinImpresoraGuardadaNoHayImpresora() {
        // A fresh application with nothing saved reports no printer chosen.
        assertFalse(new DatosEquipos(RuntimeEnvironment.getApplication()).isPrintSel());
    }
}
