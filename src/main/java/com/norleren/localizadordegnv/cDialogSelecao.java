/*
 * Shows a three-item list dialog. A tap puts the item's index under "selecao" in a new Bundle and
 * hands it, together with this fragment, to the activity captured in onAttach. onAttach must have
 * run before any tap, because the click handler calls mListener.
 */
package com.norleren.localizadordegnv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Asks which stations to show. The activity it attaches to receives the choice as "selecao": 0 is
 * the nearest station, 1 the 5 nearest, 2 the 10 nearest.
 */
public class cDialogSelecao extends DialogFragment {

	public interface NoticeDialogListener {
		public void onDialogSelecaoClick(DialogFragment dialog, Bundle bn);
	}

	private NoticeDialogListener mListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException when the host activity does not implement
		// NoticeDialogListener.
		mListener = (NoticeDialogListener) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String[] opcoes = { "Posto mais próximo", "5 postos mais próximos", "10 postos mais próximos" };
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Mostrar no mapa")
			.setItems(opcoes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Bundle bn = new Bundle();
					bn.putInt("selecao", which);
					mListener.onDialogSelecaoClick(cDialogSelecao.this, bn);
				}
			});
		return builder.create();
	}
}
