/*
 * Parses one server reply string, whose fields are separated by '|' and start with a response
 * code, and writes its contents into local SQLite tables or the "perfil" SharedPreferences. The
 * constructor sets resp, msg and temp once, and every getter and loader reads those fields
 * afterwards. Most loaders act only when resp is "OK"; they clear a table and then rebuild it with
 * INSERT statements built by string concatenation, passing most values through quote. Nested data
 * inside a field uses more separators: '!' between records, ';' between columns, '%' between a
 * loan header and its instalments, '$' inside an amount, and '>' and '*' in getData. Failures are
 * reported through showMsg, which opens an AlertDialog on the stored Context.
 */
package com.welrinia.convertidordenumerosaletras;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Maneja las diferentes respuestas del servidor
 */
public class ServerResponses {
	/**
	 * The raw reply exactly as received, except that getData replaces every '+' in it with a
	 * space; several methods split this text again instead of using temp.
	 */
	String resComp;
	/**
	 * Used by showMsg to build dialogs and by getIni7 to open the "perfil" preferences.
	 */
	Context context;
	/**
	 * The '|' fields, with temp[0] the response code; a plain "OK" holds only that code.
	 */
	String[] temp;
	/**
	 * For a reply containing '|', msg is temp[1], which several loaders read as a record count or
	 * data and compare to "0" to mean nothing to load.
	 */
	String msg;
	/**
	 * The response code: "OK", any other first field such as "ER", or "ERROR" when the reply is
	 * neither plain "OK" nor contains '|' after its first character.
	 */
	String resp;

	/**
	 * responseComp must not be null, since equals is called on it. Example: "OK|12|34" gives resp
	 * "OK", msg "12" and temp of length 3; "|X" has '|' at index 0, so it is treated as unknown.
	 */
	public ServerResponses(String responseComp, Context context) {
		this.context = context;
		resComp = responseComp;
		// A plain "OK" sets msg to "BN"; the id getters then give "".
		if (responseComp.equals("OK")) {
			resp = "OK";
			msg = "BN";
			temp = new String[]{resp};
		} else if (responseComp.indexOf("|") > 0) {
			// split takes a regular expression, so the pipe is escaped; String.split also drops
			// trailing empty fields, so "OK|a||" yields only ["OK", "a"].
			temp = responseComp.split("\\|");
			resp = temp[0];
			msg = temp[1];
		} else {
			// temp stays null on this branch; the methods that test resp for "OK" before indexing
			// temp never reach it.
			resp = "ERROR";
			msg = "Respuesta Desconocida";
		}
	}

	/**
	 * Returns msg only for an "OK" reply, which is "BN" for a plain "OK" and temp[1] otherwise;
	 * any other code gives "".
	 */
	String getSms() {
		String rs = "";
		if (resp.equals("OK")) {
			rs = msg;
		}
		return rs;
	}

	/**
	 * On a plain "OK" temp has length 1, so the length check returns "" instead of indexing past
	 * the end.
	 */
	String getIdRec() {
		String rs = "";
		if (resp.equals("OK") && temp.length > 1) {
			rs = temp[1];
		}
		return rs;
	}

	/**
	 * Same guard as getIdRec, reading the third field.
	 */
	String getIdPag() {
		String rs = "";
		if (resp.equals("OK") && temp.length > 2) {
			rs = temp[2];
		}
		return rs;
	}

	/**
	 * Same guard as getIdRec, reading the fourth field.
	 */
	String getInteres() {
		String rs = "";
		if (resp.equals("OK") && temp.length > 3) {
			rs = temp[3];
		}
		return rs;
	}

	/**
	 * Turns the server code "ER" into "ERROR"; unknown replies already hold "ERROR" from the
	 * constructor, so both cases return the same text.
	 */
	String getResp() {
		String rs = "";
		if (resp.equals("ER")) {
			rs = "ERROR";
		} else {
			rs = resp;
		}
		return rs;
	}

	String getRespComp() {
		return resComp;
	}

	/**
	 * Translates four short server codes into Spanish messages; any other msg, including "BN" and
	 * "Respuesta Desconocida", is returned unchanged.
	 */
	String getMsg() {
		String rs = "";
		if (msg.equals("ANE")) {
			rs = "Autorizacion no disponible";
		} else if (msg.equals("DNA")) {
			rs = "Deposito no aceptado";
		} else if (msg.equals("DYC")) {
			rs = "Datos ya Conciliado";
		} else if (msg.equals("ESD")) {
			rs = "Sistema Detenido";
		} else {
			rs = msg;
		}
		return rs;
	}

	/**
	 * Reads the same field as getIdRec, temp[1], with the same guard.
	 */
	String getIdSes() {
		String rs = "";
		if (resp.equals("OK") && temp.length > 1) {
			rs = temp[1];
		}
		return rs;
	}

	/**
	 * Builds a comma list of quoted values from fields 1 to cant-1 of a '|' string, so cant must
	 * be at least 2 and no larger than the field count. Example: "OK|1||x|" becomes "OK|1|--|x|--"
	 * and cant 5 yields '1','--','x','--'.
	 */
	String genInsert(String sql, int cant) {
		// String.replace does not re-scan text it has just replaced, so "a|||b" becomes "a|--||b"
		// here and needs the second pass below to become "a|--|--|b".
		sql = sql.replace("||", "|--|");
		if (sql.endsWith("|")) {
			sql += "--";
		}
		// This second pass fills any empty field still left after the first pass, and the suffix
		// above keeps a trailing empty field from being dropped by split.
		sql = sql.replace("||", "|--|");
		String[] temp = sql.split("\\|");
		String rs = "";
		for (int a = 1; a < cant; a++) {
			rs += quote(temp[a]) + ",";
		}
		// Removes the trailing comma; with cant below 2 rs is empty and this substring throws.
		rs = rs.substring(0, rs.length() - 1);
		return rs;
	}

	/**
	 * Replaces the contents of DATCLISOL with at most one client row taken from the URL-decoded
	 * reply; fields 1 to 14 fill the 14 listed columns in order.
	 */
	void getDataCliSol(SQLiteDatabase db) { 
		// The table is cleared before the code check, so a non-OK reply leaves DATCLISOL empty.
		db.delete("DATCLISOL", "", null);
		if (resp.equals("OK")) {
			try {
				String insQ = "INSERT INTO  DATCLISOL (IDCLIENTE ,TIPO ,ZONA ,IDENT ,NOMBRE ,APELLIDO1 ,APELLIDO2 , DIRECCION , TELEFONO , CELULAR ,EMPRESA,NOTA ,APODO,UBICACION)"
						+ "VALUES(";
				// Decoding runs on the whole reply before splitting, so a '|' encoded inside a
				// value would become a separator after decoding.
				insQ += genInsert(decodeHTF(resComp), 15);
				insQ += ");";
				db.execSQL(insQ);
			} catch (Exception e) {
				showMsg("Error en solicitud de cliente: " + e.getMessage());
			}
		}
	}
	
	 /**
	  * URL-decodes as UTF-8, turning '+' into a space and %XX sequences into characters; on
	  * UnsupportedEncodingException it returns the input unchanged, while a malformed % sequence
	  * throws IllegalArgumentException up to the caller's catch.
	  */
	 private String decodeHTF(String st){
		
		 try {
			st=URLDecoder.decode(st, "UTF-8");
		} catch (UnsupportedEncodingException e) { 
			e.printStackTrace();
		}
		 
		return st;
	}

	/**
	 * DatabaseUtils.sqlEscapeString wraps the value in single quotes and doubles embedded ones, so
	 * O'Neil becomes 'O''Neil', ready to splice into SQL text.
	 */
	private static String quote(String value) {
		return DatabaseUtils.sqlEscapeString(value);
	}

