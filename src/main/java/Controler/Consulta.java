package Controler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import jdbc.Conexion;

/** Consultas de un solo numero. */
final class Consulta {

    private Consulta() {
    }

    /** Primera columna de la primera fila (0 si no hay filas o falla la consulta). */
    static double numero(String sql, String... parametros) {
        double valor = 0;
        try (Connection con = Conexion.conectar();
             PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < parametros.length; i++) {
                ps.setString(i + 1, parametros[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    valor = rs.getDouble(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valor;
    }
}
