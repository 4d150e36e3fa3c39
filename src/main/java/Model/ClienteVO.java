/*
 * Holds a client's numeric code, cedula and names. The string fields start empty, not null.
 */
package Model;

public class ClienteVO {

    private int codigo;
    /**
     * DAOVentacred.alta stores this cedula as venc_cliente, in place of the numeric code.
     */
    private String cedula = "";
    private String nombre = "";
    private String apellido = "";

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getCedula() {
        return cedula;
    }

    public void setCedula(String cedula) {
        this.cedula = cedula;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getApellido() {
        return apellido;
    }

    public void setApellido(String apellido) {
        this.apellido = apellido;
    }
}
