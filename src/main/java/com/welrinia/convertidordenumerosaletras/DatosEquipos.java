/*
 * Wraps one Context to serve as the app's shared helper. It reads and writes settings in the
 * private "perfil" SharedPreferences, queries device state (ID, battery, network, Wi-Fi,
 * Bluetooth, SIM operator, storage), and shows "Info" alert dialogs and toasts. It also keeps a
 * counter in the SECUENCIAS table of a SQLite database the caller supplies, and encodes images as
 * Base64 JPEG. Preference getters fall back to a per-key default when a key was never written, and
 * setters write with commit(), which blocks until the write is stored. getSecuencia reads the next
 * sequence value and updateSec advances it, but the class never calls them together, so callers
 * choose the order and any transaction around them.
 */
package com.welrinia.convertidordenumerosaletras;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DatosEquipos {
/**
 * Used for preferences, system services, resources and every dialog. Android lets a dialog window
 * be shown only from an Activity context, so the dialog helpers need an Activity here.
 */
Context mycontext;
BluetoothAdapter mBluetoothAdapter;
private SharedPreferences settings;
/**
 * Set as a side effect of each isInternetHab call. It holds the active network seen at that call,
 * or null when there was none.
 */
NetworkInfo infInternet;

/**
 * All preference methods go through the "perfil" file opened here, so every instance built on the
 * same app sees the same values.
 */
public DatosEquipos(Context cont)
{
	 mycontext=cont;
	 settings=mycontext.getSharedPreferences("perfil", Context.MODE_PRIVATE);
	 
	 
}


public String getSesion()
{
	// Returns null, not an empty string, when no session was ever stored.
	return settings.getString("sesion",null);
}

public String getDisp()
{
	// Reads the same "nomequ" key as getNomEqp, so the two methods always return the same value.
	return settings.getString("nomequ",null);
}


public String getIdEqp()
{  
    // Returns the device's ANDROID_ID as upper-case hex. A null ID would throw here before
    // toUpperCase can run.
    return Settings.Secure.getString(mycontext.getContentResolver(), Settings.Secure.ANDROID_ID).toUpperCase();
}

/**
 * Encodes form-style as UTF-8, so "a b&c" becomes "a+b%26c". If the encoding were rejected, the
 * input would come back unchanged.
 */
public String getUrlEncode(String data) {
    try {
        data = URLEncoder.encode(data, "UTF-8");
    } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
    }
    return data;
}

public String getPort()
{
	  return  settings.getString("port",null);
}

public String getPortLoc()
{
	  return  settings.getString("portloc",null);
}

public String getNomEqp()
{
	  return  settings.getString("nomequ",null);
}

public String getZona()
{
	  // Defaults to an empty string, unlike the port and name getters above, which default to
	  // null.
	  return  settings.getString("zon","");
}

public String getUrl()
{
        return "https://servicio-remoto.example/";
}

public String getVersion()
{
		  return  mycontext.getString(R.string.intversion);
}

public boolean isPrintSel()
{
	  // A "dirimp" never stored, or the all-zero address, counts as no printer chosen.
	  return  getDirImp()==null || getDirImp().equals("bth://00:00:00:00:00:00")?false:true;
}

public String getDirImp()
{
	  return  settings.getString("dirimp",null);
}

/**
 * Returns false in every case, whatever the printer or Bluetooth state.
 */
public boolean isReadyImps()
{
	return false;
}

/**
 * getSDKVersion gives the release name as text. getSDK gives the integer API level, which is the
 * one to use for numeric comparisons.
 */
public static String getSDKVersion()
{
	return Build.VERSION.RELEASE;
}

public static int getSDK()
{
	return Build.VERSION.SDK_INT;
}

protected int getNivelBateria()
{
	// Registering a null receiver returns the last sticky battery broadcast without leaving a
	// receiver registered.
	Intent batteryIntent = mycontext.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		// Returns a percentage: level 90 with scale 200 gives 45. Missing extras give -1.
		return  level >= 0 && scale > 0?level * 100 / scale:-1;
}


