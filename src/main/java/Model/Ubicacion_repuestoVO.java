package Model;

/**
 * One part location, its id and name; toString returns only the name, which is the text Swing
 * lists and combo boxes show for each entry.
 */
public class Ubicacion_repuestoVO {

    private int ubr_id;
    private String ubr_nombre = "";

    public int getUbr_id() {
        return ubr_id;
    }

    public void setUbr_id(int ubr_id) {
        this.ubr_id = ubr_id;
    }

    public String getUbr_nombre() {
        return ubr_nombre;
    }

    public void setUbr_nombre(String ubr_nombre) {
        this.ubr_nombre = ubr_nombre;
    }

    @Override
    public String toString() {
        return ubr_nombre;
    }
}
