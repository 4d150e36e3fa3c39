package Controler;

/** Cuotas de los creditos (vencuota). */
public class DAOVentacuota {

    public static int ultimoCod() {
        return (int) Consulta.numero("select coalesce(max(vcta_nro), 0) from vencuota");
    }
}
