package Model;

/**
 * Holds the interest row read by DAOInteres, its code and percentage, both 0 until set.
 */
public class InteresVO {

    private int codigo;
    private double porcentaje;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public double getPorcentaje() {
        return porcentaje;
    }

    public void setPorcentaje(double porcentaje) {
        this.porcentaje = porcentaje;
    }
}
