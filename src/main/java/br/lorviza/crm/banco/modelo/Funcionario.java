/*
 * Mutable bean for one employee row: id, name and job title, each behind a plain getter and setter
 * with no checks.
 */
package br.lorviza.crm.banco.modelo;

// Tabela funcionarios
public class Funcionario {
	private Long id;
	private String nome;
	private String cargo;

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

	public String getCargo() {
		return cargo;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}
}
