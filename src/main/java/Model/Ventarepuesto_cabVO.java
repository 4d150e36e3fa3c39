/*
 * Row holder for the header of a repuesto sale. It uses one field per ver_* column, each with a
 * plain getter and setter, and has no logic. Text fields default to "" and numbers to 0, so an
 * unfilled header reads as blanks and zeros, never null, until a setter is given null. The setters
 * never touch each other, so totals, currency code and currency text must each be set by the
 * caller to stay consistent.
 */
package Model;

public class Ventarepuesto_cabVO {

    private int ver_codigo;
    /**
     * ver_cedula is kept as text, so any leading zeros or separators survive exactly as set.
     */
    private String ver_cedula = "";
    private String ver_fecha = "";
    private int ver_moneda;
    private String ver_chasis = "";
    private String ver_chasisdetalle = "";
    /**
     * ver_items is a double, not an int, so it can hold a fractional count. Nothing here ties it
     * to a number of detail rows.
     */
    private double ver_items;
    /**
     * The six km fields are strings. They are never parsed or compared numerically here, so "" and
     * non-numeric text are accepted alike.
     */
    private String ver_kmactualmotor = "";
    private String ver_kmactualcaja = "";
    private String ver_kmactualdiferencial = "";
    private String ver_kmproximomotor = "";
    private String ver_kmproximocaja = "";
    private String ver_kmproximodiferencial = "";
    /**
     * ver_estado and ver_borrado are raw int codes with no allowed range enforced. Both read as 0
     * when never set.
     */
    private int ver_estado;
    private int ver_borrado;
    /**
     * ver_usuario stores an int. ver_pc, just below, stores the machine name as text.
     */
    private int ver_usuario;
    private String ver_pc = "";
    private int ver_empresa;
    /**
     * ver_total is stored as given. It is not summed from detail lines or rounded here.
     */
    private double ver_total;
    private int ver_tipo;
    /**
     * ver_monedadetalle is text while ver_moneda is an int code. No setter keeps the two in step,
     * so the caller must set both.
     */
    private String ver_monedadetalle = "";
    /**
     * ver_compra and ver_comision are independent doubles, and neither is derived from ver_total.
     */
    private double ver_compra;
    private double ver_comision;
    private String ver_observacion = "";
    /**
     * ver_empleado is a String, yet ver_comisionempleado is an int. Both are stored unchanged.
     */
    private String ver_empleado = "";
    private int ver_comisionempleado;
    /**
     * The next four ints are stored raw. Each reads as 0 when unset.
     */
    private int ver_reclamo;
    private int ver_grupo;
    private int ver_ticket;
    private int ver_formapago;
    /**
     * ver_comprobante is free text with no format check.
     */
    private String ver_comprobante = "";
    /**
     * The four *borrado fields are filled separately from ver_borrado. Setting one of them changes
     * no other field.
     */
    private int ver_usuarioborrado;
    private String ver_pcborrado = "";
    private String ver_fechasctborrado = "";
    private String ver_motivoborrado = "";

    public int getVer_codigo() {
        return ver_codigo;
    }

    public void setVer_codigo(int ver_codigo) {
        this.ver_codigo = ver_codigo;
    }

    public String getVer_cedula() {
        return ver_cedula;
    }

    public void setVer_cedula(String ver_cedula) {
        this.ver_cedula = ver_cedula;
    }

    public String getVer_fecha() {
        return ver_fecha;
    }

    public void setVer_fecha(String ver_fecha) {
        this.ver_fecha = ver_fecha;
    }

    public int getVer_moneda() {
        return ver_moneda;
    }

    public void setVer_moneda(int ver_moneda) {
        this.ver_moneda = ver_moneda;
    }

    public String getVer_chasis() {
        return ver_chasis;
    }

    public void setVer_chasis(String ver_chasis) {
        this.ver_chasis = ver_chasis;
    }

    public String getVer_chasisdetalle() {
        return ver_chasisdetalle;
    }

    public void setVer_chasisdetalle(String ver_chasisdetalle) {
        this.ver_chasisdetalle = ver_chasisdetalle;
    }

    public double getVer_items() {
        return ver_items;
    }

    public void setVer_items(double ver_items) {
        this.ver_items = ver_items;
    }

    public String getVer_kmactualmotor() {
        return ver_kmactualmotor;
    }

    public void setVer_kmactualmotor(String ver_kmactualmotor) {
        this.ver_kmactualmotor = ver_kmactualmotor;
    }

    public String getVer_kmactualcaja() {
        return ver_kmactualcaja;
    }

    public void setVer_kmactualcaja(String ver_kmactualcaja) {
        this.ver_kmactualcaja = ver_kmactualcaja;
    }

    public String getVer_kmactualdiferencial() {
        return ver_kmactualdiferencial;
    }

    public void setVer_kmactualdiferencial(String ver_kmactualdiferencial) {
        this.ver_kmactualdiferencial = ver_kmactualdiferencial;
    }

