/*
 * Plain holder for one station row. The constructor takes every column except the key, which setId
 * fills in once the row's _id is known. Each other kept field has a getter and a setter that read
 * or replace it as is.
 */
package com.norleren.localizadordegnv;

/**
 * One station of the "lista_de_postos" table. Coordinates are kept as the text stored in the
 * table.
 */
public class posto_cadastro {

	/**
	 * Stays 0 until setId is called, since the constructor never sets it.
	 */
	private long id;
	private String nome;
	private String bandeira;
	private String endereco;
	private String cidade;
	private String estado;
	private String telefone;
	/**
	 * Kept exactly as given, so "-22.9" stays a string. A non-numeric value surfaces only where
	 * some caller parses it.
	 */
	private String latitude;
	private String longitude;

	/**
	 * All eight arguments are strings in the table's column order, and none is checked for null.
	 */
	public posto_cadastro(String nome, String bandeira, String endereco, String cidade, String estado, String telefone, String latitude, String longitude) {
		this.nome = nome;
		this.bandeira = bandeira;
		this.endereco = endereco;
		this.cidade = cidade;
		this.estado = estado;
		this.telefone = telefone;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getBandeira() {
		return bandeira;
	}

	public void setBandeira(String bandeira) {
		this.bandeira = bandeira;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
