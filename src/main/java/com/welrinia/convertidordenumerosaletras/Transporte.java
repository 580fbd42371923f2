/*
 * Sends HTTP GET requests to the server and interprets the text replies. enviar returns the
 * trimmed response body, and setResponse splits a reply into a status, a message and
 * pipe-separated fields. setResponse must run before getResp, getMsg, getIdRec or getIdPag, which
 * only read the state it leaves.
 */
package com.welrinia.convertidordenumerosaletras;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

// Clase que establece la comunicacion HTTP con el Servidor
public class Transporte {

    String[] temp;
    private String resp;
    private String msg;

    /**
     * Opens a GET connection with 30-second connect and read timeouts and reads the body line by
     * line. Exceptions are printed and execution continues, and any non-200 status returns ""
     * because nothing is appended.
     */
    String enviar(String urlCom) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        URL url = null;
        try {
            url = new URL(urlCom);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            urlConnection.setRequestMethod("GET");
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
        urlConnection.setConnectTimeout(30000);
        urlConnection.setReadTimeout(30000);
        try {
            urlConnection.connect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int resCode = 0;
        try {
            resCode = urlConnection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Lee todo el texto devuelto por el servidor
        if (resCode == HttpURLConnection.HTTP_OK) {
            try {
                reader = new BufferedReader(new InputStreamReader(
                        urlConnection.getInputStream()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    // Each line gets a newline, and the final trim removes the outer whitespace,
                    // including the last newline.
                    sb.append(line + "\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            urlConnection.disconnect();
        }
        String respuesta = sb.toString().trim();
        return respuesta;
    }
    /**
     * Exactly "OK" sets resp "OK" and msg "BN". A reply such as "OK|123|456" splits into three
     * fields, with resp "OK" and msg "123". A reply with no pipe, or with one only at position 0,
     * becomes "ERROR" with "Respuesta Desconocida".
     */
    public void setResponse(String respuesta) {
        if (respuesta.equals("OK")) {
            resp = "OK";
            msg = "BN";
            temp = new String[]{resp};
        } else if (respuesta.indexOf("|") > 0) {
            // The pipe is escaped because split takes a regular expression in which a bare pipe
            // means alternation.
            temp = respuesta.split("\\|");
            resp = temp[0];
            msg = temp[1];
        } else {
            resp = "ERROR";
            msg = "Respuesta Desconocida";
        }
    }
    String getResp() {
        return resp;
    }
    String getMsg() {
        return msg;
    }
    /**
     * Returns the second piped field when the status is OK, e.g. "OK|123" gives "123"; a plain
     * "OK" gives "".
     */
    public String getIdRec(){
        String idRec = "";
        if(resp.equals("OK") && temp.length > 1) idRec = temp[1];
        return idRec;

    }
    public String getIdPag() {
        String idPag = "";
        // Needs at least three piped fields, e.g. "OK|rec|pag"; fewer give "".
        if(resp.equals("OK") && temp.length > 2) idPag = temp[2];
        return idPag;

    }
}