    public String getVer_kmproximomotor() {
        return ver_kmproximomotor;
    }

    public void setVer_kmproximomotor(String ver_kmproximomotor) {
        this.ver_kmproximomotor = ver_kmproximomotor;
    }

    public String getVer_kmproximocaja() {
        return ver_kmproximocaja;
    }

    public void setVer_kmproximocaja(String ver_kmproximocaja) {
        this.ver_kmproximocaja = ver_kmproximocaja;
    }

    public String getVer_kmproximodiferencial() {
        return ver_kmproximodiferencial;
    }

    public void setVer_kmproximodiferencial(String ver_kmproximodiferencial) {
        this.ver_kmproximodiferencial = ver_kmproximodiferencial;
    }

    public int getVer_estado() {
        return ver_estado;
    }

    public void setVer_estado(int ver_estado) {
        this.ver_estado = ver_estado;
    }

    public int getVer_borrado() {
        return ver_borrado;
    }

    public void setVer_borrado(int ver_borrado) {
        this.ver_borrado = ver_borrado;
    }

    public int getVer_usuario() {
        return ver_usuario;
    }

    public void setVer_usuario(int ver_usuario) {
        this.ver_usuario = ver_usuario;
    }

    public String getVer_pc() {
        return ver_pc;
    }

    public void setVer_pc(String ver_pc) {
        this.ver_pc = ver_pc;
    }

    public int getVer_empresa() {
        return ver_empresa;
    }

    public void setVer_empresa(int ver_empresa) {
        this.ver_empresa = ver_empresa;
    }

    public double getVer_total() {
        return ver_total;
    }

    public void setVer_total(double ver_total) {
        // The value is stored unchanged, with no rounding and no sign check, so negative totals
        // are accepted.
        this.ver_total = ver_total;
    }

    public int getVer_tipo() {
        return ver_tipo;
    }

    public void setVer_tipo(int ver_tipo) {
        this.ver_tipo = ver_tipo;
    }

    public String getVer_monedadetalle() {
        return ver_monedadetalle;
    }

    public void setVer_monedadetalle(String ver_monedadetalle) {
        // Any text is accepted here, even one that does not match the ver_moneda code.
        this.ver_monedadetalle = ver_monedadetalle;
    }

    public double getVer_compra() {
        return ver_compra;
    }

    public void setVer_compra(double ver_compra) {
        this.ver_compra = ver_compra;
    }

    public double getVer_comision() {
        return ver_comision;
    }

    public void setVer_comision(double ver_comision) {
        this.ver_comision = ver_comision;
    }

    public String getVer_observacion() {
        return ver_observacion;
    }

    public void setVer_observacion(String ver_observacion) {
        this.ver_observacion = ver_observacion;
    }

    public String getVer_empleado() {
        return ver_empleado;
    }

    public void setVer_empleado(String ver_empleado) {
        this.ver_empleado = ver_empleado;
    }

    public int getVer_comisionempleado() {
        return ver_comisionempleado;
    }

    public void setVer_comisionempleado(int ver_comisionempleado) {
        this.ver_comisionempleado = ver_comisionempleado;
    }

    public int getVer_reclamo() {
        return ver_reclamo;
    }

    public void setVer_reclamo(int ver_reclamo) {
        this.ver_reclamo = ver_reclamo;
    }

    public int getVer_grupo() {
        return ver_grupo;
    }

    public void setVer_grupo(int ver_grupo) {
        this.ver_grupo = ver_grupo;
    }

    public int getVer_ticket() {
        return ver_ticket;
    }

    public void setVer_ticket(int ver_ticket) {
        this.ver_ticket = ver_ticket;
    }

    public int getVer_formapago() {
        return ver_formapago;
    }

    public void setVer_formapago(int ver_formapago) {
        this.ver_formapago = ver_formapago;
    }

    public String getVer_comprobante() {
        return ver_comprobante;
    }

    public void setVer_comprobante(String ver_comprobante) {
        this.ver_comprobante = ver_comprobante;
    }

    public int getVer_usuarioborrado() {
        return ver_usuarioborrado;
    }

    public void setVer_usuarioborrado(int ver_usuarioborrado) {
        this.ver_usuarioborrado = ver_usuarioborrado;
    }

    public String getVer_pcborrado() {
        return ver_pcborrado;
    }

    public void setVer_pcborrado(String ver_pcborrado) {
        this.ver_pcborrado = ver_pcborrado;
    }

    public String getVer_fechasctborrado() {
        return ver_fechasctborrado;
    }

    public void setVer_fechasctborrado(String ver_fechasctborrado) {
        this.ver_fechasctborrado = ver_fechasctborrado;
    }

    public String getVer_motivoborrado() {
        return ver_motivoborrado;
    }

    public void setVer_motivoborrado(String ver_motivoborrado) {
        this.ver_motivoborrado = ver_motivoborrado;
    }
}
