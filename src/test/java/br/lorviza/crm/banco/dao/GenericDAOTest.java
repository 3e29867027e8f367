/*
 * Integration test for GenericDAO.main: it inserts two employees through a DAO set up like the one
 * main builds, captures standard output while main runs, and expects Adalberto's line as id, name
 * and title separated by spaces while Bruno never appears. The marker in each name keeps these
 * rows apart, and the after-each hook removes them through ContatosDAOTest.apaga on
 * nome_funcionario.
 */
package br.lorviza.crm.banco.dao;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.lorviza.crm.banco.modelo.Funcionario;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GenericDAOTest {
	private final String marca = "Teste" + System.nanoTime();

	@AfterEach
	void apagaIncluidos() throws Exception {
		ContatosDAOTest.apaga("funcionarios", "nome_funcionario", marca);
	}

	private Funcionario funcionario(String nome, String cargo) {
		Funcionario funcionario = new Funcionario();
		funcionario.setNome(nome + " " + marca);
		funcionario.setCargo(cargo);
		return funcionario;
	}

	@Test
	void mainImprimeOsFuncionariosComAdaNoNome() throws Exception {
		// O mesmo DAO que main monta
		HashMap<String, String> campos = new HashMap<String, String>();
		// Keys are bean property names and values are column names, so nome maps to
		// nome_funcionario.
		campos.put("id", "id");
		campos.put("nome", "nome_funcionario");
		campos.put("cargo", "cargo");
		GenericDAO<Funcionario> dao = new GenericDAO<Funcionario>(new Funcionario(), "funcionarios",
				"nome_funcionario", campos, "id");
		dao.incluir(funcionario("Adalberto", "Gerente"));
		dao.incluir(funcionario("Bruno", "Vendedor"));
		Long id = dao.lista("Adalberto " + marca).get(0).getId();

		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		PrintStream original = System.out;
		System.setOut(new PrintStream(saida, true));
		try {
			GenericDAO.main(new String[0]);
		} finally {
			// Restored in finally so later output reaches the real console even if main throws.
			System.setOut(original);
		}

		String impresso = saida.toString();
		assertTrue(impresso.contains(id + " Adalberto " + marca + " Gerente" + System.lineSeparator()), impresso);
		assertFalse(impresso.contains("Bruno " + marca), impresso);
	}
}
