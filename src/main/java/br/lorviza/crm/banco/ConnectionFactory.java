package br.lorviza.crm.banco;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens a new connection to the database crm on the local MariaDB at each call. The login is
 * created by src/main/resources/schema.sql.
 */
public class ConnectionFactory {
	private static final String URL = "jdbc:mariadb://localhost:3306/crm";
	private static final String USUARIO = "crm";
	private static final String SENHA = "crm";

	public static Connection getConnection() throws SQLException {
		return DriverManager.getConnection(URL, USUARIO, SENHA);
	}
}
