/*
 * Carries one day's exchange rates: the dollar purchase rate and the sale rates for dolar, real,
 * peso and euro, all starting at 0.
 */
package Model;

public class CotizacionVO {

    private double dolarcompra;
    /**
     * The four sale rates are written by DAOVentacred.alta to venc_cdolar, venc_creal, venc_cpeso
     * and venc_ceuro, in that order. dolarcompra is not among them.
     */
    private double dolarventa;
    private double realventa;
    private double pesoventa;
    private double euroventa;

    public double getDolarcompra() {
        return dolarcompra;
    }

    public void setDolarcompra(double dolarcompra) {
        this.dolarcompra = dolarcompra;
    }

    public double getDolarventa() {
        return dolarventa;
    }

    public void setDolarventa(double dolarventa) {
        this.dolarventa = dolarventa;
    }

    public double getRealventa() {
        return realventa;
    }

    public void setRealventa(double realventa) {
        this.realventa = realventa;
    }

    public double getPesoventa() {
        return pesoventa;
    }

    public void setPesoventa(double pesoventa) {
        this.pesoventa = pesoventa;
    }

    public double getEuroventa() {
        return euroventa;
    }

    public void setEuroventa(double euroventa) {
        this.euroventa = euroventa;
    }
}
