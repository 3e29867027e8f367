/*
 * Sets up the generic DAO for the contatos table: each attribute maps to a column of the same
 * name, searches match nome, and id is the key.
 */
package br.lorviza.crm.banco.dao;

import br.lorviza.crm.banco.modelo.Contato;

import java.util.HashMap;

public class ContatosDAO extends GenericDAO<Contato> {

	public ContatosDAO() {
		// identificando a entidade
		// identificando a tabela
		setEntidade(new Contato());
		setTabela("contatos");
		setCampoPesquisa("nome");
		setPk("id");

		HashMap<String, String> campos = new HashMap<String, String>();
		campos.put("id", "id");
		campos.put("nome", "nome");
		campos.put("email", "email");
		campos.put("endereco", "endereco");
		campos.put("dataNascimento", "dataNascimento");
		setCampos(campos);
		// Must come after the setters, because the SQL is built from the values set above.
		iniciaSQL();
	}
}
