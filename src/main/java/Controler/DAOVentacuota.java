package Controler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import jdbc.Conexion;

/** Cuotas de los creditos (vencuota). */
public class DAOVentacuota {

    public static int ultimoCod() {
        int codigo = 0;
        try (Connection con = Conexion.conectar();
             PreparedStatement ps = con.prepareStatement("select coalesce(max(vcta_nro), 0) from vencuota");
             ResultSet rs = ps.executeQuery()) {
            if (rs.next()) {
                codigo = rs.getInt(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return codigo;
    }
}