/**
 * Reports true whenever any active network exists; whether it is actually connected is not
 * checked. The found network is kept in infInternet.
 */
protected boolean isInternetHab()
{
	ConnectivityManager connectivitymanager=(ConnectivityManager) mycontext.getSystemService(Context.CONNECTIVITY_SERVICE);
	infInternet=connectivitymanager.getActiveNetworkInfo();
	if (infInternet!=null)
		return true;
	else
		return false;
}


/**
 * A null return means the device has no Bluetooth adapter, the case the "no soporta Bluetooth"
 * messages below describe.
 */
public BluetoothAdapter getBlueTSupport()
{
	mBluetoothAdapter =BluetoothAdapter.getDefaultAdapter();
	return mBluetoothAdapter;
}


public void getSmsNoPrinSel()
{
	
	showMsgPrint("No se puede imprimir, no se ha seleccionado ninguna impresora.");
}


public void getSmsNoIntDisp()
{
	showMsg("No hay conexion a internet disponible.");
}

public void blueTIsOff()
{
	Intent myIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
    // The new-task flag lets this start the enable-Bluetooth request even when mycontext is not an
    // Activity.
    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    mycontext.startActivity(myIntent);
}


public void getSmsPrinterApagado()
{
	
	showMsgBlueTooth("El bluetooth esta apagado");
	
}

public void getSmsNoPrinSup()
{
	
	showMsgBlueTooth("No se puede imprimir, este dispositivo no soporta Bluetooth.");
	
	
}
public void getSmsNoPueSelImp()
{
	showMsgBlueTooth("No se puede seleccionar un impresor, este dispositivo no soporta Bluetooth.");	
}

public void getSmsErrImp()
{

	showMsgPrint("Error, no se pudo imprimir.");
}

/**
 * showMsgBlueTooth and showMsgPrint differ only in their icon. Each shows its dialog at once, and
 * OK only closes it.
 */
public void showMsgBlueTooth(String msg)
{
	  AlertDialog alerta = new Builder(mycontext).setTitle("Info").setIcon(R.drawable.ic_menu_camera)
			  .setMessage(msg)
	  .setPositiveButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int whichButton) { return;}}).show();
	    
}


public void showMsgPrint(String msg)
{
	  AlertDialog alerta = new Builder(mycontext).setTitle("Info").setIcon(android.R.drawable.ic_menu_month)
			  .setMessage(msg)
	  .setPositiveButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int whichButton) { return;}}).show();
	    
}

/**
 * The message is passed as given, so the caller's own styling is kept; only the title and button
 * are styled here.
 */
public void showMsg(Spanned msg)
{
    String style="font color='#ffffff' size='7' ";
	Dialog alerta = new Builder(mycontext).setTitle(Html.fromHtml("<"+style+">Info</font>")).setIcon(android.R.drawable.ic_dialog_info)
			  .setMessage(msg)
	  .setPositiveButton(Html.fromHtml("<"+style+">OK</font>"), new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int whichButton) { return;}}).create();

    // The dialog must be shown before getButton is called, because AlertDialog builds its buttons
    // while being shown and returns null before that.
    alerta.show();
    ((AlertDialog)alerta).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(mycontext, R.color.col_text));
    alerta.getWindow().setBackgroundDrawableResource(R.color.col_app_back);
  
    
}


/**
 * msg is placed inside HTML and parsed, so any markup in msg is rendered rather than shown as
 * text.
 */
public void showMsg(String msg)
{
    String style="font color='#ffffff' size='7' ";
	Dialog alerta = new Builder(mycontext).setTitle(Html.fromHtml("<"+style+">Info</font>")).setIcon(android.R.drawable.ic_dialog_info)
			  .setMessage(Html.fromHtml("<font color='#fffa65' size='7' >"+msg+"</font>"))
	  .setPositiveButton(Html.fromHtml("<"+style+">OK</font>"), new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int whichButton) { return;}}).create();

    alerta.show();

    ((AlertDialog) alerta).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(mycontext, R.color.col_text));
    alerta.getWindow().setBackgroundDrawableResource(R.color.col_app_back);

}

