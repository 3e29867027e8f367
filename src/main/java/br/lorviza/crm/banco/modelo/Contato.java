/*
 * Mutable bean for one contact row: id, name, email, address and birth date, each behind a plain
 * getter and setter that stores whatever it is given.
 */
package br.lorviza.crm.banco.modelo;

import java.util.Date;

// Tabela contatos
public class Contato {
	private Long id;
	private String nome;
	private String email;
	private String endereco;
	/**
	 * May stay null; the contact tests store a contact without a date and read null back.
	 */
	private Date dataNascimento;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public Date getDataNascimento() {
		return dataNascimento;
	}

	public void setDataNascimento(Date dataNascimento) {
		this.dataNascimento = dataNascimento;
	}
}
