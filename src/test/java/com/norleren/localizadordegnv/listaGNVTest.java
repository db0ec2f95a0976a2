package com.norleren.localizadordegnv;

import static org.junit.Assert.*;

import android.location.Location;
import android.location.LocationManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the station search rests on: a tie keeps the earlier row, and distances under 1 km
 * still sort in order.
 */
@RunWith(RobolectricTestRunner.class)
public class listaGNVTest {

	// Station Pi lies latitudes[i] degrees north or south of the user, at (0, 0).
	private listaGNV lista(double... latitudes) {
		posto_datasource dados = new posto_datasource(RuntimeEnvironment.getApplication());
		dados.open();
		dados.drop();
		for (int i = 0; i < latitudes.length; i++) {
			dados.createPosto("P" + i, "b", "e", "c", "u", "t", String.valueOf(latitudes[i]), "0");
		}
		dados.close();
		return new listaGNV(RuntimeEnvironment.getApplication(), null, null);
	}

	private Location usuario() {
		return new Location(LocationManager.GPS_PROVIDER);
	}

	@Test
	public void empateFicaComOPostoGravadoAntes() {
		assertEquals("P1", lista(0.02, 0.01, -0.01).busca_posto_mais_proximo(usuario()).getNome());
	}

	@Test
	public void grupoOrdenaDistanciasAbaixoDeUmQuilometro() {
		List<posto_cadastro> grupo = lista(0.003, 0.001, 0.004, 0.002).busca_grupo_postos(usuario(), 3);
		assertEquals(3, grupo.size());
		assertEquals("P1", grupo.get(0).getNome());
		assertEquals("P3", grupo.get(1).getNome());
		assertEquals("P0", grupo.get(2).getNome());
	}
}