/**
 * Shows plain text with a caller-chosen icon resource. Unlike the showMsg variants, the button
 * colour is left at its default.
 */
public void showMsgResponse(String title,String msg,int icon)
{
	Dialog alerta = new Builder(mycontext).setTitle(title).setIcon(icon)
			  .setMessage(msg)
	  .setPositiveButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int whichButton) { return;}}).create();

    alerta.show();
    alerta.getWindow().setBackgroundDrawableResource(R.color.col_app_back);

}

/**
 * Writes only when "lasttime" already holds a value, so this method alone can never create the
 * key.
 */
public void setLastTimeSave(String lastTime)
{
   Editor editor = settings.edit();
   if(settings.getString("lasttime",null)!=null)
  {
	  editor.putString("lasttime",lastTime);
	  editor.commit();
   }  
}

/**
 * The "activa" flag is false until setActiva stores true; setInactiva clears it.
 */
public boolean getBanActiva()
{
	return settings.getBoolean("activa", false);
}


public void  setInactiva()
{
   Editor editor = settings.edit();
   editor.putBoolean("activa",false);
   editor.commit();
}


public void  setGpsState(boolean is)
{
   Editor editor = settings.edit();
   editor.putBoolean("gpson",is);
   editor.commit();
}
public boolean  getGpsState()
{
   return settings.getBoolean("gpson", false);
}

public boolean  getDescont()
{
   return settings.getBoolean("descont", false);
}


public void  setActiva()
{
   Editor editor = settings.edit();
   editor.putBoolean("activa",true);
   editor.commit();
}


/**
 * The "res" flag is toggled only by setRest and setNoRest.
 */
public boolean  getIsRest()
{
   return settings.getBoolean("res",false);
}



public void  setRest()
{
   Editor editor = settings.edit();
   editor.putBoolean("res",true);
   editor.commit();
}


public void  setNoRest()
{
   Editor editor = settings.edit();
   editor.putBoolean("res",false);
   editor.commit();
}


/**
 * A null ind is ignored and the stored id stays as it was; setLastNomLoteSel follows the same
 * rule.
 */
public void  setLastIDLoteSel(String ind)
{
   Editor editor = settings.edit();
   if(ind!=null)
   {
 	  editor.putString("lotesel",ind);
	  editor.commit();
   }
}

public void  setLastNomLoteSel(String nom)
{
   Editor editor = settings.edit();
   if(nom!=null)
   {
 	  editor.putString("nomlotesel",nom);
	  editor.commit();
   }
}



/**
 * Both lot getters return "" when nothing was saved yet.
 */
public String getLastIDLoteSel()
{
	return settings.getString("lotesel","");
}

public String getLastNomLoteSel()
{
	return settings.getString("nomlotesel","");
}



public String getMyOperadorName()
{
	 // Gives the SIM operator name, which is an empty string when no SIM is present.
	 TelephonyManager mTelephonyMgr=(TelephonyManager)mycontext.getSystemService(Context.TELEPHONY_SERVICE);
	 return mTelephonyMgr.getSimOperatorName();
}

/**
 * Adds one to PROXSEC in every row of SECUENCIAS.
 */
void updateSec(SQLiteDatabase db)
{
     db.execSQL("UPDATE SECUENCIAS SET  PROXSEC=PROXSEC+1");
}


/**
 * Reads PROXSEC from the first row returned, and returns 0 when the table is empty.
 */
int getSecuencia(SQLiteDatabase db)
{
	int sec=0;
	Cursor CurSecuencia=db.rawQuery("SELECT PROXSEC FROM  SECUENCIAS",null);
		if(CurSecuencia!=null && CurSecuencia.moveToFirst())
		{   
			sec=CurSecuencia.getInt(0);
		}
	CurSecuencia.deactivate();
	CurSecuencia.close();
	return sec;	
}	
	
	