	/**
	 * Rebuilds SOLICITUD: temp[1] is the record count and records sit in temp[2] to temp[count+1],
	 * each holding six ';' columns.
	 */
	void getSol(SQLiteDatabase db) { 
		if (resp.equals("OK")) {
			try {
				db.delete("SOLICITUD", "", null);
				// A non-numeric count throws NumberFormatException, caught below; the table has
				// already been cleared at that point.
				int cant = Integer.parseInt(temp[1]);
				for (int a = 0; a < cant; a++) {
					String[] data = temp[a + 2].split(";");
					String insQ = "";
					for (int c = 0; c < data.length; c++) {
						// Column 3 is an eight-digit yyyyMMdd text rewritten as yyyy-MM-dd;
						// shorter text throws StringIndexOutOfBoundsException, which ends the loop
						// with earlier rows already inserted.
						if (c == 3) {
							insQ += quote(data[c].substring(0, 4) + "-"
									+ data[c].substring(4, 6) + "-"
									+ data[c].substring(6, 8)) + ",";
						} else {
							insQ += quote(data[c]) + ",";
						}
					}
					// The trailing comma is cut here, so each record must supply exactly the six
					// values this column list expects.
					insQ = "INSERT INTO  SOLICITUD (IDSOLICITUD,IDENT, CLIENTE,FECHA,MONTO  ,ESTADO )"
							+ "VALUES("
							+ insQ.substring(0, insQ.length() - 1)
							+ ");";
					db.execSQL(insQ);
				}

			} catch (Exception e) {
				showMsg(e.getMessage());
			}
		}
	}

	/**
	 * Rebuilds CONSREC as a single row from fields 2 onward of the raw reply, 28 columns in order,
	 * with fields 9 and 16 reformatted as dates. There is no try/catch, so SQL or substring errors
	 * reach the caller.
	 */
	void getConsRec(SQLiteDatabase db) {
		if (resp.equals("OK")) {
			String insQ = "";
			db.delete("CONSREC", "", null);
			String st = getRespComp();
			// A trailing '|' gets a space so split keeps the final empty field instead of dropping
			// it.
			if (st.endsWith("|")) {
				st += " ";
			}
			// Empty inner fields become a single space for the same reason; one pass only, so a
			// run of three pipes still leaves one empty field.
			st = st.replace("||", "| |");
			String[] data = st.split("\\|");
			// Index 2 maps to IDENTIF; fields 0 and 1 (the code and msg) are skipped.
			for (int c = 2; c < data.length; c++) {
				if (c == 9 || c == 16) {
					insQ += quote(data[c].substring(0, 4) + "-"
							+ data[c].substring(4, 6) + "-"
							+ data[c].substring(6, 8)) + ",";
				} else {
					insQ += quote(data[c]) + ",";
				}
			}
			// A reply with fewer than three fields produces no values and so no insert, leaving
			// CONSREC empty.
			if(insQ.length()>0){
				
			insQ = "INSERT INTO CONSREC (IDENTIF ,CLIENTE ,DIRECCION ,UBICACION  ,TELEFONO  ,CELULAR  ,IDPRESTAMO ,  FECHAPRE ,MONTPREST , CUOTAS  ,IDRECIBO , IDPAGO ,TIPOREC , IDCUOTA,FECHAPAG ,SINIC ,CAPITALREC      ,INTERESREC , MORAREC  ,SFINAL,CARGOS ,IMPORTETOT  ,IMPORTEREC ,IMPORTEDEV,MONTATRAS,FORMPAGO,IDBANCO,NOCHETAR) VALUES("
					+ insQ.substring(0, insQ.length() - 1) + ");";
			db.execSQL(insQ);
			} 
		}
	}

	/**
	 * Rebuilds RECIBOS using the same count-then-records layout as getSol, with ten columns per
	 * record and the date in column 2.
	 */
	void getRec(SQLiteDatabase db) {
		if (resp.equals("OK")) {
			
			try {
				db.delete("RECIBOS", "", null);
				int cant = Integer.parseInt(temp[1]);
				for (int a = 0; a < cant; a++) {
					String[] data = temp[a + 2].split(";");
					String insQ = "";
					for (int c = 0; c < data.length; c++) {
						if (c == 2) {
							insQ += quote(data[c].substring(0, 4) + "-"
									+ data[c].substring(4, 6) + "-"
									+ data[c].substring(6, 8)) + ",";
						} else {
							insQ += quote(data[c]) + ",";
						}
					}
					insQ = "INSERT INTO  RECIBOS (IDRECIBO,IDPAGO, FECHA ,CUOTAS ,CAPITAL ,INTERES,MORA,CARGOS,IMPORTE,CANCELADO )"
							+ "VALUES("
							+ insQ.substring(0, insQ.length() - 1)
							+ ");";
					db.execSQL(insQ);
					
				}
				
			} catch (Exception e) {
				showMsg(e.getMessage());
			}
		}
	}

	/**
	 * Loads company settings: temp[1..4] update CONFIGURACION, temp[5] is a character string of
	 * feature flags, and temp[6], temp[7] and temp[8] hold '!'-separated payment types, banks and
	 * currencies. No try/catch, so any failure reaches the caller partway through.
	 */
	void setBanFormPag(SQLiteDatabase db) {
		if (resp.equals("OK")) {
			db.delete("BANCO", "", null);
			db.delete("TIPOPAGO", "", null);
			db.delete("MONEDAS", "", null);

			// The UPDATE has no WHERE clause, so it rewrites these columns on every CONFIGURACION
			// row.
			db.execSQL("UPDATE CONFIGURACION SET EMPRESA=" + quote(temp[1])
					+ ",DIRECCION=" + quote(temp[2]) + ",TELEFONO=" + quote(temp[3])
					+ ",SLOGAN=" + quote(temp[4]) + "   ;");

			// '!' is not a regular-expression metacharacter, so this and the "\\!" spelling below
			// split the same way.
			String[] data = temp[6].split("!");
			for (int a = 0; a < data.length; a++) {
				String[] rs = data[a].split(";");
				db.execSQL("INSERT INTO TIPOPAGO ( IDTIPOPAGO,DESCRIPCION)"
						+ "VALUES(" + quote(rs[0]) + "," + quote(rs[1]) + ");");
			}
			data = temp[7].split("\\!");
			for (int a = 0; a < data.length; a++) {
				String[] rs = data[a].split(";");
				db.execSQL("INSERT INTO  BANCO ( IDBANCO ,DESCRIPCION)"
						+ "VALUES(" + quote(rs[0]) + "," + quote(rs[1]) + ");");

			}
			data = temp[8].split("\\!");
			for (int a = 0; a < data.length; a++) {
				String[] rs = data[a].split(";");
				// Each currency also renames the matching LIMCOBROS row; this only affects rows
				// already present, such as those getIni7 inserts.
				db.execSQL("UPDATE LIMCOBROS SET DESCMON=" + quote(rs[1])
						+ ",SIMBMON=" + quote(rs[2]) + "  WHERE IDMON=" + quote(rs[0])
						+ "");
				db.execSQL("INSERT INTO MONEDAS (IDMONEDA  ,DESCMONEDA  ,SIMBMONEDA  ) "
						+ "VALUES(" + quote(rs[0]) + "," + quote(rs[1]) + "," + quote(rs[2])
						+ ");");
			}

			db.delete("FUNCIONALIDADES", "", null);
			// cont is the 1-based character position; keeping positions 1–6 and 10–14 gives
			// exactly 11 quoted values, one for each FUNCIONALIDADES column in the INSERT below.
			int cont = 0;
			String tempf = "";
			// Posiciones 7, 8, 9, 15 y 16 se omiten; solo se toman las primeras 16
			for (char ch : temp[5].toCharArray()) { 
				cont++;
				if (cont == 7 || cont == 8 || cont == 9 || cont == 15
						|| cont == 16) {
					continue;
				} else {
					if (cont < 17) {
						tempf += quote(String.valueOf(ch)) + ",";
					}
					Log.i("FOR", cont+" FUNCI: "+ch);
				}
			}
			
			// The substring drops the trailing comma; an empty temp[5] leaves tempf empty and this
			// throws.
			db.execSQL("INSERT INTO  FUNCIONALIDADES  (VERCUOTAS,HACPAGOS,"
					+ "HACPAGOSGPS, VERRECIBO,VERREPCOBRO, VERPAGNOENV,"
					+ "    VERSOLI, VERCUOSEGUIMIENTO, CREAREGRESO,HACERDEPOSITOS,PRESTRAP)" + "VALUES ("
					+ tempf.substring(0, tempf.length() - 1) + ");");

			// Runs after the INSERT so the single new FUNCIONALIDADES row receives EDICION and the
			// concept id; the UPDATE has no WHERE clause.
			db.execSQL("UPDATE  FUNCIONALIDADES SET EDICION=" + quote(temp[9])
					+ " ,IDCONCEPCREPRESTAMO=" + quote(temp[10]) + " ");
			// Deleting before inserting keeps only one CONCEPTOS row for temp[10], whatever was
			// stored before.
			db.execSQL("DELETE FROM  CONCEPTOS WHERE  IDCONCEPTO="
					+ quote(temp[10]));
			db.execSQL("INSERT INTO CONCEPTOS (IDCONCEPTO,DESCRIPCION)VALUES("
					+ quote(temp[10]) + ",'Prestamo Rapido')");
		}
	}

