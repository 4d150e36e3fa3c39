/*
 * Holds the header of a discount authorization: the client's cedula and name, a machine, a numeric
 * user, a date string and an int count. Its string fields start empty.
 */
package Model;

public class Descuento_auto_cabeceraVO {

    private String dc_cedula = "";
    private String dc_cliente = "";
    private String dc_maquina = "";
    /**
     * dc_usuario is a numeric id, while the client is held as the text fields dc_cedula and
     * dc_cliente.
     */
    private int dc_usuario;
    private String dc_fecha = "";
    /**
     * dc_cantidad is an int that starts at 0.
     */
    private int dc_cantidad;

    public String getDc_cedula() {
        return dc_cedula;
    }

    public void setDc_cedula(String dc_cedula) {
        this.dc_cedula = dc_cedula;
    }

    public String getDc_cliente() {
        return dc_cliente;
    }

    public void setDc_cliente(String dc_cliente) {
        this.dc_cliente = dc_cliente;
    }

    public String getDc_maquina() {
        return dc_maquina;
    }

    public void setDc_maquina(String dc_maquina) {
        this.dc_maquina = dc_maquina;
    }

    public int getDc_usuario() {
        return dc_usuario;
    }

    public void setDc_usuario(int dc_usuario) {
        this.dc_usuario = dc_usuario;
    }

    public String getDc_fecha() {
        return dc_fecha;
    }

    public void setDc_fecha(String dc_fecha) {
        this.dc_fecha = dc_fecha;
    }

    public int getDc_cantidad() {
        return dc_cantidad;
    }

    public void setDc_cantidad(int dc_cantidad) {
        this.dc_cantidad = dc_cantidad;
    }
}
