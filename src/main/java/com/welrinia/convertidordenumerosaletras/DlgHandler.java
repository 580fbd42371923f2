package com.welrinia.convertidordenumerosaletras;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

/**
 * Must be created on the UI thread's looper, since it touches dialogs. What 0 dismisses the dialog
 * and what 1 replaces the message text.
 */
class DlgHandler extends Handler 
{
Dialog dialog = null;
String mensaje;

public void setDialog(Dialog cdialog)
{
	dialog = cdialog;
}
public void setMsg(String msg)
{
	mensaje=msg;
}

/**
 * mensaje is read later by handleMessage, so a newer doMsg before delivery overwrites the pending
 * text.
 */
public void doMsg(String msg)
{
   setMsg(msg);
   sendEmptyMessage(1);
}


@Override
public void handleMessage(Message msg) 
{
	switch (msg.what) {
	case 0:
		if (dialog != null)
			dialog.dismiss();
		break;
	case 1:
		// Only AlertDialog supports setMessage; other dialogs ignore what 1.
		if (dialog instanceof AlertDialog)
		 ((AlertDialog)dialog).setMessage(mensaje);

		break;
	}
}
}