	/**
	 * Loads the session after login and returns Integer.parseInt(temp[2]), or -1 when the reply is
	 * not "OK" or a required field is empty. LIMCOBROS, CAMPIMP and PERMISOS are cleared first, so
	 * they stay empty on those error paths; parse errors are not caught here.
	 */
	int getIni7(SQLiteDatabase db) {
		if (resp.equals("OK")) {
			SharedPreferences.Editor editor = context.getSharedPreferences("perfil", Context.MODE_PRIVATE)
					.edit();
			// Se elimina toda la informacion de este dispositivo
			db.delete("LIMCOBROS", "", null);
			// Clearing happens before the empty-field checks below.
			db.delete("CAMPIMP", "", null);
			db.delete("PERMISOS", "", null);
			// Se obtienen los datos nuevos , y se almacenan en la base de datos
			// correspondiente
			if (temp[3].length() > 0) {
				// Los limites de cobros se guardan en un arreglo
				String[] data = temp[3].split("!");
				String rs = "";
				for (int a = 0; a < data.length; a++) {
					// This local temp shadows the field only inside the loop body; temp[4] below
					// again reads the reply field.
					String[] temp = data[a].split(";");
					// Each limit record becomes one SELECT; two records give "SELECT
					// 'a','b','c','d' UNION ALL SELECT 'e','f','g','h' UNION ALL", and cutting 9
					// characters removes the last "UNION ALL", leaving a trailing space.
					rs += " SELECT  " + quote(temp[0]) + "," + quote(temp[1]) + ","
							+ quote(temp[2]) + "," + quote(temp[3]) + " UNION ALL";
				}

				if (rs.length() > 0) { // Codigo para almacenar informacion en
										// la base de datos
					db.execSQL("INSERT INTO LIMCOBROS (IDMON,LIMITE ,COBRADO,DEPOSITADO) "
							+ rs.substring(0, rs.length() - 9));
				}
				// An empty temp[4] means no collection zones; the error message is shown and
				// nothing is committed to preferences.
				if (temp[4].length() > 0) {
					editor.putInt("sinx", Integer.parseInt(temp[4]));
					String zon = "";
					int cont = 0;
					// Takes at most the first 27 characters of temp[5], each quoted on its own; a
					// shorter string gives fewer values and the CAMPIMP insert fails its column
					// count.
					for (char ch : temp[5].toCharArray()) {
						if (cont < 27) {
							zon += quote(String.valueOf(ch)) + ",";
							cont++;
						}
					}
					cont = 0;
					String pre = "";
					// Keeps characters 1–10 and 21–24 of temp[21], giving 14 quoted values.
					for (char ch : temp[21].toCharArray()) {
						cont++;
						if (cont < 11) {
							pre += quote(String.valueOf(ch)) + ",";
						}
						if (cont > 20 && cont < 25) {
							pre += quote(String.valueOf(ch)) + ",";
						}
					}
					Log.i("FINE INI", "PRE ( "+pre+") ;");
					// Drops the trailing comma; an empty temp[21] leaves pre empty and this
					// throws.
					pre = pre.substring(0, pre.length() - 1);
					Log.i("FINE INI", "VAL ( '"
							+ temp[6] + "','" + temp[7] + "','" + temp[12]
							+ "','" + temp[18] + "','" + temp[19] + "','"
							+ temp[20] + "','" + temp[22] + "'," + pre 
							+ "," + temp[23] + ") ;");

					// Value order for CAMPIMP's 49 columns: the 27 flag characters fill IDCLI to
					// IMPNCF, temp[6], temp[7], temp[12], temp[18], temp[19], temp[20] and
					// temp[22] fill NOTA to IDMONBASE, the 14 values in pre fill NOPRESTPRE to
					// PORMORAPRE, and temp[23] fills APERTURACAJA.
					zon = zon + quote(temp[6]) + "," + quote(temp[7]) + ","
							+ quote(temp[12]) + "," + quote(temp[18]) + "," + quote(temp[19])
							+ "," + quote(temp[20]) + "," + quote(temp[22]) + "," + pre
							+ "," + quote(temp[23]);

					db.execSQL("INSERT INTO CAMPIMP(IDCLI,NOMAPE,ALI,TEL,CEL"
									+ ",DIR,UBI,NUMPRE,FECPRE,MONPRE,NOREC,NOPAG"
									+ ",FECPAG,TIPPAG,SINI,SFIN,MONATR,CAPITAL,INTERES,MORA"
									+ ",IMPOTRCARG,TOTAL,IMPNOTA,FORMPAG,IMPPOR,CANTCUOVEN,IMPNCF "
									+ ",NOTA,COPIREC,PERMANUL,IMPLOGO, "
									+ "PUEHACPREST,PUEMODPLANTPRE,IDMONBASE,NOPRESTPRE,CLIEPRE,MONTOPRE,PORCINTERESPRE,RECIBIRPRE,FECINIPRE,PLAZOPRE,CANTCUOTASPRE,FECHAFINPRE,GRACIAPRE,INTERESPRE,CAPITALPRE,MONTCUOPRE,PORMORAPRE,APERTURACAJA "
									+ ") VALUES ( "
									+ zon + ") ;");
					// Without a WHERE clause this sets the user and flags on every CONFIGURACION
					// row.
					db.execSQL("UPDATE CONFIGURACION SET USUARIO=" + quote(temp[13])
							+ ",INCLUIRMORAENSALDO =" + quote(temp[24]) + " " 
							+ " ,  INCMORVENTCELL="
							+ quote(temp[25]) + ",USARCAMPOEXTRA=" + quote(temp[26]) 
							+ ",ENVSMSATRASO=" + quote(temp[27]) 
							+ ",ENVSMSCOBCLI=" + quote(temp[28]) + "  ");

					// Only the exact text "1" turns the option on; any other value stores false.
					if (temp[14].equals("1")) {
						editor.putBoolean("descont", true);
					} else {
						editor.putBoolean("descont", false);
					}
					if (temp[15].equals("1")) {
						editor.putBoolean("gpson", true);
					} else {
						editor.putBoolean("gpson", false);
					}

					// commit writes synchronously and also saves the "sinx" value put above; on
					// the error branches no commit runs, so none of these keys change.
					editor.commit();

					db.execSQL("INSERT INTO PERMISOS (CREAEGRESO,REIMPRIMIR)"
							+ "VALUES(" + quote(temp[17]) + "," + quote(temp[8]) + ");");
					// The reply's third field is the method's result; a non-numeric value throws
					// NumberFormatException after all the writes above have happened.
					return Integer.parseInt(temp[2]);
				} else {
					// Reached after LIMCOBROS has been rebuilt but before CAMPIMP and PERMISOS are
					// filled.
					showMsg(" Error Iniciando Sesion: [Aun no se han seleccionado las zonas de cobros]");
				}
			} else {
				showMsg(" Error Iniciando Sesion: [Aun no se han seleccionado los limites de cobros]");
			}
		}
		return -1;
	}