public String getNumReg()
{
	 return  settings.getString("noregapp",null);
}

/**
 * Takes the title first. The public showMsg(msg, title) further down takes the same two strings in
 * the opposite order.
 */
void showMsg(String title,String msg,int i) 
{
      AlertDialog alerta = new Builder(mycontext).setTitle(Html.fromHtml("<font color='#ffffff'>"+title+"</font>")).setIcon(i)
        .setMessage(Html.fromHtml("<font color='#fffa65'>"+msg+"</font>"))
  .setPositiveButton(Html.fromHtml("<font color='#ffffff'>OK</font>"),
		  
		  
		  
  new DialogInterface.OnClickListener() 
  {public void onClick(DialogInterface dialog, int whichButton) { return; } }).show();
  alerta.getWindow().setBackgroundDrawableResource(R.color.col_app_back);
  
}

public int getModPrint()
{
	  // Defaults to mode 1 when no print mode was stored.
	  return  settings.getInt("modprin",1);
}


public boolean getImpCuoInc()
{
	return  settings.getBoolean("impcuoinc",false);
}

public boolean getImpAboCuo()
{
	
	return  settings.getBoolean("impabocuo",false);
}

public void  setImpCuoInc(boolean is)
{
   Editor editor = settings.edit();
   editor.putBoolean("impcuoinc",is);
   editor.commit();
}


public void  setImpAboCuo(boolean is)
{
   Editor editor = settings.edit();
   editor.putBoolean("impabocuo",is);
   editor.commit();
}

public void  setMostUbic(boolean is)
{
   Editor editor = settings.edit();
   editor.putBoolean("mosubi",is);
   editor.commit();
}

public boolean  getMostUbic()
{
   return settings.getBoolean("mosubi", false);
}



public void  setMostAcuPag(boolean is)
{
   Editor editor = settings.edit();
   editor.putBoolean("acupag",is);
   editor.commit();
}


public boolean  getMostAcuPag()
{
   return settings.getBoolean("acupag", false);
}

public boolean  getOrdCuoMont()
{   
   return settings.getBoolean("ordmon", false);
}


public void  setOrdCuoMont(boolean is)
{
   Editor editor = settings.edit();
   editor.putBoolean("ordmon",is);
   editor.commit();
}

public boolean  getNoVisCliVis()
{   
   return settings.getBoolean("clivis", false);
}

public boolean  getNoVisColores()
{   
   return settings.getBoolean("noviscol", false);
}

public boolean  getBusqInst()
{   
   // Instant search is the only flag here that defaults to true.
   return settings.getBoolean("busint", true);
}

public void  setNoVisColores(boolean is)
{
   Editor editor = settings.edit();
   editor.putBoolean("noviscol",is);
   editor.commit();
}

public void  setBusqInst(boolean is)
{
   Editor editor = settings.edit();
   editor.putBoolean("busint",is);
   editor.commit();
}


public void  setVisCliVis(boolean is)
{
   Editor editor = settings.edit();
   editor.putBoolean("clivis",is);
   editor.commit();
}

/**
 * A read-only card reports MEDIA_MOUNTED_READ_ONLY, so it counts as not mounted.
 */
boolean isSDMounted()
{
	  String status = Environment.getExternalStorageState();
	  
	  if (Environment.MEDIA_MOUNTED.equals(status)) 
	    return true;
	  return false;
}


public boolean  getAplpagAut()
{   
   return settings.getBoolean("aplpagaut", false);
}

public boolean  getOrdNoOrden()
{   
   return settings.getBoolean("ordnoord", false);
}

public void  setOrdNoOrden(boolean is)
{
   Editor editor = settings.edit();
   editor.putBoolean("ordnoord",is);
   editor.commit();
}

