/*
 * Each test drives the real MainActivity under Robolectric. Helpers fill the station table in a
 * shuffled order, deliver GPS fixes with rising timestamps and drain the main looper so that
 * posted work runs. The tests then tap dialog items, menu entries or marker views. Tests that
 * don't call controle.setup() directly start with abre(), which creates the activity before
 * rewriting the table.
 */
package com.norleren.localizadordegnv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 1 to 9 through MainActivity: fixes come through the LocationManager's GPS provider, choices
 * by tapping the dialogs, and markers are read from the map fragment's view.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	// The user stands here; station k lies k * 0.01 degrees of latitude (about 1.1 km) north.
	private static final double LAT = -23.0, LNG = -46.0;
	/**
	 * Stations 1 to 12 are inserted out of order, so markers coming out as P1, P2 and on can only
	 * result from sorting by distance.
	 */
	private static final int[] ORDEM_GRAVADA = { 7, 3, 11, 1, 9, 5, 12, 2, 10, 4, 8, 6 };

	private ActivityController<MainActivity> controle = Robolectric.buildActivity(MainActivity.class);
	private MainActivity activity = controle.get();
	private ShadowLocationManager gps = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
	/**
	 * fixa adds 10 s before each fix (1010000, 1020000 and so on), so every fix carries a later
	 * time than the one before.
	 */
	private long hora = 1000000;

	private void abre() {
		// Runs create, start and resume first, so the database the activity prepares exists before
		// drop empties it and the 12 test rows go in.
		controle.setup();
		posto_datasource dados = new posto_datasource(activity);
		dados.open();
		dados.drop();
		for (int k : ORDEM_GRAVADA) {
			// Station k sits at latitude LAT + k*0.01, so k=3 gives about -22.97, on the user's
			// longitude.
			dados.createPosto("P" + k, "b", "Rua " + k, "c", "e", "t", String.valueOf(LAT + k * 0.01), String.valueOf(LNG));
		}
		dados.close();
	}

	private void fixa(float precisao) {
		Location local = new Location(LocationManager.GPS_PROVIDER);
		local.setLatitude(LAT);
		local.setLongitude(LNG);
		local.setAccuracy(precisao);
		hora += 10000;
		local.setTime(hora);
		local.setElapsedRealtimeNanos(hora * 1000000);
		gps.simulateLocation(local);
		ocioso();
	}

	private void ocioso() {
		// Runs everything queued on the main looper, so the toasts, dialogs and callbacks a fix
		// triggers have all happened before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AlertDialog selecao() {
		DialogFragment dialogo = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogSelecaoFragment");
		// Returns null both when no selection fragment exists and when its dialog has been
		// dismissed, so assertNull means "not asking".
		return dialogo == null || !dialogo.getDialog().isShowing() ? null : (AlertDialog) dialogo.getDialog();
	}

	private void escolhe(int opcao) {
		shadowOf(selecao()).clickOnItem(opcao);
		ocioso();
	}

	private List<View> marcadores() {
		// Support v4 r7 wraps each fragment's view in a NoSaveStateFrameLayout.
		ViewGroup mapa = (ViewGroup) ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.mapa).getView()).getChildAt(0);
		List<View> lista = new ArrayList<View>();
		for (int i = 0; i < mapa.getChildCount(); i++) {
			lista.add(mapa.getChildAt(i));
		}
		return lista;
	}

	private void confereMarcadores(String prefixo, int quantidade) {
		List<View> lista = marcadores();
		assertEquals(quantidade, lista.size());
		for (int k = 1; k <= quantidade; k++) {
			// View k-1 must be station Pk with the given title prefix, e.g. "Posto mais
			// próximo-P2" for k=2. The latitude is compared within 1e-9 because k*0.01 is not
			// exact in binary.
			assertEquals(prefixo + "P" + k, lista.get(k - 1).getContentDescription());
			assertEquals(LAT + k * 0.01, ((Marker) lista.get(k - 1).getTag()).getPosition().latitude, 1e-9);
		}
	}

	private void menu(int item) {
		shadowOf(activity).clickMenuItem(item);
		ocioso();
	}

	@Test
	public void inicioPreparaAnuncioMapaBancoEGps() {
		controle.setup();
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof cMainFragment);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mapa) instanceof SupportMapFragment);
		assertTrue(activity.getDatabasePath("lista_postos.db").exists());
		assertTrue(ShadowToast.showedToast("GPS Conectado"));
		assertEquals(5000, gps.getLegacyLocationRequests(LocationManager.GPS_PROVIDER).get(1).getIntervalMillis());
	}

	@Test
	public void fixImprecisoEsperaEPrecisoAbreSelecao() {
		abre();
		fixa(45f);
		// The 45 m fix only brings a wait toast and no dialog, while the 10 m fix below is
		// accepted.
		assertEquals("Precisão insuficiente, aguarde... 45.0 m", ShadowToast.getTextOfLatestToast());
		assertNull(selecao());
		fixa(10f);
		assertEquals("Updated Location: -23.0,-46.0", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new CharSequence[] { "Posto mais próximo", "5 postos mais próximos", "10 postos mais próximos" },
				shadowOf(selecao()).getItems());
		assertTrue(gps.getLegacyLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
		selecao().dismiss();
		MainActivity.mlistaGNV.flag_import = true;
		menu(R.id.action_nova_busca);
		fixa(10f);
		assertNull(selecao());
	}

	@Test
	public void postoMaisProximoGanhaUmMarcador() {
		abre();
		fixa(10f);
		escolhe(0);
		confereMarcadores("", 1);
		assertNull(selecao());
	}

	@Test
	public void gruposDe5EDe10MarcamOsMaisProximosEmOrdem() {
		abre();
		fixa(10f);
		escolhe(1);
		confereMarcadores("", 5);
		menu(R.id.action_nova_busca);
		fixa(10f);
		escolhe(2);
		// After the second search, titles are expected to carry the "Posto mais próximo-" prefix
		// that the first search's titles lacked.
		confereMarcadores("Posto mais próximo-", 10);
	}

	@Test
	public void toqueNoMarcadorOfereceNavegacao() {
		abre();
		fixa(10f);
		escolhe(0);
		marcadores().get(0).performClick();
		ocioso();
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("DESEJA NAVEVAR PARA ESSE POSTO?", shadowOf(dialogo).getMessage());
		dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ocioso();
		assertFalse(dialogo.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		marcadores().get(0).performClick();
		ocioso();
		// The confirmation is answered only after recreate, so the test checks that the dialog
		// survives recreation and that the new activity, controle.get(), starts the intent.
		controle.recreate();
		ocioso();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ocioso();
		Intent navegacao = shadowOf(controle.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, navegacao.getAction());
		// The expected string is built from the same double sum, so it matches whatever digits
		// Java prints for LAT + 0.01.
		assertEquals("google.navigation:q=" + (LAT + 0.01) + "," + LNG, navegacao.getDataString());
	}

	@Test
	public void sobreSoFechaPeloProprioBotao() {
		controle.setup();
		menu(R.id.action_about);
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("about") instanceof cDialog_About);
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		dialogo.onBackPressed();
		assertTrue(dialogo.isShowing());
		dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ocioso();
		assertFalse(dialogo.isShowing());
	}

	@Test
	public void novaBuscaLimpaMarcadoresEPerguntaDeNovo() {
		abre();
		fixa(10f);
		escolhe(0);
		menu(R.id.action_nova_busca);
		assertNull(selecao());
		fixa(10f);
		assertTrue(marcadores().isEmpty());
		assertNotNull(selecao());
	}

	@Test
	public void sairEVoltarReconectaEReabreOBanco() {
		abre();
		controle.pause().stop();
		// After stop, no GPS requests remain, and a search throws IllegalStateException because
		// the data source is closed.
		assertTrue(gps.getLegacyLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
		try {
			MainActivity.mlistaGNV.busca_posto_mais_proximo(new Location(LocationManager.GPS_PROVIDER));
			// fail sits inside the try, so it runs only if no exception came. Its AssertionError
			// is not an IllegalStateException, so the catch does not swallow it.
			fail("database still open");
		} catch (IllegalStateException fechado) {
		}
		controle.start().resume();
		fixa(10f);
		escolhe(1);
		confereMarcadores("", 5);
	}

	@Test
	public void servicoDeLocalizacaoComProblema() {
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		controle.setup();
		assertEquals("Serviço de localização indisponível (erro 3)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(ShadowToast.showedToast("GPS Conectado"));
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		menu(R.id.action_nova_busca);
		assertTrue(ShadowToast.showedToast("GPS Conectado"));
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		ocioso();
		assertEquals("Disconnected. Please re-connect.", ShadowToast.getTextOfLatestToast());
	}
}
