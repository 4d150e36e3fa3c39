/*
 * Looks up one client row and maps it into a ClienteVO, either by cedula with a fixed query or
 * from a query the caller supplies. Both methods open their own connection through Conexion and
 * read at most the first row. On any exception they print the stack trace and return the object as
 * filled so far, so callers always get a ClienteVO, never null or a thrown exception.
 */
package Controler;

import Model.ClienteVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashSet;
import java.util.Set;
import jdbc.Conexion;

/** Consultas de la tabla clientes. */
public class DAOCliente {

    /** Busca el cliente por cedula; codigo 0 cuando no existe. */
    public static ClienteVO buscarClienteReducido(ClienteVO cliente) {
        // The searched cedula is copied in first, so a not-found result still carries the cedula
        // that was asked for.
        ClienteVO vo = new ClienteVO();
        vo.setCedula(cliente.getCedula());
        // trim on both sides lets values stored with padding spaces match an input typed without
        // them.
        String sql = "select cli_codigo, cli_cedula, cli_nombre, cli_apelli from clientes where trim(cli_cedula) = trim(?)";
        try (Connection con = Conexion.conectar();
             PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, cliente.getCedula());
            try (ResultSet rs = ps.executeQuery()) {
                // If several clients share the cedula, only the first row returned is used.
                if (rs.next()) {
                    vo.setCodigo(rs.getInt("cli_codigo"));
                    vo.setCedula(rs.getString("cli_cedula"));
                    vo.setNombre(rs.getString("cli_nombre"));
                    vo.setApellido(rs.getString("cli_apelli"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vo;
    }

    /** Primer cliente de la consulta dada, con las columnas que esta devuelva. */
    public static ClienteVO buscarClienteSQL(String sql) {
        ClienteVO vo = new ClienteVO();
        // The SQL runs exactly as given, with no parameters bound, so the caller builds the whole
        // query text.
        try (Connection con = Conexion.conectar();
             PreparedStatement ps = con.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {
            // Column labels are collected first so that only columns the query returned are read;
            // asking getInt or getString for an absent column would throw and abort the mapping.
            ResultSetMetaData md = rs.getMetaData();
            Set<String> columnas = new HashSet<>();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                // Labels are lowercased, so an alias such as CLI_CODIGO still matches the
                // lowercase names checked below.
                columnas.add(md.getColumnLabel(i).toLowerCase());
            }
            // Only the first row is mapped; with no rows the VO keeps its initial values.
            if (rs.next()) {
                if (columnas.contains("cli_codigo")) {
                    vo.setCodigo(rs.getInt("cli_codigo"));
                }
                if (columnas.contains("cli_nombre")) {
                    vo.setNombre(rs.getString("cli_nombre"));
                }
                if (columnas.contains("cli_apelli")) {
                    vo.setApellido(rs.getString("cli_apelli"));
                }
                if (columnas.contains("cli_cedula")) {
                    vo.setCedula(rs.getString("cli_cedula"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vo;
    }
}
