/*
 * Defines the station table and supplies the SQLite database that holds it, either by copying a
 * prebuilt file from the assets or by creating an empty table. createDataBase copies only when no
 * file exists yet. It must therefore run before the first getReadableDatabase call for the shipped
 * data to be used; otherwise onCreate makes an empty table and later copies are skipped.
 */
package com.norleren.localizadordegnv;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class posto_DbHelper extends SQLiteOpenHelper {

  public static final String TABLE_NAME = "lista_de_postos";
  public static final String COLUMN_ID = "_id";
  public static final String COLUMN_NOME = "nome";
  public static final String COLUMN_BANDEIRA = "bandeira";
  public static final String COLUMN_ENDERECO = "endereco";
  public static final String COLUMN_CIDADE = "cidade";
  public static final String COLUMN_ESTADO= "estado";
  public static final String COLUMN_TELEFONE = "telefone";
  /**
   * Coordinates are kept as text; listaGNV parses them with Double.valueOf.
   */
  public static final String COLUMN_LATITUDE = "latitude";
  public static final String COLUMN_LONGITUDE = "longitude";
  private static final String DATABASE_NAME = "lista_postos.db";
  /**
   * Raising this makes onUpgrade drop the table, losing every row, copied or edited.
   */
  private static final int DATABASE_VERSION = 1;
  private final Context mContext;
	

  // Database creation sql statement
	  private static final String DATABASE_CREATE = "create table "
	      + TABLE_NAME + "("
	      + COLUMN_ID + " integer primary key autoincrement, "
	      + COLUMN_NOME + " text not null, " 
	      + COLUMN_BANDEIRA + " text not null, "
	      + COLUMN_ENDERECO + " text not null, "
	      + COLUMN_CIDADE + " text not null, "
	      + COLUMN_ESTADO+ " text not null, "
	      + COLUMN_TELEFONE + " text not null, " 
	      + COLUMN_LATITUDE + " text not null, "
	      + COLUMN_LONGITUDE + " text not null);";

  public posto_DbHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    mContext = context;
  }

  /**
   * Copies the shipped station list from the assets into place on the first run. A file that is
   * already there is kept, with its edits.
   */
  public void createDataBase() throws IOException {
    File destino = mContext.getDatabasePath(DATABASE_NAME);
    if (destino.exists()) {
      return;
    }
    // The databases directory may not exist on a fresh install, and FileOutputStream fails without
    // its parent directory.
    destino.getParentFile().mkdirs();
    InputStream entrada = mContext.getAssets().open(DATABASE_NAME);
    OutputStream saida = new FileOutputStream(destino);
    byte[] buffer = new byte[4096];
    int lidos;
    // read returns the number of bytes filled, or -1 at end of stream, so each pass writes only
    // that many bytes of the 4096-byte buffer.
    while ((lidos = entrada.read(buffer)) > 0) {
      saida.write(buffer, 0, lidos);
    }
    saida.close();
    entrada.close();
  }

  public void openDataBase() throws SQLException {
    // Opens the file, or creates it through onCreate if none exists, and the helper keeps the
    // opened database for later calls.
    getReadableDatabase();
  }

  @Override
  public void onCreate(SQLiteDatabase database) {
    database.execSQL(DATABASE_CREATE);
    
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Log.w(posto_DbHelper.class.getName(),
        "Upgrading database from version " + oldVersion + " to "
            + newVersion + ", which will destroy all old data");
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    onCreate(db);
  }

}
