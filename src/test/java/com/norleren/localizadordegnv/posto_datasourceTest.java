/*
 * Each test opens a posto_datasource on the application context and checks the table through it.
 * One test covers inserts and edits keyed by id strings, one the shipped file's survival after an
 * edit, and one an upgrade that empties the table. The first also runs listaGNV's nearest search
 * over the edited rows.
 */
package com.norleren.localizadordegnv;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 10 and 11: posto_datasource and posto_DbHelper as listaGNV creates them.
 */
@RunWith(RobolectricTestRunner.class)
public class posto_datasourceTest {

	private final Context contexto = RuntimeEnvironment.getApplication();

	private posto_datasource abre() {
		posto_datasource dados = new posto_datasource(contexto);
		dados.open();
		return dados;
	}

	@Test
	public void gravaEditaListaEReconstroiPostos() {
		posto_datasource dados = abre();
		// Clears any rows already present, so the list holds only what this test adds.
		dados.drop();
		posto_cadastro posto = dados.createPosto("Nome", "Band", "End", "Cid", "UF", "Tel", "-22.9", "-43.2");
		dados.novoPosto_nome("Só nome");
		String id = String.valueOf(posto.getId());
		dados.editBandeira(id, "B2");
		dados.editEndereco(id, "E2");
		dados.editCidade(id, "C2");
		dados.editEstado(id, "U2");
		dados.editLatitude(id, "-1.5");
		dados.editLongitude(id, "-2.5");
		// Id 999 matches no row. The two-row check below expects this edit to change nothing and
		// to throw nothing.
		dados.editBandeira("999", "nenhum");
		List<posto_cadastro> todos = dados.getAll();
		assertEquals(2, todos.size());
		posto_cadastro editado = todos.get(0);
		assertEquals(posto.getId(), editado.getId());
		assertArrayEquals(new String[] { "Nome", "B2", "E2", "C2", "U2", "-1.5", "-2.5" }, campos(editado));
		// A row made by novoPosto_nome gets each other column filled with its column name, and "0"
		// for both coordinates.
		assertArrayEquals(new String[] { "Só nome", "bandeira", "endereco", "cidade", "estado", "0", "0" }, campos(todos.get(1)));
		assertNotEquals(posto.getId(), todos.get(1).getId());
		Location perto = new Location(LocationManager.GPS_PROVIDER);
		perto.setLatitude(-1.5);
		perto.setLongitude(-2.5);
		// The user stands exactly on the edited coordinates, so "Nome", at distance 0, must beat
		// "Só nome", at 0,0.
		assertEquals("Nome", new listaGNV(contexto, null, null).busca_posto_mais_proximo(perto).getNome());
		dados.drop();
		assertTrue(dados.getAll().isEmpty());
		dados.novoPosto_nome("De novo");
		assertEquals(1, dados.getAll().size());
	}

	private String[] campos(posto_cadastro p) {
		return new String[] { p.getNome(), p.getBandeira(), p.getEndereco(), p.getCidade(), p.getEstado(), p.getLatitude(), p.getLongitude() };
	}

	@Test
	public void primeiraExecucaoCopiaAListaEDepoisMantemOArquivo() {
		posto_datasource dados = abre();
		List<posto_cadastro> enviados = dados.getAll();
		assertFalse(enviados.isEmpty());
		dados.editCidade(String.valueOf(enviados.get(0).getId()), "Editada");
		dados.close();
		// A reopened data source still shows the edit, so the existing file was kept rather than
		// copied again.
		assertEquals("Editada", abre().getAll().get(0).getCidade());
	}

	@Test
	public void versaoMaiorRecriaATabelaVazia() {
		abre().close();
		posto_DbHelper ajudante = new posto_DbHelper(contexto);
		SQLiteDatabase banco = ajudante.getWritableDatabase();
		// Called directly from version 1 to 2, since DATABASE_VERSION is fixed at 1. The count
		// then runs on the same handle.
		ajudante.onUpgrade(banco, 1, 2);
		Cursor cursor = banco.rawQuery("select count(*) from lista_de_postos", null);
		cursor.moveToFirst();
		assertEquals(0, cursor.getInt(0));
		cursor.close();
	}
}
