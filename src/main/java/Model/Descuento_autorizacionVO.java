/*
 * Holds one line of a discount authorization, linked to its header through da_id_cabecera. Its
 * product code, description, quantity, price, amount, discounted amount and discount match, field
 * for field, vrd_codigopro, vrd_detallepro, vrd_cantidad, vrd_precio, vrd_monto, vrd_montodesc and
 * vrd_descuento on a sale line.
 */
package Model;

public class Descuento_autorizacionVO {

    /**
     * The link is an int key; Descuento_auto_cabeceraVO declares no id field of its own.
     */
    private int da_id_cabecera;
    private String da_codigoproducto = "";
    private String da_detalleprod = "";
    /**
     * da_cantidad is an int, whereas vrd_cantidad on a sale line is a double.
     */
    private int da_cantidad;
    private double da_precio;
    private double da_monto;
    /**
     * da_montodesc and da_descuento are separate doubles, mirroring vrd_montodesc and
     * vrd_descuento.
     */
    private double da_montodesc;
    private double da_descuento;

    public int getDa_id_cabecera() {
        return da_id_cabecera;
    }

    public void setDa_id_cabecera(int da_id_cabecera) {
        this.da_id_cabecera = da_id_cabecera;
    }

    public String getDa_codigoproducto() {
        return da_codigoproducto;
    }

    public void setDa_codigoproducto(String da_codigoproducto) {
        this.da_codigoproducto = da_codigoproducto;
    }

    public String getDa_detalleprod() {
        return da_detalleprod;
    }

    public void setDa_detalleprod(String da_detalleprod) {
        this.da_detalleprod = da_detalleprod;
    }

    public int getDa_cantidad() {
        return da_cantidad;
    }

    public void setDa_cantidad(int da_cantidad) {
        this.da_cantidad = da_cantidad;
    }

    public double getDa_precio() {
        return da_precio;
    }

    public void setDa_precio(double da_precio) {
        this.da_precio = da_precio;
    }

    public double getDa_monto() {
        return da_monto;
    }

    public void setDa_monto(double da_monto) {
        this.da_monto = da_monto;
    }

    public double getDa_montodesc() {
        return da_montodesc;
    }

    public void setDa_montodesc(double da_montodesc) {
        this.da_montodesc = da_montodesc;
    }

    public double getDa_descuento() {
        return da_descuento;
    }

    public void setDa_descuento(double da_descuento) {
        this.da_descuento = da_descuento;
    }
}
