/*
 * Answers nearest-station queries for MainActivity from the stations in a local database, ranking
 * them by great-circle distance from a given location. The constructor opens the datasource, and
 * conecta and desconecta reopen and close it around the activity's start and stop. Each query
 * reads every row with getAll and measures it with distancia. It then either keeps the smallest
 * distance or sorts all of them.
 */
package com.norleren.localizadordegnv;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.w3c.dom.NodeList;

public class listaGNV extends FragmentActivity {

	public NodeList nodeList=null;
	/**
	 * Read by MainActivity before it builds the map: while true, a good fix is stored but no map
	 * or selection dialog appears.
	 */
	public boolean flag_import=false;
	 private Context mContext;
	 public ProgressBar progressBar;
	 public cFragmentImportacao progressDialog;
	 public int progressBarStatus;
	 private static final String PREFS_NAME = "Arquivo_Configuracoes";
	 private Handler mainHandler;
	 
	 public static SharedPreferences settings;
	 private posto_datasource datasource;

	 public listaGNV(Context cont,Activity act, Handler hand) {
		mContext = cont;
		mainHandler=hand;
		datasource = new posto_datasource(mContext);
		datasource.open();
		progressBarStatus = 0;
	  }
	 
	
	 public List<posto_cadastro> busca_grupo_postos(Location mLocalAtual, int quantidade){
		return getGrupoPostosProximo(mLocalAtual,quantidade);
  		}
	 
	 
	 public posto_cadastro busca_posto_mais_proximo(Location mLocalAtual){
		 return getPostoMaisProximo(mLocalAtual);
	 }
	 
	 /**
	  * A linear scan that keeps the smallest distance. The comparison is strict, so on a tie the
	  * station earlier in the table wins. An empty table makes lista.get(0) throw
	  * IndexOutOfBoundsException.
	  */
	 private posto_cadastro getPostoMaisProximo(Location mLocalAtual)
	{
		posto_cadastro posto1;
		posto_cadastro posto_auxiliar;
		List<posto_cadastro> lista = datasource.getAll();
		int i;
		int index_dist;
		double dist;
		double dist1;
		int tamanho_array = lista.size();
		posto1=lista.get(0);
		dist = distancia(mLocalAtual.getLatitude(), mLocalAtual.getLongitude(),Double.valueOf(posto1.getLatitude()), Double.valueOf(posto1.getLongitude()));
		index_dist=0;
		for(i=1;i<tamanho_array;i++){
			posto_auxiliar=lista.get(i);
			dist1 = distancia(mLocalAtual.getLatitude(), mLocalAtual.getLongitude(),Double.valueOf(posto_auxiliar.getLatitude()), Double.valueOf(posto_auxiliar.getLongitude()));
			if(dist1<dist){
				dist=dist1;
				index_dist=i;
			}
		}
		posto1=lista.get(index_dist);
		return posto1;
	 }
	 
	 private List<posto_cadastro> getGrupoPostosProximo(Location mLocalAtual,int quantidade){
		// Pairs a distance with the row's index in lista_completa, so sorting moves only these
		// small records and the stations are looked up afterwards.
		class item_index_postos {
	    	  private double distancia;
	    	  private int posicao;
	    	  
	    	  public item_index_postos(double dist, int i){
	    		  posicao = i;
	    		  distancia = dist;
	    		  
	    	  }
	    	  
	    	  public int getposicao() {
	    		    return posicao;
	    		  }

	    	}
		item_index_postos index_posto;
		List<posto_cadastro> grupo_postos = new ArrayList<posto_cadastro>();
		List<item_index_postos> lista_distancias = new ArrayList<item_index_postos>();
		posto_cadastro posto_auxiliar;
		List<posto_cadastro> lista_completa = datasource.getAll();
		int i;
		double dist;
		int tamanho_array = lista_completa.size();
		
		for(i=0;i<tamanho_array;i++){
			posto_auxiliar=lista_completa.get(i);
			dist = distancia(mLocalAtual.getLatitude(), mLocalAtual.getLongitude(),Double.valueOf(posto_auxiliar.getLatitude()), Double.valueOf(posto_auxiliar.getLongitude()));
			index_posto = new item_index_postos(dist,i);
			lista_distancias.add(index_posto);
		}
		// Orders by ascending distance, turning the difference into -1, 0 or 1; Collections.sort
		// is stable, so equal distances keep table order.
		Collections.sort(lista_distancias,new Comparator<item_index_postos>(){
		    @Override
		    public int compare(item_index_postos p1, item_index_postos p2){
		    	double Dresult = p1.distancia - p2.distancia;
		        return  Dresult > 0 ? 1 : (Dresult < 0 ? -1 : 0);
		    }
		});
		// Yields quantidade stations, nearest first. The table must hold at least that many rows,
		// or lista_distancias.get throws IndexOutOfBoundsException.
		for(i=0;i<quantidade;i++){
			
			index_posto = lista_distancias.get(i);
			posto_auxiliar=lista_completa.get(index_posto.getposicao());
			grupo_postos.add(posto_auxiliar);
		}

		
		return grupo_postos;
	 }
	 
	 // Great-circle distance in km
	 private double distancia(double lat1, double lon1, double lat2, double lon2) {
	        final double R = 6371; // Radius of the earth in km

	        // a is the haversine term sin²(Δlat/2) + cos lat1·cos lat2·sin²(Δlon/2), written with
	        // (1 − cos x)/2 in place of sin²(x/2); inputs are in degrees. Example: two points one
	        // degree of latitude apart on one meridian give a = sin²(0.5°), so the result is 2 ×
	        // 6371 × 0.008727 ≈ 111.2 km.
	        double a = 0.5 - Math.cos((lat2 - lat1) * Math.PI / 180) / 2 +
	                   Math.cos(Math.PI * lat1 / 180) * Math.cos(Math.PI * lat2 / 180) *
	                   (1 - Math.cos((lon2 - lon1) * Math.PI / 180)) / 2;

	        return 2 * R * Math.asin(Math.sqrt(a));
	    }
	 
	 public void desconecta(){
		 datasource.close();
	 }
	 
	 public void conecta(){
		 datasource.open();
	 }
	 
}
