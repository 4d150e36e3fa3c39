/*
 * Holds installment payment data: ids for the installment, its number, the sale and the credit, a
 * collection type and a collector. It also carries the client and the day's quote as nested VOs,
 * dates as strings, and the amount to pay and the interest paid as doubles.
 */
package Model;

public class VentacoutVO {

    private int codigo;
    private int numcuota;
    private int numventa;
    private int numcredito;
    private int tipcobro;
    /**
     * cliente and cotizaciondia start as new objects, so a chained call such as
     * getCliente().getCedula() works on a fresh VO. Their setters store the given reference, not a
     * copy.
     */
    private ClienteVO cliente = new ClienteVO();
    private String fechapago = "";
    private String fechavencimiento = "";
    /**
     * The last-payment date keeps its vcta_ prefix, unlike the other date fields, and is held as a
     * string.
     */
    private String vcta_fechaultpago = "";
    /**
     * totalpagar and interespaga are separate doubles that both start at 0.
     */
    private double totalpagar;
    private double interespaga;
    private CotizacionVO cotizaciondia = new CotizacionVO();
    private int cobrador;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public int getNumcuota() {
        return numcuota;
    }

    public void setNumcuota(int numcuota) {
        this.numcuota = numcuota;
    }

    public int getNumventa() {
        return numventa;
    }

    public void setNumventa(int numventa) {
        this.numventa = numventa;
    }

    public int getNumcredito() {
        return numcredito;
    }

    public void setNumcredito(int numcredito) {
        this.numcredito = numcredito;
    }

    public int getTipcobro() {
        return tipcobro;
    }

    public void setTipcobro(int tipcobro) {
        this.tipcobro = tipcobro;
    }

    public ClienteVO getCliente() {
        return cliente;
    }

    public void setCliente(ClienteVO cliente) {
        this.cliente = cliente;
    }

    public String getFechapago() {
        return fechapago;
    }

    public void setFechapago(String fechapago) {
        this.fechapago = fechapago;
    }

    public String getFechavencimiento() {
        return fechavencimiento;
    }

    public void setFechavencimiento(String fechavencimiento) {
        this.fechavencimiento = fechavencimiento;
    }

    public String getVcta_fechaultpago() {
        return vcta_fechaultpago;
    }

    public void setVcta_fechaultpago(String vcta_fechaultpago) {
        this.vcta_fechaultpago = vcta_fechaultpago;
    }

    public double getTotalpagar() {
        return totalpagar;
    }

    public void setTotalpagar(double totalpagar) {
        this.totalpagar = totalpagar;
    }

    public double getInterespaga() {
        return interespaga;
    }

    public void setInterespaga(double interespaga) {
        this.interespaga = interespaga;
    }

    public CotizacionVO getCotizaciondia() {
        return cotizaciondia;
    }

    public void setCotizaciondia(CotizacionVO cotizaciondia) {
        this.cotizaciondia = cotizaciondia;
    }

    public int getCobrador() {
        return cobrador;
    }

    public void setCobrador(int cobrador) {
        this.cobrador = cobrador;
    }
}
