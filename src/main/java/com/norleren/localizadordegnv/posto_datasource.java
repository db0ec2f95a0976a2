/*
 * Wraps the SQLite table lista_de_postos for station records. The constructor has the helper
 * prepare and open the database file, then closes it. open() fetches the handle that every later
 * insert, query, update and drop uses, and close() releases it. Rows are added with createPosto or
 * novoPosto_nome, read back through cursorToPosto, and changed one column at a time by the edit
 * methods, which match rows on _id.
 */
package com.norleren.localizadordegnv;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class posto_datasource {

	// Database fields
	  private SQLiteDatabase database;
	  private posto_DbHelper dbHelper;
	  public boolean flag_novo;
	  /**
	   * Array order is the index order cursorToPosto reads: index 0 is _id and 7 is longitude, so
	   * reordering this array shifts every field read back.
	   */
	  private String[] allColumns = { "_id", "nome", "bandeira", "endereco", "cidade",
			  "estado", "latitude", "longitude" };
	  
	
 
	  
		public posto_datasource(Context context) {
			dbHelper = new posto_DbHelper(context);
			
			
			try	{
				// An IOException while preparing the file becomes an Error, which callers catching
				// Exception do not catch.
				dbHelper.createDataBase();
				}	catch (IOException ioe)	{
				
				throw new Error("Unable to create database");
				}
			 
				try	{
				
				dbHelper.openDataBase();
				
				}	catch(SQLException sqle)	{
				
				throw sqle;
				
				}
			
			

			// The helper is closed once the file has been opened successfully; open() later gets a
			// fresh handle through getReadableDatabase.
			dbHelper.close();
		}

		

	  
	  /**
	   * Must run before any insert, query, update or drop, since database stays null until this is
	   * called.
	   */
	  public void open() throws SQLException {
		    database = dbHelper.getReadableDatabase();
		  }
		  
		  
		  public void close() {
			  dbHelper.close();
			  }
	  
	  /**
	   * telefone is stored, but allColumns has no phone column, so the station read back does not
	   * carry it.
	   */
	  public posto_cadastro createPosto (String nome, String bandeira, String endereco, String cidade, String estado,String telefone, String latitude, String longitude) {
	    ContentValues values = new ContentValues();
	    values.put("nome", nome);
	    values.put("bandeira", bandeira);
	    values.put("endereco", endereco);
	    values.put("cidade", cidade);
	    values.put("estado", estado);
	    values.put("telefone", telefone);
	    values.put("latitude", latitude);
	    values.put("longitude", longitude);
	    
	    // insert returns the new row's _id, or -1 if no row was added; the query then reads back
	    // just that row, so the returned object holds the stored values and the assigned id.
	    long insertId = database.insert("lista_de_postos", null,
	        values);
	    Cursor cursor = database.query("lista_de_postos",
	        allColumns, "_id = " + insertId, null,
	        null, null, null);
	    cursor.moveToFirst();
	    posto_cadastro newPosto = cursorToPosto(cursor);
	    cursor.close();
	    return newPosto;
	    
	  }
	  
	  public List<posto_cadastro> getAll() {
		  
		    List<posto_cadastro> Lista_Postos = new ArrayList<posto_cadastro>();
		 
		    Cursor cursor = database.query("lista_de_postos",
		        allColumns, null, null,
		        null, null, null);
		 
		    // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
		    // skipped and an empty list is returned.
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	posto_cadastro posto = cursorToPosto(cursor);
		    	Lista_Postos.add(posto);
		      cursor.moveToNext();
		    }
		    // make sure to close the cursor
		    cursor.close();
		    return Lista_Postos;
		  }
	  
	  private posto_cadastro cursorToPosto(Cursor cursor) {
		    // Starts from an all-null object and fills each field by position from the current
		    // row, so the cursor must already point at a row.
		    posto_cadastro posto = new posto_cadastro(null, null, null ,null, null, null, null, null);
		    posto.setId(cursor.getLong(0));
		    posto.setNome(cursor.getString(1));
		    posto.setBandeira(cursor.getString(2));
		    posto.setEndereco(cursor.getString(3));
		    posto.setCidade(cursor.getString(4));
		    posto.setEstado(cursor.getString(5));
		    posto.setLatitude(cursor.getString(6));
		    posto.setLongitude(cursor.getString(7));
		    return posto;
		  }

/**
 * Inserts a row with the given name and fills every other column with its own column name as text,
 * except latitude and longitude, which get 0 so that the proximity queries can still read them.
 */
public void novoPosto_nome (String nome ) {
	    ContentValues values = new ContentValues();
	    values.put("nome", nome);
	    values.put("bandeira", "bandeira");
	    values.put("endereco", "endereco");
	    values.put("cidade", "cidade");
	    values.put("estado", "estado");
	    values.put("telefone", "telefone");
	    values.put("latitude", "0");
	    values.put("longitude", "0");
	    // The id returned by insert is not kept or returned to the caller.
	    database.insert("lista_de_postos", null,values);

	  }
	  
	  public void editBandeira (String marcador_id, String bandeira_editada ) {
		    ContentValues values = new ContentValues();
		    values.put("bandeira", bandeira_editada);
		    // The id is bound as a parameter: editBandeira("5", "X") sets bandeira to X only on
		    // the row whose _id is 5, and an id that matches no row changes nothing.
		    database.update("lista_de_postos", values, "_id = ?", new String[] { String.valueOf(marcador_id) });

		  }
	  
	  public void editEndereco (String marcador_id, String endereco_editado ) {
		    ContentValues values = new ContentValues();
		    values.put("endereco", endereco_editado);
		    database.update("lista_de_postos", values, "_id = ?", new String[] { String.valueOf(marcador_id) });

		  }

	  public void editCidade (String marcador_id, String cidade_editada) {
		    ContentValues values = new ContentValues();
		    values.put("cidade", cidade_editada);
		    database.update("lista_de_postos", values, "_id = ?", new String[] { String.valueOf(marcador_id) });

		  }

	  public void editEstado (String marcador_id, String estado_editado) {
		    ContentValues values = new ContentValues();
		    values.put("estado", estado_editado);
		    database.update("lista_de_postos", values, "_id = ?", new String[] { String.valueOf(marcador_id) });

		  }
	  
	  public void editLatitude (String marcador_id, String latitude_editada) {
		    ContentValues values = new ContentValues();
		    // The value is stored exactly as passed, so keeping its format consistent with other
		    // rows is up to the caller.
		    values.put("latitude", latitude_editada);
		    database.update("lista_de_postos", values, "_id = ?", new String[] { String.valueOf(marcador_id) });

		  }
	  
	  public void editLongitude (String marcador_id, String longitude_editada) {
		    ContentValues values = new ContentValues();
		    values.put("longitude", longitude_editada);
		    database.update("lista_de_postos", values, "_id = ?", new String[] { String.valueOf(marcador_id) });

		  }  
		  	  
	
	  public void drop() {
		  // Removes the table and all its rows, then passes the open handle to the helper's
		  // onCreate; this needs open() to have run first.
		  database.execSQL("DROP TABLE IF EXISTS lista_de_postos");
		  dbHelper.onCreate(database);
		  
		  }
}
