package br.lorviza.crm.banco.dao;

import br.lorviza.crm.banco.ConnectionFactory;
import br.lorviza.crm.banco.modelo.Funcionario;
import br.lorviza.crm.util.DateUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds and runs SQL for one table by reflection. campos maps entity attribute names to column
 * names, and accessors are found as get or set plus the capitalised attribute.
 */
public class GenericDAO<T> {
	// contato
	private T entidade;

	public T getEntidade() {
		return entidade;
	}

	public void setEntidade(T entidade) {
		this.entidade = entidade;
	}

	// Contatos
	private String tabela = "";

	public String getTabela() {
		return tabela;
	}

	public void setTabela(String tabela) {
		this.tabela = tabela;
	}

	// nome
	private String campoPesquisa = "";

	// id=id ||, nome=nome
	private Map<String, String> campos;

	private String pk;

	private String sqlSelectAll;
	private String sqlSelectByField;
	private String sqlUpdate;
	private String sqlInsert;
	private String sqlDelete;

	public String getCampoPesquisa() {
		return campoPesquisa;
	}

	public void setCampoPesquisa(String campoPesquisa) {
		this.campoPesquisa = campoPesquisa;
	}

	public Map<String, String> getCampos() {
		return campos;
	}

	/**
	 * Every mapped column, key included, becomes a "col = ?" pair in map iteration order. alterar
	 * binds in keySet order, which for a HashMap matches values order. For id and nome this gives
	 * "id = ?, nome = ?".
	 */
	public String getCamposToUpdate() {
		// id=id ||, nome=nome
		String ret = "";
		for (String valor : campos.values()) {
			if (!ret.isEmpty()) {
				ret += ", ";
			}
			ret += valor + " = ?";
		}
		return ret;
	}

	/**
	 * Leaves out the column whose name equals pk, so the key is not inserted. With id, nome, email
	 * and pk id this gives "(nome, email) VALUES (?, ?)", in map order.
	 */
	public String getCamposToInsert() {
		String nomes = "";
		String sinais = "";
		for (String valor : campos.values()) {
			if (!valor.equals(this.getPk())) {
				if (!nomes.isEmpty()) {
					nomes += ", ";
				}
				if (!sinais.isEmpty()) {
					sinais += ", ";
				}
				nomes += valor;
				sinais += "?";
			}
		}
		return "(" + nomes + ") VALUES (" + sinais + ")";
	}

	public void setCampos(Map<String, String> campos) {
		this.campos = campos;
	}

	public String getPk() {
		return pk;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}

