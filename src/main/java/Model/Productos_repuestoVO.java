package Model;

/**
 * Holds one productos_repuesto row as filled by DAOProductos_repuesto.buscaProductos_repuesto.
 * String fields start as empty strings and numeric fields at 0, so a VO for a code that was not
 * found has prr_cod 0 and empty texts instead of nulls, and prr_cod 0 is how callers detect that
 * case. Stock, minimum stock, purchase value and prr_venta1 to prr_venta3 are doubles, so stock
 * may be fractional. The setters store whatever they get, including null strings. prr_ubicacion is
 * an integer location id.
 */
public class Productos_repuestoVO {

    private int prr_cod;
    private String prr_codigo = "";
    private String prr_descripcion = "";
    private String prr_codigo_original = "";
    private double prr_stock;
    private double prr_stockminimo;
    private double prr_compra;
    private double prr_venta1;
    private double prr_venta2;
    private double prr_venta3;
    private int prr_ubicacion;

    public int getPrr_cod() {
        return prr_cod;
    }

    public void setPrr_cod(int prr_cod) {
        this.prr_cod = prr_cod;
    }

    public String getPrr_codigo() {
        return prr_codigo;
    }

    public void setPrr_codigo(String prr_codigo) {
        this.prr_codigo = prr_codigo;
    }

    public String getPrr_descripcion() {
        return prr_descripcion;
    }

    public void setPrr_descripcion(String prr_descripcion) {
        this.prr_descripcion = prr_descripcion;
    }

    public String getPrr_codigo_original() {
        return prr_codigo_original;
    }

    public void setPrr_codigo_original(String prr_codigo_original) {
        this.prr_codigo_original = prr_codigo_original;
    }

    public double getPrr_stock() {
        return prr_stock;
    }

    public void setPrr_stock(double prr_stock) {
        this.prr_stock = prr_stock;
    }

    public double getPrr_stockminimo() {
        return prr_stockminimo;
    }

    public void setPrr_stockminimo(double prr_stockminimo) {
        this.prr_stockminimo = prr_stockminimo;
    }

    public double getPrr_compra() {
        return prr_compra;
    }

    public void setPrr_compra(double prr_compra) {
        this.prr_compra = prr_compra;
    }

    public double getPrr_venta1() {
        return prr_venta1;
    }

    public void setPrr_venta1(double prr_venta1) {
        this.prr_venta1 = prr_venta1;
    }

    public double getPrr_venta2() {
        return prr_venta2;
    }

    public void setPrr_venta2(double prr_venta2) {
        this.prr_venta2 = prr_venta2;
    }

    public double getPrr_venta3() {
        return prr_venta3;
    }

    public void setPrr_venta3(double prr_venta3) {
        this.prr_venta3 = prr_venta3;
    }

    public int getPrr_ubicacion() {
        return prr_ubicacion;
    }

    public void setPrr_ubicacion(int prr_ubicacion) {
        this.prr_ubicacion = prr_ubicacion;
    }
}