	/**
	 * Rebuilds SEGUIMIENTO with one row per field from temp[1] on, each holding 16 ';' columns
	 * whose last three are yyyyMMdd dates.
	 */
	void getCuotasSeguimiento(SQLiteDatabase db) {
		if (resp.equals("OK")) {
			// msg "0" means no follow-up records, and the existing table is then kept untouched.
			if (!msg.equals("0")) {
				db.delete("SEGUIMIENTO", "", null);
				String rs = "";
				try {
					// Starts at 1, so msg (temp[1]) is both the "0" marker checked above and the
					// first record.
					for (int a = 1; a < temp.length; a++) {
						String[] info = temp[a].split(";");
						rs += " SELECT " + quote(info[0]) + "," + quote(info[1]) + ","
								+ quote(info[2]) + "," + quote(info[3]) + "," + quote(info[4])
								+ "," + quote(info[5]) + "," + quote(info[6]) + ","
								+ quote(info[7]) + "," + quote(info[8]) + "," + quote(info[9])
								+ "," + quote(info[10]) + "," + quote(info[11]) + ","
								+ quote(info[12]) + "," + quote(convertFecha(info[13]))
								+ "," + quote(convertFecha(info[14])) + ","
								+ quote(convertFecha(info[15])) + " UNION ALL";
					}
					// Any record makes rs far longer than 8 characters; the cut of 9 removes the
					// final "UNION ALL".
					if (rs.length() > 8) {
						db.execSQL("INSERT INTO SEGUIMIENTO (IDCLIENTE,CLIENTE,IDENTIF,"
										+ "DIRECCION,TELEFONO,CELULAR,EMPRESA, "
										+ "MONTPREST  ,MONTVENC  ,PLAZO  ,CANTCUOTA  ,CUOTPAGADA  ,"
										+ "CUOTVENC  ,FECPRIMCUO  ,FECPROXCUO  ,FECULTPAGO   )   "
										+ rs.substring(0, rs.length() - 9) + " ;");
						
					}

				} catch (Exception e) {
					showMsg("Error: " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Rewrites yyyyMMdd as yyyy-MM-dd; input shorter than 8 characters throws, unlike formatFecha,
	 * which returns its input.
	 */
	String convertFecha(String fec) {
		Log.e("VER:",">>> FECHA  "+fec);
		fec = fec.substring(0, 4) + "-" + fec.substring(4, 6) + "-"
				+ fec.substring(6, 8);
		return fec;
	}

	/**
	 * Appends instalments of one loan to CUOTAS without deleting existing ones; temp[1] holds
	 * '!'-separated records of id, type, yyyyMMdd date, three "base$received" amounts and an
	 * optional note.
	 */
	void getCuotas(SQLiteDatabase db, String idpre, String idcli,
			float motocap, float motobase) {
		// msg is "BN" only for a plain "OK", where temp holds just the code. This check must stay
		// before the OK branch that reads temp[1].
		if (msg.equals("BN")) {
			showMsg("Al parecer este prestamo no tiene mas cuotas, por favor contacte la central");
		} else if (resp.equals("OK")) {
			if (!msg.equals("0")) {
				if (temp.length > 0) {
					// Only temp[1] is read; records in later fields are ignored.
					String[] cuotas = temp[1].split("!");
					String rs = "";
					String rows = "";
					try {
						for (int a = 0; a < cuotas.length; a++) {
							String[] info = cuotas[a].split(";");
							// Example: "$150" splits to ["", "150"], so 150 goes to CAPITALREC and
							// the empty base falls back to motocap, written as text such as
							// "1000.0". A part with nothing after '$' leaves no zc[1], and the
							// exception is shown by showMsg.
							String zc[] = info[3].split("\\$");
							String zi[] = info[4].split("\\$");
							String zm[] = info[5].split("\\$");
							// A seventh column supplies NOTA; otherwise an empty text literal
							// keeps the row at twelve values.
							if (info.length > 6) {
								rs = quote(info[0]) + "," + quote(info[1]) + ","
										+ quote(info[2].substring(0, 4) + "-"
										+ info[2].substring(4, 6) + "-"
										+ info[2].substring(6, 8)) + ","
										+ quote(zc[1])
										+ "," + quote(zi[1])
										+ "," + quote(zm[1])
										+ "," + quote(getValorVa(zc[0], motocap + ""))
										+ "," + quote(getValorVa(zi[0], motobase + ""))
										+ "," + quote(getValorVa(zm[0], 0 + ""))
										+ "," + quote(idcli) + "," + quote(idpre) + " ,"
										+ quote(info[6]) + " ";
							} else {
								rs = quote(info[0]) + "," + quote(info[1]) + ","
										+ quote(info[2].substring(0, 4) + "-"
										+ info[2].substring(4, 6) + "-"
										+ info[2].substring(6, 8)) + ","
										+ quote(zc[1])
										+ "," + quote(zi[1])
										+ "," + quote(zm[1])
										+ "," + quote(getValorVa(zc[0], motocap + ""))
										+ "," + quote(getValorVa(zi[0], motobase + ""))
										+ "," + quote(getValorVa(zm[0], 0 + ""))
										+ "," + quote(idcli) + "," + quote(idpre) + ",''";
							}
							if (rs.length() > 0) {
								// Rows are chained as SELECT ... UNION ALL so all instalments go
								// in one INSERT statement.
								rows += " SELECT " + rs + " UNION ALL";
							}
						}
						if (!rows.equals("")) {
							db.execSQL("INSERT INTO CUOTAS (IDCUOTA,TIPOCUOTA,FECHA,CAPITALREC,INTERESREC,MORAREC,"
											+ "CAPITAL,INTERES,MORA,IDCLIENTE,IDPRESTAMO,NOTA)   "
											+ rows.substring(0, rows.length() - 9) + " ;");
						}
					} catch (Exception e) {
						showMsg(e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Replaces one loan: deletes its CUOTAS and PRESTAMO rows, then reads temp[1] as a 14-column
	 * header, a '%', and '!'-separated instalments. Returns true only after both inserts succeed;
	 * a plain "OK", another code, msg "0" or a parse error returns false.
	 */
	boolean getCuotasFecha(SQLiteDatabase db, String idpre, String idcli,
			String fec) {
		if (msg.equals("BN")) {
			showMsg("Al parecer este prestamo no tiene mas cuotas, por favor contacte la central");
		} else if (resp.equals("OK")) {
			if (!msg.equals("0")) {
				// The deletes run outside the try, so they stand even when parsing below fails.
				db.execSQL("DELETE FROM CUOTAS  WHERE IDPRESTAMO=" + quote(idpre)
						+ " AND IDCLIENTE=" + quote(idcli) + " ");

				db.execSQL("DELETE FROM PRESTAMO WHERE  IDPRESTAMO=" + quote(idpre)
						+ " AND IDCLIENTE=" + quote(idcli));
				try {
					// cuotas[0] is the loan header and cuotas[1] the instalment list; dt[11] is
					// the yyyyMMdd loan date and fec becomes FECULTCOBRO.
					String[] cuotas = temp[1].split("%");
					String[] dt = cuotas[0].split(";");
					String rs = quote(dt[0]) + "," + quote(dt[1]) + "," + quote(dt[2])
							+ "," + quote(dt[3]) + "," + quote(dt[4]) + "," + quote(dt[5])
							+ "," + quote(dt[6]) + "," + quote(dt[7]) + "," + quote(dt[8])
							+ "," + quote(dt[9]) + "," + quote(dt[10]) + ","
							+ quote(dt[11].substring(0, 4) + "-"
							+ dt[11].substring(4, 6) + "-"
							+ dt[11].substring(6, 8)) + "," + quote(dt[12]) + ","
							+ quote(dt[13]) + "," + quote(idcli) + "," + quote(fec);
					if (!rs.equals("")) {
						db.execSQL("INSERT INTO PRESTAMO (IDPRESTAMO,CANTCUOTAS,MONTPREST,MONTDEVOLV,MONTRECIB"
										+ ",MONTATRASADO,SALDOACTUAL,CAPITAL,INTERES,PORMORA,DIASGRACIA"
										+ ",FECHA,IDMONEDA,TIPOPLAZO ,IDCLIENTE,FECULTCOBRO )VALUES ("
										+ rs + ");");
					}
					String[] st = cuotas[1].split("!");
					String rows = "";
					for (int a = 0; a < st.length; a++) {
						String[] info = st[a].split(";");
						// Empty base amounts fall back to the header's dt[7], dt[8] and dt[9], the
						// loan's CAPITAL, INTERES and PORMORA values.
						String zc[] = info[3].split("\\$");
						String zi[] = info[4].split("\\$");
						String zm[] = info[5].split("\\$");
						if (info.length > 6) {
							rs = quote(info[0]) + "," + quote(info[1]) + ","
									+ quote(info[2].substring(0, 4) + "-"
									+ info[2].substring(4, 6) + "-"
									+ info[2].substring(6, 8)) + "," + quote(zc[1])
									+ "," + quote(zi[1]) + "," + quote(zm[1]) + ","
									+ quote(getValorVa(zc[0], dt[7])) + ","
									+ quote(getValorVa(zi[0], dt[8])) + ","
									+ quote(getValorVa(zm[0], dt[9])) + "," + quote(idcli)
									+ "," + quote(idpre) + "," + quote(info[6]) + " ";
						} else {
							rs = quote(info[0]) + "," + quote(info[1]) + ","
									+ quote(info[2].substring(0, 4) + "-"
									+ info[2].substring(4, 6) + "-"
									+ info[2].substring(6, 8)) + "," + quote(zc[1])
									+ "," + quote(zi[1]) + "," + quote(zm[1]) + ","
									+ quote(getValorVa(zc[0], dt[7])) + ","
									+ quote(getValorVa(zi[0], dt[8])) + ","
									+ quote(getValorVa(zm[0], dt[9])) + "," + quote(idcli)
									+ "," + quote(idpre) + " ,''";
						}
						if (rs.length() > 0) {
							rows += " SELECT " + rs + " UNION ALL";
						}
					}
					if (!rows.equals("")) {
						db.execSQL("INSERT INTO CUOTAS (IDCUOTA,TIPOCUOTA,FECHA,CAPITALREC,INTERESREC,MORAREC,"
										+ "CAPITAL,INTERES,"
										+ "MORA,IDCLIENTE,IDPRESTAMO,NOTA)   "
										+ rows.substring(0, rows.length() - 9) + " ;");
					}
					return true;
				} catch (Exception e) {
					showMsg(e.getMessage());
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Same yyyyMMdd conversion as convertFecha, but the new text is assigned only if all three
	 * substrings succeed, so short input is logged and returned unchanged.
	 */
	private static String formatFecha(String s) {
		try {
			s = s.substring(0, 4) + "-" + s.substring(4, 6) + "-"
					+ s.substring(6, 8);
		} catch (Exception e) {
			Log.e("Err ConvFec", "msg: " + e.getMessage());
		}
		return s;
	}

	/**
	 * Replaces one loan from a header in temp[1] and instalment fields temp[2] onward, whose
	 * number comes from the header's second column.
	 */
	void getDataOnePrest(SQLiteDatabase db, String idpre, String idcli) {
		if (resp.equals("OK")) {
			if (!msg.equals("0")) {
				try {
					db.execSQL("DELETE FROM PRESTAMO WHERE  IDPRESTAMO="
							+ quote(idpre) + " AND IDCLIENTE=" + quote(idcli));
					db.execSQL("DELETE FROM CUOTAS  WHERE IDPRESTAMO=" + quote(idpre)
							+ " AND IDCLIENTE=" + quote(idcli) + " ");
					// data[0] is the loan id, moved to the end of the value list; data[1] to
					// data[11] fill CANTCUOTAS to IDMONEDA, with data[10] as the FECHA date.
					String[] data = temp[1].split(";");
					String rs = "";
					String lastdata = "";
					int cantCuo = 0;
					for (int a = 0; a < data.length; a++) {
						if (a != 0) {

							if (a == 10) {
								rs += quote(data[a].substring(0, 4) + "-"
										+ data[a].substring(4, 6) + "-"
										+ data[a].substring(6, 8)) + ",";
							} else {
								rs += quote(data[a]) + ",";
							}
						} else {
							// Starts with a comma because it is appended after the other values,
							// whose trailing comma is cut at the insert.
							lastdata += "," + quote(data[0]);
						}
						if (a == 1) {
							// data[1] is both stored as CANTCUOTAS and used as the loop bound
							// below, so instalments must sit in temp[2] to temp[cantCuo+1].
							cantCuo = Integer.parseInt(data[a]);
						}
					}

					// IDPRESTAMO comes from the reply's data[0], while the deletes above and the
					// CUOTAS rows use the idpre argument.
					db.execSQL("INSERT INTO PRESTAMO (CANTCUOTAS,MONTPREST,MONTDEVOLV,MONTRECIB,MONTATRASADO"
									+ ",CAPITAL,INTERES,PORMORA,DIASGRACIA"
									+ ",FECHA,IDMONEDA,   IDPRESTAMO, IDCLIENTE)VALUES ("
									+ rs.substring(0, rs.length() - 1)
									+ lastdata + "," + quote(idcli) + ");");

					String cuotas = "";
					for (int a = 0; a < cantCuo; a++) {
						// Instalment rows here carry six columns, then idcli and idpre; no "$"
						// splitting is done.
						String[] info = temp[2 + a].split(";");
						String cin = "";
						for (int cont = 0; cont < info.length; cont++) {
							if (cont == 2) {
								cin += quote(info[cont].substring(0, 4) + "-"
										+ info[cont].substring(4, 6) + "-"
										+ info[cont].substring(6, 8)) + ",";
							} else {
								cin += quote(info[cont]) + ",";
							}
						}
						// Strips the row's trailing comma before appending the client and loan
						// ids.
						cuotas += " SELECT " + cin.substring(0,
								cin.length() - 1) + "," + quote(idcli) + ","
								+ quote(idpre) + " UNION ALL";
					}
					db.execSQL("INSERT INTO CUOTAS (IDCUOTA,TIPOCUOTA,FECHA,CAPITALREC,INTERESREC,MORAREC,"
									+ "IDCLIENTE,IDPRESTAMO)   "
									+ cuotas.substring(0, cuotas.length() - 9)
									+ " ;");

				} catch (Exception e) {
					showMsg(e.getMessage());
				}
			}
		}
	}

	/**
	 * Chooses the server value unless it is empty: ("", "500") gives "500" and ("120", "500")
	 * gives "120".
	 */
	private String getValorVa(String SValor, String old) {
		return SValor.equals("") ? old : SValor;
	}

	/**
	 * Full sync of clients, loans and instalments: clears CUOTAS, CLIENTE and PRESTAMO, then reads
	 * each field from index 1 as one client. Returns true after a completed sync; a non-OK reply
	 * or msg "0" shows an error and returns false, while exceptions are not caught.
	 */
	boolean getData(SQLiteDatabase db) {
		if (resp.equals("OK")) {
			if (!msg.equals("0")) {
				db.delete("CUOTAS", "", null);
				db.delete("CLIENTE", "", null);
				db.delete("PRESTAMO", "", null);
				// This change persists in resComp, so later calls to getRespComp see spaces
				// instead of '+'.
				resComp = resComp.replace("+", " ");
				String[] arrRowCli = resComp.split("\\|");
				String querys = "";
				int c = 0;
				// Each field looks like "client columns>loan*loan*...", with nine ';' client
				// columns.
				for (int n = 1; n <= arrRowCli.length - 1; n++) {
					System.out.println("arrRowCli[1] " + arrRowCli[n]);
					String[] arrCliPre = arrRowCli[n].split(">");
					String[] arrCli = arrCliPre[0].split(";");
					String datCli = quote(arrCli[0]) + "," + quote(arrCli[1]) + ","
							+ quote(arrCli[2]) + ","
							+ quote(arrCli[3]) + ","
							+ quote(arrCli[4]) + ","
							+ quote(arrCli[5]) + ","
							+ quote(arrCli[6]) + "," + quote(arrCli[7]) + "," + quote(arrCli[8]);
					if (!datCli.equals("")) {
						db.execSQL("INSERT INTO CLIENTE (IDCLIENTE,IDENTIF,NOMBRE,APODO,"
										+ "DIRECCION,UBICACION,TELEFONO,CELULAR,CANTPRESTAMO)VALUES ("
										+ datCli + ");");
					}
					Log.e("HHEU", "insert CLIENTE: " + datCli);

					// Each loan is "header%instalments", the instalments separated by '!'.
					String[] arrPre = arrCliPre[1].split("\\*");
					for (int b = 0; b < arrPre.length; b++) {
						Log.e("HHEU", "****************");
						Log.e("HHEU", b + "..arrPreCuo: " + arrPre[b]);
						String arrPreCuo[] = arrPre[b].split("%");
						Log.e("HHEU", "len: " + arrPreCuo.length);
						String[] arrDatPre = arrPreCuo[0].split(";");
						Log.e("HHEU", "CANT CAMP: " + arrDatPre.length);
						// c counts loans across all clients from 1 and is stored unquoted as
						// NOORDENREG, keeping the order in which loans arrive.
						c++;
						String datPre = "";
						// Header columns 0–16 and 17–18 surround the client id: index 12 is a date
						// cut by substring, index 17 goes through convertFecha, and the client's
						// arrCli[0] fills IDCLIENTE.
						datPre = quote(arrDatPre[0]) + "," + quote(arrDatPre[1])
								+ "," + quote(arrDatPre[2]) + "," + quote(arrDatPre[3])
								+ "," + quote(arrDatPre[4]) + "," + quote(arrDatPre[5])
								+ "," + quote(arrDatPre[6]) + "," + quote(arrDatPre[7])
								+ "," + quote(arrDatPre[8]) + "," + quote(arrDatPre[9])
								+ "," + quote(arrDatPre[10]) + "," + quote(arrDatPre[11])
								+ "," + quote(arrDatPre[12].substring(0, 4) + "-"
								+ arrDatPre[12].substring(4, 6) + "-"
								+ arrDatPre[12].substring(6, 8)) + ","
								+ quote(arrDatPre[13]) + "," + quote(arrDatPre[14])
								+ "," + quote(arrDatPre[15]) + ","
								+ quote(arrDatPre[16]) + "," + quote(arrCli[0]) + ","
								+ quote(convertFecha(arrDatPre[17])) + ","
								+ quote(arrDatPre[18]) + "," + c;
						if (!datPre.equals("")) {
							db.execSQL("INSERT INTO PRESTAMO (IDPRESTAMO,CANTCUOTAS,CANTCUOTASVENC,MONTPREST,MONTDEVOLV,MONTRECIB"
											+ ",MONTATRASADO,SALDOACTUAL,CAPITAL,INTERES,PORMORA,DIASGRACIA"
											+ ",FECHA,IDMONEDA,TIPOPLAZO,ACUERDOPAGO,MORACUM,IDCLIENTE,FECULTCOBRO,ISPARASEG,NOORDENREG )VALUES ("
											+ datPre + ");");
						}

						Log.e(
								"HHEU",
								"DAT PRE: IDPRESTAMO,CANTCUOTAS,MONTPREST,MONTDEVOLV,MONTRECIB"
										+ ",MONTATRASADO,SALDOACTUAL,CAPITAL,INTERES,PORMORA"
										+ ",DIASGRACIA,FECHA,IDMONEDA,TIPOPLAZO,IDCLIENTE ");
						Log.e("HHEU", "INS PRE: " + datPre);

						int EsLC = 0;
						Log.e("HHEU", "arrPreCuo: " + arrPreCuo.length);
						Log.e("HHEU", "arrDatPre: " + arrDatPre.length);
						Log.e("HHEU", "VER A: " + arrPreCuo[0]);
						// A '!' anywhere after the first character marks several instalments;
						// otherwise the loan has one instalment or, with nothing after '%', none.
						if (arrPre[b].indexOf("!") > 0) { // existe mas de una cuota
							Log.e("HHEU", "VER: " + arrPreCuo[1]);
							String[] arrCuotas = arrPreCuo[1].split("!");
							Log.e("HHEU", "EXPLODE DET 0: " + arrPreCuo[0]);
							Log.e("HHEU", "EXPLODE DET 1: " + arrPreCuo[1]);

							for (int a = 0; a < arrCuotas.length; a++) {
								String[] arrDatCuot = arrCuotas[a].split(";");
								Log.e("HHEU",
										"arrCuotas[detcuo]: " + arrCuotas[a]);
								Log.e("HHEU", "arrDatCuot[3]: "
										+ arrDatCuot[3]);
								Log.e("HHEU", "arrDatCuot[4]: "
										+ arrDatCuot[4]);
								Log.e("HHEU", "PREST " + arrDatPre[0]
										+ " >>>: " + arrDatCuot[1]);
								// se comprueba si es linea de credito
								if (arrDatCuot[1].equals("2")) {// es Linea de
																// Credito
									Log.e("HHEU",
											"xxx ES LINEA DE CREDITO xxx");
									// Each instalment overwrites EsLC, so for multi-instalment
									// loans the flag reflects the type of the last instalment ("2"
									// gives 1).
									EsLC = 1;
								} else {
									Log.e("HHEU",
											"xxx NO X ES LINEA DE CREDITO xxx");
									EsLC = 0;
								}
								// The base fallbacks below are the loan header's arrDatPre[8], [9]
								// and [10], the CAPITAL, INTERES and PORMORA values.
								String zc[] = arrDatCuot[3].split("\\$");
								String zi[] = arrDatCuot[4].split("\\$");
								String zm[] = arrDatCuot[5].split("\\$");
								String row = "";
								if (arrDatCuot.length > 6) {
									Log.e("HHEU", "  LEN ES >6: " + EsLC);
									row = quote(arrDatCuot[0])
											+ ","
											+ quote(arrDatCuot[1])
											+ ","
											+ quote(arrDatCuot[2].substring(0, 4)
											+ "-"
											+ arrDatCuot[2].substring(4, 6)
											+ "-"
											+ arrDatCuot[2].substring(6, 8))
											+ "," + quote(zc[1]) + "," + quote(zi[1])
											+ "," + quote(zm[1]) // viene con $
											+ "," + quote(getValorVa(zc[0], arrDatPre[8]))
											+ "," + quote(getValorVa(zi[0], arrDatPre[9]))
											+ "," + quote(getValorVa(zm[0], arrDatPre[10]))
											+ "," + quote(arrCli[0]) + ","
											+ quote(arrDatPre[0]) + ","
											+ quote(arrDatCuot[6]) + "  ";

									if (arrDatCuot[1].equals("2")) {
										EsLC = 1;

									}
								} else {
									Log.e("HHEU", "  LEN ES MENOR 6: " + EsLC);
									row = quote(arrDatCuot[0])
											+ ","
											+ quote(arrDatCuot[1])
											+ ","
											+ quote(arrDatCuot[2].substring(0, 4)
											+ "-"
											+ arrDatCuot[2].substring(4, 6)
											+ "-"
											+ arrDatCuot[2].substring(6, 8))
											+ "," + quote(zc[1]) + "," + quote(zi[1])
											+ "," + quote(zm[1]) // viene con $
											+ "," + quote(getValorVa(zc[0], arrDatPre[8]))
											+ "," + quote(getValorVa(zi[0], arrDatPre[9]))
											+ "," + quote(getValorVa(zm[0], arrDatPre[10]))
											+ "," + quote(arrCli[0]) + ","
											+ quote(arrDatPre[0]) + ",''";
									if (arrDatCuot[1].equals("2")) {
										EsLC = 1;
									}
								}

								Log.e("HHEU", "   NO HAY CUOTAS LC 1 PASA : "
										+ EsLC);

								// Rows from multi-instalment loans accumulate in querys and are
								// written when a single-instalment loan follows or after the
								// client's last loan.
								if (row.length() > 0) {
									row = " SELECT " + row + " UNION ALL";
								}
								querys += row;
								row = "";
							}
						} else { // solo una cuota
							// The single-instalment branch also flushes any rows accumulated from
							// earlier loans of the same client in the same INSERT.
							if (arrPreCuo.length > 1) {
								String[] dt = arrPreCuo[1].split(";");
								String zc[] = dt[3].split("\\$");
								String zi[] = dt[4].split("\\$");
								String zm[] = dt[5].split("\\$");
								String row;
								if (dt.length > 6) {
									row = quote(dt[0])
											+ ","
											+ quote(dt[1])
											+ ","
											+ quote(dt[2].substring(0, 4)
											+ "-"
											+ dt[2].substring(4, 6)
											+ "-"
											+ dt[2].substring(6, 8))
											+ "," + quote(zc[1]) + "," + quote(zi[1])
											+ "," + quote(zm[1]) // viene con $
											+ "," + quote(getValorVa(zc[0], arrDatPre[8]))
											+ "," + quote(getValorVa(zi[0], arrDatPre[9]))
											+ "," + quote(getValorVa(zm[0], arrDatPre[10]))
											+ "," + quote(arrCli[0]) + ","
											+ quote(arrDatPre[0]) + ","
											+ quote(dt[6]) + "  ";
									if (dt[1].equals("2")) {
										EsLC = 1;
									}
								} else {
									row = quote(dt[0])
											+ ","
											+ quote(dt[1])
											+ ","
											+ quote(dt[2].substring(0, 4)
											+ "-"
											+ dt[2].substring(4, 6)
											+ "-"
											+ dt[2].substring(6, 8))
											+ "," + quote(zc[1]) + "," + quote(zi[1])
											+ "," + quote(zm[1]) // viene con $
											+ "," + quote(getValorVa(zc[0], arrDatPre[8]))
											+ "," + quote(getValorVa(zi[0], arrDatPre[9]))
											+ "," + quote(getValorVa(zm[0], arrDatPre[10]))
											+ "," + quote(arrCli[0]) + ","
											+ quote(arrDatPre[0]) + ",''";
									if (dt[1].equals("2")) {
										EsLC = 1;
									}
								}
								if (row.length() > 0) {
									querys += " SELECT " + row + " UNION ALL";
								}
								// querys is never empty here because a row was just appended; the
								// reset lets the next loan start fresh.
								if (!querys.equals("")) {
									db.execSQL("INSERT INTO CUOTAS (IDCUOTA,TIPOCUOTA,FECHA,CAPITALREC,INTERESREC,MORAREC,"
													+ "CAPITAL,INTERES,"
													+ "MORA,IDCLIENTE,IDPRESTAMO,NOTA)   "
													+ querys.substring(0,
															querys.length() - 9)
													+ " ;");
									querys = "";
								}
							} else {
								Log.e("HHEU",
										"   NO HAY CUOTAS LC 2:  " + EsLC);
								EsLC = 0;
							}
						}

						Log.e("HHEU", " UPDATE  PRESTAMO SET ESLINEACREDITO= "
								+ EsLC + " WHERE IDPRESTAMO="
								+ arrDatPre[0] + " ;");
						Log.e("HHEU", ".");
						Log.e("HHEU", "..");
						Log.e("HHEU", "...");
						Log.e("HHEU", "....");
						// Runs once per loan after its instalments; a loan without instalments
						// gets 0.
						db.execSQL(" UPDATE  PRESTAMO SET ESLINEACREDITO= "
								+ EsLC + " WHERE IDPRESTAMO=" + quote(arrDatPre[0])
								+ " ;");

					}

					// Writes rows still pending at the end of this client's loans so they do not
					// mix with the next client.
					if (!querys.equals("")) {
						db.execSQL("INSERT INTO CUOTAS (IDCUOTA,TIPOCUOTA,FECHA,CAPITALREC,INTERESREC,MORAREC,"
										+ "CAPITAL,INTERES,MORA,IDCLIENTE,IDPRESTAMO,NOTA)   "
										+ querys.substring(0, querys.length() - 9) + " ;");
						querys = "";
					}

				}
				// Also reached when arrRowCli has only the code, in which case the tables stay
				// cleared.
				return true;
			}
		}
		// Reached for any reply that is not "OK", and for "OK" with msg "0".
		showMsg("Error al sincronizar datos no v\ufffdlidos");
		return false;
	}

	/**
	 * Stores server addresses and ports from temp[6] to temp[9] in preferences, then recreates
	 * CONFIGURACION as one row from temp[1] to temp[6].
	 */
	public void setDataEmp(SQLiteDatabase db, Context context) {
		if (resp.equals("OK")) {
			try {
				SharedPreferences.Editor editor = context.getSharedPreferences("perfil",
						Context.MODE_PRIVATE).edit();
				// Preferences are committed before the database work, so a later SQL failure
				// leaves the new addresses saved.
				editor.putString("urlprinc", temp[6]);
				editor.putString("port", temp[7]);
				editor.putString("urllocal", temp[8]);
				editor.putString("portloc", temp[9]);
				editor.commit();

				// Deleting first leaves exactly one CONFIGURACION row after a successful insert.
				db.delete("CONFIGURACION", "", null);
				db.execSQL("INSERT INTO CONFIGURACION ( EMPRESA,DIRECCION,TELEFONO,SLOGAN,"
								+ "DISPOSITIVO,URLREMOTA)VALUES ("
								+ quote(temp[1])
								+ ","
								+ quote(temp[2])
								+ ","
								+ quote(temp[3])
								+ ","
								+ quote(temp[4])
								+ ","
								+ quote(temp[5])
								+ ","
								+ quote(temp[6])
								+ " );");
			} catch (Exception e) {
				showMsg(e.getMessage());
			}
		}
	}

	/**
	 * Shows s after a fixed Spanish prefix; context must be able to host a dialog, such as an
	 * Activity, and the empty listener lets the button simply close it.
	 */
	void showMsg(String s) {
		new AlertDialog.Builder(context)
				.setTitle("Error")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage("Al parecer  hubo un error, " + s)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).show();
	}

    /**
     * Same flow as getCuotasFecha with a 13-column header that has no TIPOPLAZO or FECULTCOBRO,
     * and instalments that store the '$' base parts as given, with no fallback and no NOTA column.
     */
    public boolean getCuotasSpre2 (SQLiteDatabase db, String idpre, String idcli){
    	if (resp.equals("OK")) {
			if (!msg.equals("0")) {

				db.execSQL("DELETE FROM CUOTAS  WHERE IDPRESTAMO="
						+ quote(idpre) + " AND IDCLIENTE="
						+ quote(idcli) + " ");

				db.execSQL("DELETE FROM PRESTAMO WHERE  IDPRESTAMO="
						+ quote(idpre) + " AND IDCLIENTE=" + quote(idcli));
                  
                try{
                  String[]cuotas=temp[1].split("%");
                  String[]dt=cuotas[0].split(";");
                  String rs=quote(dt[0]) + "," +
                      quote(dt[1]) + "," + quote(dt[2]) + "," +
                      quote(dt[3]) + "," + quote(dt[4]) + "," +
                      quote(dt[5]) + "," + quote(dt[6]) + "," +
                      quote(dt[7]) + "," + quote(dt[8]) + "," +
                      quote(dt[9]) + "," + quote(dt[10]) + "," +
                      quote(dt[11].substring(0 ,4)+"-"+
                      dt[11].substring(4 ,6)+"-" + dt[11].substring(6, 8)) + "," + quote(dt[12]) + "," +
                      quote(idcli);
                  if (!rs.equals("")) {

                      db.execSQL("INSERT INTO PRESTAMO (IDPRESTAMO,CANTCUOTAS,MONTPREST,MONTDEVOLV,MONTRECIB" +
                          ",MONTATRASADO,SALDOACTUAL,CAPITAL,INTERES,PORMORA,DIASGRACIA" +
                          ",FECHA,IDMONEDA,IDCLIENTE )VALUES ("+rs+");");
                  }
                  String[] st=cuotas[1].split("!");
                  String rows="";
                  for(int a=0;a<st.length;a++){
                      String[]info=st[a].split(";" );
                      String zc[]=info[3].split("\\$");
                      String zi[]=info[4].split("\\$");
                      String zm[]=info[5].split("\\$");
                      // An empty base part is stored as an empty text value here rather than
                      // replaced by header amounts.
                      rs=quote(info[0]) + "," +
                          quote(info[1]) + "," +
                          quote(info[2].substring(0, 4) + "-" + info[2].substring(4, 6) +
                          "-" + info[2].substring(6, 8)) + "," +
                          quote(zc[1]) + "," + quote(zi[1]) + "," + quote(zm[1]) + "," +
                          quote(zc[0]) + "," + quote(zi[0]) + "," + quote(zm[0]) + "," +
                          quote(idcli) + "," + quote(idpre) + " ";
                      if (rs.length() > 0) {
                          rows += " SELECT " + rs + " UNION ALL";
                      }
                  }
                  if (!rows.equals("")) {
                      db.execSQL("INSERT INTO CUOTAS (IDCUOTA,TIPOCUOTA,FECHA,CAPITALREC,INTERESREC,MORAREC," +
                          "CAPITAL,INTERES,"+
                          "MORA,IDCLIENTE,IDPRESTAMO)   "+
                          rows.substring(0 ,rows.length()-9)+" ;");
                  }
                  return true;
                }catch(Exception e){
                  showMsg("Error: "+e.getMessage());
                  return false;
                }
            }
        }

        return false;
    }


    /**
     * Sets DESCUENTO on instalments of one loan and client; each field from index 1 is
     * "idcuota;discount". resp is not checked, and only the exact reply "OK|0" is skipped.
     */
    public void setDescCuotas(SQLiteDatabase db, String idpre, String idcli){
        if( !resComp.equals("OK|0")) {
            String[]cuotas=    resComp.split("\\|");
            for(int c=1;c<=cuotas.length-1;c++){
                // data[0] selects the instalment and data[1] is the discount; a field without ';'
                // throws here.
                String []data=cuotas[c].split(";");
                db.execSQL("UPDATE CUOTAS SET DESCUENTO="+quote(data[1])+"  WHERE IDCUOTA="+quote(data[0])+" AND IDPRESTAMO="+quote(idpre)+" AND IDCLIENTE="+quote(idcli)+" ");
            }
        }
    }


    /**
     * Returns the same field as getInteres, but the guard counts fields in resComp instead of
     * checking resp.
     */
    public String getNCF() {
        // Checks the length on resComp, so a plain "OK" or a reply without '|' returns "".
        if( resComp.split("\\|").length>3){
           return temp[3];
        }else{
           return "" ;
        }
    }

    /**
     * Rebuilds CONVISITA from field 1 of the raw reply, '!'-separated records of "id;description".
     */
    public void setMotVis( SQLiteDatabase db) {
                if (resp.equals("OK")) {
                    db.delete("CONVISITA", "", null);
                    // Splits resComp again rather than using temp, reading the same second field.
                    String []data=    resComp.split("\\|")[1].split("!");
                    for(int c=0;c<data.length;c++){
                        String []dt=data[c].split(";");
                        db.execSQL("INSERT INTO CONVISITA ( IDCONCEPTO,DESCRIPCION)"
                                + "VALUES(" + quote(dt[0]) + ","
                                + quote(dt[1]) + ");");
                    }
                }
    }
    
    /**
     * Reads temp[4], the same field getIdConcepto returns.
     */
    public String getIdCli() { 
    	return resp.equals("OK") ? temp [4] : "";
    }
    
    /**
     * Same field as getIdCli.
     */
    public String getIdConcepto() { 
    	return resp.equals("OK") ? temp [4] : "";
    }
    
    /**
     * Reads temp[5] whenever resp is "OK".
     */
    public String getIdEgreso() {
    	return resp.equals("OK") ? temp [5] : "";
    }

    /**
     * Maps resp to fixed Spanish texts; "ER", which getResp turns into "ERROR", and the
     * constructor's "ERROR" both fall to "Mensaje desconocido".
     */
    String getSmsResp() {
		String rs = "";
		if (resp.equals("OK")) {
			rs ="Operacion exitosa";
		} else if (resp.equals("ERR")) {
			rs ="Error";
		} else if (resp.equals("RE")) {
			rs ="Operaci\ufffdn rechazada";
		} else {
			rs = "Mensaje desconocido";
		}
		
		return rs;
	}
    
    // para saber si ya esta registrado este id
    public String getExiste() {
    	// Counts fields in resComp; "OK|a|b|c|1" has five and returns "1", while four or fewer
    	// return "0".
    	return resComp.split("\\|").length > 4 ? temp [4] : "0";
    }

	/**
	 * Returns msg without the code translation getMsg applies.
	 */
	String getMsgOnly() {
		return msg;
	}
   
}
