package Util;

import java.sql.Connection;

/** Pantallas que venden a credito (FormVentaCredito les devuelve el credito creado). */
public interface InterfaceVentacred {

    void ventaCre(double total, double entregado, String cliente, int numventa, int tipoperacion);

    void GrabaPago(int numcred);

    void GrabaPagoRollback(Connection con, int numcred) throws Exception;
}
