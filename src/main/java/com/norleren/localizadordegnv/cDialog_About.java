/*
 * Builds an alert with a fixed message and a single "Fechar" button whose handler closes the
 * fragment.
 */
package com.norleren.localizadordegnv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Tells what the app does. Its button is the only way to close it.
 */
public class cDialog_About extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Sobre")
			.setMessage("Após uma posição precisa do GPS, mostra no mapa o posto de GNV mais próximo, ou os 5 ou 10 mais próximos, e oferece a navegação até o posto escolhido.")
			.setPositiveButton("Fechar", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Calls the fragment's dismiss rather than the dialog's, so the DialogFragment
					// is removed from its manager together with its dialog.
					dismiss();
				}
			});
		return builder.create();
	}
}
