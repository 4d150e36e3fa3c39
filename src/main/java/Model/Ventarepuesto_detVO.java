/*
 * Row holder for one detail line of a repuesto sale. It has private fields with plain getters and
 * setters and no logic. Text fields start as "" and numbers as 0. No setter derives one value from
 * another, so the quantity, price, amount and discount fields must be kept consistent by whoever
 * fills them.
 */
package Model;

public class Ventarepuesto_detVO {

    private int vrd_codigo;
    /**
     * vrd_venta is a plain int. The link to a header is not checked here.
     */
    private int vrd_venta;
    /**
     * The product is held twice, as text in vrd_codigopro and as an int in vrd_id_pro. Each is set
     * on its own.
     */
    private String vrd_codigopro = "";
    private String vrd_detallepro = "";
    private double vrd_cantidad;
    private double vrd_precio;
    /**
     * vrd_moneda here is text, unlike the int currency codes in the other records.
     */
    private String vrd_moneda = "";
    /**
     * vrd_monto is not computed from vrd_cantidad times vrd_precio. vrd_montodesc and
     * vrd_descuento below are also stored independently, without rounding.
     */
    private double vrd_monto;
    private double vrd_compra;
    private String vrd_chasis = "";
    private int vrd_id_pro;
    private double vrd_montodesc;
    private double vrd_descuento;

    public int getVrd_codigo() {
        return vrd_codigo;
    }

    public void setVrd_codigo(int vrd_codigo) {
        this.vrd_codigo = vrd_codigo;
    }

    public int getVrd_venta() {
        return vrd_venta;
    }

    public void setVrd_venta(int vrd_venta) {
        this.vrd_venta = vrd_venta;
    }

    public String getVrd_codigopro() {
        return vrd_codigopro;
    }

    public void setVrd_codigopro(String vrd_codigopro) {
        this.vrd_codigopro = vrd_codigopro;
    }

    public String getVrd_detallepro() {
        return vrd_detallepro;
    }

    public void setVrd_detallepro(String vrd_detallepro) {
        this.vrd_detallepro = vrd_detallepro;
    }

    public double getVrd_cantidad() {
        return vrd_cantidad;
    }

    public void setVrd_cantidad(double vrd_cantidad) {
        this.vrd_cantidad = vrd_cantidad;
    }

    public double getVrd_precio() {
        return vrd_precio;
    }

    public void setVrd_precio(double vrd_precio) {
        this.vrd_precio = vrd_precio;
    }

    public String getVrd_moneda() {
        return vrd_moneda;
    }

    public void setVrd_moneda(String vrd_moneda) {
        this.vrd_moneda = vrd_moneda;
    }

    public double getVrd_monto() {
        return vrd_monto;
    }

    public void setVrd_monto(double vrd_monto) {
        this.vrd_monto = vrd_monto;
    }

    public double getVrd_compra() {
        return vrd_compra;
    }

    public void setVrd_compra(double vrd_compra) {
        this.vrd_compra = vrd_compra;
    }

    public String getVrd_chasis() {
        return vrd_chasis;
    }

    public void setVrd_chasis(String vrd_chasis) {
        this.vrd_chasis = vrd_chasis;
    }

    public int getVrd_id_pro() {
        return vrd_id_pro;
    }

    public void setVrd_id_pro(int vrd_id_pro) {
        this.vrd_id_pro = vrd_id_pro;
    }

    public double getVrd_montodesc() {
        return vrd_montodesc;
    }

    public void setVrd_montodesc(double vrd_montodesc) {
        this.vrd_montodesc = vrd_montodesc;
    }

    public double getVrd_descuento() {
        return vrd_descuento;
    }

    public void setVrd_descuento(double vrd_descuento) {
        this.vrd_descuento = vrd_descuento;
    }
}
