package com.norleren.localizadordegnv;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Creates and versions the SQLite file that holds the station table.
 */
public class CopyOfposto_DbHelper extends SQLiteOpenHelper {

  public static final String TABLE_NAME = "lista_de_postos";
  public static final String COLUMN_ID = "_id";
  public static final String COLUMN_NOME = "nome";
  public static final String COLUMN_BANDEIRA = "bandeira";
  public static final String COLUMN_ENDERECO = "endereco";
  public static final String COLUMN_CIDADE = "cidade";
  public static final String COLUMN_ESTADO= "estado";
  public static final String COLUMN_TELEFONE = "telefone";
  /**
   * Coordinates are stored as text. Readers parse them with Double.valueOf, so each value must be
   * a numeric string in degrees.
   */
  public static final String COLUMN_LATITUDE = "latitude";
  public static final String COLUMN_LONGITUDE = "longitude";
  private static final String DATABASE_NAME = "lista_postos.db";
  private static final int DATABASE_VERSION = 1;
	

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

  public CopyOfposto_DbHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase database) {
    database.execSQL(DATABASE_CREATE);
    
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Log.w(CopyOfposto_DbHelper.class.getName(),
        "Upgrading database from version " + oldVersion + " to "
            + newVersion + ", which will destroy all old data");
    // Any increase of DATABASE_VERSION lands here and drops the table. Every stored station is
    // lost, and the table comes back empty.
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    onCreate(db);
  }

}
