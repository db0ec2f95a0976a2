package com.norleren.localizadordegnv;

import android.support.v4.app.DialogFragment;

/**
 * Progress dialog of a station import. listaGNV keeps a field of this type.
 */
public class cFragmentImportacao extends DialogFragment {
}
