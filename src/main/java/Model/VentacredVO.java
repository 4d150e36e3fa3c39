/*
 * Mutable holder for one credit sale record. It has only private fields, each with a plain getter
 * and setter, and does no validation and computes nothing. Numbers start at zero and text fields
 * start as "". The two nested objects are created with the instance, so a new record never returns
 * null for them unless a setter is given null. Callers may set and read the fields in any order,
 * and no setter changes any other field.
 */
package Model;

public class VentacredVO {

    private int codigo;
    /**
     * Created eagerly so getCliente() on a fresh record can be chained without a null check.
     * setCliente stores the reference it gets as is, so later edits to that ClienteVO show through
     * here.
     */
    private ClienteVO cliente = new ClienteVO();
    /**
     * Dates are kept as free text, and nothing in this class checks their format or compares one
     * date with another.
     */
    private String fecha = "";
    private String fechacarga = "";
    private int numventa;
    /**
     * These are plain int codes. No range is checked, and 0 is what an unset field reads as.
     */
    private int tipoperacion;
    private int tipcobro;
    private int cobrador;
    private int cantcuota;
    private String fechaini = "";
    /**
     * The amounts are independent doubles. No setter recomputes another, so changing cantcuota
     * leaves montoxcuo, totalcredit and saldo as they were. Values are stored without rounding.
     */
    private double interes;
    private double montoxcuo;
    private double totalcredit;
    private double entrega;
    /**
     * An int code with no mapping in this class. Any value is accepted.
     */
    private int moneda;
    private double saldo;
    private double inientrega;
    /**
     * Like cliente, this is created with the record and replaced by reference through
     * setCotizaciondia, which also accepts null.
     */
    private CotizacionVO cotizaciondia = new CotizacionVO();
    private String fecentrega = "";
    /**
     * Holds a number only. This class does not resolve it to another record.
     */
    private int operacionRelacionada;
    private int empleado;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public ClienteVO getCliente() {
        return cliente;
    }

    public void setCliente(ClienteVO cliente) {
        this.cliente = cliente;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getFechacarga() {
        return fechacarga;
    }

    public void setFechacarga(String fechacarga) {
        this.fechacarga = fechacarga;
    }

    public int getNumventa() {
        return numventa;
    }

    public void setNumventa(int numventa) {
        this.numventa = numventa;
    }

    public int getTipoperacion() {
        return tipoperacion;
    }

    public void setTipoperacion(int tipoperacion) {
        this.tipoperacion = tipoperacion;
    }

    public int getTipcobro() {
        return tipcobro;
    }

    public void setTipcobro(int tipcobro) {
        this.tipcobro = tipcobro;
    }

    public int getCobrador() {
        return cobrador;
    }

    public void setCobrador(int cobrador) {
        this.cobrador = cobrador;
    }

    public int getCantcuota() {
        return cantcuota;
    }

    public void setCantcuota(int cantcuota) {
        this.cantcuota = cantcuota;
    }

    public String getFechaini() {
        return fechaini;
    }

    public void setFechaini(String fechaini) {
        this.fechaini = fechaini;
    }

    public double getInteres() {
        return interes;
    }

    public void setInteres(double interes) {
        this.interes = interes;
    }

    public double getMontoxcuo() {
        return montoxcuo;
    }

    public void setMontoxcuo(double montoxcuo) {
        this.montoxcuo = montoxcuo;
    }

    public double getTotalcredit() {
        return totalcredit;
    }

    public void setTotalcredit(double totalcredit) {
        this.totalcredit = totalcredit;
    }

    public double getEntrega() {
        return entrega;
    }

    public void setEntrega(double entrega) {
        this.entrega = entrega;
    }

    public int getMoneda() {
        return moneda;
    }

    public void setMoneda(int moneda) {
        this.moneda = moneda;
    }

    public double getSaldo() {
        return saldo;
    }

    public void setSaldo(double saldo) {
        this.saldo = saldo;
    }

    public double getInientrega() {
        return inientrega;
    }

    public void setInientrega(double inientrega) {
        this.inientrega = inientrega;
    }

    public CotizacionVO getCotizaciondia() {
        return cotizaciondia;
    }

    public void setCotizaciondia(CotizacionVO cotizaciondia) {
        this.cotizaciondia = cotizaciondia;
    }

    public String getFecentrega() {
        return fecentrega;
    }

    public void setFecentrega(String fecentrega) {
        this.fecentrega = fecentrega;
    }

    public int getOperacionRelacionada() {
        return operacionRelacionada;
    }

    public void setOperacionRelacionada(int operacionRelacionada) {
        this.operacionRelacionada = operacionRelacionada;
    }

    public int getEmpleado() {
        return empleado;
    }

    public void setEmpleado(int empleado) {
        this.empleado = empleado;
    }
}
