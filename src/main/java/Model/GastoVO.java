/*
 * Holds one expense as DAOGasto.alta writes it, with fields bound in declaration order to g_codigo
 * through g_ingresarencaja. Dates are kept as strings, the amounts as doubles, and currency, user,
 * deposit, type and the ingresarencaja value as ints.
 */
package Model;

public class GastoVO {

    /**
     * The code is not generated here or in DAOGasto.alta; whatever this field holds becomes
     * g_codigo.
     */
    private int codigo;
    private String caja = "";
    private String fecha = "";
    /**
     * monto and valor are distinct doubles, bound to g_monto and g_valor respectively.
     */
    private double monto;
    private int moneda;
    private int usuario;
    private String fechacarga = "";
    private String motivo = "";
    /**
     * These two keep the g_ prefix of their columns, g_deposito and g_tipgasto, unlike the other
     * fields.
     */
    private int g_deposito;
    private int g_tipgasto;
    private double valor;
    /**
     * This int is bound unchanged to g_ingresarencaja.
     */
    private int ingresarencaja;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getCaja() {
        return caja;
    }

    public void setCaja(String caja) {
        this.caja = caja;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public double getMonto() {
        return monto;
    }

    public void setMonto(double monto) {
        this.monto = monto;
    }

    public int getMoneda() {
        return moneda;
    }

    public void setMoneda(int moneda) {
        this.moneda = moneda;
    }

    public int getUsuario() {
        return usuario;
    }

    public void setUsuario(int usuario) {
        this.usuario = usuario;
    }

    public String getFechacarga() {
        return fechacarga;
    }

    public void setFechacarga(String fechacarga) {
        this.fechacarga = fechacarga;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public int getG_deposito() {
        return g_deposito;
    }

    public void setG_deposito(int g_deposito) {
        this.g_deposito = g_deposito;
    }

    public int getG_tipgasto() {
        return g_tipgasto;
    }

    public void setG_tipgasto(int g_tipgasto) {
        this.g_tipgasto = g_tipgasto;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public int getIngresarencaja() {
        return ingresarencaja;
    }

    public void setIngresarencaja(int ingresarencaja) {
        this.ingresarencaja = ingresarencaja;
    }
}
