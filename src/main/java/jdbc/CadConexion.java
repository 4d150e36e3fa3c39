/*
 * Holds one static connection shared by the steps of a multi-statement transaction. conectar must
 * run before autocommit, commit or getConn, which use the field unchecked, while rollback and
 * close accept a missing connection and only print SQL errors. close clears the field even when
 * closing failed, so the next conectar opens a new one.
 */
package jdbc;

import java.sql.Connection;
import java.sql.SQLException;

/** Conexion de la transaccion en curso (venta, rendicion). */
public class CadConexion {

    private static Connection conn;

    public static void conectar() throws SQLException {
        conn = Conexion.conectar();
    }

    public static void autocommit(boolean valor) throws SQLException {
        conn.setAutoCommit(valor);
    }

    public static Connection getConn() {
        return conn;
    }

    public static void commit() throws SQLException {
        conn.commit();
    }

    public static void rollback() {
        try {
            if (conn != null) {
                conn.rollback();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void close() {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        conn = null;
    }
}
