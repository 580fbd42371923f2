/*
 * Formatting and parsing helpers for a banking-style app: converting dates between "dd/MM/yyyy"
 * and "yyyy-MM-dd", computing week bounds and day offsets, formatting numbers with or without
 * comma grouping, parsing comma-separated installment lists, padding or truncating text, and
 * writing a stripped report to a file. Three Calendar fields carry state between calls: c1 starts
 * at the current time and is reset or shifted by several getters, while c2 and c3 are set by the
 * week-start getters and then advanced by their week-end partners. Calls on one instance therefore
 * depend on order, and the shared formatters suit one thread at a time.
 */
package com.welrinia.convertidordenumerosaletras;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ModFecha {

    private String numEntero;
    SimpleDateFormat sdfEsp = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat sdfIng = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat stfHora = new SimpleDateFormat("HH:mm:ss");
    private String entero;
    private String decimal;
    /**
     * US integer formatter with comma grouping, e.g. 1234567 gives "1,234,567".
     */
    NumberFormat dfEnt = NumberFormat.getIntegerInstance(Locale.US);
    /**
     * Grouping and decimal symbols come from the device's default locale, so the output of 1234.5
     * depends on that locale.
     */
    DecimalFormat dfDec = new DecimalFormat("#,###,###,##0.00");
    DecimalFormat dfDec3 = new DecimalFormat("#,###,###,##0.000");
    /**
     * US formatter whose fraction digits are capped at two in the constructor; getNumDecSinCom
     * then strips its commas.
     */
    NumberFormat dfDecSinCom = NumberFormat.getInstance(Locale.US);
    SimpleDateFormat stfFecCompIng = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat stfFecCompEsp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    private String fecIng;
    private String fecEsp;
    private String hora;
    Calendar c1;
    Calendar c2;
    Calendar c3;

    public ModFecha() {
        super();
        dfDec.setMaximumFractionDigits(2);
        dfDecSinCom.setMaximumFractionDigits(2);
        fecIng = "";
        fecEsp = "";
        hora = "";
        // c1 starts at the current time so getFecActEsp, getFec15Esp and getDifDias work before
        // any reset; c2 and c3 stay null until a week-start getter or getFecActIngDias sets them.
        c1 = Calendar.getInstance();
    }

    /**
     * Parses a "yyyy-MM-dd" date and returns the whole days from it to c1's day, truncating c1 to
     * midnight by formatting and reparsing it. A date three days before gives 3, a later date
     * gives a negative count, and a parse failure gives -1.
     */
    int getDifDias(String fecha) {
        int difDias = 0;
        Date fInicial = null;
        try {
            fInicial = sdfIng.parse(fecha);
            Date fFinal = sdfIng.parse(sdfIng.format(c1.getTime()));
            long dif = fFinal.getTime() - fInicial.getTime();
            // 1000*60*60*24 is 86,400,000 ms per day; integer division drops any partial day.
            difDias= (int) (dif / (1000 * 60 * 60 * 24));
            Log.e("Prestamos San", "DIAS: " + difDias);
        } catch (ParseException e) {
            e.printStackTrace();
            difDias = -1;
            Log.e("Prestamos San", "Error calculando diferencia de dias");
        }
        return difDias;
    }

    /**
     * Replaces c2 with now plus dias, so a following getFecFinLastWeek adds six days to that date.
     */
    public String getFecActIngDias(int dias){
        c2 = Calendar.getInstance();
        c2.add(Calendar.DATE, dias);
        return sdfIng.format(c2.getTime());
    }

    /**
     * Moves c2 forward six days in place, so it needs c2 set first, and each repeat call moves six
     * more days.
     */
    public String getFecFinLastWeek() {
        c2.add(Calendar.DAY_OF_MONTH, 6);
        String fecFinWeekIng = sdfIng.format(c2.getTime());
        return fecFinWeekIng;
    }

    /**
     * DAY_OF_WEEK runs Sunday=1 to Saturday=7, so going back diaSem-1 days lands on this week's
     * Sunday and seven more reaches the previous Sunday; on a Wednesday (4) that is 3 plus 7 days
     * back.
     */
    String getFecIniLastWeek() {
        String fecIniWeekIng = "";
        c2 = Calendar.getInstance();
        int diaSem = c2.get(Calendar.DAY_OF_WEEK);
        int diaMenos = 0;
        if (diaSem > 1) diaMenos = diaSem - 1;
        c2.add(Calendar.DAY_OF_MONTH, -diaMenos);
        c2.add(Calendar.DAY_OF_MONTH, -7);
        fecIniWeekIng = sdfIng.format(c2.getTime());
        return fecIniWeekIng;
    }

    /**
     * Same Sunday calculation as getFecIniWeek's last-week twin but without the extra week, stored
     * in c3 for getFecFinWeek.
     */
    String getFecIniWeek() {
        String fecIniWeekIng = "";
        c3 = Calendar.getInstance();
        int diaSem = c3.get(Calendar.DAY_OF_WEEK);
        int diaMenos = 0;
        if (diaSem > 1) diaMenos = diaSem - 1;
        c3.add(Calendar.DAY_OF_MONTH, -diaMenos);
        fecIniWeekIng = sdfIng.format(c3.getTime());
        return fecIniWeekIng;
    }

    /**
     * Reads c3 from getFecIniWeek and adds six days to reach Saturday, mutating c3 so a second
     * call moves further.
     */
    String getFecFinWeek() {
        c3.add(Calendar.DAY_OF_MONTH, 6);
        String fecFinWeekIng = sdfIng.format(c3.getTime());
        return fecFinWeekIng;
    }

    /**
     * Converts "yyyy-MM-dd" to "dd/MM/yyyy". Null or empty input, or a parse failure, returns the
     * last value stored in fecEsp, which may come from an earlier call. Lenient parsing lets
     * out-of-range fields roll over.
     */
    String getFecEsp(String fecha) {
        if(fecha==null || fecha.equals("")) return fecEsp;
        try {
            fecEsp = sdfEsp.format(sdfIng.parse(fecha));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return fecEsp;
    }
    /**
     * Reverse of getFecEsp, with the same fallback to the previously stored fecIng.
     */
    String getFecIng(String fecha) {
        if(fecha==null || fecha.equals("")) return fecIng;
        try {
            fecIng = sdfIng.format(sdfEsp.parse(fecha));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return fecIng;
    }
    public String getFecTimeIng(){
        // Resets c1 to now, which also changes what getFecActEsp, getDifDias and getFecAyerIng
        // use.
        c1 = Calendar.getInstance();
        return stfFecCompIng.format(c1.getTime());
    }
    /**
     * Converts a full "yyyy-MM-dd HH:mm:ss" timestamp to "dd/MM/yyyy HH:mm:ss"; null, empty or
     * unparsable input comes back unchanged.
     */
    public String getFecTimeEsp(String fecha){
        if(fecha==null || fecha.equals("")) return fecha;
        try {
            fecha = stfFecCompEsp.format(stfFecCompIng.parse(fecha));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return fecha;
    }
    /**
     * Reverse of getFecTimeEsp, with the same pass-through on null, empty or unparsable input.
     */
    public String getFecTimeIng(String fecha){
        if(fecha==null || fecha.equals("")) return fecha;
        try {
            fecha = stfFecCompIng.format(stfFecCompEsp.parse(fecha));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return fecha;
    }
    String addDaysToDate(int dias){
        // Resets c1 to now plus dias, so a later getFecActEsp returns this shifted date.
        c1 = Calendar.getInstance();
        c1.add(Calendar.DATE, dias);
        return sdfEsp.format(c1.getTime());
    }
    String getHora() {
        c1 = Calendar.getInstance();
        hora = stfHora.format(c1.getTime());
        return hora;
    }
    /**
     * Uses c1 as it stands, so after getFec15Esp this is not today.
     */
    String getFecActEsp() {
        fecEsp = sdfEsp.format(c1.getTime());
        return fecEsp;
    }
    String getFecActIng() {
        c1 = Calendar.getInstance();
        fecIng = sdfIng.format(c1.getTime());
        return fecIng;
    }
    /**
     * Adds 15 days to c1 cumulatively: two calls give 30 days ahead, and getFecActIng resets it.
     */
    String getFec15Ing() {
        c1.add(Calendar.DATE, 15);
        fecIng = sdfIng.format(c1.getTime());
        return fecIng;
    }
    String getFec15Esp() {
        c1.add(Calendar.DATE, 15);
        fecEsp = sdfEsp.format(c1.getTime());
        return fecEsp;
    }

    String getNumEnt(int numero) {
        entero = dfEnt.format(numero);
        return entero;
    }
    String getNumDec(double numero) {
        decimal = dfDec.format(numero);
        return decimal;
    }
    String getNumDec3(double numero) {
        decimal = dfDec3.format(numero);
        return decimal;
    }
    /**
     * For example 1234.567 formats as "1,234.57" and becomes "1234.57" once commas are removed.
     */
    String getNumDecSinCom(double numero) {
        decimal = dfDecSinCom.format(numero);
        decimal = decimal.replace(",", "");
        return decimal;
    }
    /**
     * Empty text gives 0 and commas are dropped first, so "1,250" gives 1250; text with a decimal
     * point or other characters throws NumberFormatException.
     */
    int getNumEntSinCom(String numero) {
        int entero = 0;
        if (!numero.equals("")) {
            numero = numero.replace(",", "");
            entero = Integer.valueOf(numero).intValue();
        }
        return entero;
    }
    /**
     * "1,234.5" gives 1234.5; empty text gives 0.
     */
    Float getTextFloatVal(String numero) {
        Float decimal = 0.0f;
        if (!numero.equals("")) {
            numero = numero.replace(",", "");
            decimal = Float.valueOf(numero).floatValue();
        }
        return decimal;
    }
    int getTextIntVal(String numero) {
        int entero = 0;
        if (!numero.equals("")) {
            numero = numero.replace(",", "");
            entero = Integer.valueOf(numero).intValue();
        }
        return entero;
    }
    public String getStrUrl(String url) {
        // Only spaces are percent-encoded; line breaks are removed entirely.
        String urlLimpia = url.replace(" ", "%20");
        urlLimpia = urlLimpia.replaceAll("[\n\r]", "");
        return urlLimpia;
    }
    /**
     * Pads with spaces to longitud, on the right when tipo is "D" and on the left otherwise, e.g.
     * ("42", 5, "I") gives "   42"; longer strings are returned as is.
     */
    public String Completa(String cadena, int longitud, String tipo) {
        int lon = 0;
        lon = cadena.length();
        for (int i = 0; i < longitud - lon; i++) {
            if (tipo.equals("D")) {
                cadena = cadena + " ";
            } else {
                cadena = " " + cadena;
            }
        }
        return cadena;
    }
    public String getFecCort(String fecha) {
        // Keeps characters 0 to 5 and 8 to 9, turning "dd/MM/yyyy" into "dd/MM/yy"; input under 10
        // characters throws.
        String result = fecha.substring(0, 6) + fecha.substring(8, 10) ;
        return result;
    }
    public String convertHora(String hora) {
        String horaFinal = hora;
        try {
            // Reads characters 8 to 13 of a "yyyyMMddHHmmss" string as HH:mm:ss; shorter input is
            // returned unchanged because the exception is swallowed.
            horaFinal = hora.substring(8, 10) + ":" + hora.substring(10, 12) + ":" + hora.substring(12, 14);
        } catch (Exception ex) {
        }
        return horaFinal;
    }
    public String convertFecha(String fecha) {
        String fecFinal = fecha;
        try {
            // Reads the first eight characters as yyyyMMdd and inserts dashes; shorter input is
            // returned unchanged.
            fecFinal = fecha.substring(0, 4) + "-" + fecha.substring(4, 6) + "-" + fecha.substring(6, 8);
        } catch (Exception ex) {
        }
        return fecFinal;
    }
    /**
     * Keeps only entries without a dash, so "1,2,3-50" gives "1,2"; each kept entry is also
     * printed to standard output.
     */
    public String elimCuoIncom(String cuotas) {
        String cuos[] = cuotas.split(",");
        String resp = "";
        for (int i = 0; i < cuos.length; i++) {
            if (!cuos[i].contains("-")) {
                resp += cuos[i] + ",";
                System.out.println(i + " " + cuos[i]);
            }
        }
        if (resp.endsWith(",")) {
            resp = resp.substring(0, resp.length() - 1);
        }
        return resp;
    }
    /**
     * Returns the last comma-separated entry; split drops trailing empty entries, so "1,2," gives
     * "2".
     */
    public String getLastCuo(String cuotas) {
        String lastCuo = cuotas;
        String cuos[] = cuotas.split(",");
        for (int i = 0; i < cuos.length; i++) {
            lastCuo = cuos[i];
        }
        return lastCuo;
    }
    /**
     * Returns the last entry containing a dash, e.g. "1-20,2,3-40" gives "3-40"; with no dash the
     * whole input is returned.
     */
    public String getLastCuoIncomp(String cuotas) {
        String lastCuo = cuotas;
        if (lastCuo.indexOf("-") > -1) {
            String cuos[] = cuotas.split(",");
            for (int i = 0; i < cuos.length; i++) {
                if (cuos[i].indexOf("-") > -1) lastCuo = cuos[i];
            }
        }
        return lastCuo;
    }
    public float getRedondeado(float numero){
        // BigDecimal(float) keeps the float's exact binary value, and half-even rounding to two
        // places makes 0.125f give 0.12 and 0.375f give 0.38.
        BigDecimal dec =new BigDecimal(numero);
        return dec.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
    public float getRedondeadoEnt(float numero){
        BigDecimal dec =new BigDecimal(numero);
        // ROUND_UP rounds away from zero, so 2.1f gives 3.0 and -2.1f gives -3.0.
        return dec.setScale(0, BigDecimal.ROUND_UP).floatValue();
    }
    public String ElimString(String cadena, int longitud) {
        if(cadena.length()>longitud) cadena = cadena.substring(0, longitud);
        return cadena;
    }
    /**
     * Returns the day before c1, not necessarily yesterday, and replaces c2.
     */
    public String getFecAyerIng() {
        c2 = Calendar.getInstance();
        c2.setTime(c1.getTime());
        c2.add(Calendar.DATE, -1);
        return sdfIng.format(c2.getTime());
    }
    public String compHora(int valor){
        // Pads single digits with a leading zero, e.g. 5 gives "05".
        return (valor<10) ? "0"+valor: String.valueOf(valor);
    }
    public String getFecISO(String fecha){
        // Turns "yyyy-MM-dd" into "yyyyMMdd".
        return fecha.replace("-","");
    }
    public String setTextMaxLen(String texto, int longitud){
        if(texto.length()>longitud) texto = texto.substring(0,longitud);
        return texto;
    }
    void writeToFile(String data) {
        // Removes the print markup tags, mapping {br} to a newline and {center} to a tab, before
        // writing.
        String datTemp = data.replace("{reset}", "")
                .replace("{br}", "\n")
                .replace("{b}", "")
                .replace("{/b}", "")
                .replace("{center}", "\t")
                .replace("{h}", "")
                .replace("{/h}", "")
                .replace("{right}", "")
                .replace("{left}", "");
        //Escribe el texto sin etiquetas de formato en un archivo, reemplazando el anterior
        try {
            // The file is deleted first so each call replaces the previous report; write errors
            // are logged, not thrown.
            File impDir = new File("//sdcard/repcierrc.txt");
            if(impDir.exists()) {
                impDir.delete();
            }
            Log.e("SAVIN FILE", "Creando Archivo...");
            try (FileWriter pw = new FileWriter(impDir)) {
                pw.write(datTemp);
            }
        } catch (IOException e) {
            Log.e("SAVIN FILE", "File write failed: " + e.getMessage());
        }
    }
    public int getValEnv(boolean valor){
        // Maps true to 1 and false to 0.
        return (valor)? 1:0;
    }
}
