/*
 * Keeps one static connection, statement and result set shared by every caller. executeSQLQuery
 * reconnects when needed and closes the previous statement, which under JDBC also closes its
 * result set, so only the newest resultset stays usable. desconecta closes the connection and
 * forgets both.
 */
package jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** Conexion compartida para las consultas sueltas de los formularios. */
public class DB {

    public static ResultSet resultset;
    private static Connection conexion;
    private static Statement sentencia;

    public static void conecta() throws SQLException {
        if (conexion == null || conexion.isClosed()) {
            conexion = Conexion.conectar();
        }
    }

    public static void executeSQLQuery(String sql) throws SQLException {
        conecta();
        if (sentencia != null) {
            sentencia.close();
        }
        sentencia = conexion.createStatement();
        resultset = sentencia.executeQuery(sql);
    }

    public static void desconecta() {
        try {
            if (conexion != null) {
                conexion.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        conexion = null;
        sentencia = null;
    }
}
