/*
 * Holds one cash movement exactly as DAOEntrasale.insertRepuestoConnection writes it: each field
 * goes to the es_ column of the same name. Strings start empty and numbers at 0.
 */
package Model;

public class EntrasaleVO {

    private String es_descripcion = "";
    private int es_moneda;
    /**
     * Debit and credit are separate doubles and both are stored as given; this class puts no rule
     * on which one is nonzero.
     */
    private double es_debito;
    private double es_credito;
    private String es_pc = "";
    /**
     * The date and time are kept as separate strings and are stored without parsing.
     */
    private String es_fecha = "";
    private int es_borrado;
    private String es_hora = "";
    /**
     * es_venta is the int sale number the movement belongs to. It is written as given, and 0 until
     * set.
     */
    private int es_venta;
    private int es_usuario;

    public String getEs_descripcion() {
        return es_descripcion;
    }

    public void setEs_descripcion(String es_descripcion) {
        this.es_descripcion = es_descripcion;
    }

    public int getEs_moneda() {
        return es_moneda;
    }

    public void setEs_moneda(int es_moneda) {
        this.es_moneda = es_moneda;
    }

    public double getEs_debito() {
        return es_debito;
    }

    public void setEs_debito(double es_debito) {
        this.es_debito = es_debito;
    }

    public double getEs_credito() {
        return es_credito;
    }

    public void setEs_credito(double es_credito) {
        this.es_credito = es_credito;
    }

    public String getEs_pc() {
        return es_pc;
    }

    public void setEs_pc(String es_pc) {
        this.es_pc = es_pc;
    }

    public String getEs_fecha() {
        return es_fecha;
    }

    public void setEs_fecha(String es_fecha) {
        this.es_fecha = es_fecha;
    }

    public int getEs_borrado() {
        return es_borrado;
    }

    public void setEs_borrado(int es_borrado) {
        this.es_borrado = es_borrado;
    }

    public String getEs_hora() {
        return es_hora;
    }

    public void setEs_hora(String es_hora) {
        this.es_hora = es_hora;
    }

    public int getEs_venta() {
        return es_venta;
    }

    public void setEs_venta(int es_venta) {
        this.es_venta = es_venta;
    }

    public int getEs_usuario() {
        return es_usuario;
    }

    public void setEs_usuario(int es_usuario) {
        this.es_usuario = es_usuario;
    }
}
