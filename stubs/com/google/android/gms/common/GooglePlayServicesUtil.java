// Stand-in for Play services' GooglePlayServicesUtil: the error dialog names the error code.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setMessage("Serviço de localização indisponível (erro " + errorCode + ")")
				.setPositiveButton("OK", null)
				.create();
	}
}
