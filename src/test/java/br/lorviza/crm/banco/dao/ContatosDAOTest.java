/*
 * Integration tests that run ContatosDAO against the live database from ConnectionFactory,
 * checking that lista finds contacts by part of the name in any case, that incluir leaves the key
 * to the database, that alterar and excluir touch only the row with the given id, and that a
 * too-long address raises SQLException without changing stored rows. Each test tags names with its
 * own marker and an after-each hook deletes the rows whose name contains it, so the tests need a
 * reachable database.
 */
package br.lorviza.crm.banco.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.lorviza.crm.banco.ConnectionFactory;
import br.lorviza.crm.banco.modelo.Contato;
import br.lorviza.crm.util.DateUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ContatosDAOTest {
	/**
	 * JUnit builds a new instance for each test method, so the setPk change in
	 * excluirApagaSoALinhaDoId stays on that test's own DAO.
	 */
	private final ContatosDAO dao = new ContatosDAO();
	// Marca única no nome: cada teste acha e apaga só as linhas que incluiu
	private final String marca = "Teste" + System.nanoTime();

	@AfterEach
	void apagaIncluidos() throws Exception {
		apaga("contatos", "nome", marca);
	}

	/**
	 * Table and column name are spliced into the statement text while the marker is bound, wrapped
	 * in % so like matches it anywhere in the value; GenericDAOTest reuses this for funcionarios.
	 */
	static void apaga(String tabela, String coluna, String marca) throws Exception {
		try (Connection connection = ConnectionFactory.getConnection();
				PreparedStatement ps = connection.prepareStatement("delete from " + tabela + " where " + coluna + " like ?")) {
			ps.setString(1, "%" + marca + "%");
			ps.execute();
		}
	}

	private Contato contato(String nome, String data) throws Exception {
		Contato contato = new Contato();
		contato.setNome(nome + " " + marca);
		contato.setEmail(nome.toLowerCase() + "@exemplo.com");
		contato.setEndereco("Rua " + nome + ", 10");
		if (data != null) {
			contato.setDataNascimento(DateUtil.FORMATADORDATA.parse(data));
		}
		return contato;
	}

	@Test
	void listaAchaParteDoNomeEmQualquerCaixaComTodosOsCampos() throws Exception {
		dao.incluir(contato("Ada", "10/12/1815"));

		// The lowercased marker must still find the row, so the search is expected to ignore case
		// and match part of the name; the marker plus x must match nothing.
		List<Contato> achados = dao.lista(marca.toLowerCase());
		assertEquals(1, achados.size());
		Contato achado = achados.get(0);
		assertTrue(achado.getId() > 0);
		assertEquals("Ada " + marca, achado.getNome());
		assertEquals("ada@exemplo.com", achado.getEmail());
		assertEquals("Rua Ada, 10", achado.getEndereco());
		assertEquals("10/12/1815", DateUtil.FORMATADORDATA.format(achado.getDataNascimento()));

		assertTrue(dao.lista(marca + "x").isEmpty());
	}

	@Test
	void incluirDeixaAChaveAoBancoEDataAusenteVoltaVazia() throws Exception {
		Contato novo = contato("Bia", null);
		// The -1 id is there to show incluir ignores it: inserting the same object twice must
		// yield two distinct positive ids.
		novo.setId(-1L);
		dao.incluir(novo);
		dao.incluir(novo);

		List<Contato> achados = dao.lista(marca);
		assertEquals(2, achados.size());
		assertTrue(achados.get(0).getId() > 0);
		assertNotEquals(achados.get(0).getId(), achados.get(1).getId());
		assertNull(achados.get(0).getDataNascimento());

		// Endereço maior que a coluna: o erro chega a quem chamou
		novo.setEndereco("x".repeat(256));
		assertThrows(SQLException.class, () -> dao.incluir(novo));
		// Still two rows, so the failed insert added nothing.
		assertEquals(2, dao.lista(marca).size());
	}

	@Test
	void alterarMudaSoALinhaDoId() throws Exception {
		dao.incluir(contato("Caio", "01/02/2000"));
		dao.incluir(contato("Duda", "03/04/2001"));
		// Read back from the database so the object carries the generated id that alterar uses to
		// find its row.
		Contato caio = dao.lista("Caio " + marca).get(0);

		caio.setNome("Carlos " + marca);
		caio.setEmail("carlos@exemplo.com");
		caio.setDataNascimento(DateUtil.FORMATADORDATA.parse("05/06/1999"));
		dao.alterar(caio);

		Contato alterado = dao.lista("Carlos " + marca).get(0);
		assertEquals(caio.getId(), alterado.getId());
		assertEquals("carlos@exemplo.com", alterado.getEmail());
		// The address was not changed on the object, so it keeps its old value, and Duda's row
		// must be untouched.
		assertEquals("Rua Caio, 10", alterado.getEndereco());
		assertEquals("05/06/1999", DateUtil.FORMATADORDATA.format(alterado.getDataNascimento()));
		assertEquals("duda@exemplo.com", dao.lista("Duda " + marca).get(0).getEmail());
		assertEquals(2, dao.lista(marca).size());

		caio.setEndereco("x".repeat(256));
		assertThrows(SQLException.class, () -> dao.alterar(caio));
		// The failed update leaves the stored address as it was.
		assertEquals("Rua Caio, 10", dao.lista("Carlos " + marca).get(0).getEndereco());
	}

	@Test
	void excluirApagaSoALinhaDoId() throws Exception {
		dao.incluir(contato("Eva", null));
		dao.incluir(contato("Fabio", null));

		dao.excluir(dao.lista("Eva " + marca).get(0));

		List<Contato> restantes = dao.lista(marca);
		assertEquals(1, restantes.size());
		assertEquals("Fabio " + marca, restantes.get(0).getNome());

		// Chave sem getter (getID): o parâmetro fica sem valor e o delete falha
		dao.setPk("ID");
		// iniciaSQL follows setPk so the excluir below runs with the ID key.
		dao.iniciaSQL();
		assertThrows(SQLException.class, () -> dao.excluir(restantes.get(0)));
		assertEquals(1, dao.lista(marca).size());
	}
}
