package jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Conexion a PostgreSQL. La unica configuracion es la URL JDBC (con usuario y
 * clave), tomada de la propiedad del sistema o variable de entorno REPUESTOS_DB;
 * por defecto, la base "repuestos" de esta maquina.
 */
public class Conexion {

    public static final String URL_DEFECTO = "jdbc:postgresql://localhost:5432/repuestos?user=repuestos&password=repuestos";

    public static String url() {
        String url = System.getProperty("REPUESTOS_DB", System.getenv("REPUESTOS_DB"));
        return url == null || url.isBlank() ? URL_DEFECTO : url;
    }

    public static Connection conectar() throws SQLException {
        return DriverManager.getConnection(url());
    }
}