public void  setAplpagAut(boolean is)
{
   Editor editor = settings.edit();
   editor.putBoolean("aplpagaut",is);
   editor.commit();
}

public boolean  getImpZonRec()
{   
   return settings.getBoolean("impzonrec", false);
}

public void  setImpZonRec(boolean is)
{
   Editor editor = settings.edit();
   editor.putBoolean("impzonrec",is);
   editor.commit();
}


public String getLastFecApe()
{
	return settings.getString("fecape","");
}

/**
 * SharedPreferences treats a null value as removing the key, after which getLastFecApe returns "".
 */
public void  setLastFecApe(String fec)
{
	Editor editor = settings.edit();
	  editor.putString("fecape",fec);
	  editor.commit();
}

/**
 * Builds the same styled dialog as showMsg(title, msg, i) but always uses the info icon.
 */
public void showMsg(String msg,String title)
{
	Dialog alerta = new Builder(mycontext).setTitle(Html.fromHtml("<font color='#ffffff'>"+title+"</font>")).setIcon(android.R.drawable.ic_dialog_info)
			  .setMessage(Html.fromHtml("<font color='#fffa65'>"+msg+"</font>"))
	  .setPositiveButton(Html.fromHtml("<font color='#ffffff'>OK</font>"), new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int whichButton) { return;}}).create();

    alerta.show();
    alerta.getWindow().setBackgroundDrawableResource(R.color.col_app_back);
}


public float getSalIni()
{
	// Returns 0 when no starting balance was stored.
	return settings.getFloat("sini", 0);
}

/**
 * Compresses at JPEG quality 100. Base64.DEFAULT breaks the output into lines, so the encoded text
 * contains newlines.
 */
String convertToBase64(Bitmap bm)
{
     ByteArrayOutputStream baos = new ByteArrayOutputStream();
     bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); //bm is the bitmap object
     byte[] byteArrayImage=baos.toByteArray();
     String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
     return encodedImage;
}

String convertToBase64(String imgPath)
{
    // Decodes the image file into memory first, then encodes it the same way as the Bitmap
    // overload.
    Bitmap bm= BitmapFactory.decodeFile(imgPath);
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); //bm is the bitmap object
    byte[] byteArrayImage=baos.toByteArray();
    String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
    return encodedImage;
}


/**
 * Maps the SIM operator name to a power-of-two code from a fixed list. For example, the third name
 * checked gives 4, and a name not in the list gives 0. Matching is exact and case-sensitive.
 */
public Integer getIdTelefonica()
{
	Integer tel=0;
	if(getMyOperadorName()!=null) {
		String operador = getMyOperadorName();

		if (operador.equals("Claro"))
			return 1;
		else if (operador.equals("Orange"))
			return 2;
		else if (operador.equals("Tricom"))
			return 4;
		else if (operador.equals("Viva"))
			return 8;
		else if (operador.equals("Mount"))
			return 16;
		else if (operador.equals("Digicel"))
			return 32;
        else if (operador.equals("NatCom"))
            return 64;
	}
  return tel;
}


public void setToast(String msg)
{
	Toast.makeText(mycontext,msg,Toast.LENGTH_SHORT).show();
}

public void setLog(String msg)
{
    // Every message is logged at error level under the tag "MY ERR".
    Log.e("MY ERR", msg);
}

/**
 * Uses the context passed in, not mycontext, to reach the Wi-Fi service.
 */
boolean checkWifiOnAndConnected(Context context) 
{
	    WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	    if (wifiMgr.isWifiEnabled())  // Wi-Fi adapter is ON
	    {
	        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
	        if( wifiInfo.getNetworkId() != -1 ) // Connected to an access point
	        {
	            return true; // Connected to the AP
	        }
	        else 
	        {
	            return false; // Not connected to an access point
	        }
	    }
	    else 
	    {
	        return false; // Wi-Fi adapter is OFF
	    }
}



public String getSoporte()
{
     // Always returns the fixed text "CONTROL".
     return "CONTROL";
}



}