	/**
	 * Returns rows whose search column contains pesq, ignoring case. A SQL error is thrown to the
	 * caller.
	 */
	public List<T> lista(String pesq) throws NumberFormatException, NoSuchFieldException, SecurityException,
			IllegalArgumentException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, SQLException {
		Connection connection = null;
		// 1-objeto de conexao
		List<T> entidades = new ArrayList<>();
		try {
			// 2- invocar o metodo de conexao
			connection = ConnectionFactory.getConnection();
			// 3- prepare statement (ps)
			PreparedStatement ps = connection.prepareStatement(sqlSelectByField);
			// Wrapped for a contains match against upper(campoPesquisa), so "ada" becomes "%ADA%".
			// A null pesq throws here.
			pesq = "%" + pesq.toUpperCase() + "%";
			ps.setString(1, pesq);
			// 4- execute o select (executeQuery)
			ResultSet rs = ps.executeQuery();
			// 5- running true sobre o ResultSet (while)
			while (rs.next()) {
				// 6- instanciar um novo objeto ou entidade (newInstance)
				Object objeto = null;
				try {
					// Needs a no-argument constructor on the entity class.
					objeto = entidade.getClass().newInstance();
				} catch (InstantiationException e1) {
					e1.printStackTrace();
				}
				for (String atributo : campos.keySet()) {
					// nome
					String campoNoBanco = campos.get(atributo);
					String valorDaColunaNoBanco = rs.getString(campoNoBanco);
					String nomeMetodo = "set" + atributo.substring(0, 1).toUpperCase() + atributo.substring(1);
					// setNome -> Método
					// java.lang.reflect -> Método
					Method[] metodos = objeto.getClass().getDeclaredMethods();
					for (int i = 0; i < metodos.length; i++) {
						if (metodos[i].getName().equals(nomeMetodo)) {
							// Only String, Long, Integer and Date parameters are filled, and
							// setters of other types are skipped. A null column throws
							// NumberFormatException for Long or Integer.
							if (metodos[i].getParameterTypes()[0] == String.class) {
								metodos[i].invoke(objeto, valorDaColunaNoBanco);
							} else if (metodos[i].getParameterTypes()[0] == Long.class) {
								metodos[i].invoke(objeto, Long.parseLong(valorDaColunaNoBanco));
							} else if (metodos[i].getParameterTypes()[0] == Integer.class) {
								metodos[i].invoke(objeto, Integer.parseInt(valorDaColunaNoBanco));
							} else if (metodos[i].getParameterTypes()[0] == Date.class) {
								// A date that does not fit FORMATADORDATA is printed and the
								// attribute stays unset.
								try {
									metodos[i].invoke(objeto, DateUtil.FORMATADORDATA.parse(valorDaColunaNoBanco));
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
				// 8- adicionar o objeto da etapa 6 a um ArrayList (add)
				entidades.add((T) objeto);
			}
			// 9- close no ResultSet
			rs.close();
			// 10- close no PreparedStatement
			ps.close();
			// 11- close no objeto de conexao
			connection.close();
		} finally {
			// Closes the connection when an exception skipped the close above.
			try {
				if (connection != null)
					if (!connection.isClosed()) {
						connection.close();
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 12- return da lista
		return entidades;
	}

	/**
	 * Binds every mapped attribute into the SET list, then the key into the WHERE placeholder.
	 * Reflection errors are printed; a SQL error, such as a placeholder they leave unbound, is
	 * thrown.
	 */
	public void alterar(T objeto) throws SQLException {
		Connection connection = null;
		// 1-objeto de conexao
		try {
			// 2- invocar o metodo de conexao
			connection = ConnectionFactory.getConnection();

			// 3- prepare statement (ps)
			PreparedStatement ps = connection.prepareStatement(sqlUpdate);
			// update contatos set id=?, nome=?, e-mail=?, endereco=? where id=?
			int par = 1;

			// id=? nome=? e-mail=? endereco=? where id=?
			System.out.println("LINHA ....");

			for (String atributo : campos.keySet()) {
				// id, nome, e-mail, endereco

				// getNome
				String nomeMetodo = "get" + atributo.substring(0, 1).toUpperCase() + atributo.substring(1);

				Method[] metodos = objeto.getClass().getDeclaredMethods();
				// metodos é um array de Method / monta possiveis metodos

				// Loop no array de Method
				for (int i = 0; i < metodos.length; i++) {
					if (metodos[i].getName().equals(nomeMetodo)) {
						try {
							if (metodos[i].getReturnType() == String.class) {
								ps.setString(par, (String) metodos[i].invoke(objeto));
							} else if (metodos[i].getReturnType() == Long.class) {
								ps.setLong(par, (Long) metodos[i].invoke(objeto));
							} else if (metodos[i].getReturnType() == Integer.class) {
								ps.setInt(par, (Integer) metodos[i].invoke(objeto));
							} else if (metodos[i].getReturnType() == Date.class) {

								// A null date is stored as an empty string.
								if (metodos[i].invoke(objeto) == null) {
									ps.setString(par, "");
								} else
									ps.setString(par, DateUtil.FORMATADORDATA.format((Date) metodos[i].invoke(objeto)));
							}
						} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
							e.printStackTrace();
						}
						// Advances only when a getter is found, so a mapped attribute without one
						// shifts every later value one placeholder left. A getter of another type
						// still advances it and leaves its placeholder unbound.
						par++;
					}
				}
			}
			// The key comes last: with five mapped fields it goes to placeholder 6. Its getter
			// must return Long, or the cast fails.
			String nomeMetodo = "get" + getPk().substring(0, 1).toUpperCase() + getPk().substring(1);
			try {
				Method metodo = objeto.getClass().getDeclaredMethod(nomeMetodo);
				ps.setLong(par, (Long) metodo.invoke(objeto));
			} catch (NoSuchMethodException | SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
				e.printStackTrace();
			}
			ps.execute();

			ps.close();
			connection.close();

		} finally {
			try {
				if (connection != null)
					if (!connection.isClosed()) {
						connection.close();
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void incluir(T objeto) throws SQLException {
		Connection connection = null;
		// 1-objeto de conexao
		try {
			// 2- invocar o metodo de conexao
			connection = ConnectionFactory.getConnection();
			// 3- prepare statement (ps)
			PreparedStatement ps = connection.prepareStatement(sqlInsert);
			int par = 1;
			// (nome, e-mail, endereco) VALUES (?,?,?)
			System.out.println("LINHA ....");

			// getNome, getEmail, getEndereco
			for (String atributo : campos.keySet()) {
				// This compares attribute names ignoring case, while getCamposToInsert compares
				// column names. Both skip the same entry only when the key's attribute and column
				// names match.
				if (!atributo.equalsIgnoreCase(this.getPk())) {
					String nomeMetodo = "get" + atributo.substring(0, 1).toUpperCase() + atributo.substring(1);
					// Verificar todos os métodos
					Method[] metodos = objeto.getClass().getDeclaredMethods();
					for (int i = 0; i < metodos.length; i++) {
						if (metodos[i].getName().equals(nomeMetodo)) {
							try {
								if (metodos[i].getReturnType() == String.class) {
									ps.setString(par, (String) metodos[i].invoke(objeto));
								} else if (metodos[i].getReturnType() == Long.class) {
									ps.setLong(par, (Long) metodos[i].invoke(objeto));
								} else if (metodos[i].getReturnType() == Integer.class) {
									ps.setInt(par, (Integer) metodos[i].invoke(objeto));
								} else if (metodos[i].getReturnType() == Date.class) {
									if (metodos[i].invoke(objeto) == null) {
										ps.setString(par, "");
									} else
										ps.setString(par, DateUtil.FORMATADORDATA.format((Date) metodos[i].invoke(objeto)));
								}
							} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
								e.printStackTrace();
							}
							par++;
						}
					}
				}
			}
			// 3.1- fazer setters e depois execute (execute)
			ps.execute();
			// 4- close no PreparedStatement
			ps.close();
			// 5- close no objeto de conexao
			connection.close();

		} finally {
			try {
				if (connection != null)
					if (!connection.isClosed()) {
						connection.close();
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Processa a exclusão
	public void excluir(T objeto) throws SQLException {
		Connection connection = null;

		try {

			connection = ConnectionFactory.getConnection();

			PreparedStatement ps = connection.prepareStatement(sqlDelete);

			// getId
			String nomeMetodo = "get" + getPk().substring(0, 1).toUpperCase() + getPk().substring(1);
			try {
				Method metodo = objeto.getClass().getDeclaredMethod(nomeMetodo);

				// The key getter must return Long. A missing getter is printed and leaves the
				// placeholder unbound, so the delete below throws.
				ps.setLong(1, (Long) metodo.invoke(objeto));
			} catch (NoSuchMethodException | SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
				e.printStackTrace();
			}
			ps.execute();

			ps.close();

			connection.close();

		} finally {
			try {
				if (connection != null)
					if (!connection.isClosed()) {
						connection.close();
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Usar no lugar do SET
	public GenericDAO(T entidade, String tabela, String campoPesquisa, Map<String, String> campos, String pk) {
		this.entidade = entidade;
		this.tabela = tabela;
		this.campoPesquisa = campoPesquisa;
		this.campos = campos;
		this.pk = pk;
		this.iniciaSQL();
	}

	/**
	 * Must run again after any change to table, search field, field map or key, since the strings
	 * are not rebuilt on use. Names are concatenated straight into the SQL.
	 */
	public void iniciaSQL() {
		sqlSelectAll = "select * from " + getTabela();
		sqlSelectByField = "select * from " + getTabela() + "  where upper(" + getCampoPesquisa() + ") like ?";
		sqlUpdate = "update " + getTabela() + " set " + getCamposToUpdate() + " where " + getPk() + "=?";
		sqlInsert = "insert into " + getTabela() + " " + getCamposToInsert();
		sqlDelete = "delete from " + getTabela() + " where " + getPk() + "=?";
		// select * from contatos where upper(nome) like ?
	}

	public static void main(String[] args) {
		HashMap<String, String> campos = new HashMap<String, String>();
		campos.put("id", "id");
		campos.put("nome", "nome_funcionario");
		campos.put("cargo", "cargo");

		// The search field is a column name, not the attribute name, because it goes straight into
		// the SQL.
		GenericDAO<Funcionario> funcionarioDao = 
				new GenericDAO<Funcionario>(new Funcionario(), "funcionarios", 
				"nome_funcionario", campos, "id");

		try {
			List<Funcionario> lista = funcionarioDao.lista("ada");
			for (Funcionario funcionario : lista) {
				System.out.println(funcionario.getId() + " " + funcionario.getNome() + " " + funcionario.getCargo());
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public GenericDAO() {
	}

}
