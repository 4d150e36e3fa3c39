package Model;

/**
 * Plain holder for a user's number, name and role code; the name starts as an empty string and the
 * number and role as 0 until set.
 */
public class UsuarioVO {

    private int us_nro;
    private String us_nombre = "";
    private int us_rol;

    public int getUs_nro() {
        return us_nro;
    }

    public void setUs_nro(int us_nro) {
        this.us_nro = us_nro;
    }

    public String getUs_nombre() {
        return us_nombre;
    }

    public void setUs_nombre(String us_nombre) {
        this.us_nombre = us_nombre;
    }

    public int getUs_rol() {
        return us_rol;
    }

    public void setUs_rol(int us_rol) {
        this.us_rol = us_rol;
    }
}
